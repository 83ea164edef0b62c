/*
 * Shows the details of one work order: a status banner, title, distance, the crew on duty, trades
 * with levels and head counts, dates, address, contacts, requirements, order number and amounts.
 * startActivity passes the order number in the intent; initEventAndData prepares the crew list and
 * then requests the detail by order_sn. The response goes through initData, which sets the status
 * banner, and then setBaseData, which fills every other view. Most rows are built with TextTool as
 * a grey label followed by the value in its own color, centred.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.WorkTaskUserAdapter;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.ui.model.OrderDetailBean;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.TextTool;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WorkTaskDetailActivity extends BaseActivity {
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_work_title_icon)
    TextView tvWorkTitleIcon;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.rl_work_list)
    RelativeLayout rlWorkList;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_work_level)
    TextView tvWorkLevel;

    @BindView(R.id.tv_people_required)
    TextView tvPeopleRequired;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_use_required)
    TextView tvUseRequired;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_task_total_amount)
    TextView tvTaskTotalAmount;
    @BindView(R.id.tv_paid_amount)
    TextView tvPaidAmount;
    @BindView(R.id.tv_unpaid_amount)
    TextView tvUnpaidAmount;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.rv_work_user)
    RecyclerView rvWorkUser;
    /**
     * Created in initView before the request is sent, so setBaseData always has an adapter to
     * fill.
     */
    private WorkTaskUserAdapter mAdapter;
    private String mOrderNo;
    private int mType;

    /**
     * Only the order number is put into the intent, so an activity opened this way reads mType as
     * 0.
     */
    public static void startActivity(Context context, String order_no) {
        context.startActivity(new Intent(context, WorkTaskDetailActivity.class).putExtra("order_no", order_no));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initEventAndData() {
        initView();
        requestData();

    }

    private void initView() {
        setTitle("任务详情");
        mType = getIntent().getIntExtra("type", 0);

        rvWorkUser.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new WorkTaskUserAdapter();
        rvWorkUser.setAdapter(mAdapter);


    }


    private void requestData() {
        // mOrderNo is null when the extra is missing and is then sent as the order_sn parameter
        // anyway.
        mOrderNo = getIntent().getStringExtra("order_no");
        OkGo.<LzyResponse<OrderDetailBean>>get(APIs.WORKER_ORDER_DETAIL)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<OrderDetailBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrderDetailBean>> response) {
                        initData(response.body().retval);
                    }
                });
    }

    private void initData(OrderDetailBean orderDetailBean) {

        // A switch on a String dereferences it, so a null status throws NullPointerException; a
        // status other than the three cases leaves the banner as the layout defines it.
        switch (orderDetailBean.getStatus()){
            //running:进行中
            case "running":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("任务进行中");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.baseColorLight));
                // The icon is set as the top drawable, so it appears above the status text.
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_task_downtime_big,0,0);
                break;
            // Orders waiting to start show no banner at all.
            case "towork":
                tvOrderStatus.setVisibility(View.GONE);
                break;
            case "finished":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("此订单已完成，工资已结算");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_tick_big,0,0);

                break;
        }

        // Runs for every status, including ones the switch does not handle.
        setBaseData(orderDetailBean);
    }

    private void setBaseData(OrderDetailBean orderDetailBean) {
        //工单信息
        tvActivityName.setText(orderDetailBean.getTitle());
        tvDistance.setText(orderDetailBean.getDistance());
        //在岗的人员信息
        List<EmployeeBean> employee = orderDetailBean.getEmployee();
        // The crew section shows only when the list is non-null and non-empty; otherwise the whole
        // section is hidden.
        if (employee != null && orderDetailBean.getEmployee().size() > 0) {
            rlWorkList.setVisibility(View.VISIBLE);
            mAdapter.setNewInstance(orderDetailBean.getEmployee());
        } else {
            rlWorkList.setVisibility(View.GONE);
        }

        //工种列表
        List<TypeListBean> type_list = orderDetailBean.getType_list();
        // Three parallel strings are built from the trade list, e.g. trades 电工 level 2 with 5
        // people and 焊工 level 1 with 3 give "【电工】【焊工】", "【电工2级】【焊工1级】" and "【电工5人】【焊工3人】".
        StringBuilder typeSb = new StringBuilder();
        StringBuilder levelSb = new StringBuilder();
        StringBuilder numberSb = new StringBuilder();
        // The arrays are sized from type_list, so a null list throws here; an empty list leaves
        // all three strings empty and the rows show only their labels.
        String[] strName = new String[type_list.size()];
        String[] strLevel = new String[type_list.size()];
        String[] strNumber = new String[type_list.size()];

        for (int i = 0; i < type_list.size(); i++) {
            strName[i] = type_list.get(i).getType_name();
            strLevel[i] = String.valueOf(type_list.get(i).getLevel());
            strNumber[i] = String.valueOf(type_list.get(i).getNumber());

            typeSb.append("【" + strName[i] + "】");
            levelSb.append("【" + strName[i] + strLevel[i] + "级】");
            numberSb.append("【" + strName[i] + strNumber[i] + "人】");

        }
        // Both timestamps are formatted to dates only, so the time of day is not shown.
        String startTime = DateUtils.timeStamp2Date(orderDetailBean.getStart_time(), "yyyy-MM-dd");
        String endTime = DateUtils.timeStamp2Date(orderDetailBean.getEnd_time(), "yyyy-MM-dd");

        // Each row starts from an empty builder, appends the label and then the value with their
        // own colors, and is written into its view by into.
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(typeSb.toString()).setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkType);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(levelSb.toString()).setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkLevel);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(numberSb.toString()).setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvPeopleRequired);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工作时间：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append("起：" + startTime + " ~ 止：" + endTime).setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkTime);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(orderDetailBean.getLocation_text()).setForegroundColor(Color.parseColor("#999999"))
                .into(tvAddress);
        // In the two contact rows the value, not the label, is the bold part.
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("甲方联系人：").setForegroundColor(Color.parseColor("#666666"))
                .append(orderDetailBean.getContacts()).setForegroundColor(Color.parseColor("#111111")).setBold()
                .into(tvContactName);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("联系电话：").setForegroundColor(Color.parseColor("#666666"))
                .append(orderDetailBean.getMobile()).setForegroundColor(Color.parseColor("#111111")).setBold()
                .into(tvContactPhone);
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("施工要求：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(orderDetailBean.getRequirement()).setForegroundColor(Color.parseColor("#999999")).setBold()
                .into(tvUseRequired);

        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("订单编号： ").setForegroundColor(Color.parseColor("#666666"))
                .append(orderDetailBean.getOrder_sn()).setForegroundColor(Color.parseColor("#111111")).setBold()
                .into(tvOrderNo);
        // Money values are shown as returned with 元 appended, e.g. a total of 1500 reads "1500元".
        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("任务总金额：").setForegroundColor(Color.parseColor("#666666"))
                .setBold().append(orderDetailBean.getTotal() + "元").setForegroundColor(Color.parseColor("#FF2E2E"))
                .setBold().into(tvTaskTotalAmount);

        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("已支付金额：").setForegroundColor(Color.parseColor("#666666"))
                .setBold().append(orderDetailBean.getPayment() + "元").setForegroundColor(Color.parseColor("#FF2E2E"))
                .setBold().into(tvPaidAmount);

        TextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("未支付金额：").setForegroundColor(Color.parseColor("#666666"))
                .setBold().append(orderDetailBean.getUnpaid() + "元").setForegroundColor(Color.parseColor("#FF2E2E"))
                .setBold().into(tvUnpaidAmount);
    }

}
