/*
 * Completes a third-party sign-in by binding a phone number and setting a password. The open id,
 * token, type, phone and code arrive as extras from the previous step and are read in
 * initEventAndData. onClick checks them and the two password fields, then requestBindData posts
 * everything to THIRD_BINDING. On success the returned login data are saved with SPUtils, and the
 * auth value decides whether the user goes to MainActivity or to the worker agreement screen.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号，设置密码
 */

public class BindPhonePwdActivity extends BaseActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_enter)
    EditText etPasswordEnter;

    /**
     * Copied once from the intent in initEventAndData; onClick only reads them.
     */
    private String mOpenId;
    private String mToken;
    private String mType;
    private String mPhone;
    private String mCode;
    private String mPwd;
    private String mPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_with_pwd;
    }

    @Override
    protected void initEventAndData() {
        mOpenId = getIntent().getStringExtra("openId");
        mToken = getIntent().getStringExtra("token");
        mType = getIntent().getStringExtra("type");
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        // Only the complete view is handled. Each check stops at the first failure with a toast,
        // so the request is sent only when all of them pass.
        if (view.getId() == R.id.tv_complete) {
            if (!RegexUtils.isMobileExact(mPhone)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            if (StringUtils.isEmpty(mCode)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            if (StringUtils.isEmpty(mOpenId) || StringUtils.isEmpty(mToken) || StringUtils.isEmpty(mType)) {
                ToastUtils.showShort("获取三方信息异常");
                return;
            }
            mPwd = etPassword.getText().toString();
            mPwd2 = etPasswordEnter.getText().toString();
            // Both fields must be non-empty and identical, so "abc123" and "abc124" fail here;
            // this screen applies no length rule.
            if (StringUtils.isEmpty(mPwd) || StringUtils.isEmpty(mPwd2) || !StringUtils.equals(mPwd, mPwd2)) {
                ToastUtils.showShort("请输入正确的密码");
                return;
            }
            requestBindData();
        }

    }

    private void requestBindData() {
        showLoading();

        // The keys are the request parameter names; password comes from mPwd, which onClick sets
        // just before this call.
        Map<String, String> paramsData = new HashMap<>();
        paramsData.put("open_id", mOpenId);
        paramsData.put("access_token", mToken);
        paramsData.put("type", mType);
        paramsData.put("mobile", mPhone);
        paramsData.put("code", mCode);
        paramsData.put("password", mPwd);
        // Tagged with the activity so OkGo can cancel the request by that tag.
        OkGo.<LzyResponse<LoginBean>>post(APIs.THIRD_BINDING)
                .params(paramsData)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                        LoginBean data = response.body().retval;
                        // Token, user id, auth status and the login flag are all stored before any
                        // navigation starts.
                        SPUtils.getInstance().put("token", data.getToken());
                        SPUtils.getInstance().put("user_id", data.getUser_id());
                        SPUtils.getInstance().put("auth_worker", data.getAuth());
                        SPUtils.getInstance().put("login", true);

                        // Auth "2" goes straight to the main screen. Any other value, including
                        // null, opens the worker agreement with role_type "0", and the auth value
                        // is passed along with it.
                        if (StringUtils.equals(data.getAuth(),"2")){
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                        }else {
                            startActivity(new Intent(mContext, TermsAndSignActivity.class)
                                    .putExtra("title", "出工方协议")
                                    .putExtra("url", APIs.userAgreement())
                                    .putExtra("auth_worker", data.getAuth())
                                    .putExtra("role_type", "0"));  //当角色为出工方时，0为出工方角色
                        }
                        // Called after the next screen has been requested, so this activity and
                        // the earlier steps behind it are closed.
                        ActivityUtils.finishAllActivities();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
}
