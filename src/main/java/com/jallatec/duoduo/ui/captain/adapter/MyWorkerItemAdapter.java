/*
 * Draws work-order cards whose status area depends on the type given to the constructor, one
 * shared value for every row. Each card gets a title, a distance and five detail lines. Each
 * detail line is built with TextTool from an empty start as a grey bold label followed by a value
 * in its own colour, then written into its TextView.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.utils.TextTool;

public class MyWorkerItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set once in the constructor: 0 hides the status area, 1 shows the clock-in and in-progress
     * state, and any other value shows the finished state.
     */
    private int mType;

    public MyWorkerItemAdapter(int type) {
        super(R.layout.item_work_item);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvWorkType = helper.getView(R.id.tv_work_type);
        TextView tvWorkLevel = helper.getView(R.id.tv_work_level);
        TextView tvPeopleRequired = helper.getView(R.id.tv_people_required);
        TextView tvWorkTime = helper.getView(R.id.tv_work_time);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvOrderStatusParentLeft = helper.getView(R.id.tv_order_status_parent_left);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        // Type 0 removes the divider, the left action view and the status text, so the card ends
        // after its details.
        if (mType == 0) {
            helper.setGone(R.id.v_status_divider, true);
            tvOrderStatusParentLeft.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.GONE);
        }else if (mType == 1) {
            helper.setGone(R.id.v_status_divider, false);
            tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatusParentLeft.setText("打卡");
            tvOrderStatusParentLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_clockin, 0, 0, 0);
            tvOrderStatus.setText("任务进行中");
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_downtimer  , 0);
        } else {
            helper.setGone(R.id.v_status_divider, false);
            tvOrderStatusParentLeft.setVisibility(View.GONE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("此订单已完成，工资已结算");
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_downtimer  , 0);
        }
        helper.setText(R.id.tv_activity_name, "工地毛坯房房屋粉刷");
        helper.setText(R.id.tv_distance, "0.02km");
        // Alignment is set while the builder holds only the empty start, then the label and value
        // follow; the same pattern repeats for the four lines below.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("【水电工】【粉刷工】")
                .setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkType);
        // Level line: same grey bold label, with the value in a colour of its own.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("【水电工1级】【粉刷工2级】【粉刷工1级】")
                .setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkLevel);
        // Headcount line: built the same way with a third value colour.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("【水电工1人】【粉刷工2人】")
                .setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvPeopleRequired);
        // Time line: value shown in a lighter grey than the label.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工作时间：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("起：2021.01.10 ~ 止：2021.02.01")
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkTime);
        // Address line: built like the time line, with the same lighter grey value.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("北四环香山路与崇山路交叉口，东北角500路西")
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvAddress);
    }
}
