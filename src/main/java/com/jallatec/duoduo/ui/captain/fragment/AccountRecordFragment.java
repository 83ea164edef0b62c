/*
 * Shows a pull-to-refresh list of account log entries for one role and one record type. The
 * factory fixes the status and role, and initEventAndData sets up the list and sends the first
 * request. Pull-to-refresh and a SuccessEvent delivered on the main thread each repeat that same
 * request. Each response replaces the whole list, so there is no paging. Both the success and the
 * error path stop the refresh spinner.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.SuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.adapter.IncomeAdapter;
import com.jallatec.duoduo.ui.enterprise.model.CompanyAccountDescBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountRecordFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private IncomeAdapter mIncomeAdapter;
    private int mStatus;
    /**
     * Only VAL_ROLE_WORKER selects the worker log. Any other value, including this default when
     * the factory is bypassed, selects the captain log.
     */
    private int mRoleType = -1;
    /**
     * This is recomputed from mRoleType on every request, so the value it starts with is never
     * sent.
     */
    private String url = "";

    /**
     * The status and role go straight into fields, and requestData reads them on each call. The
     * status is sent as the "type" query parameter.
     */
    public static AccountRecordFragment getInstance(int status, int roleType) {
        AccountRecordFragment accountRecordFragment = new AccountRecordFragment();
        accountRecordFragment.mStatus = status;
        accountRecordFragment.mRoleType = roleType;
        return accountRecordFragment;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mIncomeAdapter = new IncomeAdapter();
        recyclerView.setAdapter(mIncomeAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }

    /**
     * This is a GET with a single "type" parameter. It is tagged with this fragment so OkGo can
     * cancel it by tag.
     */
    private void requestData() {
        if (mRoleType == Constant.VAL_ROLE_WORKER) {
            url = APIs.WORKER_ACCOUNT_LOG;
        } else {
            url = APIs.CAPTAIN_ACCOUNT_LOG;
        }
        OkGo.<LzyResponse<List<CompanyAccountDescBean>>>get(url).params("type", mStatus).tag(this).execute(new JsonCallback<LzyResponse<List<CompanyAccountDescBean>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<CompanyAccountDescBean>>> response) {
                // setNewInstance swaps in the retval list as the adapter's full data, so stale
                // rows from an earlier load are dropped.
                mIncomeAdapter.setNewInstance(response.body().retval);
                // The binder's unbind sets this field to null, so a response that arrives after
                // the view is gone skips the spinner call.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();

                }
            }

            @Override
            public void onError(Response<LzyResponse<List<CompanyAccountDescBean>>> response) {
                // The base JsonCallback error handling runs first. Stopping the spinner here keeps
                // a failed refresh from spinning forever.
                super.onError(response);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smartrefresh_recyclerview_white;
    }

    /**
     * A payment or refresh success posted elsewhere reloads this list with the same role and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(SuccessEvent successEvent) {
        requestData();
    }

}
