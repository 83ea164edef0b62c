/*
 * Resets a forgotten password using the phone number and an SMS code. The code button checks the
 * phone, starts an MCountTimer on itself and posts to SEND_MSG with type "forget". The complete
 * button checks phone, code and both password fields in turn, then posts them to FORGET. When the
 * server returns true, LoginOrRegActivity opens and this screen closes; the server message is
 * shown as a toast either way.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.MCountTimer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_next)
    EditText mEtPasswordNext;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private MCountTimer timer;

    private String mPhone;
    private String mCode;
    private String mPassword;
    private String mPasswordNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initEventAndData() {
        // ImmersionBar fits the title layout under the status bar, asks for dark status bar text
        // with alpha 0.4, and adjusts the layout when the soft keyboard opens.
        ImmersionBar.with(mActivity).titleBar(mTitleLayout).statusBarDarkFont(true,0.4f).keyboardEnable(true).init();
    }

    @OnClick({R.id.tv_code, R.id.tv_complete, R.id.iv_back})
    public void onClick(View view) {
        // The keyboard is hidden for every handled click, including back.
        hideInput();
        switch (view.getId()) {
            case R.id.tv_code:
                mPhone = mEtPhone.getText().toString();
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // A new timer is created for each valid request. It must exist before
                // requestCodeData runs, because onError uses it without a null check.
                timer = new MCountTimer(mContext);
                timer.setButton(mTvCode);
                timer.start();
                requestCodeData();
                break;
            case R.id.tv_complete:
                // All four fields are read fresh on each tap, so edits made after requesting a
                // code are used.
                mPassword = mEtPassword.getText().toString();
                mPasswordNext = mEtPasswordNext.getText().toString();
                mCode = mEtCode.getText().toString();
                mPhone = mEtPhone.getText().toString();
                // Checks run in this order and stop at the first failure: phone format, code
                // present, password present, confirmation present, both equal, length at least 6.
                // For example, "12345" typed twice passes the equality check but fails on length.
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(mCode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(mPassword)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(mPasswordNext)) {
                    ToastUtils.showShort("请再次输入密码");
                    return;
                }
                if (!mPassword.equals(mPasswordNext)) {
                    ToastUtils.showShort("密码不正确");
                    return;
                }
                if (mPassword.length() < 6) {
                    ToastUtils.showShort("密码最少6位");
                    return;
                }
                hideInput();
                requestForgetData();
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    private void requestForgetData() {
        showLoading();
        // The password and its confirmation are both sent, as passwd and confirm.
        OkGo.<LzyResponse<Boolean>>post(APIs.FORGET)
                .params("mobile", mPhone)
                .params("code", mCode)
                .params("passwd", mPassword)
                .params("confirm", mPasswordNext)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {


                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // retval is a Boolean; when it is false the user stays here and sees only
                        // the server message.
                        if (response.body().retval){
                           startActivity(new Intent(mContext,LoginOrRegActivity.class));
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }



    private void requestCodeData() {
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.SEND_MSG)
                .params("mobile", mPhone)
                .params("type", "forget")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // The message is shown whatever retval holds.
                        ToastUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response<LzyResponse<Boolean>> response) {
                        super.onError(response);
                        // On a failed send, setFinishText is applied to the button and the
                        // countdown started in onClick is cancelled.
                        timer.setFinishText();
                        timer.cancel();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }


}
