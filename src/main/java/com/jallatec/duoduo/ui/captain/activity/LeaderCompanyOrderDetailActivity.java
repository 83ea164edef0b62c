/*
 * Shows one work order's details to either an enterprise user or a team captain and drives the
 * actions that order allows. On start it fetches the order from a role-specific endpoint, fills
 * the shared detail views, then applies role-specific status text and buttons. For enterprise
 * users, the single bottom button confirms start of work, settles a finished or abnormal order, or
 * assigns employees, depending on the stored status string and two intent flags. Each settlement
 * first asks the server for the amount due. A zero amount is settled directly; otherwise a
 * WeChat/Alipay popup posts to the same endpoint and hands the reply to the payment SDK. Employees
 * chosen on another screen arrive via an EventBus event and are appended to the list before being
 * submitted.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Layout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.alipay.AlipayUtils;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.CustomerAddEmployeeEvent;
import com.jallatec.duoduo.event.SuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.WorkTaskUserEditAdapter;
import com.jallatec.duoduo.ui.enterprise.model.CompanyPayResultBean;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.ui.model.OrderDetailBean;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.ScreenUtils;
import com.jallatec.duoduo.utils.TextTool;
import com.jallatec.duoduo.widget.PayPopup;
import com.jallatec.duoduo.wxapi.utils.WXPayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state comes from intent extras ("order_no", "role_type", "status", "status1") plus the
 * order detail loaded asynchronously in requestData.
 */
public class LeaderCompanyOrderDetailActivity extends BaseActivity {

