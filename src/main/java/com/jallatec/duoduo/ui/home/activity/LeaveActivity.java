/*
 * Collects a leave request and posts it to the attendance leave endpoint; the request holds a
 * type, a start and end time and a remark. Clicks on the type, start and end views open a popup
 * list or a date-time picker. Their callbacks store each choice as display text and in fields, and
 * the picker also keeps millisecond copies that check start against end and feed the day total.
 * The confirm click reads the remark and runs the checks in order. Only then does it send the
 * request, and it closes the screen when the server reports success.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.CommonData;
import com.jallatec.duoduo.utils.CommonUtils;
import com.jallatec.duoduo.widget.TypeListPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 请假
 */

public class LeaveActivity extends BaseActivity {

    @BindView(R.id.tv_leave_type)
    TextView mTvLeaveType;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.default_title_layout)
    LinearLayout defaultTitleLayout;

    //请假类型列表
    private TypeListPopupWindow mLeaveTypePop;

    /**
     * Taken from the "order_id" intent extra and sent as the employee_id parameter; it stays null
     * if the extra is absent.
     */
    private String mEmployeeID;

    /**
     * Holds the value of the picked type from CommonData.getTypeData(), not its shown name; this
     * value is what the request sends as "type".
     */
    private String mLeaveType;
    /**
     * Strings in "yyyy-MM-dd HH:mm" form, sent to the server; each is set only when its picker
     * choice passes the start/end check.
     */
    private String mStartTime;
    private String mEndTime;
    private String mRemark;

    /**
     * Millisecond copies of the accepted start and end; 0 means not chosen yet, which skips the
     * cross-check and keeps the total at "0天".
     */
    private long mStartLongTime;
    private long mEndLongTime;

    private SimpleDateFormat dateFormat;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initEventAndData() {

        mEmployeeID = getIntent().getStringExtra("order_id");

        setTitle("请假");
        defaultTitleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgColorGrey));
        // Pads the title bar below the status bar, asks for dark status-bar icons and leaves
        // keyboard handling off.
        ImmersionBar.with(this)
                .titleBar(R.id.default_title_layout)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.3f)
                .init();

        // The picker callback formats with this, so it must exist before any picker opens; it uses
        // the default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    }

    @OnClick({R.id.tv_leave_type, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            //请假确认
            case R.id.tv_confirm:
                // The remark is read only at confirm time, so the text typed last is what gets
                // validated and sent.
                mRemark = mEtRemark.getText().toString();
                if (checkLeaveRequest()) {
                    onLeave();
                }
                break;
            //请假类型
            case R.id.tv_leave_type:
                showLeaveTypePop();
                break;
            //开始时间
            case R.id.tv_start_time:
                showTimePicker(R.id.tv_start_time);
                break;
            //结束时间
            case R.id.tv_end_time:
                showTimePicker(R.id.tv_end_time);
                break;


        }
    }

    /**
     * 条件判断
     */
    private boolean checkLeaveRequest() {

        // The checks run in this order and stop at the first gap, so only one hint shows at a
        // time; a remark of only spaces passes, because isEmpty tests only null or zero length.
        if (TextUtils.isEmpty(mLeaveType)) {
            ToastUtils.showShort("请选择请假类型");
            return false;
        }

        if (TextUtils.isEmpty(mStartTime)) {
            ToastUtils.showShort("请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(mEndTime)) {
            ToastUtils.showShort("请选择结束时间");
            return false;
        }
        if (TextUtils.isEmpty(mRemark)) {
            ToastUtils.showShort("请填写备注");
            return false;
        }

        return true;
    }


    /**
     * 提交请假
     */
    private void onLeave() {

        OkGo.<LzyResponse>post(APIs.ATTENDANCE_LEAVE)
                .params("employee_id", mEmployeeID)
                .params("start_time", mStartTime)
                .params("end_time", mEndTime)
                .params("content", mRemark)
                .params("type", mLeaveType)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // Only CODE_SUCCESS closes the screen; the server's msg is shown as a
                        // toast in both cases, so a rejected request stays open for another try.
                        if (response.body().code == JsonCallback.CODE_SUCCESS) {
                            finish();
                        }
                        ToastUtils.showShort(response.body().msg);
                    }
                });

    }


    /**
     * 选择请假类型
     */
    private void showLeaveTypePop() {
        // The popup is built once and reused, while the listener is set again on each open and
        // replaces the earlier one.
        if (mLeaveTypePop == null) {
            mLeaveTypePop = new TypeListPopupWindow(mContext, CommonData.getTypeData());
        }

        mLeaveTypePop.setOnItemClickListener(item -> {
            mTvLeaveType.setText(item.getName());
            mLeaveType = item.getValue();
        });
        mLeaveTypePop.showPopupWindow();
    }

    private void showTimePicker(int viewId){
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Each choice is compared in milliseconds against the other bound: a start must be
        // strictly earlier than a set end, and an end strictly later than a set start. For
        // example, with the end at 10:00, a start of 10:00 is refused with a toast and the
        // previous start is kept. Either bound may be picked first, because a 0 counterpart skips
        // the check.
        TimePickerView pickerView = new TimePickerBuilder(mContext, (currentTime, v) -> {
            long selectTime = currentTime.getTime();
            String time = TimeUtils.millis2String(selectTime, dateFormat);
            if(viewId == R.id.tv_start_time){
                if(mEndLongTime > 0){
                    if(selectTime < mEndLongTime){
                        mStartTime = time;
                        mTvStartTime.setText(time);
                        mStartLongTime = selectTime;
                    }else {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    }
                }else{
                    mStartTime = time;
                    mTvStartTime.setText(time);
                    mStartLongTime = selectTime;
                }
            }else{
                if(mStartLongTime > 0){
                    if(selectTime > mStartLongTime){
                        mEndTime = time;
                        mTvEndTime.setText(time);
                        mEndLongTime = selectTime;
                    }else {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    }
                }else{
                    mEndTime = time;
                    mTvEndTime.setText(time);
                    mEndLongTime = selectTime;
                }
            }
            // This also runs after a refused choice, and then it redraws the total from the
            // unchanged fields.
            setLeaveDays();
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setGravity(Gravity.CENTER)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pickerView.show();
    }

    /**
     * 计算请假天数
     */
    private void setLeaveDays() {

        // Both bounds must be set; the gap comes from CommonUtils.getDatePoor and is shown with
        // one decimal in the default locale, so 1.25 becomes "1.3天".
        if(mStartLongTime > 0 && mEndLongTime > 0){
            double datePoor = CommonUtils.getDatePoor(mStartLongTime,mEndLongTime);
            mTvTotalTime.setText(String.format("%.1f",datePoor) + "天");
        }else{
            mTvTotalTime.setText("0天");
        }

    }
}
