/*
 * Shows the attendance of one order: a monthly calendar grid marked with attendance days, a list
 * of workers, and for the enterprise role a settlement summary. The role read from the intent
 * picks both the endpoints and which panel is visible. initEventAndData creates the adapters
 * before starting the two requests, because their callbacks write into mDayAdapter and
 * mWorkerAdapter. The arrow buttons change mYear and mMonth and reload only the day data; its
 * callback rebuilds the grid for whatever month is current when the reply arrives. The worker list
 * is requested once, for the current time.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.captain.adapter.WorkerAdapter;
import com.jallatec.duoduo.ui.enterprise.model.CompanyAttendanceDayBean;
import com.jallatec.duoduo.ui.home.adapter.DayAdapter;
import com.jallatec.duoduo.ui.home.adapter.WeekAdapter;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.canlendar.CalendarDateController;
import com.jallatec.duoduo.utils.canlendar.data.CalendarDate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttendanceRecordActivity extends BaseActivity {

    /**
     * Sunday-first weekday labels, seven entries to match the seven-column grids.
     */
    private String[] week = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Packs year and month into one number that initEventAndData unpacks again. For example, year
     * 2024 and month 3 give 2024*12+2 = 24290; 24290/12 = 2024 and 24290%12+1 = 3, so the same
     * month comes back.
     */
    private int mThisMonthPosition = DateUtils.getYear() * 12 + DateUtils.getMonth() - 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DayAdapter mDayAdapter;
    private List<String> mSignData = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private String mOrderNo;
    private int mRoleType;
    private WorkerAdapter mWorkerAdapter;
    /**
     * The key and the dates of the day-map entry for the shown month; both are reset to null on
     * each day response.
     */
    private String mMonthDot;
    private String[] mDayDots;
    @BindView(R.id.rv_week) RecyclerView mRvWeek;
    @BindView(R.id.rv_days) RecyclerView mRvDays;
    @BindView(R.id.tv_date) TextView mTvDate;
    @BindView(R.id.rv_record) RecyclerView mRvRecord;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.ll_settlement_layout) LinearLayout llSettlementLayout;
    @BindView(R.id.tv_wait_pay) TextView tvWaitPay;
    @BindView(R.id.tv_settled) TextView tvSettled;
    @BindView(R.id.tv_settlement_today) TextView tvSettlementToday;
    @BindView(R.id.tv_wait_pay_title) TextView tvWaitPayTitle;
    @BindView(R.id.tv_settled_title) TextView tvSettledTitle;
    @BindView(R.id.tv_settlement_today_title) TextView tvSettlementTodayTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_record;
    }

    @Override
    protected void initEventAndData() {
        setTitle("上工记录");
        mOrderNo = getIntent().getStringExtra("order_no");
        // A missing role_type reads as 0.
        mRoleType = getIntent().getIntExtra("role_type", 0);
        mYear = mThisMonthPosition / 12;
        mMonth = mThisMonthPosition % 12 + 1;
        // Enterprise users get the settlement panel. Other roles get a legend instead: orange
        // marks normal attendance and red marks leave.
        if (mRoleType==Constant.VAL_ROLE_ENTERPRISE){
            llSettlementLayout.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
        }else{
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("橙色为正常考勤，红色为请假");
        }
        // The adapters must exist before either request returns, since both callbacks use them.
        initRecyclerView();
        requestData();
        requestListData();
    }




    /**
     * 日考勤
     */
    private void requestData() {
        // The request sends only the order number and no month or year, so every call returns the
        // same data. initDayData then picks the month to show.
        String url = mRoleType == Constant.VAL_ROLE_ENTERPRISE ? APIs.COMPANY_ATTENDANCE : APIs.CAPTAIN_ATTENDANCE;
        OkGo.<LzyResponse<CompanyAttendanceDayBean>>get(url)
                .params("order_sn", mOrderNo)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyAttendanceDayBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyAttendanceDayBean>> response) {
                        // Uses mMonth and mYear as they are when the reply arrives, so after quick
                        // arrow presses the grid shows the last month selected.
                        initDayData(response.body().retval);
                    }
                });
    }

    /**
     * 上工记录
     */

    private void requestListData() {
        String url = mRoleType == Constant.VAL_ROLE_ENTERPRISE ? APIs.COMPANY_WORKLOG : APIs.CAPTAIN_WORKLOG;
        OkGo.<LzyResponse<List<EmployeeBean>>>get(url)
                .params("order_sn", mOrderNo)
                .params("day", System.currentTimeMillis() / 1000)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<EmployeeBean>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<EmployeeBean>>> response) {
                        // Replaces whatever list the adapter held before.
                        mWorkerAdapter.setNewInstance(response.body().retval);
                    }

                });
    }

    /**
     * For the enterprise role, getWait, getPayment and getToday_payment must all be non-null,
     * since their value and title are read without checks.
     */
    private void initDayData(CompanyAttendanceDayBean companyAttendanceDayBean) {
        if (mRoleType==Constant.VAL_ROLE_ENTERPRISE){
            tvWaitPay.setText(companyAttendanceDayBean.getWait().getValue());
            tvWaitPayTitle.setText(companyAttendanceDayBean.getWait().getTitle());
            tvSettled.setText(companyAttendanceDayBean.getPayment().getValue());
            tvSettledTitle.setText(companyAttendanceDayBean.getPayment().getTitle());
            tvSettlementToday.setText(companyAttendanceDayBean.getToday_payment().getValue());
            tvSettlementTodayTitle.setText(companyAttendanceDayBean.getToday_payment().getTitle());
        }
        HashMap<String, String[]> day = companyAttendanceDayBean.getDay();
        // Only the entry of the month shown is kept; its key is the month, padded ("03") or not
        // ("3"). Without one the month shows no marks.
        mMonthDot = null;
        mDayDots = null;
        Iterator<String> iterator = day.keySet().iterator();
        while (iterator.hasNext()){
            String month = iterator.next();
            // Months are compared without a year, so the entry for a month is shown under any
            // mYear. Example: mMonth 3 matches the key "3" (padded to "03") or "03". The loop does
            // not stop at a match, so if both keys exist, the one iterated last wins.
            if ((month.length() < 2 ? "0" + month : month).equals(mMonth < 10 ? "0" + mMonth : "" + mMonth)) {
                mMonthDot = month;
                mDayDots = day.get(month);
            }
        }
        List<CalendarDate> calendarDate = CalendarDateController.getCalendarDate(mYear, mMonth, mYear,mMonthDot,mDayDots);
        mDayAdapter.setSignData(mSignData);
        mDayAdapter.setNewInstance(calendarDate);
        // The title uses the unpadded month, for example "2024年3月".
        mTvDate.setText(mYear + "年" + mMonth + "月");
    }

    private void initRecyclerView() {
        // Seven columns, so each day cell falls under its weekday label.
        mRvWeek.setLayoutManager(new GridLayoutManager(mContext, 7));
        List<String> data = Arrays.asList(week);
        WeekAdapter weekAdapter = new WeekAdapter(data);
        mRvWeek.setAdapter(weekAdapter);
        mRvDays.setLayoutManager(new GridLayoutManager(mContext, 7));
        // The grid starts with no data; initDayData fills it once the day response arrives.
        mDayAdapter = new DayAdapter(null, R.drawable.corner_18_yellow,0);
        mRvDays.setAdapter(mDayAdapter);
        mDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CalendarDate item = mDayAdapter.getItem(position);
                // Only cells inside the shown month react to a click.
                if (item.isInThisMonth()) {
                    item.getSolar().getSolarYear();
                    item.getSolar().getMonth();
                    item.getSolar().getDay();
                }
            }
        });

        mRvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mWorkerAdapter = new WorkerAdapter("1");
        mRvRecord.setAdapter(mWorkerAdapter);
        mWorkerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
    }

    /**
     * The left and right arrows step the month and wrap the year: left from January goes to
     * December of the previous year, and right from December goes to January of the next. The year
     * arrows keep the month. Every branch refetches the day data but not the worker list.
     */
    @OnClick({R.id.iv_year_left, R.id.iv_month_left, R.id.iv_month_right, R.id.iv_year_right})
    public void onClick(View view) {
        // A click that DoubleUtils reports as too fast after the last one is dropped before any
        // state changes.
        if (DoubleUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_month_left:
                if (mMonth == 1) {
                    mMonth = 12;
                    mYear--;
                } else {
                    mMonth--;
                }
                requestData();
                break;
            case R.id.iv_month_right:
                if (mMonth == 12) {
                    mMonth = 1;
                    mYear++;
                } else {
                    mMonth++;
                }
                requestData();
                break;
            case R.id.iv_year_left:
                mYear--;
                requestData();
                break;
            case R.id.iv_year_right:
                mYear++;
                requestData();
                break;
        }
    }
}
