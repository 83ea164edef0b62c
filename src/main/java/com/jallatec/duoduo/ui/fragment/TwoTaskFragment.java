/*
 * Shows worker orders and enterprise orders as two child fragments in one container, with a
 * two-segment tab bar above them. Both children are created and loaded once, then a server lookup
 * of the user's company value decides which child is shown and which tab is selected. That lookup
 * runs each time the fragment is shown again after being hidden, and it is the only path that
 * installs the tab listener. The listener then keeps the selected tab pinned to the permitted
 * side.
 */
package com.jallatec.duoduo.ui.fragment;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.enterprise.fragment.EnterpriseOrderFragment;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

public class TwoTaskFragment extends BaseFragment {
    @BindView(R.id.tab_task_home)
    SegmentTabLayout tabTaskHome;
    @BindView(R.id.fl_task_home)
    FrameLayout flTaskHome;

    /**
     * Index of the child that loadMultipleRootFragment shows first; 0 is the worker-order
     * fragment.
     */
    private int mIndex = 0;
    private BaseFragment mWorkOrderFragment;
    private BaseFragment mEnterpriseOrderFragment;
    private int mPosition = -1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String[] mTitles = {"工人订单", "企业订单"};
    private int mCompanyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_task;
    }


    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this)
                .titleBar(R.id.v_header)
                .statusBarDarkFont(true, 0.4f)
                .init();

        initViewPager();

    }

    /**
     * Tagged with this fragment so OkGo can cancel it by tag; on success the company value is
     * stored before showFragment reads it.
     */
    private void requestCenter() {
        OkGo.<LzyResponse<LoginBean>>get(APIs.CENTER_ISCOMPANY)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        mCompanyCode = response.body().retval.getCompany();
                        showFragment();
                    }
                });
    }

    /**
     * Needs initViewPager to have run, because it shows the children created there. The listener
     * is installed again on every server reply.
     */
    private void showFragment() {
        // A company value of 2 selects the enterprise side; any other value, 0 included, selects
        // the worker side.
        if (mCompanyCode == 2) {
            showHideFragment(mEnterpriseOrderFragment);
            tabTaskHome.setCurrentTab(1);
        } else {
            showHideFragment(mWorkOrderFragment);
            tabTaskHome.setCurrentTab(0);
        }
        tabTaskHome.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking the other tab never switches children: for value 2, tab 0 snaps back to
                // tab 1 with a no-permission toast, and otherwise tab 1 silently snaps back to tab
                // 0.
                if (position == 1) {
                    if (mCompanyCode == 2) {
                        showHideFragment(mEnterpriseOrderFragment);
                        tabTaskHome.setCurrentTab(1);
                    } else {
                        tabTaskHome.setCurrentTab(0);
                    }
                } else {
                    if (mCompanyCode == 2) {
                        tabTaskHome.setCurrentTab(1);
                        ToastUtils.showShort("暂无权限");
                    } else {
                        showHideFragment(mWorkOrderFragment);
                        tabTaskHome.setCurrentTab(0);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        // Both children must exist before loadMultipleRootFragment, which takes them in container
        // order 0 and 1 to match the tab titles.
        mWorkOrderFragment = LeaderWorkerOrderFragment.newInstance(0);
        mEnterpriseOrderFragment = EnterpriseOrderFragment.newInstance("");
        loadMultipleRootFragment(R.id.fl_task_home, mIndex, mWorkOrderFragment, mEnterpriseOrderFragment);
        tabTaskHome.setTabData(mTitles);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the company value only when becoming visible, so a change made elsewhere is
        // applied on return.
        if (!hidden) {
            requestCenter();
        }
    }
}
