/*
 * Shows one text under a title, or loads a web page in its place. startActivity packs title, url
 * and text into extras, and initEventAndData picks the mode from them. onDestroy releases the web
 * view only when that mode created it.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

/**
 * Shows a titled text (for example the privacy policy read from assets). When the text is empty
 * the page at the url is shown instead.
 */
public class TextContentActivity extends BaseActivity {

    public static void startActivity(Context ctx, String title, String url, String text) {
        Intent intent = new Intent(ctx, TextContentActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("text", text);
        // Android needs the new-task flag to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Set only in web mode and null otherwise, which is why onDestroy checks it.
     */
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_content;
    }

    @Override
    protected void initEventAndData() {
        setTitle(getIntent().getStringExtra("title"));
        String text = getIntent().getStringExtra("text");
        String url = getIntent().getStringExtra("url");
        // A non-empty text always wins. For example, text "" with a url shows the page, and text
        // "abc" with a url shows "abc". When both are empty, the else branch sets an empty text.
        if (StringUtils.isEmpty(text) && !StringUtils.isEmpty(url)) {
            findViewById(R.id.sv_content).setVisibility(View.GONE);
            mWebView = findViewById(R.id.webView);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(url);
        } else {
            TextView tvContent = findViewById(R.id.tv_content);
            tvContent.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
