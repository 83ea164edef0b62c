package com.jallatec.duoduo.ui.activity.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.model.MessageBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 消息: the user's messages, newest as the server orders them. Opened without extras.
 */
public class MessageActivity extends BaseActivity {

    // APIs has no message endpoint; this one follows its naming.
    private static final String MESSAGE_LIST = APIs.SERVER + "api/message/index.html" + APIs.X_DEBUG;

    private BaseQuickAdapter<MessageBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initEventAndData() {
        setTitle("消息");
        RecyclerView rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_time, DateUtils.timeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm"))
                        .setText(R.id.tv_content, item.getContent());
            }
        };
        rvMessage.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        OkGo.<LzyResponse<List<MessageBean>>>get(MESSAGE_LIST)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<MessageBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<MessageBean>>> response) {
                        mAdapter.setNewInstance(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mAdapter != null) {
                            mAdapter.setEmptyView(getEmpty("暂无消息"));
                        }
                    }
                });
    }
}
