/*
 * Main screen that holds a five-slot bottom tab bar, a container of four root fragments and a
 * release button. initEventAndData reads an optional "index" extra into mPosition, then initView
 * builds the fragments, tab entries and listeners. Each tap goes through onTabChange, which checks
 * the stored "login" flag for tabs 1, 3 and 4 and either swaps fragments directly or first asks
 * the server which page to show. Replies to the OkGo requests decide the next screen: agreement
 * signing, approval, task release, captain home, or the enterprise or worker fragment.
 */
package com.jallatec.duoduo.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.model.TabEntity;
import com.jallatec.duoduo.ui.activity.login.AuthApproveActivity;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.fragment.HomeFragment;
import com.jallatec.duoduo.ui.fragment.MyEnterpriseFragment;
import com.jallatec.duoduo.ui.fragment.MyWorkerHomeFragment;
import com.jallatec.duoduo.ui.fragment.TwoTaskFragment;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;
import com.jallatec.duoduo.ui.model.CaptainSignBean;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.ui.model.WorkerBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_release)
    TextView tvRelease;
    /**
     * Not annotated, so it is filled by findViewById in initEventAndData; initView relies on that
     * having happened first.
     */
    CommonTabLayout mTabLayoutHome;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Index of the last tab the user was allowed onto; it is used to put the highlight back when a
     * tap is refused or opens another screen.
     */
    private int mPosition;
    private int mCompanyCode;

    private HomeFragment mHomeFragment;
    private TwoTaskFragment mTwoTaskFragment;
    private MyEnterpriseFragment mEnterpriseFragment;
    private MyWorkerHomeFragment mWorkerFragment;

    /**
     * Kept parallel, index by index, with both icon arrays; slot 2 has an empty title and 0 for
     * both icons.
     */
    private String[] mTitles = {"首页", "队长", "", "任务", "我的"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnSelectIds = new int[]{R.mipmap.tab_home_normal, R.mipmap.tab_leader_normal, 0, R.mipmap.tab_task_normal, R.mipmap.tab_mine_normal};
    private int[] mIconSelectIds = new int[]{R.mipmap.tab_home_select, R.mipmap.tab_leader_select, 0, R.mipmap.tab_task_select, R.mipmap.tab_mine_select};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        ImmersionBar.with(mActivity).statusBarDarkFont(true, 0.4f).init();

        mTabLayoutHome = findViewById(R.id.tl_home);

        // Defaults to 0 when no "index" extra is passed; the same value picks the fragment shown
        // first and the highlighted tab.
        mPosition = getIntent().getIntExtra("index", 0);
        initView();
    }

    /**
     * 初始化Fragment
     */
    private void initView() {
        mHomeFragment = new HomeFragment();
        mTwoTaskFragment = new TwoTaskFragment();
        mWorkerFragment = new MyWorkerHomeFragment();
        mEnterpriseFragment = new MyEnterpriseFragment();
        loadMultipleRootFragment(R.id.fl_home_container, mPosition, mHomeFragment, mTwoTaskFragment, mWorkerFragment, mEnterpriseFragment);

        // Builds one TabEntity per title, pairing the selected and unselected icons at the same
        // index, so all three arrays must stay the same length.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        mTabLayoutHome.setTabData(mTabEntities);
        mTabLayoutHome.setCurrentTab(mPosition);

        mTabLayoutHome.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChange(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        findViewById(R.id.tv_release).setOnClickListener(view -> onRelease());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launching intent and a later
        // "index" extra is not read.
        super.onNewIntent(intent);
    }

    /**
     * Registers the JPush alias "duoduo_" plus the stored user_id with sequence 1, retrying once
     * if the first call throws; if the second call also throws, the exception is only printed.
     */
    private void setAlias() {
        String user_id = SPUtils.getInstance().getString("user_id");
        try {
            JPushInterface.setAlias(MainActivity.this, 1, "duoduo_" + user_id);
        } catch (Exception e) {
            try {
                JPushInterface.setAlias(MainActivity.this, 1, "duoduo_" + user_id);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 发单查询企业认证状态
     */
    private void requestAuthData() {
        OkGo.<LzyResponse<AuthCompanyBean>>get(APIs.AUTH_COMPANY)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<AuthCompanyBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AuthCompanyBean>> response) {
                        // retval holds the company's authentication record, which setStatus turns
                        // into the next screen.
                        setStatus(response.body().retval);
                        LogUtils.i(response.body());
                    }
                });
    }

    /**
     * A null add_time opens the agreement page with role_type "1"; otherwise status "1" and "3"
     * open the approval page (only "3" also passes the bean), "2" opens task release, and any
     * other status does nothing.
     */
    private void setStatus(AuthCompanyBean auth_company) {
        if (auth_company.getAdd_time() == null) {
            //跳转到协议签约
            startActivity(new Intent(mContext, TermsAndSignActivity.class)
                    .putExtra("title", "用工方协议")
                    .putExtra("url", APIs.companyAgreement())
                    .putExtra("auth_company", SPUtils.getInstance().getString("auth_company"))
                    .putExtra("role_type", "1"));
        } else {
            String status = auth_company.getStatus();
            if (status.equals("1")) {
                //跳转到审核
                Intent intent = new Intent(mContext, AuthApproveActivity.class);
                intent.putExtra("type", status);
                startActivity(intent);
            } else if (status.equals("2")) {
                //发布任务
                startActivity(new Intent(mContext, ReleaseTaskActivity.class));
            } else if (status.equals("3")) {
                Intent intent = new Intent(mContext, AuthApproveActivity.class);
                intent.putExtra("type", status);
                intent.putExtra("auth_company", auth_company);
                startActivity(intent);
            }
        }
    }

    /**
     * 点击发布
     */
    private void onRelease() {
        // A logged-out user gets the login page instead of the auth request.
        if (notTokenStartLogin())
            return;
        requestAuthData();
    }

    /**
     * 1队长  3任务  4我的  其他首页
     */
    private void onTabChange(int position) {
        // Example: tapping tab 3 while logged in stores 3, shows the task fragment and sends the
        // worker request; tapping tab 1 leaves mPosition unchanged. Indexes 0, 2 and any others
        // fall to default and show home without a login check.
        switch (position) {
            default:
                this.mPosition = position;
                showHideFragment(mHomeFragment);
                break;
            case 1:
                if (notTokenStartLogin())
                    return;
                requestData();
                // The captain tab never shows a fragment here, so the highlight goes back to the
                // previously stored tab.
                mTabLayoutHome.setCurrentTab(mPosition);
                break;
            case 3:
                if (notTokenStartLogin())
                    return;
                // Assigned only after the login check, so a refused tap keeps the old index for
                // notTokenStartLogin to restore.
                this.mPosition = position;
                showHideFragment(mTwoTaskFragment);

                requestUserDataByAuth();
                break;
            case 4:
                if (notTokenStartLogin())
                    return;
                this.mPosition = position;
                // The fragment for this tab is chosen only when the server replies, in
                // requestCenter.
                requestCenter();
                break;
        }
    }

    /**
     * 未登录启动登陆页面
     */
    private boolean notTokenStartLogin() {
        // Returning true tells the caller to stop; the tab bar is set back to mPosition so the
        // highlight stays on the last allowed tab.
        if (!SPUtils.getInstance().getBoolean("login")) {
            mTabLayoutHome.setCurrentTab(mPosition);
            ActivityUtils.startActivity(LoginOrRegActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 判断当前用户是否签约
     */
    public void isAuth() {
        // A missing or "0" auth_worker counts as unsigned: a missing value is first saved as "0",
        // then the worker agreement opens with role_type "0". Any other stored value does nothing.
        String auth_worker = SPUtils.getInstance().getString("auth_worker");
        if (StringUtils.equals(auth_worker, "0") || StringUtils.isEmpty(auth_worker)) {
            if (StringUtils.isEmpty(auth_worker))
                SPUtils.getInstance().put("auth_worker", "0");
            startActivity(new Intent(mContext, TermsAndSignActivity.class)
                    .putExtra("title", "出工方协议")
                    .putExtra("url", APIs.userAgreement())
                    .putExtra("auth_worker", "0")
                    .putExtra("role_type", "0"));
        }
    }

    /**
     * 请求出工方个人中心数据
     */
    private void requestUserDataByAuth() {

        // Tagged with this activity, like the other OkGo calls here, so the requests can be
        // cancelled together by that tag.
        OkGo.<LzyResponse<WorkerBean>>get(APIs.WORKER_CENTER)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WorkerBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WorkerBean>> response) {
                    }
                });
    }

    /**
     * 请求是否企业，是切换到企业主页，否则切换到出工方主页
     */
    private void requestCenter() {
        OkGo.<LzyResponse<LoginBean>>get(APIs.CENTER_ISCOMPANY)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {

                        // A company value of 2 gets the enterprise fragment and any other value
                        // gets the worker fragment; the worker center request follows in both
                        // cases.
                        if (response.body().retval.getCompany() == 2) {
                            showHideFragment(mEnterpriseFragment);
                        } else {
                            showHideFragment(mWorkerFragment);
                        }
                        requestUserDataByAuth();
                    }
                });
    }

    /**
     * # 1 队长
     */
    private void requestData() {
        OkGo.<LzyResponse<CaptainSignBean>>get(APIs.CAPTAIN_SIGN)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CaptainSignBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CaptainSignBean>> response) {
                        // Only a CODE_SUCCESS reply is routed: status 1 opens the captain home and
                        // any other status opens the captain agreement with role_type "2"; other
                        // codes show the server's msg.
                        if (response.body().code == JsonCallback.CODE_SUCCESS) {
                            if (response.body().retval.getStatus() == 1) {
                                startActivity(new Intent(mContext, CaptainMainActivity.class));
                            } else {
                                startActivity(new Intent(mContext, TermsAndSignActivity.class)
                                        .putExtra("title", "队长协议")
                                        .putExtra("url", APIs.captainAgreement())
                                        .putExtra("role_type", "2"));
                            }
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // Example: the first press passes this check because mExitTime starts at 0, so the hint
        // shows; a second press 1500 ms later fails it, so the activity backs out and every
        // activity is finished. A press more than 2000 ms after the hint shows it again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressedSupport();
            ActivityUtils.finishAllActivities();
        }
    }

}
