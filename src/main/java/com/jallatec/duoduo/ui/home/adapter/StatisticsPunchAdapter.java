/*
 * Displays one day's punch entries, treating position 0 as start of work and every later position
 * as end of work. An entry with isPunched 0 shows a grey marker and only its scheduled time. A
 * punched entry shows a yellow marker, the actual punch time, the scheduled time in parentheses
 * and the address, plus the remark when setShowRemark(true) was called. All times pass through
 * getFormatTime, which accepts second or millisecond timestamps and gives HH:mm.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.PunchBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class StatisticsPunchAdapter extends BaseQuickAdapter<PunchBean, BaseViewHolder> {

    private SimpleDateFormat mDateFormat;
    /**
     * False by default, so remarks stay hidden unless a caller turns them on.
     */
    private boolean isShowRemark;
    public StatisticsPunchAdapter(List<PunchBean> data){
        super(R.layout.item_punch, data);
        mDateFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PunchBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvPunchTime = helper.getView(R.id.tv_punch_time);
        TextView tvWorkTime = helper.getView(R.id.tv_work_time);
        TextView tvLocation = helper.getView(R.id.tv_location);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        // Only position 0 gets "上"; positions 1, 2 and beyond all get "下".
        tvStatus.setText(helper.getAdapterPosition() == 0 ? "上" : "下");
        int isPunched = item.getIsPunched();  //是否打卡 0：未打卡
        String workTime;
        if(helper.getAdapterPosition()==0){
            workTime = "上班时间："+getFormatTime(item.getWorkTime());
        }else{
            workTime = "下班时间："+getFormatTime(item.getWorkTime());
        }
        if (isPunched == 0) {
            // Views are hidden explicitly because holders are reused, and a recycled punched row
            // would otherwise still show its time, address and remark.
            tvPunchTime.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            tvStatus.setBackgroundResource(R.drawable.oval_grey);
            tvWorkTime.setText(workTime);
            tvRemark.setVisibility(View.GONE);
        } else {
            tvStatus.setBackgroundResource(R.drawable.oval_yellow);
            tvPunchTime.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            tvPunchTime.setText(getFormatTime(item.getPunchTime()));
            // For punched entries the scheduled time is wrapped in parentheses to set it apart
            // from the actual punch time shown next to it.
            tvWorkTime.setText("(" + workTime + ")");
            tvLocation.setText(item.getWorkAddress());

            if(isShowRemark){
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText("备注："+item.getRemark());
            }else{
                tvRemark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 格式化时分
     */
    private String getFormatTime(String time) {
        // A null or empty time stays 0 and is formatted as the epoch instant in the device's time
        // zone.
        long timeStamp = 0;
        if(!TextUtils.isEmpty(time)){
            // Exactly 13 digits is read as milliseconds; any other length is read as seconds, so a
            // 10-digit value gains three zeros. Text that is not a number throws
            // NumberFormatException.
            if(time.length()==13){
                timeStamp = Long.parseLong(time);
            }else{
                timeStamp = Long.parseLong(time) * 1000;
            }
        }
        return  TimeUtils.millis2String(timeStamp, mDateFormat);
    }

    public boolean isShowRemark() {
        return isShowRemark;
    }

    public void setShowRemark(boolean showRemark) {
        // Only stores the flag; rows change once they are rebound.
        isShowRemark = showRemark;
    }
}
