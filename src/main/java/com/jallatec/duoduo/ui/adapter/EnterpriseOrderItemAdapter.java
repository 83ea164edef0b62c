/*
 * Binds one enterprise order to a list row. The order's status decides which notice, countdown
 * label and action button show, while its work types, dates and address fill five styled info
 * lines. convert first hides every status view and maps the status string to a number. One branch
 * per number then turns on only the views that state needs, often gated further by the order's
 * show flags being 1. The type list is folded into three bracketed strings for kind, level and
 * headcount.
 */
package com.jallatec.duoduo.ui.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.enterprise.model.CompanyOrderBean;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.ScreenUtils;
import com.jallatec.duoduo.utils.TextTool;

import java.util.List;

/**
 * @Name 企业版的订单列表
 */
public class EnterpriseOrderItemAdapter extends BaseQuickAdapter<CompanyOrderBean, BaseViewHolder> {
    /**
     * Pixel paddings for the action buttons, recomputed from 7dp and 2dp on every bind.
     */
    private int dp7;
    private int dp2;

    /**
     * Every row uses the same item_work_item layout.
     */
    public EnterpriseOrderItemAdapter() {
        super(R.layout.item_work_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyOrderBean item) {
        dp7 = ScreenUtils.dip2px(getContext(), 7);
        dp2 = ScreenUtils.dip2px(getContext(), 2);
        TextView tvWorkType = helper.getView(R.id.tv_work_type);
        TextView tvWorkLevel = helper.getView(R.id.tv_work_level);
        TextView tvPeopleRequired = helper.getView(R.id.tv_people_required);
        TextView tvWorkTime = helper.getView(R.id.tv_work_time);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvOrderStatusLeft = helper.getView(R.id.tv_order_status_left);
        TextView tvOrderStatusParentLeft = helper.getView(R.id.tv_order_status_parent_left);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        TextView tvTaskStatus = helper.getView(R.id.tv_task_status);
        RelativeLayout mEnterpriseReleaseTask = helper.getView(R.id.rl_enterprise_release_task);
        // Passing false to setGone keeps the status divider visible on every row.
        helper.setGone(R.id.v_status_divider, false);
        // A recycled row may still show another order's buttons and notices: each status below
        // shows only what it sets.
        tvOrderStatusLeft.setVisibility(View.GONE);
        tvOrderStatusParentLeft.setVisibility(View.GONE);
        tvOrderStatus.setVisibility(View.GONE);
        tvTaskStatus.setVisibility(View.GONE);
        mEnterpriseReleaseTask.setVisibility(View.GONE);
        /**
         * unusual :异常
         * unusualFinished :异常完成
         * matching :匹配中
         * towork :待开始
         * running :进行中
         * finished :完成
         * payment : 三审
         * distribution: 分派*/
        String status = item.getStatus();
        int taskStatus = -1;
        // Any status not listed leaves taskStatus at -1. "payment" maps to 1, which has no branch
        // below, so both cases fall through to default.
        switch (status) {
            case "payment":
                taskStatus = 1;
                break;
            case "distribution":
                taskStatus = 2;
                break;
            case "matching":
                taskStatus = 3;
                break;
            case "towork":
                taskStatus = 4;
                break;
            case "running":
                taskStatus = 5;
                break;
            case "finished":
                taskStatus = 6;
                break;
            case "unusual":
                taskStatus = 7;
                break;
            case "unusualFinished":
                taskStatus = 8;
                break;
        }

        // Example: "running" maps to 5. The row then shows "任务进行中" (task in progress) with the
        // countdown icon, and may add the end-work link and the settle button depending on their
        // flags.
        switch (taskStatus) {
            case 2:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待匹配");
                // The countdown icon is drawn to the right of the text; the other three slots are
                // 0, meaning no drawable.
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                mEnterpriseReleaseTask.setVisibility(View.GONE);
                break;
            case 3:
                // 待确认开工
                tvOrderStatus.setVisibility(View.GONE);
                // Matching orders show no countdown label. The confirm-start button appears only
                // when confirm_work.show is 1.
                int confirmWorkData = item.getConfirm_work().getShow();
                if (confirmWorkData == 1) {
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("确认开工");
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_10_red);
                } else {
                    tvTaskStatus.setVisibility(View.GONE);
                }
                break;
            case 4:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待开始");
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);

                break;
            case 5:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("任务进行中");
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                // 画面在进行中
                int endWorkShow = item.getEnd_work().getShow();
                if (endWorkShow == 1) {
                    // 左边是 结束用工的文案
                    tvOrderStatusLeft.setVisibility(View.VISIBLE);
                    tvOrderStatusLeft.setText("结束用工");
                    tvOrderStatusLeft.setPadding(dp7, dp2, dp7, dp2);
                    tvOrderStatusLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_99));
                    tvOrderStatusLeft.setBackgroundResource(R.drawable.stroke_corner_20_grey);
                } else {
                    tvOrderStatusLeft.setVisibility(View.GONE);

                }
                // When payment.show is 1, the settle button replaces the countdown: tvOrderStatus,
                // made visible above, is hidden again, and the red settle-today notice appears.
                int toSettlementShow = item.getPayment().getShow();
                if (toSettlementShow == 1) {
                    tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
                    tvOrderStatusParentLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                    tvOrderStatusParentLeft.setText("今日任务需结算对应薪资");
                    tvTaskStatus.setPadding(dp7, dp2, dp7, dp2);
                    tvOrderStatus.setVisibility(View.GONE);
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("立即结算");
                    tvTaskStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_20_red);
                } else {
                    tvOrderStatusParentLeft.setVisibility(View.GONE);
                    tvTaskStatus.setVisibility(View.GONE);
                }

                break;
            case 6:
                // The "订单已完成" (order finished) notice is always set first. A delete flag of 1 then
                // takes precedence over both payment flags.
                tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
                tvOrderStatusParentLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                tvOrderStatusParentLeft.setText("订单已完成");
                int deleteShow = item.getDeleted().getShow();
                if (deleteShow == 1) {
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("删除");
                    tvTaskStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_99));
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_20_grey);
                } else {
                    // With no delete button, either payment flag equal to 1 rewrites the notice to
                    // "协议订单已完成" and shows the settle button. For example, payment.show 0 with
                    // finished_payment.show 1 still shows it. If both flags are 0, the notice is
                    // hidden again, leaving the row with no status text.
                    int paymentShow = item.getPayment().getShow();
                    int finishedPaymentShow = item.getFinished_payment().getShow();
                    if (paymentShow == 1 || finishedPaymentShow == 1) {
                        tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
                        tvOrderStatusParentLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                        tvOrderStatusParentLeft.setText("协议订单已完成");
                        tvTaskStatus.setPadding(dp7, dp2, dp7, dp2);
                        tvOrderStatus.setVisibility(View.GONE);
                        tvTaskStatus.setVisibility(View.VISIBLE);
                        tvTaskStatus.setText("立即结算");
                        tvTaskStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                        tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_20_red);
                    } else {
                        tvOrderStatusParentLeft.setVisibility(View.GONE);
                    }
                }

                break;
            case 7:
                // Unusual orders always show the unpaid-today notice. The pay button appears only
                // when unusual_payment.show is 1.
                tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
                tvOrderStatusParentLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                tvOrderStatusParentLeft.setText("当天订单未支付，请及时支付");
                int unusual_payment = item.getUnusual_payment().getShow();
                if (unusual_payment == 1) {
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("去支付");
                    tvTaskStatus.setPadding(dp7, dp2, dp7, dp2);
                    tvTaskStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_20_red);
                } else {
                    tvTaskStatus.setVisibility(View.GONE);
                }
                break;
            case 8:
                // Unusual-finished orders always show "订单已支付" (order paid). The delete button is
                // gated by deleted.show.
                tvOrderStatusParentLeft.setVisibility(View.VISIBLE);
                tvOrderStatusParentLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                tvOrderStatusParentLeft.setText("订单已支付");
                int deletedShow = item.getDeleted().getShow();
                if (deletedShow == 1) {
                    tvTaskStatus.setVisibility(View.VISIBLE);
                    tvTaskStatus.setText("删除");
                    tvTaskStatus.setPadding(dp7, dp2, dp7, dp2);
                    tvTaskStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_99));
                    tvTaskStatus.setBackgroundResource(R.drawable.stroke_corner_20_grey);
                } else {
                    tvTaskStatus.setVisibility(View.GONE);
                }
                break;
            default:
                // Reached for "payment", for unknown statuses and for -1. A cancel.show of 1 shows
                // the release-task panel in place of the "等待分配" label.
                if (item.getCancel().getShow() == 1) {
                    //订单已被取消
                    mEnterpriseReleaseTask.setVisibility(View.VISIBLE);
                    tvOrderStatus.setVisibility(View.GONE);
                    // 隐藏掉 倒计时
                } else {
                    mEnterpriseReleaseTask.setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("等待分配");
                    tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_task_downtime2, 0);
                }
                break;
        }

        helper.setText(R.id.tv_activity_name, item.getTitle());
        helper.setText(R.id.tv_distance, item.getDistance());

        // Example: entries (电工, level 3, 2 people) and (木工, level 1, 5 people) give "【电工】【木工】",
        // "【电工3级】【木工1级】" and "【电工2人】【木工5人】". An empty list gives three empty strings after the
        // labels.
        List<TypeListBean> typeList = item.getType_list();
        StringBuilder sbWorkType = new StringBuilder();
        StringBuilder sbWorkLevel = new StringBuilder();
        StringBuilder sbPeopleRequired = new StringBuilder();
        String[] typeName = new String[typeList.size()];
        String[] typeLevel = new String[typeList.size()];
        String[] number = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            typeName[i] = typeList.get(i).getType_name();
            typeLevel[i] = String.valueOf(typeList.get(i).getLevel());
            number[i] = String.valueOf(typeList.get(i).getNumber());

            sbWorkType.append("【" + typeName[i] + "】");
            sbWorkLevel.append("【" + typeName[i] + typeLevel[i] + "级" + "】");
            sbPeopleRequired.append("【" + typeName[i] + number[i] + "人" + "】");
        }
        // Both timestamps are formatted with the year-month-day pattern passed here.
        String start_time = DateUtils.timeStamp2Date(item.getStart_time(), "yyyy-MM-dd");
        String end_time = DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd");
        // Each info line appends a label with grey and bold calls, then the value with its own
        // colour call. The same chain repeats for level, headcount, time range and address.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(sbWorkType.toString())
                .setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkType);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(sbWorkLevel.toString())
                .setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkLevel);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(sbPeopleRequired.toString())
                .setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvPeopleRequired);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工作时间：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("起：" + start_time + " ~ 止：" + end_time)
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkTime);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(item.getLocation_text())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvAddress);
    }

}
