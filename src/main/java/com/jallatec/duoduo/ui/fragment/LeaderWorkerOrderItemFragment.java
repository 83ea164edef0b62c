/*
 * Shows one tab of a paged order list for a single status, loaded from the captain order endpoint
 * when the role tag is 2 and from the worker order endpoint otherwise. newInstance puts status and
 * role into the arguments, onCreate reads them back, and initEventAndData sets up the list before
 * sending the first request. First load, pull-to-refresh, load-more, becoming visible and the two
 * success events all go through requestListData with the shared page counter, and initRvData
 * replaces or appends rows by that counter. Tapping a row opens a detail screen picked by role;
 * tapping the status view opens the attendance screen.
 */
package com.jallatec.duoduo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.RefreshSuccessEvent;
import com.jallatec.duoduo.event.TaskSuccessEvent;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.LeaderWorkerOrderItemAdapter;
import com.jallatec.duoduo.ui.captain.activity.LeaderCompanyOrderDetailActivity;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;
import com.jallatec.duoduo.ui.home.activity.WorkTaskDetailActivity;
import com.jallatec.duoduo.ui.model.WorkerCaptainTaskBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderWorkerOrderItemFragment extends BaseFragment {

    /**
     * Filled from the layout by the binding class and set back to null when unbound, which is why
     * the request callbacks check mRefreshLayout before using it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Stays null until initRecyclerView runs; initRvData and onFinish skip it while null, so a
     * response arriving earlier shows no rows.
     */
    private LeaderWorkerOrderItemAdapter adapter;
    /**
     * Pages start at 1. Pull-to-refresh and the success events set this back to 1, and each
     * load-more adds 1. Page 1 replaces the list; any later page is appended to it.
     */
    private int page = 1;
    /**
     * A value of 2 selects the captain endpoint and the company order detail screen; any other
     * value selects the worker path.
     */
    private int mRoleTag;
    /**
     * Sent as the status query parameter and handed to the adapter and to both detail screens.
     */
    private String mStatus;

    /**
     * The status and role go in the arguments, so a fragment the system recreates keeps them.
     */
    public static LeaderWorkerOrderItemFragment newInstance(String status, int roleTag) {
        LeaderWorkerOrderItemFragment fragment = new LeaderWorkerOrderItemFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("role_tag", roleTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment built without them gets null from
        // getArguments and throws here.
        mStatus = getArguments().getString("status");
        mRoleTag = getArguments().getInt("role_tag");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smartrefresh_recyclerview_gray;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        requestListData();
    }

    /**
     * Reloads the list from page 1, so it replaces the rows shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startTab(TaskSuccessEvent event) {
        if (event.isSuccess()) {
            page = 1;
            requestListData();
        }
    }

    private void requestListData() {
        // Sends the current page and status as query parameters; the tag ties the request to this
        // fragment so OkGo can cancel it by tag.
        OkGo.<LzyResponse<ListBean<WorkerCaptainTaskBean>>>get(mRoleTag == 2 ? APIs.CAPTAIN_ORDER : APIs.WORKER_ORDER)
                .params("page", page)
                .params("status", mStatus)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<WorkerCaptainTaskBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<WorkerCaptainTaskBean>>> response) {
                        initRvData(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != adapter) {
                            adapter.setEmptyView(getEmpty());
                        }
                        if (null != mRefreshLayout) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initRvData(ListBean<WorkerCaptainTaskBean> listBean) {
        if (adapter != null) {
            // With page 1 the rows are replaced; after two load-mores page is 3 and the new rows
            // are appended after the earlier ones.
            if (page == 1) {
                adapter.setNewInstance(listBean.data);
            } else {
                adapter.addData(listBean.data);
            }
        }
        if (mRefreshLayout != null) {
            // When the response reports has as false, load-more is switched off, so page stops
            // growing until a refresh resets it to 1.
            mRefreshLayout.setEnableLoadMore(listBean.has);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, autoRefresh fires the refresh listener, which resets page to 1;
        // before the views are bound mRefreshLayout is null and this is skipped.
        if (getUserVisibleHint()) {
            if (null != mRefreshLayout) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LeaderWorkerOrderItemAdapter(mStatus, mRoleTag);
        // Header and footer inflate the same layout separately, because one view can have only one
        // parent.
        adapter.setHeaderView(getLayoutInflater().inflate(R.layout.layout_line_5, null));
        adapter.setFooterView(getLayoutInflater().inflate(R.layout.layout_line_5, null));

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter is raised before the request, so the request asks for the next page.
            page++;
            requestListData();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestListData();
        });
        // Load-more stays off until the first response sets it from has.
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.autoRefresh();

        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WorkerCaptainTaskBean bean = (WorkerCaptainTaskBean) adapter.getItem(position);
                // Role 2 opens the company order detail with the status and role_type 2; other
                // roles open the task detail with the status under the key type.
                if (mRoleTag == 2) {
                    startActivity(new Intent(mContext, LeaderCompanyOrderDetailActivity.class)
                            .putExtra("order_no", bean.getOrder_sn())
                            .putExtra("status", mStatus)
                            .putExtra("role_type", 2)
                    );
                } else {
                    startActivity(new Intent(mContext, WorkTaskDetailActivity.class)
                            .putExtra("order_no", bean.getOrder_sn())
                            .putExtra("type", mStatus));
                }
            }
        });
        // The adapter reports child clicks only for ids registered here.
        adapter.addChildClickViewIds(R.id.tv_order_status_parent_left);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_order_status_parent_left) {
                    WorkerCaptainTaskBean bean = (WorkerCaptainTaskBean) adapter.getItem(position);
                    // The order_id extra carries the row's employee id, not its order number.
                    startActivity(new Intent(mContext, AttendanceCardActivity.class)
                            .putExtra("order_id", bean.getEmployee_id())
                            .putExtra("order_no", bean.getOrder_sn()));
                }
            }
        });
    }

    /**
     * Same reload as startTab, from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSuccess(RefreshSuccessEvent event) {
        if (event.isSuccess()) {
            page = 1;
            requestListData();
        }
    }
}
