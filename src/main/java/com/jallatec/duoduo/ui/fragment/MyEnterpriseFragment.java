/*
 * Shows the company profile page: a header with logo, name, VIP badge, contact and two value/title
 * pairs loaded from the company center endpoint, plus rows that open other screens.
 * initEventAndData sets up the status bar and title, wires pull-to-refresh to requestData and then
 * sends the first request. A successful response goes through initData, which fills the views and
 * stops the refresh spinner; an error only stops the spinner, leaving the earlier values in place.
 * Row clicks arrive through the binding class and are routed by view id in onClick.
 */
package com.jallatec.duoduo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.my.AboutUsActivity;
import com.jallatec.duoduo.ui.activity.my.FAQActivity;
import com.jallatec.duoduo.ui.activity.my.FeedbackActivity;
import com.jallatec.duoduo.ui.activity.my.MessageActivity;
import com.jallatec.duoduo.ui.activity.my.WebViewActivity;
import com.jallatec.duoduo.ui.enterprise.activity.EnterpriseAccountActivity;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.CommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyEnterpriseFragment extends BaseFragment {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_quite)
    TextView tvQuite;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.tv_total_flag)
    TextView tvTotalFlag;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_pay_flag)
    TextView tvWaitPayFlag;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_enterprise;
    }

    @Override
    protected void initEventAndData() {
        // titleBar makes room for the status bar above the title layout; dark status bar font is
        // requested, with 0.4f as the darkening used where dark icons are not available.
        ImmersionBar.with(this).titleBar(R.id.default_title_layout)
                .statusBarDarkFont(true, 0.4f).init();
        initView();
        requestData();
    }

    private void initView() {
        // The shared title layout keeps only its title text; its back and right views are hidden.
        mView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        TextView tvRight = mView.findViewById(R.id.tv_right);
        tvTitle.setText("我的");
        tvRight.setVisibility(View.GONE);

        // Load-more is turned off; each pull-to-refresh reloads the whole header through
        // requestData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestData());
    }

    private void requestData() {
        OkGo.<LzyResponse<WalletAccountBean>>get(APIs.COMPANY_CENTER)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WalletAccountBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WalletAccountBean>> response) {
                        WalletAccountBean bean = response.body().retval;
                        initData(bean);
                    }

                    @Override
                    public void onError(Response<LzyResponse<WalletAccountBean>> response) {
                        super.onError(response);
                        if (null != mRefreshLayout) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void initData(WalletAccountBean bean) {
        // Loading the avatar is left to CommonUtils.setLogo, given the logo value from the
        // response.
        CommonUtils.setLogo(getContext(), civAvatar, bean.getLogo());
        tvName.setText(bean.getCompany_name());

        // An is_vip of 1 shows the badge; any other value hides it.
        ivVip.setVisibility(bean.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

        tvMobile.setText(bean.getContact());
        // Total and wait each supply a value and a title, shown in paired text views.
        tvTotal.setText(bean.getTotal().getValue());
        tvTotalFlag.setText(bean.getTotal().getTitle());
        tvWaitPay.setText(bean.getWait().getValue());
        tvWaitPayFlag.setText(bean.getWait().getTitle());
        // The spinner is stopped here on success, and in requestData's onError on failure.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void onMsgClick() {
        startActivity(new Intent(mContext, MessageActivity.class));
    }

    @OnClick({R.id.tv_contact_us, R.id.tv_user_protocol, R.id.tv_question, R.id.tv_feedback, R.id.tv_pay_detail, R.id.tv_quite})
    public void onClick(View view) {
        // Clicks on all six rows reach here through the binding class; tv_pay_detail has no field
        // and is bound only for this click.
        switch (view.getId()) {
            case R.id.tv_contact_us://关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class).putExtra("title","关于我们"));
                break;
            case R.id.tv_user_protocol://用工协议
                // Opens the web view with a title and the agreement address from
                // APIs.companyAgreement.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("title", "用工方协议")
                        .putExtra("url", APIs.companyAgreement()));
                break;
            case R.id.tv_question://常见问题
                startActivity(new Intent(mContext, FAQActivity.class));
                break;
            case R.id.tv_feedback://问题反馈
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.tv_quite://退出登录
                // showLogoutDialog is not declared in this class, so it comes from the base class.
                showLogoutDialog();
                break;
            case R.id.tv_pay_detail://收支明细
                startActivity(new Intent(mContext, EnterpriseAccountActivity.class));
                break;
            default:
                break;
        }
    }
}
