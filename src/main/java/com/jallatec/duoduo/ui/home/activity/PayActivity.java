/*
 * Shows what an order's deposit costs and lets the user pay it by WeChat, Alipay or a transfer to
 * a company account. On start it reads the order number from the intent, builds the three payment
 * choices with WeChat preselected, and fetches the deposit summary into the amount fields. The
 * chosen key lives in mPayType: the list's item listener writes it and the confirm button reads it
 * to pick one of three POST requests to the same deposit endpoint. Picking the company transfer
 * also shows a panel and fetches the account details into it. paySuccess finishes the screen when
 * a SuccessEvent arrives on the main thread.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.alipay.AlipayUtils;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.SuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.home.adapter.PayTypeAdapter;
import com.jallatec.duoduo.ui.home.model.PaymentInfoBean;
import com.jallatec.duoduo.ui.model.DepositBean;
import com.jallatec.duoduo.ui.model.ToPublicBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.widget.CustomerCenterDialog;
import com.jallatec.duoduo.wxapi.utils.WXPayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {


    /**
     * These views are assigned by PayActivity_ViewBinding and set back to null by its unbind, so
     * they are usable only between those two points.
     */
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_salary_once)
    TextView tvSalaryOnce;
    @BindView(R.id.tv_salary_day)
    TextView tvSalaryDay;
    @BindView(R.id.rv_pay_type)
    RecyclerView mRvPayType;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_account_bank)
    TextView tvAccountBank;
    @BindView(R.id.tv_account_no)
    TextView tvAccountNo;
    @BindView(R.id.tv_public_title)
    TextView tvPublicTitle;
    @BindView(R.id.ll_to_public)
    LinearLayout llToPublic;

    /**
     * Each key is stored on one payment choice, compared against mPayType, and sent unchanged as
     * the request's type parameter.
     */
    public static final String PAY_WECHAT = "wechat";
    public static final String PAY_ALI = "alipay";
    public static final String PAY_TO_PUBLIC = "information";
    /**
     * Holds the key of the selected payment choice; initRecyclerView sets it to the first item,
     * and before that it is null.
     */
    private String mPayType;
    /**
     * Read from the "order_no" intent extra (null if absent) and sent as order_sn with every
     * deposit request.
     */
    private String mOrderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initEventAndData() {
        setTitle("支付");
        initRecyclerView();
        // The order number is read before requestData because that request sends it;
        // initRecyclerView needs none of it.
        mOrderNo = getIntent().getStringExtra("order_no");
        requestData();
    }

    /**
     * Fills the payment list and keeps mPayType in step with the tapped item; the highlight itself
     * comes from adapter.setCurrent, not from each item's checked flag.
     */
    private void initRecyclerView() {
        mRvPayType.setLayoutManager(new LinearLayoutManager(mContext));
        List<PaymentInfoBean.PayTypeBean> data = getPayTypeData();
        PayTypeAdapter adapter = new PayTypeAdapter();
        mRvPayType.setAdapter(adapter);
        adapter.setNewInstance(data);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PaymentInfoBean.PayTypeBean item = adapter.getItem(position);
            mPayType = item.getKey();
            // Every tap on the company-transfer choice shows the panel and fetches the account
            // details again; any other choice hides the panel.
            if (StringUtils.equals(PAY_TO_PUBLIC, mPayType)) {
                llToPublic.setVisibility(View.VISIBLE);
                requestToPublic();
            } else {
                llToPublic.setVisibility(View.GONE);
            }
            adapter.setCurrent(position);
        });
        // Index 0 is WeChat because getPayTypeData adds it first; without this line mPayType stays
        // null and the confirm button matches no branch and does nothing.
        mPayType = adapter.getItem(0).getKey();
        adapter.setCurrent(0);


    }

    /**
     * Builds the choices in a fixed order, WeChat, Alipay, company transfer, which sets the
     * default selection; every item is marked checked, so that flag does not decide which is
     * highlighted.
     */
    private List<PaymentInfoBean.PayTypeBean> getPayTypeData() {
        List<PaymentInfoBean.PayTypeBean> data = new ArrayList<>();
        PaymentInfoBean.PayTypeBean wechatType = new PaymentInfoBean.PayTypeBean();
        wechatType.setChecked(true);
        wechatType.setKey(PAY_WECHAT);
        wechatType.setLogoRes(R.mipmap.ic_wxpay);
        wechatType.setName("微信支付");

        PaymentInfoBean.PayTypeBean aliPayType = new PaymentInfoBean.PayTypeBean();
        aliPayType.setChecked(true);
        aliPayType.setKey(PAY_ALI);
        aliPayType.setLogoRes(R.mipmap.ic_alipay);
        aliPayType.setName("支付宝");

        PaymentInfoBean.PayTypeBean toPublicType = new PaymentInfoBean.PayTypeBean();
        toPublicType.setChecked(true);
        toPublicType.setKey(PAY_TO_PUBLIC);
        toPublicType.setLogoRes(R.mipmap.ic_card);
        toPublicType.setName("对公支付");
        data.add(wechatType);
        data.add(aliPayType);
        data.add(toPublicType);


        return data;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                // TextUtils.equals tolerates a null mPayType, which simply matches no branch.
                if (TextUtils.equals(mPayType, PAY_WECHAT)) {
                    wechatRequest();
                } else if (TextUtils.equals(mPayType, PAY_ALI)) {
                    aliPayRequest();
                } else if (TextUtils.equals(mPayType, PAY_TO_PUBLIC)) {
                    toPublic();
                }
                break;
            default:
        }
    }

    /**
     * Posts the type and order; a success code is only logged, with no further screen change here,
     * while any other code shows the server's message as a toast.
     */
    private void toPublic() {
        OkGo.<LzyResponse>post(APIs.COMPANY_DEPOSIT)
                .params("type", mPayType)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code == JsonCallback.CODE_SUCCESS) {
                            LogUtils.i(response.body());
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }


    /**
     * The response's retval is built into WeChat pay parameters and handed to the WeChat payment
     * launcher with this activity and an app id string.
     */
    private void wechatRequest() {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_DEPOSIT)
                .params("type", mPayType)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        response.body().retval.build().toWXPayNotSign(mActivity, "YOUR_WECHAT_APP_ID");
                    }
                });


    }

    /**
     * The server returns the Alipay order string in retval, which is passed directly to
     * AlipayUtils.pay.
     */
    private void aliPayRequest() {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_DEPOSIT)
                .params("type", mPayType)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * A GET on the deposit endpoint with only the order number; its retval fills the amount fields
     * through setData.
     */
    private void requestData() {
        OkGo.<LzyResponse<DepositBean>>get(APIs.COMPANY_DEPOSIT)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<DepositBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<DepositBean>> response) {
                        setData(response.body().retval);
                    }
                });
    }

    /**
     * Fetches the company account details with a fixed type, independent of the order number;
     * setToPublic copies them into the panel.
     */
    private void requestToPublic() {
        OkGo.<LzyResponse<ToPublicBean>>get(APIs.COMPANY_TO_PUBLIC)
                .params("type", PAY_TO_PUBLIC)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ToPublicBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ToPublicBean>> response) {
                        setToPublic(response.body().retval);
                    }
                });
    }

    private void setToPublic(ToPublicBean bean) {
        tvPublicTitle.setText(bean.getTitle());
        tvAccountName.setText(bean.getName());
        tvAccountBank.setText(bean.getBank());
        tvAccountNo.setText(bean.getAccount());
    }

    /**
     * For a VIP order it first shows a notice dialog whose confirm button posts the order number
     * without a type to the deposit endpoint and closes the screen when the server answers true;
     * the amount fields are filled either way.
     */
    private void setData(DepositBean bean) {

        if (bean.getIs_vip() == 1) {//显示提示弹窗
            new CustomerCenterDialog(mContext)
                    .setInvisibleIcon(true)
                    .setTip(bean.getVip_notice())
                    .setConfirm("已知晓")
                    .setApproveListener(a1 -> {
                        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_DEPOSIT)
                                .params("order_sn", mOrderNo)
                                .tag(this)
                                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                                    @Override
                                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                                        // retval is a Boolean unboxed here, so only a true answer
                                        // finishes the screen.
                                        if (response.body().retval) {
                                            finish();
                                        }
                                    }
                                });
                    })
                    .show();
        }

        // Each amount is shown as returned with a unit suffix, e.g. a payment of 200 reads
        // "200(元)".
        tvDeposit.setText(bean.getPayment() + "(元)");
        tvSalaryDay.setText(bean.getDay() + "(元)");
        tvSalaryOnce.setText(bean.getTotal() + "(元)");
        // Clears the account fields so the public-transfer panel stays blank until requestToPublic
        // fills it; once public transfer is chosen, its request may already have filled them.
        if (!StringUtils.equals(PAY_TO_PUBLIC, mPayType)) {
            tvAccountName.setText("");
            tvAccountBank.setText("");
            tvAccountNo.setText("");
        }
    }

    /**
     * Posts the order number to the given url and shows a success toast only when retval is true;
     * a false answer gives no feedback.
     */
    public void zeroPayment(String url, String orderNo) {
        OkGo.<LzyResponse<Boolean>>post(url)
                .params("order_sn", orderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            ToastUtils.showShort("成功");
                        }
                    }
                });

    }

    /**
     * Closes the payment screen as soon as any SuccessEvent is delivered, whichever payment path
     * produced it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(SuccessEvent event) {
        finish();
    }
}
