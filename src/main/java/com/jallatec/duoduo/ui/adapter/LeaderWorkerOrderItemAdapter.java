/*
 * Binds WorkerCaptainTaskBean entries into item_work_item rows, one convert call per row on
 * screen. The tag given to the constructor picks the status set. Tag 2 maps the item's status
 * string to either an action label or a waiting or progress text. Any other tag maps it to
 * completion, clock-in and running texts. After the status views, every row gets its title,
 * distance, three bracketed summaries built from the type list, a start-to-end date line and the
 * address, each as a bold label followed by a colored value.
 */
package com.jallatec.duoduo.ui.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.ui.model.WorkerCaptainTaskBean;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.TextTool;

import java.util.List;

/**
 * @Describe:工头订单列表适配器
 */
public class LeaderWorkerOrderItemAdapter extends BaseQuickAdapter<WorkerCaptainTaskBean, BaseViewHolder> {
    /**
     * Compared only with 2 in convert; every other value selects the task-status branch for all
     * rows.
     */
    private int mTag;
    private String mType;

    /**
     * The tag fixes which status switch convert runs for every row this adapter binds, and each
     * row always inflates item_work_item.
     */
    public LeaderWorkerOrderItemAdapter(String type, int tag) {
        super(R.layout.item_work_item);
        mType = type;
        mTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCaptainTaskBean item) {
        TextView tvWorkerType = helper.getView(R.id.tv_work_type);
        TextView tvWorkerLevel = helper.getView(R.id.tv_work_level);
        TextView tvWorkerPeople = helper.getView(R.id.tv_people_required);
        TextView tvWorkerTime = helper.getView(R.id.tv_work_time);
        TextView tvWorkerAddress = helper.getView(R.id.tv_address);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        TextView tvOrderStatusParent = helper.getView(R.id.tv_order_status_parent_left);
        TextView tvTaskStatus = helper.getView(R.id.tv_task_status);
        // A switch on a String throws NullPointerException when the value is null, so each item
        // must carry a non-null status.
        String status = item.getStatus();
        // Tag 2 shows the assignment side of a task; any other tag shows its work progress.
        if (mTag == 2) {
            //分配任务模块
            switch (status) {
                // Only this case uses tv_task_status, as a red-outlined action label, and hides the
                // status texts. The other cases here hide it and set the status text instead.
                case "receive":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.GONE);
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("去分配");
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_10_red);
                    break;
                // This case, towork, running and the default share one layout: divider shown, left
                // text and action label hidden, status text shown with the same trailing icon.
                // Only the wording differs.
                case "matching":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setVisibility(View.GONE);
                    tvOrderStatus.setText("等待甲方确定");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                    break;
                case "towork":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setVisibility(View.GONE);
                    tvOrderStatus.setText("等待上工");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                    break;
                case "running":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setVisibility(View.GONE);
                    tvOrderStatus.setText("任务进行中");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                    break;
                // Any status other than the four named above, including an unexpected value, is
                // shown as completed.
                default:
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setVisibility(View.GONE);
                    tvOrderStatus.setText("任务已完成");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                    break;
            }
        } else {
            //任务情况
            switch (status) {
                // Unlike the tag-2 branch, this branch uses the ic_downtimer icon as the trailing
                // image of the status text.
                case "finished":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("此订单已完成，工资已结算");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_downtimer, 0);
                    break;
                // Only running shows the left text, as a clock-in label with its icon at the
                // start, beside the running status.
                case "running":
                    helper.setGone(R.id.v_status_divider, false);
                    tvOrderStatusParent.setVisibility(View.VISIBLE);
                    tvOrderStatusParent.setText("打卡");
                    tvOrderStatusParent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_clockin, 0, 0, 0);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("任务进行中");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_downtimer, 0);
                    break;
                // towork hides the divider and both status texts, so the row shows no status line
                // at all.
                case "towork":
                    helper.setGone(R.id.v_status_divider, true);
                    tvOrderStatusParent.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
        // Everything from here on is bound for every row, whatever the tag or status.
        helper.setText(R.id.tv_activity_name, item.getTitle());
        helper.setText(R.id.tv_distance, item.getDistance());
        String[] workType;
        StringBuilder type_name = new StringBuilder();
        String[] workLevel;
        StringBuilder type_level = new StringBuilder();
        String[] workPeople;
        StringBuilder people_required = new StringBuilder();
        // size() is called directly, so the type list must be non-null. An empty list leaves all
        // three summaries empty, and only their labels show.
        List<TypeListBean> workerTypes = item.getType_list();
        workType = new String[workerTypes.size()];
        workLevel = new String[workerTypes.size()];
        workPeople = new String[workerTypes.size()];
        // Each entry adds one bracket to every summary. For example, entries (A, level 2, 3
        // people) and (B, level 1, 5 people) give 【A】【B】, 【A2级】【B1级】 and 【A3人】【B5人】.
        for (int i = 0; i < workerTypes.size(); i++) {
            workType[i] = workerTypes.get(i).getType_name();
            workLevel[i] = String.valueOf(workerTypes.get(i).getLevel());
            workPeople[i] = String.valueOf(workerTypes.get(i).getNumber());
            type_name.append("【" + workType[i] + "】");
            type_level.append("【" + workType[i] + workLevel[i] + "级】");
            people_required.append("【" + workType[i] + workPeople[i] + "人】");
        }
        // Both ends use the same yyyy-MM-dd pattern, so the time line shows dates without times.
        String startTime = DateUtils.timeStamp2Date(item.getStart_time(), "yyyy-MM-dd");
        String endTime = DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd");
        // Each line starts from an empty builder. The label is appended with its own color and
        // setBold, then the value with a second color, and the result goes into the TextView.
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(type_name.toString()).setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkerType);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(type_level.toString()).setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkerLevel);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(people_required.toString()).setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvWorkerPeople);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工作时间：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append("起：" + startTime + " ~ 止：" + endTime).setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkerTime);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(item.getLocation_text()).setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkerAddress);
    }
}
