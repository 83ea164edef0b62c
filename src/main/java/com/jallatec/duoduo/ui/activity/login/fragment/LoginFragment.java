/*
 * Phone-and-password login screen. The complete button checks the phone number's format and posts
 * mobile and passwd to the login endpoint. On success, loginSuccess stores the token, user id,
 * auth state and a login flag in SPUtils' default store, routes by auth status and finishes the
 * host activity. The forget button opens the password reset screen.
 */
package com.jallatec.duoduo.ui.activity.login.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.login.ForgetPwdActivity;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;

public class LoginFragment extends BaseFragment {


    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.ll_password)
    View mLlPassword;

    @BindView(R.id.et_password)
    EditText mEtPassword;
    private boolean mIsPasswordLogin;
    private String mPhone;
    private String mPassword;

    private UMShareAPI mShareAPI;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initEventAndData() {

    }


    @OnClick({R.id.tv_complete, R.id.tv_forget})
    public void onClick(View view) {
        // The keyboard is hidden before any branch runs, including the early return on a bad phone
        // number.
        hideSoftInput();
        switch (view.getId()) {
            case R.id.tv_complete://完成
                mPassword = mEtPassword.getText().toString();
                mPhone = mEtPhone.getText().toString();
                // Only the phone format is checked here; an empty password is still sent to the
                // server.
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                requestLoginData();

                break;


            case R.id.tv_forget://忘记密码
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;

        }
    }

    private void requestLoginData() {
        OkGo.<LzyResponse<LoginBean>>post(APIs.LOGIN)
                .params("mobile", mPhone)
                .params("passwd", mPassword)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        loginSuccess(response.body().retval);
                    }
                });
    }

    private void loginSuccess(LoginBean loginBean) {
        // These keys are written before any routing, so whichever screen opens next can read the
        // token and auth state.
        SPUtils.getInstance().put("token", loginBean.getToken());
        SPUtils.getInstance().put("user_id", loginBean.getUser_id());
        SPUtils.getInstance().put("auth_worker", loginBean.getAuth());
        SPUtils.getInstance().put("login", true);

        String auth = loginBean.getAuth();

        // auth "0" opens the worker agreement with role_type "0", and "2" opens MainActivity; any
        // other value opens nothing and only finishes the host activity.
        if (StringUtils.equals(auth, "0")) {//用户未进行实名认证
            startActivity(new Intent(mContext, TermsAndSignActivity.class)
                    .putExtra("title", "出工方协议")
                    .putExtra("url", APIs.userAgreement())
                    .putExtra("auth_worker", loginBean.getAuth())
                    .putExtra("role_type", "0"));

        } else if (StringUtils.equals(auth, "2")) {
            startActivity(new Intent(mContext, MainActivity.class));

        }
        mActivity.finish();

    }


}
