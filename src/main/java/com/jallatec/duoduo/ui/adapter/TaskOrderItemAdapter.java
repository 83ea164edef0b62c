/*
 * Binds WorkerCaptainTaskBean entries into item_work_item rows the same way for every item, with
 * no status handling. Each row has the divider and tv_order_receive shown. It then gets the title,
 * distance, bracketed type, level and headcount summaries from the type list, the date range and
 * the address, each as a bold label plus a colored value.
 */
package com.jallatec.duoduo.ui.adapter;

import android.graphics.Color;
import android.text.Layout;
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
 * @Describe:招计划item
 */
public class TaskOrderItemAdapter extends BaseQuickAdapter<WorkerCaptainTaskBean, BaseViewHolder> {
    private int mType;

    public TaskOrderItemAdapter(int type) {
        super(R.layout.item_work_item);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerCaptainTaskBean item) {

        TextView tvWorkerType = helper.getView(R.id.tv_work_type);
        TextView tvWorkerLevel = helper.getView(R.id.tv_work_level);
        TextView tvWorkerPeople = helper.getView(R.id.tv_people_required);
        TextView tvWorkerTime = helper.getView(R.id.tv_work_time);
        TextView tvWorkerAddress = helper.getView(R.id.tv_address);
        // With false both views are made visible on every bind, so a recycled holder never keeps
        // them hidden.
        helper.setGone(R.id.v_status_divider, false);
        helper.setGone(R.id.tv_order_receive, false);
        helper.setText(R.id.tv_activity_name, item.getTitle());
        helper.setText(R.id.tv_distance, item.getDistance());
        String[] workType;
        StringBuilder type_name = new StringBuilder();
        String[] workLevel;
        StringBuilder type_level = new StringBuilder();
        String[] workPeople;
        StringBuilder people_required = new StringBuilder();
        // size() is called directly, so the list must be non-null. An empty list yields three
        // empty summaries behind their labels.
        List<TypeListBean> workerTypes = item.getType_list();
        workType = new String[workerTypes.size()];
        workLevel = new String[workerTypes.size()];
        workPeople = new String[workerTypes.size()];
        // One entry (A, level 3, 2 people) gives 【A】, 【A3级】 and 【A2人】; more entries append further
        // brackets in list order.
        for (int i = 0; i < workerTypes.size(); i++) {
            workType[i] = workerTypes.get(i).getType_name();
            workLevel[i] = String.valueOf(workerTypes.get(i).getLevel());
            workPeople[i] = String.valueOf(workerTypes.get(i).getNumber());
            type_name.append("【" + workType[i] + "】");
            type_level.append("【" + workType[i] + workLevel[i] + "级】");
            people_required.append("【" + workType[i] + workPeople[i] + "人】");
        }
        // The same yyyy-MM-dd pattern on both ends gives a day-level range.
        String startTime = DateUtils.timeStamp2Date(item.getStart_time(), "yyyy-MM-dd");
        String endTime = DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd");
        // Each line is rebuilt from an empty builder: a label with its color and setBold, then the
        // value with its own color, written into the TextView.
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
        // The address value is shown as getLocation_text returns it, with no formatting.
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(item.getLocation_text()).setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkerAddress);
    }
}