    /**
     * Only the order number is passed here, so "role_type", "status" and "status1" fall back to 0
     * in initEventAndData when the screen is opened this way.
     */
    public static void startActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, LeaderCompanyOrderDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * ButterKnife binds each of these fields to the view with the R.id named in its annotation.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_assign_employee)
    TextView tvAssignEmployee;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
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
    @BindView(R.id.tv_attendance_record)
    TextView tvAttendanceRecord;//考勤记录
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_work_title_icon)
    TextView tvWorkTitleIcon;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.rl_work_list)
    RelativeLayout rlWorkList;
    @BindView(R.id.rv_work_user)
    RecyclerView rvWorkUser;
    /**
     * Last order detail received from the server; onAssignEmployeeClick reads its type list, so it
     * must be set by initData first.
     */
    private OrderDetailBean mDetailBean;
    /**
     * Order number from the intent, sent as "order_sn" on every request this screen makes.
     */
    private String mOrderSN;
    private int mRoleType;//1：企业，其他：队长
    /**
     * Mode handed to the adapter at construction; refreshData later overwrites the adapter's own
     * mType with 3.
     */
    private int mType = 0;
    /**
     * Pixel values for 15dp and 40dp, used as top and bottom margins of the assign-employee button
     * in captain mode.
     */
    private int mPx15;
    private int mPx40;
    private WorkTaskUserEditAdapter mWorkTaskUserEditAdapter;
    /**
     * One popup instance, created lazily by whichever of the three show...PayPop methods runs
     * first and reused afterwards.
     */
    private PayPopup mPayPop;
    /**
     * Intent flag; when 1, a finished order is settled through COMPANY_DAY and an abnormal order
     * shows its settle button.
     */
    private int mStatus;
    /**
     * Second intent flag; checked only when mStatus is not 1, sending a finished order through
     * COMPANY_VIP instead.
     */
    private int mStatus1;
    /**
     * Status string assigned only in initCompanyData, so in captain mode it stays null and the
     * bottom button always takes the assignment branch in onClick.
     */
    private String mCompanyStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_task_detail;
    }

    @Override
    protected void initEventAndData() {
        // initView must run before requestData because the success callback hands employees to
        // mWorkTaskUserEditAdapter, which initView creates.
        initView();
        mPx15 = ScreenUtils.dip2px(this, 15);
        mPx40 = ScreenUtils.dip2px(this, 40);
        // Missing int extras default to 0, which turns off both settlement flags.
        mOrderSN = getIntent().getStringExtra("order_no");
        mRoleType = getIntent().getIntExtra("role_type", 0);
        mStatus = getIntent().getIntExtra("status", 0);
        mStatus1 = getIntent().getIntExtra("status1", 0);
        requestData();
    }

    private void requestData() {
        // The role picks the endpoint; both return the same OrderDetailBean shape and take the
        // order number as "order_sn".
        String url = mRoleType == Constant.VAL_ROLE_ENTERPRISE ? APIs.COMPANY_DETAIL : APIs.CAPTAIN_DETAIL;
        OkGo.<LzyResponse<OrderDetailBean>>get(url).params("order_sn", mOrderSN).tag(this)
                .execute(new JsonCallback<LzyResponse<OrderDetailBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrderDetailBean>> response) {
                        // A null result (e.g. an unknown order) shows the server message instead.
                        if (response.body().retval != null) {
                            initData(response.body().retval);
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Stores the detail, applies role-specific status views, then fills the common fields with
     * TextTool spans.
     */
    private void initData(OrderDetailBean detailBean) {
        mDetailBean = detailBean;
        if (mRoleType == Constant.VAL_ROLE_ENTERPRISE) {
            initCompanyData(detailBean);
        } else {
            initCaptainData(detailBean);
        }
        //分配列表
        if (detailBean.getEmployee() != null && detailBean.getEmployee().size() > 0) {
            rlWorkList.setVisibility(View.VISIBLE);
            mWorkTaskUserEditAdapter.setNewInstance(detailBean.getEmployee());
        } else {
            rlWorkList.setVisibility(View.GONE);
        }
        tvActivityName.setText(detailBean.getTitle());
        tvDistance.setText(detailBean.getDistance());
        // Each work type adds one bracketed item to three lines. For example, types X (level 2, 3
        // people) and Y (level 1, 5 people) give 【X】【Y】, 【X2级】【Y1级】 and 【X3人】【Y5人】.
        List<TypeListBean> type_list = detailBean.getType_list();
        StringBuilder typeBuilder = new StringBuilder();
        StringBuilder levelBuilder = new StringBuilder();
        StringBuilder numberBuilder = new StringBuilder();
        // The arrays only hold per-type strings while the builders are filled; nothing reads them
        // after the loop.
        String[] typeS = new String[type_list.size()];
        String[] levelS = new String[type_list.size()];
        String[] numberS = new String[type_list.size()];
        for (int i = 0; i < type_list.size(); i++) {
            typeS[i] = type_list.get(i).getType_name();
            levelS[i] = String.valueOf(type_list.get(i).getLevel());
            numberS[i] = String.valueOf(type_list.get(i).getNumber());

            typeBuilder.append("【" + typeS[i] + "】");
            levelBuilder.append("【" + typeS[i] + levelS[i] + "级" + "】");
            numberBuilder.append("【" + typeS[i] + numberS[i] + "人" + "】");

        }
        // Start and end timestamps are formatted as dates only, so times of day are dropped.
        String startTime = DateUtils.timeStamp2Date(detailBean.getStart_time(), "yyyy-MM-dd");
        String endTime = DateUtils.timeStamp2Date(detailBean.getEnd_time(), "yyyy-MM-dd");

        // Each block below follows one pattern: a grey bold label, then the value in its own
        // color, written into the target TextView.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(typeBuilder.toString())
                .setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkType);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(levelBuilder.toString())
                .setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkLevel);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(numberBuilder.toString())
                .setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvPeopleRequired);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工作时间：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append("起：" + startTime + " ~ 止：" + endTime)
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvWorkTime);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("详细地址：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getLocation_text())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvAddress);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("甲方联系人：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getContacts())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvContactName);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("联系电话：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getMobile())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvContactPhone);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("施工要求：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getRequirement())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvUseRequired);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("订单编号： ")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getOrder_sn())
                .setForegroundColor(Color.parseColor("#999999"))
                .into(tvOrderNo);

        // Amounts are shown exactly as the bean returns them, with 元 appended and no rounding or
        // formatting.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("任务总金额：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getTotal() + "元")
                .setForegroundColor(Color.parseColor("#FF2E2E"))
                .into(tvTaskTotalAmount);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("已支付金额：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getPayment() + "元")
                .setForegroundColor(Color.parseColor("#FF2E2E"))
                .into(tvPaidAmount);

        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("未支付金额：")
                .setForegroundColor(Color.parseColor("#666666"))
                .setBold()
                .append(detailBean.getUnpaid() + "元")
                .setForegroundColor(Color.parseColor("#FF2E2E"))
                .into(tvUnpaidAmount);


    }


    /**
     * Sets the title and attaches an empty employee adapter; rows arrive later from initData or
     * refreshData.
     */
    private void initView() {
        //设置标题栏
        setTitle("任务详情");
        rvWorkUser.setLayoutManager(new LinearLayoutManager(mContext));
        mWorkTaskUserEditAdapter = new WorkTaskUserEditAdapter(mType);
        rvWorkUser.setAdapter(mWorkTaskUserEditAdapter);
    }


    /**
     * ButterKnife routes taps on the three bound views to this handler.
     */
    @OnClick({R.id.tv_assign_employee, R.id.tv_attendance_record, R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_assign_employee://分配员工
                onAssignEmployeeClick();
                break;
            case R.id.tv_attendance_record://考勤记录
                // The attendance screen gets the same order number and role that this screen was
                // opened with.
                startActivity(new Intent(mContext, AttendanceRecordActivity.class)
                        .putExtra("order_no", mOrderSN)
                        .putExtra("role_type", mRoleType)
                );
                break;
            case R.id.tv_btn:
                // Order matters: status checks come first, and only statuses not matched
                // (including null in captain mode) fall through to submitting assigned employees.
                if (StringUtils.equals(mCompanyStatus, "matching") || StringUtils.equals(mCompanyStatus, "towork")) {
                    requestConfirm(mOrderSN);
                } else if (StringUtils.equals(mCompanyStatus, "finished")) {
                    // For a finished order, mStatus takes priority; if neither flag is 1 the tap
                    // does nothing, and in that case initCompanyData has already hidden the
                    // button.
                    if (mStatus == 1) {
                        getPayment(mOrderSN);
                    } else if (mStatus1 == 1) {
                        getFinishedPayment(mOrderSN);
                    }

                } else if (StringUtils.equals(mCompanyStatus, "unusual")) {
                    getUnusualPayment(mOrderSN);
                } else {
                    // Collects employee ids from the adapter rows; with no rows the tap is
                    // ignored.
                    List<EmployeeBean> data = mWorkTaskUserEditAdapter.getData();
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    String[] userIds = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        userIds[i] = data.get(i).getEmployee_id();
                    }
                    // fastjson turns the id array into a JSON array string, for example ids 12 and
                    // 34 become ["12","34"], which is posted as the "employee" parameter.
                    String user_ids = JSON.toJSONString(userIds);
                    if (!StringUtils.equals(user_ids, "[]")) {
                        requestAssign(user_ids);
                    }
                }
                break;
        }
    }

    /**
     * Daily settlement: a GET to COMPANY_DAY returns the amount due, and its value decides between
     * direct settlement and the payment popup.
     */
    private void getPayment(final String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_DAY)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        CompanyPayResultBean payResult = response.body().retval;
                        if (payResult != null) {
                            // The amount is compared as a double; exactly zero skips the popup and
                            // posts the order straight to the same endpoint through zeroPayment.
                            if (payResult.getPayment().doubleValue() == 0) {
                                zeroPayment(APIs.COMPANY_DAY, order_sn);
                            } else {
                                showPaymentPop(order_sn);
                            }
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Same flow as getPayment but against COMPANY_VIP, used when only mStatus1 is 1.
     */
    private void getFinishedPayment(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_VIP)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        CompanyPayResultBean payResult = response.body().retval;
                        if (payResult != null) {
                            if (payResult.getPayment().doubleValue() == 0) {
                                zeroPayment(APIs.COMPANY_VIP, order_sn);
                            } else {
                                showVipPayPop(order_sn);
                            }
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * The listener is attached only when the popup is first created; later calls reuse that
     * instance and just show it below the title.
     */
    private void showVipPayPop(final String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
            mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
                @Override
                public void onWxPayClick() {
                    postVipWXPayment(order_sn, "wechat");
                }

                @Override
                public void onAliPayClick() {
                    postVipAliPayment(order_sn, "alipay");
                }
            });
        }
        mPayPop.showAsDropDown(findViewById(R.id.tv_title));
    }


    /**
     * A POST with type "wechat" returns a WXPayBuilder; its build result launches WeChat Pay with
     * the app id given here.
     */
    private void postVipWXPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_VIP)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder retval = response.body().retval;
                        retval.build().toWXPayNotSign(mActivity, "WX_APP_ID_PLACEHOLDER");
                    }
                });
    }

    /**
     * A POST with type "alipay" returns an order string that AlipayUtils passes to the Alipay SDK.
     */
    private void postVipAliPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_VIP)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }


    /**
     * Submits the JSON id list for this order. On success it posts SuccessEvent and closes the
     * screen; the server message is shown as a toast either way.
     */
    private void requestAssign(String user_ids) {
        OkGo.<LzyResponse<Boolean>>post(APIs.CAPTAIN_MATCHING)
                .params("order_sn", mOrderSN)
                .params("employee", user_ids)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            EventBus.getDefault().post(new SuccessEvent());
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }

    /**
     * Confirms start of work for a "matching" or "towork" order, with the same success handling as
     * requestAssign.
     */
    private void requestConfirm(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_CONFIRM)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            EventBus.getDefault().post(new SuccessEvent());
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }

    /**
     * Passes the order's work types to the assignment screen; the cast requires getType_list to
     * return an ArrayList of Parcelable items.
     */
    private void onAssignEmployeeClick() {
        startActivity(new Intent(mContext, AssignEmployeeActivity.class)
                .putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) mDetailBean.getType_list()));
    }

    /**
     * Saves the status string for onClick, then sets the status text, color and top icon, and
     * reveals only the controls that status allows.
     */
    private void initCompanyData(OrderDetailBean detailBean) {
        mCompanyStatus = detailBean.getStatus();
        switch (detailBean.getStatus()) {
            case "distribution":
                tvOrderStatus.setVisibility(View.VISIBLE);
                rlWorkList.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待匹配");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                break;
            // "payment" and any unknown status share this branch; the default label can sit
            // mid-switch because Java still matches the later cases by value.
            case "payment":
            default:
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待分配");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                break;
            // Both "towork" and "matching" show the confirm button, which onClick routes to
            // requestConfirm.
            case "towork":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待工人开工");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("确认开工");
                break;
            case "matching":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待确认");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("确认开工");
                break;
            // While running, the work title row is shown and attendance records become reachable.
            case "running"://进行中
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("任务进行中");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baseColorLight));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime_big, 0, 0);

                tvWorkTitleIcon.setVisibility(View.VISIBLE);
                tvWorkTitle.setVisibility(View.VISIBLE);
                tvAttendanceRecord.setVisibility(View.VISIBLE);
                break;
            case "finished":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("此订单已完成，请及时结算");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tick_big, 0, 0);
                // The settle button appears when either flag is 1, matching the two branches
                // onClick chooses between.
                if (mStatus == 1 || mStatus1 == 1) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("确认结算");
                } else {
                    tvBtn.setVisibility(View.GONE);
                }
                break;
            case "unusual":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("订单异常，请及时结算");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_error_big, 0, 0);
                rlWorkList.setVisibility(View.VISIBLE);
                // Unlike "finished", only mStatus enables settlement here, and onClick always uses
                // COMPANY_UNUSUAL for this status.
                if (mStatus == 1) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("确认结算");
                } else {
                    tvBtn.setVisibility(View.GONE);
                }
                break;
            case "unusualFinished":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("异常订单已结算");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_settlement_big, 0, 0);
                break;
        }

    }


    /**
     * Captain view: only status text and the assign-employee button change; mCompanyStatus is not
     * set here.
     */
    private void initCaptainData(OrderDetailBean detailBean) {
        switch (detailBean.getStatus()) {
            case "finished":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("此订单已完成，工资已结算");
                // Margins are 15dp above and 40dp below, taken from mPx15 and mPx40.
                LinearLayout.LayoutParams finishedParams = (LinearLayout.LayoutParams) tvAssignEmployee.getLayoutParams();
                finishedParams.setMargins(0, mPx15, 0, mPx40);
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);

                break;
            // A running order lets the captain keep adding employees and view attendance records.
            case "running"://进行中
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("任务进行中");
                tvAssignEmployee.setVisibility(View.VISIBLE);
                tvAssignEmployee.setText("继续添加员工");
                LinearLayout.LayoutParams runningParams = (LinearLayout.LayoutParams) tvAssignEmployee.getLayoutParams();
                runningParams.setMargins(0, mPx15, 0, mPx40);
                tvAssignEmployee.setLayoutParams(runningParams);
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                tvBtn.setVisibility(View.VISIBLE);

                tvAttendanceRecord.setVisibility(View.VISIBLE);
                break;
            case "towork":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待上工");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                break;
            // A received order hides the status text and shows the assign button with 60dp top and
            // 15dp bottom margins.
            case "receive":
                tvOrderStatus.setVisibility(View.GONE);
                tvAssignEmployee.setVisibility(View.VISIBLE);
                int top = ScreenUtils.dip2px(this, 60);
                int bottom =  ScreenUtils.dip2px(this, 15);
                LinearLayout.LayoutParams receiveParams = (LinearLayout.LayoutParams) tvAssignEmployee.getLayoutParams();
                receiveParams.setMargins(0, top, 0, bottom);
                tvAssignEmployee.setLayoutParams(receiveParams);
                break;
            case "matching":
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("等待确定");
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_task_downtime2_big, 0, 0);
                break;
        }

    }


    /**
     * Called on the main thread for each CustomerAddEmployeeEvent. It appends the chosen
     * employees, switches the list to edit mode and shows the submit button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CustomerAddEmployeeEvent event) {
        rlWorkList.setVisibility(View.VISIBLE);
        tvWorkTitleIcon.setVisibility(View.GONE);
        tvWorkTitle.setVisibility(View.GONE);
        // Mode 3 is set directly on the adapter before rows are added, so the existing and new
        // rows redraw with it after notifyDataSetChanged.
        mWorkTaskUserEditAdapter.mType = 3;
        mWorkTaskUserEditAdapter.addData(event.getEmployee());
        mWorkTaskUserEditAdapter.notifyDataSetChanged();
        tvBtn.setVisibility(View.VISIBLE);
        tvAssignEmployee.setText("继续添加员工");
        mWorkTaskUserEditAdapter.addChildClickViewIds(R.id.tv_edit);
        // The listener is set again on every event, replacing the previous one; tapping a row's
        // tv_edit removes that row.
        mWorkTaskUserEditAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit)
                    mWorkTaskUserEditAdapter.removeAt(position);
            }
        });
    }


    /**
     * Settles an order whose amount due is zero by posting only "order_sn", with no payment type,
     * to the endpoint that reported it. A false result shows nothing.
     */
    public void zeroPayment(String url, String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(url)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            ToastUtils.showShort("成功");
                            // finish only schedules closing the activity, so the SuccessEvent
                            // below is still posted.
                            finish();
                            EventBus.getDefault().post(new SuccessEvent());
                        }
                    }
                });
    }

    /**
     * Popup for daily settlement; its buttons lead to the COMPANY_DAY payment posts.
     */
    private void showPaymentPop(final String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
            mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
                @Override
                public void onWxPayClick() {
                    postWXPayment(order_sn, "wechat");
                }

                @Override
                public void onAliPayClick() {
                    postAliPayment(order_sn, "alipay");
                }
            });
        }
        mPayPop.showAsDropDown(findViewById(R.id.tv_title));
    }

    /**
     * WeChat payment for daily settlement; same handling as postVipWXPayment but against
     * COMPANY_DAY.
     */
    private void postWXPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_DAY)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder retval = response.body().retval;
                        retval.build().toWXPayNotSign(mActivity, "WX_APP_ID_PLACEHOLDER");
                    }
                });
    }

    /**
     * Alipay payment for daily settlement, posting to COMPANY_DAY.
     */
    private void postAliPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_DAY)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * Settlement of an abnormal order; GET COMPANY_UNUSUAL returns the amount due, and zero is
     * settled through zeroPayment.
     */
    private void getUnusualPayment(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_UNUSUAL)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        CompanyPayResultBean payResult = response.body().retval;
                        if (payResult != null) {
                            if (payResult.getPayment().doubleValue() == 0) {
                                zeroPayment(APIs.COMPANY_UNUSUAL, order_sn);
                            } else {
                                showUnusualPayPop(order_sn);
                            }
                        } else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Popup for abnormal-order settlement; it shares mPayPop with the other two flows.
     */
    private void showUnusualPayPop(final String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
            mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
                @Override
                public void onWxPayClick() {
                    postUnusualWXPayment(order_sn, "wechat");
                }

                @Override
                public void onAliPayClick() {
                    postUnusualAliPayment(order_sn, "alipay");
                }
            });
        }
        mPayPop.showAsDropDown(findViewById(R.id.tv_title));
    }

    /**
     * WeChat payment for an abnormal order, posting type "wechat" to COMPANY_UNUSUAL.
     */
    private void postUnusualWXPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_UNUSUAL)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder retval = response.body().retval;
                        retval.build().toWXPayNotSign(mActivity, "WX_APP_ID_PLACEHOLDER");
                    }
                });
    }

    /**
     * Alipay payment for an abnormal order; the returned order string goes straight to
     * AlipayUtils.
     */
    private void postUnusualAliPayment(String order_sn, String channel) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_UNUSUAL)
                .params("order_sn", order_sn)
                .params("type", channel)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }
}
