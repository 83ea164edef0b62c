/*
 * First step of binding a phone to a third-party login: the user enters a phone, requests an SMS
 * code, then moves to the password screen. The open id, token and type come from the intent and
 * are forwarded unchanged to BindPhonePwdActivity, together with the typed phone and code.
 * Requesting a code starts an MCountTimer on the code button and posts to SEND_MSG with type
 * "binding". A failed send cancels that timer.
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
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.MCountTimer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 绑定手机号
 */

public class BindPhoneVerifyActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    /**
     * Replaced by a new instance on each code request; the error callback reads it to stop the
     * countdown.
     */
    private MCountTimer timer;
    /**
     * Request code that onActivityResult compares against.
     */
    public int REG_DIRECTION = 10;
    private String mPhone;
    private String mCode;

    private String mOpenId;
    private String mToken;
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_verify;
    }

    @Override
    protected void initEventAndData() {
        mOpenId = getIntent().getStringExtra("openId");
        mToken = getIntent().getStringExtra("token");
        mType = getIntent().getStringExtra("type");
    }

    @OnClick({R.id.tv_code, R.id.tv_next})
    public void onClick(View view) {
        // A repeat tap reported by DoubleUtils returns before the keyboard is hidden or anything
        // else runs.
        if (DoubleUtils.isFastDoubleClick()) return;
        hideInput();
        switch (view.getId()) {
            case R.id.tv_next:
                mPhone = mEtPhone.getText().toString();
                mCode = mEtCode.getText().toString();
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The code is only checked for being non-empty; nothing on this screen compares it
                // with the code that was sent.
                if (StringUtils.isEmpty(mCode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(mOpenId) || StringUtils.isEmpty(mToken) || StringUtils.isEmpty(mType)) {
                    ToastUtils.showShort("获取三方信息异常");
                    return;
                }
                // This activity stays open. The password screen reads all five values under these
                // same keys.
                startActivity(new Intent(mContext, BindPhonePwdActivity.class)
                        .putExtra("openId", mOpenId)
                        .putExtra("token", mToken)
                        .putExtra("type", mType)
                        .putExtra("phone", mPhone)
                        .putExtra("code", mCode));
                break;
            case R.id.tv_code:
                mPhone = mEtPhone.getText().toString();
                if (!RegexUtils.isMobileExact(mPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request goes out, so the button changes at once;
                // onError cancels it if the send fails.
                timer = new MCountTimer(mContext);
                timer.setButton(mTvCode);
                timer.start();
                requestCodeData();

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code REG_DIRECTION is passed on to this activity's caller,
        // and the activity then closes; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REG_DIRECTION) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void requestCodeData() {
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.SEND_MSG)
                .params("mobile", mPhone)
                .params("type", "binding")
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // The server message is shown whatever retval holds.
                        ToastUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response<LzyResponse<Boolean>> response) {
                        super.onError(response);
                        if (timer != null) {
                            timer.setFinishText();
                            timer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the loading indicator always goes away.
                        dismissLoading();
                    }
                });
    }
}
