package com.jallatec.duoduo.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

/**
 * 协议签约: shows the agreement page at the "url" extra. When a "role_type" is given ("0" worker,
 * "1" enterprise, "2" captain) the user can agree, which opens the signature screen with the
 * matching sign type and the auth extras, and closes this one. Without a role (the register
 * page's protocol link, type "register") the agreement is only read.
 */
public class TermsAndSignActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTvNext;
    private String mRoleType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_sign;
    }

    @Override
    protected void initEventAndData() {
        setTitle(getIntent().getStringExtra("title"));
        mRoleType = getIntent().getStringExtra("role_type");
        mWebView = findViewById(R.id.webView);
        mTvNext = findViewById(R.id.tv_next);

        if (!StringUtils.isEmpty(mRoleType)) {
            mTvNext.setVisibility(View.VISIBLE);
            mTvNext.setOnClickListener(v -> onAgree());
        }

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Links of the agreement stay inside this page.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 同意条款并签字
     */
    private void onAgree() {
        String type;
        String title;
        if (StringUtils.equals(mRoleType, "1")) {
            type = "company_sign";
            title = "用工方签字";
        } else if (StringUtils.equals(mRoleType, "2")) {
            type = "captain_sign";
            title = "队长签字";
        } else {
            type = "user_sign";
            title = "用户签字";
        }
        startActivity(new Intent(mContext, UserSignatureActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("role_type", mRoleType)
                .putExtra("auth_worker", getIntent().getStringExtra("auth_worker"))
                .putExtra("auth_company", getIntent().getStringExtra("auth_company"))
                .putExtra("auth_captain", getIntent().getStringExtra("auth_captain")));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
