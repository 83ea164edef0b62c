/*
 * Shows a company wallet screen with two labelled amounts at the top and a list of account log
 * entries below. After the base class inflates the layout from getLayoutId, initEventAndData sets
 * up the list and sends two independent OkGo GET requests. One callback fills the four header text
 * views and the other replaces the adapter's data. Both requests are tagged with the activity, so
 * they can be cancelled by that tag.
 */
package com.jallatec.duoduo.ui.enterprise.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.enterprise.adapter.AccountDescAdapter;
import com.jallatec.duoduo.ui.enterprise.model.CompanyAccountDescBean;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * 企业钱包
 */
public class EnterpriseAccountActivity extends BaseActivity {
    /**
     * These fields are assigned by the view binding class and set back to null when it unbinds.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_flag)
    TextView tvTotalFlag;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_pay_flag)
    TextView tvWaitPayFlag;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private AccountDescAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_enterprise;
    }

    @Override
    protected void initEventAndData() {
        setTitle("明细记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AccountDescAdapter();
        // The adapter must be attached before the requests go out, because the list callback
        // writes straight into mAdapter.
        mRecyclerView.setAdapter(mAdapter);

        // The two requests run concurrently and may finish in either order; each callback updates
        // only its own views.
        requestAssetsData();
        requestListData();
    }

    private void requestAssetsData() {
        OkGo.<LzyResponse<WalletAccountBean>>get(APIs.COMPANY_ACCOUNT)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WalletAccountBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WalletAccountBean>> response) {
                        WalletAccountBean data = response.body().retval;
                        initAssetsData(data);
                    }
                });
    }

    private void requestListData() {
        OkGo.<LzyResponse<ListBean<CompanyAccountDescBean>>>get(APIs.COMPANY_ACCOUNT_LOG)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<CompanyAccountDescBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<CompanyAccountDescBean>>> response) {
                        // setNewInstance replaces the adapter's whole list with this response's
                        // data rather than appending to it.
                        mAdapter.setNewInstance(response.body().retval.data);
                    }
                });
    }

    /**
     * Each amount pairs a value with a title from the same sub-object: payment fills the total
     * pair and wait fills the pending pair.
     */
    private void initAssetsData(WalletAccountBean bean) {
        tvTotal.setText(bean.getPayment().getValue());
        tvTotalFlag.setText(bean.getPayment().getTitle());
        tvWaitPay.setText(bean.getWait().getValue());
        tvWaitPayFlag.setText(bean.getWait().getTitle());
    }
}
