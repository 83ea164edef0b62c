/*
 * Lists employees of one type so one can be picked for assignment. initEventAndData builds the
 * list first and then requests the captain employee list with this type and is_matching set to 1.
 * The response replaces the adapter's data. Tapping an item's edit view posts a
 * CustomerAddEmployeeEvent carrying that employee on the default EventBus and finishes the host
 * activity, so the choice leaves this screen only through the event.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.CustomerAddEmployeeEvent;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.adapter.AssignItemAdapter;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class TaskAssignItemFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Type name sent as type_name in the request; newInstance is the only place it is set, so the
     * fragment must be created through it.
     */
    private String mType;
    private AssignItemAdapter adapter;

    public static TaskAssignItemFragment newInstance(String type_name) {
        TaskAssignItemFragment fragment = new TaskAssignItemFragment();
        fragment.mType = type_name;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initEventAndData() {
        // The adapter must exist before requestData runs, because onSuccess writes straight into
        // it.
        initRecyclerView();
        requestData();
    }

    private void requestData() {
        // The whole list comes back in one response with no paging, and the request is tagged with
        // this fragment so it can be cancelled by tag.
        OkGo.<LzyResponse<ListBean<EmployeeBean>>>get(APIs.CAPTAIN_EMPLOYEE_LIST)
                .params("type_name", mType)
                .params("is_matching", 1)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<EmployeeBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<EmployeeBean>>> response) {
                        // setNewInstance replaces any items already shown instead of appending to
                        // them.
                        adapter.setNewInstance(response.body().retval.data);
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AssignItemAdapter();
        // Header and footer inflate the same separator layout, placing one above the first item
        // and one below the last.
        adapter.setHeaderView(getLayoutInflater().inflate(R.layout.layout_line_5, null));
        adapter.setFooterView(getLayoutInflater().inflate(R.layout.layout_line_5, null));
        mRecyclerView.setAdapter(adapter);

        // Only child views registered here trigger the child click listener set below.
        adapter.addChildClickViewIds(R.id.tv_edit);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        EmployeeBean employeeBean = (EmployeeBean) adapter.getItem(position);
                        CustomerAddEmployeeEvent customerAddEmployeeEvent = new CustomerAddEmployeeEvent();
                        customerAddEmployeeEvent.setEmployee(employeeBean);
                        // The event is the only channel through which the chosen employee leaves
                        // this screen, and finishing the activity right after returns the user to
                        // the screen that opened it.
                        EventBus.getDefault().post(customerAddEmployeeEvent);
                        mActivity.finish();
                        break;
                }
            }
        });
    }

}
