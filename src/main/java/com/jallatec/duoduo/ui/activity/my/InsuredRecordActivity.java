/*
 * Lists the worker's insurance records. initEventAndData builds an inline adapter that draws each
 * InsuranceBean as a name and a date range, then requests the list. The success callback replaces
 * the adapter data, and onFinish attaches the empty view with "暂无投保记录".
 */
package com.jallatec.duoduo.ui.activity.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.model.InsuranceBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 投保记录: the worker's insurance records from APIs.WORKER_INSURANCE, each with its period.
 */
public class InsuredRecordActivity extends BaseActivity {

    private BaseQuickAdapter<InsuranceBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insured_record;
    }

    @Override
    protected void initEventAndData() {
        setTitle("投保记录");
        RecyclerView rvInsured = findViewById(R.id.rv_insured);
        rvInsured.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the title, then the start and end dates, both formatted by
        // DateUtils.timeStamp2Date with the pattern yyyy-MM-dd and joined by " 至 ".
        mAdapter = new BaseQuickAdapter<InsuranceBean, BaseViewHolder>(R.layout.item_insured_record) {
            @Override
            protected void convert(BaseViewHolder helper, InsuranceBean item) {
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_time, DateUtils.timeStamp2Date(item.getStart_time(), "yyyy-MM-dd")
                                + " 至 " + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
            }
        };
        rvInsured.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        OkGo.<LzyResponse<List<InsuranceBean>>>get(APIs.WORKER_INSURANCE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<InsuranceBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<InsuranceBean>>> response) {
                        // setNewInstance makes the server list the adapter's data, replacing
                        // whatever rows were there.
                        mAdapter.setNewInstance(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mAdapter != null) {
                            mAdapter.setEmptyView(getEmpty("暂无投保记录"));
                        }
                    }
                });
    }
}
