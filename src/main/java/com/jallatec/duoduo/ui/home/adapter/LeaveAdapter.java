/*
 * Shows leave records as rows with avatar, nickname, date range and leave-type name. Start and end
 * timestamps go through DateUtils.timeStamp2Date into "yyyy.MM.dd" and are joined with a double
 * dash. The type name is found by matching the record's type code against the values in
 * CommonData.getTypeData.
 */
package com.jallatec.duoduo.ui.home.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.NameValueBean;
import com.jallatec.duoduo.ui.model.LeaveRecordBean;
import com.jallatec.duoduo.utils.CommonData;
import com.jallatec.duoduo.utils.CommonUtils;
import com.jallatec.duoduo.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaveAdapter extends BaseQuickAdapter<LeaveRecordBean, BaseViewHolder> {

    public LeaveAdapter() {
        super(R.layout.item_leave_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LeaveRecordBean item) {
        String start_time = item.getStart_time();
        String end_time = item.getEnd_time();
        // Both ends use the same pattern, so a range reads like "yyyy.MM.dd——yyyy.MM.dd".
        String startTime = DateUtils.timeStamp2Date(start_time,"yyyy.MM.dd");
        String endTime = DateUtils.timeStamp2Date(end_time,"yyyy.MM.dd");
        //类型名称
        List<NameValueBean> typeData = CommonData.getTypeData();
        // Stays empty when no entry's value matches, so the row shows a blank type label.
        String typeName= "";
        for(int i=0;i<typeData.size();i++){
            // Linear search on every bind; the first entry with an equal value supplies the name.
            if(StringUtils.equals(item.getType(),typeData.get(i).getValue())){
                typeName = typeData.get(i).getName();
                break;
            }
        }
        CircleImageView imageView = helper.getView(R.id.civ_avatar);
        // The avatar comes from the record's logo field through the shared logo helper.
        CommonUtils.setLogo(getContext(), imageView, item.getLogo());
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_leave_time, startTime + "——" + endTime)
                .setText(R.id.tv_leave_type, typeName);
    }
}
