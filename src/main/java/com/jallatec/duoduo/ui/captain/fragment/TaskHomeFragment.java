/*
 * Shows a paged list of captain orders filtered by one status and lets the captain accept an
 * order. The status and a position index arrive as fragment arguments and are read in onCreate.
 * initEventAndData then builds the list and fetches page 1. Refresh and load-more both go through
 * requestListData, and its result replaces or appends items depending on page. Accepting an order
 * posts to the receive endpoint; on a true result it reloads from page 1 and posts
 * TaskSuccessEvent(true) on the default EventBus.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.TaskSuccessEvent;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.TaskOrderItemAdapter;
import com.jallatec.duoduo.ui.model.WorkerCaptainTaskBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class TaskHomeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private TaskOrderItemAdapter adapter;
    /**
     * Page to request next; at 1 the response replaces the list, and any larger value appends to
     * it.
     */
    private int page = 1;
    /**
     * Status filter sent with every list request.
     */
    private String mFlag;
    /**
     * Position taken from the arguments and passed to TaskOrderItemAdapter's constructor.
     */
    private int mType;

    /**
     * type_name becomes the status filter; position is handed to the adapter. Both go in the
     * arguments, so a fragment the system recreates keeps them.
     */
    public static TaskHomeFragment newInstance(String type_name,int position) {
        TaskHomeFragment fragment = new TaskHomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type_name", type_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance, which sets both keys; getArguments
        // returns null when no arguments were set.
        mType = getArguments().getInt("position");
        mFlag = getArguments().getString("type_name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smartrefresh_recyclerview2;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        requestListData();
    }

    private void requestListData() {
        OkGo.<LzyResponse<ListBean<WorkerCaptainTaskBean>>>get(APIs.CAPTAIN_ORDER)
                .params("page", page)
                .params("status", mFlag)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<WorkerCaptainTaskBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<WorkerCaptainTaskBean>>> response) {
                        // retval carries both the page's items and the has flag that controls
                        // load-more.
                        initRvData(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The empty view is set here rather than at creation, so it can appear
                        // only once a request has finished.
                        if (adapter != null)
                            adapter.setEmptyView(getEmpty());
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initRvData(ListBean<WorkerCaptainTaskBean> listBean) {
        // The outer if without braces governs the whole if/else. Example: with page 3 the items
        // are appended after pages 1 and 2; after a refresh page is 1 and they replace everything
        // shown.
        if (adapter != null)
            if (page == 1) {
                adapter.setNewInstance(listBean.data);
            } else {
                adapter.addData(listBean.data);
            }
        if (mRefreshLayout != null) {
            // has false turns load-more off, so the list stops asking for further pages.
            mRefreshLayout.setEnableLoadMore(listBean.has);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TaskOrderItemAdapter(mType );
        mRecyclerView.setAdapter(adapter);
        // Only tv_order_receive fires the child click listener below.
        adapter.addChildClickViewIds(R.id.tv_order_receive);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_receive:
                        WorkerCaptainTaskBean workerCaptainTaskBean = (WorkerCaptainTaskBean) adapter.getItem(position);
                        requestReceive(workerCaptainTaskBean.getOrder_sn());
                        break;
                }
            }
        });
        // Load-more starts off and is enabled only once a response reports more pages.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            // page is raised before the request, so when the reply arrives the page == 1 check
            // chooses append.
            page++;
            requestListData();
        });
        mRefreshLayout.setOnRefreshListener(layout -> {
            // Resetting page to 1 makes the next response replace the list instead of appending.
            page = 1;
            requestListData();
        });
    }

    private void requestReceive(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_RECEIVE)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // A false retval leaves the list as it is and posts no event.
                        if (response.body().retval) {
                            // Reloads from the first page so the list matches the server after the
                            // acceptance, then notifies other screens through TaskSuccessEvent.
                            page = 1;
                            requestListData();
                            EventBus.getDefault().post(new TaskSuccessEvent(true));

                        }
                    }
                });
    }

}
