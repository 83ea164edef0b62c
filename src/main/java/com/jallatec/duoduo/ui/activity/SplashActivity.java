/*
 * Splash screen that sets light status-bar text, waits 500 ms through a Handler, then opens
 * MainActivity and finishes itself so that back does not return here.
 */
package com.jallatec.duoduo.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        new Handler().postDelayed(this::startActivity, 500);
    }

    private void startActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
