/*
 * Lists questions whose answers expand in place. initEventAndData builds the list with an
 * FAQsAdapter, wires the tap toggle and then requests the data, and the callbacks fill the
 * adapter. The open state lives on each FAQsBean, so the adapter draws a row from that flag. A new
 * list from the server replaces all items, and with them every open state.
 */
package com.jallatec.duoduo.ui.activity.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.adapter.FAQsAdapter;
import com.jallatec.duoduo.ui.model.FAQsBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 常见问题: the questions from APIs.GET_FAQ. A tap on a question opens its answer, a second tap
 * closes it again.
 */
public class FAQActivity extends BaseActivity {

    private FAQsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initEventAndData() {
        setTitle("常见问题");
        RecyclerView rvFaq = findViewById(R.id.rv_faq);
        rvFaq.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FAQsAdapter();
        rvFaq.setAdapter(mAdapter);
        // Flips the tapped item's flag and redraws only that row. For example, a closed row at
        // position 2 opens on one tap and closes on the next, and the other rows are not rebound.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FAQsBean item = mAdapter.getItem(position);
            item.setOpen(!item.isOpen());
            mAdapter.notifyItemChanged(position);
        });
        requestData();
    }

    private void requestData() {
        OkGo.<LzyResponse<List<FAQsBean>>>get(APIs.GET_FAQ)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<FAQsBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<FAQsBean>>> response) {
                        mAdapter.setNewInstance(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mAdapter != null) {
                            // Shown by the adapter only while the list is empty.
                            mAdapter.setEmptyView(getEmpty());
                        }
                    }
                });
    }
}
