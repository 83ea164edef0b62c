/*
 * Sends user feedback. A tap on the submit view runs onSubmit, which filters repeat taps, checks
 * the trimmed text and posts it behind a loading dialog that onFinish closes. The screen finishes
 * only when the server answers retval true. Any other answer shows the server's msg and keeps the
 * typed text for another try.
 */
package com.jallatec.duoduo.ui.activity.my;

import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 问题反馈: posts the typed text to APIs.FEEDBACK as "content". Empty text is refused; a
 * successful post closes the screen.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initEventAndData() {
        setTitle("问题反馈");
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
        // Returns early when DoubleUtils reports a fast repeat click, so a quick second tap sends
        // no second post.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The text is trimmed first, so input made only of spaces counts as empty and is refused.
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        hideInput();
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(APIs.FEEDBACK)
                .params("content", content)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // Boolean.TRUE.equals treats a null retval as a failure instead of
                        // throwing on unboxing.
                        if (Boolean.TRUE.equals(response.body().retval)) {
                            ToastUtils.showShort("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
}
