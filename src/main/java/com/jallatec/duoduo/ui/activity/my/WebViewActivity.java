/*
 * Shows a web page whose address, toolbar title and mode come from the starting intent's "url",
 * "title" and "type" extras. initEventAndData reads those extras, configures the WebView through
 * webSettings, attaches the clients and then loads the address. When the type is "privacy", a
 * bottom button appears that leads on to UserSignatureActivity for a signature. Clicks on the back
 * arrow and on that button both arrive in onClick.
 */
package com.jallatec.duoduo.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.ui.activity.login.UserSignatureActivity;

/**
 * @Name 公用的指向链接的界面
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String mUrl;
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData() {
        mIvBack.setVisibility(View.VISIBLE);
        // The toolbar title always comes from the intent extra, never from the loaded page.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mType = getIntent().getStringExtra("type");
        mUrl = getIntent().getStringExtra("url");
        // Only the exact string "privacy" shows the agree-and-sign button. A missing type extra
        // gives null, which equals() treats as no match, so the button stays hidden.
        if ("privacy".equals(mType)) {
            tvNext.setVisibility(View.VISIBLE);
            tvNext.setText("同意条款并签字");
        } else {
            tvNext.setVisibility(View.GONE);
        }
        webSettings();
        mWebView.requestFocus();
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // The received page title only goes to the default handling, so the toolbar keeps the
            // title taken from the intent.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.loadUrl(mUrl);
        LogUtils.i(mUrl);
    }

    //在js中调用本地java方法
    private void webSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setBuiltInZoomControls(false);    //不显示内置缩放按钮
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // The marker is appended with no separator, and it is the same name under which the next
        // line exposes this activity to page scripts.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "jilike");
        mWebView.addJavascriptInterface(this, "jilike");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network rather than to a cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the signature screen on top and does not finish this page, so pressing back
            // there shows the terms again.
            case R.id.tv_next:
             startActivity(new Intent(WebViewActivity.this,
                        UserSignatureActivity.class).putExtra("title", "用户签字")
                        .putExtra("type", "user_sign"));
                break;
        }
    }

}
