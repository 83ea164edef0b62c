/*
 * Lists the leave records of the employee given by the "order_id" extra, page by page, and opens
 * LeaveDetailActivity for a tapped record. Pull-to-refresh resets the page and replaces the list,
 * while load-more moves to the next page and appends. Each response's has flag decides whether
 * load-more stays enabled. When any request ends, whether it succeeded or not, both refresh
 * indicators stop and the empty view is set.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.home.adapter.LeaveAdapter;
import com.jallatec.duoduo.ui.model.LeaveRecordBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LeaveRecordListActivity extends BaseActivity {

    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private LeaveAdapter mAdapter;

    /**
     * Pages start at 1. Refresh resets the page to 1, and load-more raises it by one before
     * requesting (and lowers it again if that request fails).
     */
    private int page = 1;
    private String mEmployeeID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_record;
    }

    private void initRecyclerView() {

        rvLeave.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LeaveAdapter();
        rvLeave.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The whole record is passed under "data", the key that LeaveDetailActivity reads
                // as a Parcelable.
                LeaveRecordBean item = (LeaveRecordBean) adapter.getItem(position);

                startActivity(new Intent(mContext,LeaveDetailActivity.class).putExtra("data",item));
            }
        });
        // Load-more stays off until the first response says that more pages exist.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestListData();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestListData();
        });


    }

    @Override
    protected void initEventAndData() {
        setTitle("请假记录");
        mEmployeeID = getIntent().getStringExtra("order_id");
        initRecyclerView();
        // The first page is requested only after the list and listeners are set up, because
        // initRvData writes to mAdapter.
        requestListData();
    }

    /**
     * 请假记录
     */
    private void requestListData() {

        // The first load, refresh and load-more all use this request; the current page value then
        // decides in initRvData whether the result replaces or extends the list.
        OkGo.<LzyResponse<ListBean<LeaveRecordBean>>>get(APIs.ATTENDANCE_LEAVE_LOG)
                .params("page",page)
                .params("employee_id",mEmployeeID)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<LeaveRecordBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<LeaveRecordBean>>> response) {
                        ListBean<LeaveRecordBean> listBean = response.body().retval;
                        initRvData(listBean);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ListBean<LeaveRecordBean>>> response) {
                        super.onError(response);
                        // A failed load-more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // These null checks cover a callback that arrives after the views are
                        // unbound, since unbind sets mRefreshLayout to null.
                        if (mAdapter != null) {
                            mAdapter.setEmptyView(getEmpty());
                        }
                        if (mRefreshLayout != null) {
                            // Both finish calls are made because the same callback serves refresh
                            // and load-more.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    private void initRvData(ListBean<LeaveRecordBean> bean) {

        if (mAdapter != null) {
            // For example, a refresh sets page to 1 and its result replaces the list, while a
            // load-more from page 1 asks for page 2 and appends those records.
            if (page == 1) {
                mAdapter.setNewInstance(bean.data);
            } else {
                mAdapter.addData(bean.data);
            }
        }
        if (mRefreshLayout != null) {
            // The server's has flag turns load-more on or off, so the last page disables further
            // loading.
            mRefreshLayout.setEnableLoadMore(bean.has);
        }

    }
}
