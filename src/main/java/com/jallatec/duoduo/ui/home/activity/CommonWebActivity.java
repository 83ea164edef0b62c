/*
 * Shows a web page. initEventAndData sets the title from the "title" extra, or a blank one when it
 * is missing, configures the web view and loads the "url" extra. onDestroy releases the view.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

/**
 * Web page opened from a home banner: extras "title" and "url".
 */
public class CommonWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initEventAndData() {
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtils.isEmpty(title) ? "" : title);
        mWebView = findViewById(R.id.webView);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // A wide viewport plus overview mode lay the page out at its own width and zoom out to fit
        // the screen. DOM storage is on for pages that use web storage.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this view, which is what gives the
        // back handling a history to walk through.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressedSupport() {
        // Back first walks back through the pages opened inside the web view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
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
