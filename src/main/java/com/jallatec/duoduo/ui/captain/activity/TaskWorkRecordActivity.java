/*
 * Shows a month calendar with a weekday header, arrows that step by month or by year, and a list
 * of leave items below it. The current month is encoded as a single month index and decoded into
 * mYear and mMonth. Every arrow click changes those two fields and then calls setDate, which
 * rebuilds the days grid and the year/month label. initRecyclerView must run before setDate
 * because setDate uses mDayAdapter.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.ui.home.activity.LeaveDetailActivity;
import com.jallatec.duoduo.ui.home.adapter.DayAdapter;
import com.jallatec.duoduo.ui.home.adapter.LeaveNotMarginAdapter;
import com.jallatec.duoduo.ui.home.adapter.WeekAdapter;
import com.jallatec.duoduo.utils.DataUtils;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.canlendar.CalendarDateController;
import com.jallatec.duoduo.utils.canlendar.data.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 船长任务上工记录
 */
public class TaskWorkRecordActivity extends BaseActivity {


    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    private String[] week = {"日", "一", "二", "三", "四", "五", "六"};
    @BindView(R.id.rv_days)
    RecyclerView mRvDays;//每月日期滚动布局
    private DayAdapter mDayAdapter;//月份适配器


    /**
     * Months counted from year zero: for a month m from 1 to 12 this is year * 12 + m - 1, so year
     * 5, month 12 gives 71.
     */
    private int mThisMonthPosition = DateUtils.getYear() * 12 + DateUtils.getMonth() - 1;//现在月份的position
    @BindView(R.id.rv_ask_leave)
    RecyclerView rvAskLeave;


    private int mYear;
    private int mMonth;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<String> mSignData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_record;
    }

    @Override
    protected void initEventAndData() {
        setTitle("上工记录");
        // Decodes the index: 71 / 12 = 5 is the year and 71 % 12 + 1 = 12 is the month, matching
        // what was encoded.
        mYear = mThisMonthPosition / 12;
        mMonth = (mThisMonthPosition % 12) + 1;
        initRecyclerView();
        setDate();
    }

    private void setDate() {
        // Recomputes the days for the current mYear and mMonth on every call, so the grid always
        // matches the label set below.
        List<CalendarDate> calendarDate = CalendarDateController.getCalendarDate(mYear, mMonth, mYear, null, null);
        mDayAdapter.setSignData(mSignData);
        mDayAdapter.setNewInstance(calendarDate);
        mTvDate.setText(mYear + "年" + mMonth + "月");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {

        // Both grids use seven columns so that each day cell lines up under its weekday, with the
        // header starting from Sunday as in week.
        mRvWeek.setLayoutManager(new GridLayoutManager(mContext, 7));
        List<String> strings = Arrays.asList(week);
        WeekAdapter weekAdapter = new WeekAdapter(strings);
        mRvWeek.setAdapter(weekAdapter);

        mRvDays.setLayoutManager(new GridLayoutManager(mContext, 7));

        mDayAdapter = new DayAdapter(null, R.drawable.corner_18_yellow, 0);
        mRvDays.setAdapter(mDayAdapter);
        //日历点击监听
        mDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CalendarDate calendarDate = mDayAdapter.getItem(position);
                //判断是不是这一月的事件才给反应
                if (calendarDate.isInThisMonth()) {
                    int solarYear = calendarDate.getSolar().getSolarYear();//获取点击的年份
                    int month = calendarDate.getSolar().getSolarMonth();//获取点击的月份
                    int day = calendarDate.getSolar().getSolarDay();//获取点击哪一天
                }
            }
        });
        rvAskLeave.setLayoutManager(new LinearLayoutManager(mContext));

        LeaveNotMarginAdapter adapter = new LeaveNotMarginAdapter();
        rvAskLeave.setAdapter(adapter);

        adapter.setNewInstance(DataUtils.getData(3));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every item opens the same LeaveDetailActivity screen, with no extras added to
                // the intent.
                startActivity(new Intent(mContext, LeaveDetailActivity.class));
            }
        });
    }

    @OnClick({R.id.iv_year_left, R.id.iv_month_left, R.id.iv_month_right, R.id.iv_year_right})
    public void onClick(View view) {
        // Taps that DoubleUtils reports as too quick a repeat are dropped before the date changes.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_year_left:
                // The year arrows keep the month and only move the year, with no lower or upper
                // limit.
                mYear--;
                setDate();
                break;
            case R.id.iv_month_left:
                // Stepping back from January wraps to December of the previous year, so year 5,
                // month 1 becomes year 4, month 12.
                if (mMonth == 1) {
                    mMonth = 12;
                    mYear--;
                } else {
                    mMonth--;
                }
                setDate();
                break;
            case R.id.iv_month_right:
                // Stepping forward from December wraps to January of the next year, so year 4,
                // month 12 becomes year 5, month 1.
                if (mMonth == 12) {
                    mMonth = 1;
                    mYear++;
                } else {
                    mMonth++;
                }
                setDate();
                break;
            case R.id.iv_year_right:
                mYear++;
                setDate();
                break;
            default:
                break;
        }
    }

}
