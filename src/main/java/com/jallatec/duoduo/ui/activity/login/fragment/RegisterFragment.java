/*
 * Sign-up screen: it requests an SMS code for a phone number, then registers the phone, password
 * and code. onClick drops fast repeat taps, validates input and dispatches by view id. The code
 * button starts an MCountTimer on mTvCode before requestCodeData runs, and that request's
 * callbacks stop the timer again when no code was sent. The privacy buttons show the bundled
 * privacy text or open the agreement screen. The timer field is shared by onClick, the code
 * request callbacks and onDestroyView.
 */
package com.jallatec.duoduo.ui.activity.login.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.activity.login.TextContentActivity;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.MCountTimer;
import com.jallatec.duoduo.utils.ReadAssetsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    private String mPhone;
    private String mPassword;
    private String mCode;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;


    /**
     * Null until the first code request; each request replaces it with a new timer bound to
     * mTvCode.
     */
    private MCountTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initEventAndData() {
    }

    @OnClick({R.id.tv_code, R.id.tv_complete, R.id.tv_privacy_protocol, R.id.tv_privacy})
    public void onClick(View view) {
        // The keyboard hides even on taps that the fast-double-click guard then drops.
        hideSoftInput();
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_code://验证码
                mPhone = mEtPhone.getText().toString();
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }

                // The countdown starts before the request, so the code button is locked at once.
                // onError, or a reply that sent no code, in requestCodeData resets and cancels
                // this same timer.
                timer = new MCountTimer(mContext);
                timer.setButton(mTvCode);
                timer.start();
                requestCodeData();
                break;

            // The checks run in order: phone format, empty code, empty password, then length. The
            // first failure shows its toast and stops. For example, a valid phone, code "1234" and
            // password "abc12" stop at the six-character minimum.
            case R.id.tv_complete:
                mPassword = mEtPassword.getText().toString();
                mCode = mEtCode.getText().toString();
                mPhone = mEtPhone.getText().toString();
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
                if (mPassword.length() < 6) {
                    ToastUtils.showShort("密码最少6位");
                    return;
                }

                requestRegisterData();
                break;

            case R.id.tv_privacy:
                // The privacy text is read from the bundled asset privacy.txt and passed to
                // TextContentActivity as its content.
                String dataProtocol = ReadAssetsUtil.getJson("privacy.txt", mContext);
                TextContentActivity.startActivity(mContext, "隐私政策", "", dataProtocol);
                break;

            case R.id.tv_privacy_protocol:
                // Opens the agreement page at APIs.AGREEMENT, with type "register".
                startActivity(new Intent(mContext, TermsAndSignActivity.class)
                        .putExtra("title", "多多用工出工方协议")
                        .putExtra("url", APIs.AGREEMENT)
                        .putExtra("type", "register"));
                break;
        }
    }

    /**
     * Posts mobile, passwd and code. A true retval shows a success toast asking the user to log
     * in; false shows the server's msg. The loading dialog opened here closes in onFinish, which
     * OkGo calls after both success and error.
     */
    private void requestRegisterData() {
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.REGISTER)
                .params("mobile", mPhone)
                .params("passwd", mPassword)
                .params("code", mCode)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        boolean retval = response.body().retval;
                        if (retval) {

                            Toast.makeText(mContext, "注册成功，请登录", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });

    }

    /**
     * Posts the phone with type register to the SMS endpoint; the loading dialog stays up until
     * onFinish.
     */
    private void requestCodeData() {
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.SEND_MSG)
                .params("mobile", mPhone)
                .params("type", "register")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // The server message is shown whatever retval holds; without a code sent the
                        // countdown stops so a new one can be requested.
                        String msg = response.body().msg;
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        if (!Boolean.TRUE.equals(response.body().retval)) {
                            timer.setFinishText();
                            timer.cancel();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Boolean>> response) {
                        super.onError(response);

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown still running stops with the view it shows on.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void loginSuccess() {


    }
}
