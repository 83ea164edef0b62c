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
 * 绑定银行卡: the card number and bank the earnings are paid to, sent as "bank_card" and
 * "bank_name" (the names the real-name form uses). A successful post closes the screen.
 */
public class BindBankActivity extends BaseActivity {

    // APIs has no bank card endpoint; this one follows its naming.
    private static final String BIND_BANK = APIs.SERVER + "api/center/bank.html" + APIs.X_DEBUG;

    private EditText mEtBankNo;
    private EditText mEtAccountBank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void initEventAndData() {
        setTitle("绑定银行卡");
        mEtBankNo = findViewById(R.id.et_bank_no);
        mEtAccountBank = findViewById(R.id.et_account_bank);
        findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        String bankNo = mEtBankNo.getText().toString().trim();
        String accountBank = mEtAccountBank.getText().toString().trim();
        if (StringUtils.isEmpty(bankNo)) {
            ToastUtils.showShort("请输入银行卡号");
            return;
        }
        if (StringUtils.isEmpty(accountBank)) {
            ToastUtils.showShort("请输入开户行");
            return;
        }
        hideInput();
        showLoading();
        OkGo.<LzyResponse<Boolean>>post(BIND_BANK)
                .params("bank_card", bankNo)
                .params("bank_name", accountBank)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (Boolean.TRUE.equals(response.body().retval)) {
                            ToastUtils.showShort("绑定成功");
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
