/*
 * Shows one worker's leave request and lets the captain approve or reject it. initEventAndData
 * reads the request from the "data" extra and fills the views in initData; a reject or approve tap
 * posts a status to the leave endpoint and closes the screen only when the server returns true.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.model.CaptainLeaveBean;
import com.jallatec.duoduo.ui.home.model.NameValueBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.CommonData;
import com.jallatec.duoduo.utils.CommonUtils;
import com.jallatec.duoduo.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaveApprovalActivity extends BaseActivity {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private CaptainLeaveBean.DataBean leaveBean;
    /**
     * Leave id from the request, sent back with the decision.
     */
    private String mLeaveId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_approval;
    }

    @Override
    protected void initEventAndData() {
        setTitle("请假审批");
        leaveBean = (CaptainLeaveBean.DataBean) getIntent().getSerializableExtra("data");
        initData(leaveBean);
    }

    private void initData(CaptainLeaveBean.DataBean dataBean) {
        // Finds the display name for the request's type code by comparing it with each entry's
        // value; if no entry matches, tvType keeps whatever text the layout gave it.
        List<NameValueBean> dataList = CommonData.getTypeData();
        for (int i = 0; i < dataList.size(); i++) {
            if (StringUtils.equals(dataBean.getType(), dataList.get(i).getValue())) {
                tvType.setText(dataList.get(i).getName());
                break;
            }
        }
        mLeaveId = dataBean.getLeave_id();
        String start = dataBean.getStart_time();
        String end = dataBean.getEnd_time();
        // Start and end timestamps are formatted to year.month.day and joined with a double dash.
        String startDate = DateUtils.timeStamp2Date(start, "yyyy.MM.dd");
        String endDate = DateUtils.timeStamp2Date(end, "yyyy.MM.dd");
        tvLeaveTime.setText(startDate + "——" + endDate);
        tvDesc.setText(dataBean.getContent());
        CommonUtils.setLogo(mContext, civAvatar, dataBean.getLogo());
        // A full-width colon follows the nickname.
        tvName.setText(dataBean.getNickname() + "：");
    }

    @OnClick({R.id.tv_reject, R.id.tv_approve})
    public void onClick(View view) {
        //status  审批状态  0拒绝  1同意
        switch (view.getId()) {
            case R.id.tv_reject:
                requestApprove(0);
                break;
            case R.id.tv_approve:
                requestApprove(1);
                break;
        }
    }

    private void requestApprove(int status) {
        // Posts to the same endpoint that CaptainMainActivity reads with GET, sending the leave id
        // and a status of 0 or 1.
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_LEAVE)
                .params("leave_id", mLeaveId)
                .params("status", status)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        // The screen closes only when retval is true; the server message is shown
                        // as a toast either way.
                        if (response.body().retval) {
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }
}
