/*
 * Hosts a captain's four-tab screen, switching between a task hall, income, workers and tasks
 * fragment inside one container. initEventAndData reads the starting tab from the "index" extra,
 * builds the fragments and tabs in initView, then fires a leave query whose result may raise an
 * approval dialog leading to LeaveApprovalActivity. Tab selection and a TaskSuccessEvent both go
 * through onTabChange, which resets the shared title bar and shows one fragment. The titles, both
 * icon arrays and the fragment arguments share one index order, so position n means the same tab
 * everywhere.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.TaskSuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.model.TabEntity;
import com.jallatec.duoduo.ui.activity.my.BindBankActivity;
import com.jallatec.duoduo.ui.activity.my.MessageActivity;
import com.jallatec.duoduo.ui.captain.fragment.CaptainAccountFragment;
import com.jallatec.duoduo.ui.captain.fragment.MyWorkerFragment;
import com.jallatec.duoduo.ui.captain.fragment.TaskHomeFragment;
import com.jallatec.duoduo.ui.captain.model.CaptainLeaveBean;
import com.jallatec.duoduo.ui.fragment.LeaderWorkerOrderFragment;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.widget.CustomerCenterDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptainMainActivity extends BaseActivity {
    /**
     * Index order here must match the two icon arrays and the fragment order passed to
     * loadMultipleRootFragment; the tab loop reads each icon array up to mTitles.length, so they
     * need at least as many entries.
     */
    private String[] mTitles = {"任务大厅", "我的收益", "我的工人", "我的任务"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_normal1, R.mipmap.tab_income_normal, R.mipmap.tab_mywork_normal,
            R.mipmap.tab_mine_normal1};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select1, R.mipmap.tab_income_select, R.mipmap.tab_mywork_select,
            R.mipmap.tab_mine_select1};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.tl_task)
    CommonTabLayout mTabTask;

    /**
     * Starting tab index taken from the launching intent; tab changes do not update it, so onBack
     * returns this starting value.
     */
    private int mPosition = 0;

    private TaskHomeFragment mTaskHomeFragment;//任务大厅
    private CaptainAccountFragment mInComeFragment;//我的收益
    private MyWorkerFragment mMyWorkerFragment;//我的工人
    private LeaderWorkerOrderFragment mMyTaskFragment;//我的任务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_task;
    }

    @Override
    protected void initEventAndData() {
        ImmersionBar.with(mActivity).statusBarDarkFont(true, 0.4f).init();
        // Defaults to 0, the task hall tab, when the caller sends no index.
        mPosition = getIntent().getIntExtra("index", 0);
        initView();
        requestData();
    }

    private void requestData() {
        // Tagged with the activity so the request can be cancelled by that tag; the response
        // body's retval is handed straight to approveRemind.
        OkGo.<LzyResponse<CaptainLeaveBean>>get(APIs.CAPTAIN_LEAVE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CaptainLeaveBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CaptainLeaveBean>> response) {
                        approveRemind(response.body().retval);
                    }
                });
    }

    private void initView() {
        mTaskHomeFragment = TaskHomeFragment.newInstance("wait", 0);
        mInComeFragment = new CaptainAccountFragment();
        mMyWorkerFragment = new MyWorkerFragment();
        mMyTaskFragment = LeaderWorkerOrderFragment.newInstance(2);
        // Fragments go in the same order as mTitles, and mPosition picks which one is shown first.
        loadMultipleRootFragment(R.id.fl_task_container, mPosition,
                mTaskHomeFragment, mInComeFragment, mMyWorkerFragment, mMyTaskFragment);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabTask.setTabData(mTabEntities);
        // Applied before the listener is attached, so the initial tab, title and fragment match
        // the starting index.
        mTabTask.setCurrentTab(mPosition);
        onTabChange(mPosition);
        mTabTask.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChange(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> onBack());
    }

    private void onBack() {
        Intent intent = new Intent();
        intent.putExtra("index", mPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Delivered on the main thread because it touches views. Index 3 is the 我的任务 tab, which
     * matches mMyTaskFragment. setCurrentTab does not call the tab listener, so onTabChange is
     * called here to show the fragment and its title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startTab(TaskSuccessEvent event) {
        if (event.isSuccess()) {
            mTabTask.setCurrentTab(3);
            onTabChange(3);
        }
    }

    private void onTabChange(int position) {
        // The title bar and the right text view are reset on every switch, because tab 2 hides the
        // title bar and other screens may leave text or icons on tv_right; going from tab 2 to tab
        // 3, this line makes the title bar visible again.
        findViewById(R.id.default_title_layout).setVisibility(View.VISIBLE);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        tvRight.setText("");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (position) {
            case 0:
                setTitle(mTitles[position]);
                tvRight.setVisibility(View.GONE);
                showHideFragment(mTaskHomeFragment);
                break;
            case 1:
                setTitle(mTitles[position]);
                tvRight.setVisibility(View.GONE);
                showHideFragment(mInComeFragment);
                break;
            case 2:
                setTitle(mTitles[position]);
                showHideFragment(mMyWorkerFragment);
                // The workers tab shows its fragment without the shared title bar; the reset at
                // the top of this method restores it on the next switch.
                findViewById(R.id.default_title_layout).setVisibility(View.GONE);
                break;
            case 3:
                setTitle(mTitles[position]);
                showHideFragment(mMyTaskFragment);
                break;
            // Any other index leaves the shown fragment and title unchanged, with only the reset
            // applied.
            default:
                break;
        }
    }

    private void onMsgClick() {
        startActivity(new Intent(mContext, MessageActivity.class));
    }

    /**
     * Shows a dialog only when status is 1, using the bean's title as the tip; its approve action
     * opens LeaveApprovalActivity with the bean's data under the "data" extra, which that activity
     * reads back as a serializable CaptainLeaveBean.DataBean.
     */
    private void approveRemind(CaptainLeaveBean captainLeavingBean) {
        if (captainLeavingBean.getStatus() == 1) {
            new CustomerCenterDialog(mContext).setTip(captainLeavingBean.getTitle())
                    .setApproveListener(v -> {
                        startActivity(new Intent(mContext, LeaveApprovalActivity.class)
                                .putExtra("data", captainLeavingBean.getData()));
                    })
                    .show();
        }
    }

    private void onBankCardBind() {
        startActivity(new Intent(mContext, BindBankActivity.class));
    }
}
