/*
 * Shows a login or a register fragment under a two-segment tab bar, and runs a WeChat third-party
 * login. The "index" intent extra picks the fragment, with 1 meaning register and any other value
 * meaning login, both on first start and when a new intent arrives. WeChat auth returns an openid
 * and access token, which are posted to the third-token endpoint. On success the session is stored
 * in SharedPreferences and the user is routed by the auth value; error code 1150 or 1155 opens
 * phone binding instead.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.login.fragment.LoginFragment;
import com.jallatec.duoduo.ui.activity.login.fragment.RegisterFragment;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginOrRegActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    View mTitleLayout;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.v_title_bar)
    View vTitleBar;
    /**
     * Tab and fragment selector: 1 means register, anything else means login.
     */
    private int mIndex;

    public BaseFragment mLoginFragment;

    public BaseFragment mRegisterFragment;


    @BindView(R.id.tab_layout)
    SegmentTabLayout mTabLayout;
    private UMShareAPI mShareAPI;
    /**
     * Request code that onActivityResult treats as a finished WeChat flow.
     */
    public int DIRECTION_WECHAT = 9;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the new extras; without it, mIndex
        // would reread the index from the first launch.
        setIntent(intent);
        mIndex = getIntent().getIntExtra("index", 0);
        // Any index other than 1, such as 0 or 5, falls back to login, and the tab is then set to
        // match.
        if (mIndex != 1) {
            showHideFragment(mLoginFragment);
        } else {
            showHideFragment(mRegisterFragment);
        }
        mTabLayout.setCurrentTab(mIndex == 1 ? 1 : 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        ImmersionBar.with(mActivity)
                .titleBar(mTitleLayout)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        vTitleBar.setVisibility(View.GONE);
        // A missing extra defaults to 0, so a plain launch opens login.
        mIndex = getIntent().getIntExtra("index", 0);
        mLoginFragment = new LoginFragment();
        mRegisterFragment = new RegisterFragment();
        // The fragments are passed in login, register order, and mIndex chooses which of them is
        // shown first.
        loadMultipleRootFragment(R.id.fl_login_container, mIndex, mLoginFragment, mRegisterFragment);
        llWx.setVisibility(View.GONE);

        // Tab positions match the fragment order: 0 is login and 1 is register.
        mTabLayout.setTabData(new String[]{"登录", "注册"});
        mTabLayout.setCurrentTab(mIndex == 1 ? 1 : 0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position != 1) {
                    showHideFragment(mLoginFragment);
                } else {
                    showHideFragment(mRegisterFragment);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The WeChat row was hidden above, but this handler is still attached to its icon.
        findViewById(R.id.iv_wx).setOnClickListener(view -> {
            wechatLogin();
        });

    }

    private void wechatLogin() {
        // The share API is fetched lazily on the first tap and reused on later taps.
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Reads the values under these exact keys; a missing key yields null, which is
                // passed on unchanged.
                String openId = map.get("openid");
                String accessToken = map.get("accessToken");
                requestThirdLoginData(openId, accessToken, "wechat");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    private void requestThirdLoginData(String openId, String accessToken, String type) {
        // Stored in the static fields before the request, so they stay set whatever the outcome.
        Constant.openId = openId;
        Constant.token = accessToken;
        Constant.type = type;

        showLoading();
        OkGo.<LzyResponse<LoginBean>>post(APIs.THIRD_TOKEN)
                .params("open_id", openId)
                .params("access_token", accessToken)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        loginSuccess(response.body().retval);
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginBean>> response) {
                        super.onError(response);
                        // The server code is compared as the exception message; for 1150 or 1155
                        // all three credentials are forwarded so the binding screen can repeat the
                        // third-party login.
                        if (TextUtils.equals(response.getException().getMessage(), "1150") || TextUtils.equals(response.getException().getMessage(), "1155")) {
                            startActivity(new Intent(mContext, BindPhoneVerifyActivity.class).putExtra("openId", openId).putExtra("token", accessToken).putExtra("type", type));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error, so the loading indicator is
                        // always dismissed.
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    private void loginSuccess(LoginBean bean) {
        SPUtils.getInstance().put("token", bean.getToken());
        SPUtils.getInstance().put("user_id", bean.getUser_id());
        SPUtils.getInstance().put("auth_worker", bean.getAuth());
        // The login flag is written before any navigation, so the session counts as saved even
        // when no screen follows.
        SPUtils.getInstance().put("login", true);

        String auth = bean.getAuth();
        // An auth of "0", empty or null opens the worker agreement with role_type "0", and "2"
        // opens the main screen. Any other value, such as "1", opens nothing and this activity
        // just finishes.
        if (StringUtils.equals(auth, "0") || StringUtils.isEmpty(auth)) {
            startActivity(new Intent(mContext, TermsAndSignActivity.class).putExtra("title", "出工方协议").putExtra("url", APIs.userAgreement()).putExtra("auth_worker", bean.getAuth()).putExtra("role_type", "0"));
        } else if (StringUtils.equals(auth, "2")) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 9 goes to the main screen; every other result goes to
        // the share SDK so its auth callbacks can fire.
        if (resultCode == Activity.RESULT_OK && requestCode == DIRECTION_WECHAT) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
