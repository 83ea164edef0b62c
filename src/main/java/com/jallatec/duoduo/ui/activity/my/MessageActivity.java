package com.jallatec.duoduo.ui.activity.my;

import android.view.ViewGroup;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

/**
 * 消息: the backend (APIs) has no message endpoint, so the screen shows its title and the empty
 * state. Opened without extras.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initEventAndData() {
        setTitle("消息");
        ((ViewGroup) findViewById(R.id.ll_message)).addView(getEmpty("暂无消息"));
    }
}
