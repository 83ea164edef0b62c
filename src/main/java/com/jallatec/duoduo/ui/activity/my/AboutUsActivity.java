/*
 * Shows a text held on the server under a title. initEventAndData sets the title, keeps the text
 * view and sends one GET, and its success callback writes the retval string into that view.
 */
package com.jallatec.duoduo.ui.activity.my;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 关于我们: the text the server keeps under APIs.ABOUT_US. The title comes from the "title" extra
 * when a caller gives one.
 */
public class AboutUsActivity extends BaseActivity {

    private TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initEventAndData() {
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtils.isEmpty(title) ? "关于我们" : title);
        mTvContent = findViewById(R.id.tv_content);
        requestData();
    }

    private void requestData() {
        // The request is tagged with this activity so it can be found by that tag. Only onSuccess
        // is handled, so after a failed request the text view keeps what the layout gave it.
        OkGo.<LzyResponse<String>>get(APIs.ABOUT_US)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        mTvContent.setText(response.body().retval);
                    }
                });
    }
}
