package com.jallatec.duoduo.ui.activity.my;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;

/**
 * 绑定银行卡: the backend (APIs) has no endpoint of its own for a bank card (the card number and
 * bank go with the real-name form, RealNameAuthActivity), so this is a plain screen with its title;
 * the back button closes it. Opened without extras.
 */
public class BindBankActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void initEventAndData() {
        setTitle("绑定银行卡");
    }
}
