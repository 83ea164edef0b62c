/*
 * Shows one leave record passed in the "data" intent extra. It fills in the type name, looked up
 * from the record's stored value, along with the start and end dates, the remark, the approver's
 * avatar and name, and an approved or not-approved label. Nothing is filled in when the extra is
 * missing.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.ui.home.model.NameValueBean;
import com.jallatec.duoduo.ui.model.LeaveRecordBean;
import com.jallatec.duoduo.utils.CommonData;
import com.jallatec.duoduo.utils.CommonUtils;
import com.jallatec.duoduo.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaveDetailActivity extends BaseActivity {

    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_approve_name)
    TextView tvApproveName;
    @BindView(R.id.tv_approve_status)
    TextView tvApproveStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_detail;
    }

    @Override
    protected void initEventAndData() {
        setTitle("请假详情");

        LeaveRecordBean item = getIntent().getParcelableExtra("data");
        if(item != null){
            initData(item);
        }
    }

    private void initData(LeaveRecordBean item) {

        // Searches the shared type list in order for the record's value; StringUtils.equals also
        // matches two nulls, and with no match the view keeps its layout text.
        List<NameValueBean> typeData = CommonData.getTypeData();
        for(int index = 0; index < typeData.size(); index++){
            if(StringUtils.equals(item.getType(),typeData.get(index).getValue())){
                tvLeaveType.setText(typeData.get(index).getName());
                break;
            }
        }

        String startTimeStr = item.getStart_time();
        String endTimeStr = item.getEnd_time();
        // Only day precision is shown, with the two dates joined by a double dash;
        // DateUtils.timeStamp2Date does the conversion.
        String startTime = DateUtils.timeStamp2Date(startTimeStr, "yyyy.MM.dd");
        String endTime = DateUtils.timeStamp2Date(endTimeStr, "yyyy.MM.dd");
        tvLeaveTime.setText(startTime + "——" + endTime);
        tvContent.setText(item.getContent());

        CommonUtils.setLogo(mContext, civAvatar,item.getLogo());

        tvApproveName.setText(item.getNickname() + "：");

        String status = "";
        // Only status 1 counts as approved; every other value, including 0 or unknown codes, shows
        // 未批准.
        if(item.getStatus() == 1){
            status = "批准";
        }else{
            status = "未批准";
        }
        tvApproveStatus.setText(status);

    }
}
