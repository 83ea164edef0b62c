/*
 * Attendance punch screen for one employee, built from the intent's id, order number and role. On
 * start it builds the views, asks for location permission and a fix, loads today's punch state and
 * loads the current month's calendar marks, all in parallel. The punch state and the fix each call
 * judgeInRange, and the range text is drawn only once a fix is stored. Month and year buttons move
 * mYear and mMonth and reload the calendar. The punch button posts the id together with the last
 * fix, and on success reloads the punch state.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.home.adapter.DayAdapter;
import com.jallatec.duoduo.ui.home.adapter.StatisticsPunchAdapter;
import com.jallatec.duoduo.ui.home.adapter.WeekAdapter;
import com.jallatec.duoduo.ui.home.model.PunchBean;
import com.jallatec.duoduo.ui.home.model.PunchIndexBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.utils.canlendar.CalendarDateController;
import com.jallatec.duoduo.utils.canlendar.data.CalendarDate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤打卡
 */
public class AttendanceCardActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_time)
    TextClock mTvTime;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_punch)
    View mLlPunch;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_days)
    RecyclerView mRvDays;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Header labels start on Sunday, seven entries for the seven-column grid.
     */
    private String[] week = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Per-day marks from the server, handed to CalendarDateController to build the month grid.
     */
    private String[] mDayDots;
    private DayAdapter mDayAdapter;
    private int mMonth;
    private int mYear;
    private AMapLocationClient mLocationClient;
    private StatisticsPunchAdapter mPunchAdapter;
    /**
     * Filled only by a successful fix, so its latitude key tells judgeInRange that a position
     * exists. Every key is posted with the punch.
     */
    private HashMap<String, String> mLocationParams = new HashMap<>();
    private boolean mIsInRange;
    private double mLocalLat;
    private double mLocalLng;
    private String mLocalAddress;
    /**
     * Punch area centre and radius from the punch data, 0 until initData runs.
     */
    private double mPunchLat;
    private double mPunchLng;
    private double mPunchRadius;
    private String mOrderNo;
    /**
     * Months counted as year*12 + month-1; initView decodes with /12 and %12+1. For a month value
     * m from 1 to 12 this round-trips, e.g. year Y, month 3 → Y*12+2 → Y and 3.
     */
    private int mThisMonthPosition = DateUtils.getYear() * 12 + DateUtils.getMonth() - 1;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String mEmployeeID;
    private List<String> mSignData = new ArrayList<>();
    /**
     * Role 1 sends the id under order_employee_id, any other role under employee_id, in both the
     * index and the punch requests.
     */
    private int mRoleType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_card;
    }

    @Override
    protected void initEventAndData() {
        // The order_id extra holds the employee id used by every request here.
        mEmployeeID = getIntent().getStringExtra("order_id");
        mOrderNo = getIntent().getStringExtra("order_no");
        mRoleType = getIntent().getIntExtra("role_type", 0);
        // Must run before both requests: it sets mYear/mMonth used as parameters and creates the
        // adapters their callbacks fill.
        initView();
        initLocation();
        requestData();
        requestAttendanceData();
    }

    /**
     * Reassigned on each requestData call, so a reload builds a fresh request.
     */
    GetRequest<LzyResponse<PunchIndexBean>> getRequest;

    private void requestData() {
        getRequest = OkGo.get(APIs.ATTENDANCE_INDEX);
        if (mRoleType == 1) {
            getRequest.params("order_employee_id", mEmployeeID);
        } else {
            getRequest.params("employee_id", mEmployeeID);
        }
        getRequest.tag(this)
                .execute(new JsonCallback<LzyResponse<PunchIndexBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PunchIndexBean>> response) {
                        initData(response.body().retval);
                    }
                });
    }

    /**
     * 获取考勤数据
     */
    private void requestAttendanceData() {
        // Calendar for the month in mYear/mMonth; called again after each navigation button.
        OkGo.<LzyResponse<String[]>>get(APIs.ATTENDANCE_DAY)
                .params("order_sn", mOrderNo)
                .params("month", new GregorianCalendar(mYear, mMonth - 1, 1).getTimeInMillis() / 1000)
                .params("employee_id", mEmployeeID)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String[]>> response) {
                        mDayDots = response.body().retval;
                        List<CalendarDate> calendarDate = CalendarDateController.getCalendarDate(
                                mYear, mMonth, mYear, mMonth + "", mDayDots);
                        mDayAdapter.setSignData(mSignData);
                        mDayAdapter.setNewInstance(calendarDate);
                        mTvDate.setText("" + mYear + "年" + mMonth + "月");
                    }
                });
    }

    /**
     * Server times are in seconds and are scaled to milliseconds to compare with
     * currentTimeMillis. A clock value of 0 means not yet punched, which enables the button. Any
     * other value shows the punched state and disables it. Before the to-work time the to-work
     * punch is offered. Until the off-work time, a late punch is offered while the to-work punch is
     * missing, else an early-leave punch; after it, the off-work punch is offered.
     */
    private void initData(PunchIndexBean data) {
        long currentTime = System.currentTimeMillis();
        long inTime = data.getTo_work().getTime() * 1000;
        // If to-work is still unpunched, the late window stretches to the off-work time. Example:
        // to-work 9:00 and off-work 18:00, unpunched at 10:00, gives late punch; if already
        // punched, lateInTime equals inTime, so 10:00 falls through to the early-leave branch.
        long lateInTime = data.getTo_work().getClock() == 0 ? data.getOff_work().getTime() * 1000 : inTime;
        long outTime = data.getOff_work().getTime() * 1000;
        int in = data.getTo_work().getClock();
        int out = data.getOff_work().getClock();
        if (currentTime <= inTime) {
            if (in == 0) {
                mTvStatus.setText("上班打卡");
                setPunchEnable(true);
            } else {
                mTvStatus.setText("已打卡");
                setPunchEnable(false);
            }
        } else if (currentTime <= lateInTime) {
            if (in == 0) {
                mTvStatus.setText("迟到打卡");
                setPunchEnable(true);
            } else {
                mTvStatus.setText("已打卡");
                setPunchEnable(false);
            }
        } else if (currentTime >= outTime) {
            if (out == 0) {
                mTvStatus.setText("下班打卡");
                setPunchEnable(true);
            } else {
                mTvStatus.setText("已打卡");
                setPunchEnable(false);
            }
        } else if (currentTime <= outTime) {
            if (out == 0) {
                mTvStatus.setText("早退打卡");
                setPunchEnable(true);
            } else {
                mTvStatus.setText("已打卡");
                setPunchEnable(false);
            }
        } else {
            if (out == 0) {
                mTvStatus.setText("下班打卡");
                setPunchEnable(true);
            } else {
                mTvStatus.setText("已打卡");
                setPunchEnable(false);
            }
        }
        // Stores the area and then rechecks range, so a fix that arrived before this data now gets
        // its range text.
        mPunchLat = data.getLatitude();
        mPunchLng = data.getLongitude();
        mPunchRadius = data.getRadius();
        judgeInRange();
        mLlPunch.setVisibility(View.VISIBLE);
        // Row 0 is to-work and row 1 off-work, relying on the two rows seeded by getData. They are
        // mutated in place and then redrawn.
        PunchBean punchBean = mPunchAdapter.getItem(0);
        punchBean.setIsPunched(in);
        // Times are passed on as raw server seconds in string form.
        punchBean.setWorkTime(data.getTo_work().getTime() + "");
        punchBean.setPunchTime(data.getTo_work().getClock_time() + "");
        punchBean.setWorkAddress(data.getTo_work().getAddress());
        punchBean = mPunchAdapter.getItem(1);
        punchBean.setIsPunched(out);
        punchBean.setWorkTime(data.getOff_work().getTime() + "");
        punchBean.setPunchTime(data.getOff_work().getClock_time() + "");
        punchBean.setWorkAddress(data.getOff_work().getAddress());
        mPunchAdapter.notifyDataSetChanged();
    }

    /**
     * Enabled state and background change together; a disabled view receives no clicks, so onClick
     * never reaches the punch case then.
     */
    private void setPunchEnable(boolean enable) {
        if (enable) {
            mLlPunch.setEnabled(true);
            mLlPunch.setBackgroundResource(R.mipmap.bg_punch_enable);
        } else {
            mLlPunch.setEnabled(false);
            mLlPunch.setBackgroundResource(R.mipmap.bg_punch_unenable);
        }
    }

    private void initView() {
        setTitle("考勤打卡");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("请假记录");
        // Splits the month counter back into calendar year and 1-based month.
        mYear = mThisMonthPosition / 12;
        mMonth = mThisMonthPosition % 12 + 1;
        initRecyclerView();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Location starts only when permission is granted. On denial mLocationParams stays empty,
        // so range text is never drawn and punches carry no location fields.
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        location();
                    }

                    @Override
                    public void onDenied() {
                        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_punch_in_range, 0, 0, 0);
                        mTvLocation.setText("未同意定位权限");
                        mLocalAddress = "未同意定位权限";
                    }
                }).request();

    }

    /**
     * 开启定位
     */
    private void location() {
        // Listener is this activity, so every result arrives in onLocationChanged.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 需要反地址编码
        mLocationOption.setNeedAddress(true);
        // 连续定位
        mLocationOption.setOnceLocation(false);
        // 开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 定位间隔2秒
        mLocationOption.setInterval(2000);
        // Continuous mode with a 2-second interval, but onLocationChanged stops the client after
        // its first result.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // Error code 0 means success. The fix is stored in shared Constant statics, in the
            // punch parameters and in the fields that judgeInRange reads.
            if (aMapLocation.getErrorCode() == 0) {
                Constant.lat = String.valueOf(aMapLocation.getLatitude());
                Constant.lng = String.valueOf(aMapLocation.getLongitude());
                Constant.adcode = aMapLocation.getAdCode();
                mLocationParams.put("latitude", String.valueOf(aMapLocation.getLatitude()));
                mLocationParams.put("longitude", String.valueOf(aMapLocation.getLongitude()));
                mLocationParams.put("address", aMapLocation.getAddress());
                mLocalLng = aMapLocation.getLongitude();
                mLocalLat = aMapLocation.getLatitude();
                mLocalAddress = aMapLocation.getAddress();
                // Stopped after the first good fix, so the punch uses that position and later
                // movement is not tracked.
                mLocationClient.stopLocation();
                judgeInRange();
            } else {
                mTvLocation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_punch_in_range, 0, 0, 0);
                mTvLocation.setText("定位失败");
                mLocalAddress = "定位失败";
                mLocationClient.stopLocation();
            }
            dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A result that comes after the screen is gone finds no views to show it on.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Runs after the fix and after the punch data, so whichever comes last shows the place and,
     * once the punch area is known, whether the fix lies within its radius.
     */
    private void judgeInRange() {
        // No fix yet: wait for onLocationChanged to call again.
        if (!mLocationParams.containsKey("latitude")) {
            return;
        }
        float[] distance = new float[1];
        // Straight-line distance in metres, written into distance[0].
        Location.distanceBetween(mLocalLat, mLocalLng, mPunchLat, mPunchLng, distance);
        // A radius of 0 or below means no area was set, so it never counts as in range.
        mIsInRange = mPunchRadius > 0 && distance[0] <= mPunchRadius;
        // Falls back to "lat,lng" text when the fix has no address.
        String place = TextUtils.isEmpty(mLocalAddress) ? mLocalLat + "," + mLocalLng : mLocalAddress;
        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_punch_in_range, 0, 0, 0);
        // With no radius only the place is shown, without an in-range or out-of-range prefix.
        mTvLocation.setText((mPunchRadius <= 0 ? "" : mIsInRange ? "已进入考勤范围：" : "不在考勤范围内：") + place);
    }

    private void initRecyclerView() {
        mRvWeek.setLayoutManager(new GridLayoutManager(mContext, 7));
        List<String> strings = Arrays.asList(week);
        WeekAdapter weekAdapter = new WeekAdapter(strings);
        mRvWeek.setAdapter(weekAdapter);

        mRvDays.setLayoutManager(new GridLayoutManager(mContext, 7));
        // Starts with no items; requestAttendanceData fills it with the month's dates.
        mDayAdapter = new DayAdapter(null, R.drawable.corner_18_yellow, 0);
        mRvDays.setAdapter(mDayAdapter);
        mDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CalendarDate calendarDate = mDayAdapter.getItem(position);
                if (calendarDate.isInThisMonth()) {
                    int year = calendarDate.getSolar().getSolarYear();
                    int month = calendarDate.getSolar().getSolarMonth();
                    int day = calendarDate.getSolar().getSolarDay();
                }

            }
        });

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Seeded with two empty rows that initData fills.
        mPunchAdapter = new StatisticsPunchAdapter(getData());
        mRvList.setAdapter(mPunchAdapter);
    }

    /**
     * Two placeholder rows: index 0 for to-work, index 1 for off-work.
     */
    private List<PunchBean> getData() {
        List<PunchBean> data = new ArrayList<>();
        data.add(new PunchBean());
        data.add(new PunchBean());
        return data;
    }


    /**
     * 请假记录
     */
    private void onLeaveRecord() {
        startActivity(new Intent(mContext, LeaveRecordListActivity.class)
                .putExtra("order_id", mEmployeeID));
    }

    @OnClick({R.id.tv_change_punch, R.id.iv_month_left, R.id.iv_month_right, R.id.ll_punch, R.id.iv_year_left, R.id.iv_year_right, R.id.tv_right})
    public void onClick(View v) {
        // Drops a fast second tap, so one press cannot post two punches or skip two months.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_change_punch:
                startActivity(new Intent(mContext, LeaveActivity.class)
                        .putExtra("order_id", mEmployeeID));
                break;
            case R.id.tv_right:
                onLeaveRecord();
                break;
            case R.id.iv_month_left:
                // January steps back to December of the previous year, e.g. 1 → 12 with mYear-1.
                if (mMonth == 1) {
                    mMonth = 12;
                    mYear -= 1;
                } else {
                    mMonth -= 1;
                }
                requestAttendanceData();
                break;
            case R.id.iv_month_right:
                // December steps forward to January of the next year.
                if (mMonth == 12) {
                    mMonth = 1;
                    mYear += 1;

                } else {
                    mMonth += 1;
                }
                requestAttendanceData();
                break;
            // Year buttons keep the current month and move only the year.
            case R.id.iv_year_left:
                mYear -= 1;
                requestAttendanceData();
                break;
            case R.id.iv_year_right:
                mYear += 1;
                requestAttendanceData();
                break;
            case R.id.ll_punch:
                punchRequest();
                break;
        }
    }

    /**
     * Posts the role-keyed employee id plus whatever location params exist. A true retval reloads
     * the punch state, so the status and button reflect the new punch; otherwise the server
     * message is shown.
     */
    private void punchRequest() {
        PostRequest request = OkGo.post(APIs.ATTENDANCE_CLOCK);
        if (mRoleType == 1) {
            request.params("order_employee_id", mEmployeeID);
        } else {
            request.params("employee_id", mEmployeeID);
        }
        // Adds latitude, longitude and address from the last successful fix, or nothing if there
        // was none.
        request.params(mLocationParams);
        request.tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            requestData();
                        } else ToastUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
}
