/*
 * Lists the captain's workers page by page, with keyword search, filter conditions, a header count
 * and delete from a slide menu. Refresh, search, load-more and an AddWorkerSuccessEvent each
 * reload the header and then the list. The shared page counter decides whether a list response
 * replaces the rows or is appended. A SortConditionCheckEvent only merges filter parameters into
 * mParams, and they are sent with the next list request. Delete asks for confirmation, then posts
 * the id and on success removes the row locally and reloads the header.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.AddWorkerSuccessEvent;
import com.jallatec.duoduo.event.SortConditionCheckEvent;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.activity.AddWorkerActivity;
import com.jallatec.duoduo.ui.captain.activity.SortConditionActivity;
import com.jallatec.duoduo.ui.captain.adapter.WorkerAdapter;
import com.jallatec.duoduo.ui.captain.model.CustomerSearchData;
import com.jallatec.duoduo.ui.home.model.NameValueBean;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.ui.model.WorkerBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.widget.OKCancelDialog;
import com.jallatec.duoduo.widget.SlideRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWorkerFragment extends BaseFragment {

    /**
     * Shows the header as the title and value joined by a full-width colon, for example a title
     * and 12 give "title：12".
     */
    @BindView(R.id.tv_worker_num)
    TextView tvWorkerNum;
    @BindView(R.id.et_employee)
    EditText etEmployee;
    @BindView(R.id.tv_unwork)
    TextView tvUnwork;
    @BindView(R.id.tv_processing)
    TextView tvProcessing;
    @BindView(R.id.tv_worked)
    TextView tvWorked;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.recyclerView)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_unwork_title)
    TextView tvUnworkTitle;
    @BindView(R.id.tv_processing_title)
    TextView tvProcessingTitle;
    @BindView(R.id.tv_worked_title)
    TextView tvWorkedTitle;
    @BindView(R.id.tv_leave_title)
    TextView tvLeaveTitle;

    /**
     * Starts at 1. Refresh and search reset it to 1 and load-more increments it. It is sent with
     * each list request, and initRvData reads it to pick between replacing (1) and appending.
     */
    private int page = 1;
    private WorkerAdapter adapter;
    /**
     * Filled from SortConditionCheckEvent and sent with every list request. Later events
     * overwrite equal keys, and nothing here clears it.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    @Override
    protected void initEventAndData() {
        // Only the keyboard's search action is handled. Every other editor action is left to the
        // system.
        etEmployee.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                    return true; // 自己处理完成
                }
                return false; // 传递事件给系统处理
            }
        });

        initRecyclerView();
        requestHeadData();
        requestListData();
    }

    /**
     * Clearing the adapter before the request makes the old rows disappear at once instead of
     * staying until the response arrives.
     */
    private void onSearch() {
        page = 1;
        adapter.setNewInstance(null);
        requestHeadData();
        requestListData();
    }

    /**
     * Only success is handled, so a failed header request keeps the previous count on screen.
     */
    private void requestHeadData() {
        OkGo.<LzyResponse<WorkerBean>>get(APIs.CAPTAIN_EMPLOYEE_HEAD).tag(this).execute(new JsonCallback<LzyResponse<WorkerBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkerBean>> response) {
                initHeadData(response.body().retval);
            }
        });
    }

    private void initHeadData(WorkerBean bean) {
        // When the all section is null the count text is left unchanged. The bean itself must not
        // be null.
        if (bean.getAll() != null) {
            tvWorkerNum.setText(bean.getAll().getTitle() + "：" + bean.getAll().getValue());
        }
    }

    /**
     * Unlike onSearch, this keeps the current rows until the page-1 response replaces them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSuccess(AddWorkerSuccessEvent addWorkerSuccessEvent) {
        page = 1;
        requestHeadData();
        requestListData();
    }

    private void requestListData() {
        // The keyword is read at request time. StringUtils.isEmpty is true only for null or zero
        // length, so an input of spaces is still sent.
        String keyword = etEmployee.getText().toString();
        GetRequest<LzyResponse<ListBean<EmployeeBean>>> getRequest = OkGo.get(APIs.CAPTAIN_EMPLOYEE_LIST);
        if (!StringUtils.isEmpty(keyword)) {
            getRequest.params("keyword", keyword);
        }
        // is_matching is always 0 for this list. The page and the filter's choice go along.
        getRequest.params("page", page).params(mParams).params("is_matching", 0).tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<EmployeeBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<EmployeeBean>>> response) {
                        initRvData(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (adapter != null) {
                            // The empty view is set again after every request and is shown only
                            // when the adapter has no rows.
                            adapter.setEmptyView(getEmpty());
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * For example, page 1 replaces all rows with data, and page 3 appends it after the rows
     * already loaded. The has flag then turns load-more on or off, so the last page stops further
     * paging.
     */
    private void initRvData(ListBean<EmployeeBean> bean) {
        if (adapter != null) {
            if (page == 1) {
                adapter.setNewInstance(bean.data);
            } else {
                adapter.addData(bean.data);
            }
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(bean.has);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorkerAdapter("");
        mRecyclerView.setAdapter(adapter);
        // Load-more stays off until the first response reports that more pages exist.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is incremented before the request, so requestListData sends the next page
            // and initRvData appends its rows.
            page++;
            requestHeadData();
            requestListData();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestHeadData();
            requestListData();
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A tapped row opens the same screen as the add button, with the tapped
                // EmployeeBean in the "data" extra.
                EmployeeBean data = (EmployeeBean) baseQuickAdapter.getItem(position);
                startActivity(new Intent(mContext, AddWorkerActivity.class).putExtra("data", data));
            }
        });

        adapter.setOnDeleteClickListener(new WorkerAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, final int position) {
                new OKCancelDialog(mContext)
                        .setCancel("取消")
                        .setConfirm("确定")
                        .setContent("确定删除吗？")
                        .setConfirmListener(v -> {
                            // The item is read when the user confirms, using the position captured
                            // when delete was tapped.
                            EmployeeBean data = adapter.getItem(position);
                            requestDelete(data.getEmployee_id(), position);
                        }).show();
            }
        });
    }

    /**
     * A true retval removes the row at the given position without reloading the list, closes the
     * open slide menu and refreshes the header count. A false retval shows the server's message
     * instead.
     */
    private void requestDelete(String id, int position) {
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_EMPLOYEE_DELETE).params("employee_id", id)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.closeMenu();
                            requestHeadData();
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }

                });
    }

    @OnClick({R.id.tv_add_worker, R.id.iv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_worker:
                startActivity(new Intent(mContext, AddWorkerActivity.class));
                break;
            case R.id.iv_sort:
                // The filter options built by getData go to the sort screen in the "data" extra.
                startActivity(new Intent(mContext, SortConditionActivity.class).putExtra("data", getData()));
                break;
        }
    }

    /**
     * 构造假数据
     */
    private CustomerSearchData getData() {
        // Builds three option lists from fixed strings for sex, level and work type, which gives
        // 2, 3 and 5 entries.
        CustomerSearchData data = new CustomerSearchData();

        List<String> sexLists = Arrays.asList("男", "女");
        List<NameValueBean> sexList = new ArrayList<>();
        for (String sex : sexLists) {
            NameValueBean bean = new NameValueBean();
            bean.setName(sex);
            sexList.add(bean);
        }
        data.setSexList(sexList);

        List<String> levelLists = Arrays.asList("一级", "二级", "三级");
        List<NameValueBean> levelList = new ArrayList<>();
        for (String level : levelLists) {
            NameValueBean bean = new NameValueBean();
            bean.setName(level);
            levelList.add(bean);
        }

        data.setLevelList(levelList);

        List<String> typeLists = Arrays.asList("瓦工", "泥工", "粉刷工", "油漆工", "木工");
        List<NameValueBean> typeList = new ArrayList<>();
        for (String type : typeLists) {
            // Only work-type options get a value, equal to their name. Sex and level options carry
            // a name alone.
            NameValueBean bean = new NameValueBean(type, type);
            bean.setName(type);
            typeList.add(bean);
        }
        data.setWorkTypeList(typeList);
        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionCheck(SortConditionCheckEvent event) {
        // No reload is started here, so the new conditions take effect on the next refresh,
        // search, load-more or add event.
        mParams.putAll(event.getParam());
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide every view bound above and the two clickable ids, tv_add_worker
        // and iv_sort.
        return R.layout.layout_task_worker;
    }

}
