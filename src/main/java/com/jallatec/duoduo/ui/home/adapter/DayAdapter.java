/*
 * Renders one item_day cell per CalendarDate, with a day number and an optional marker dot.
 * convert builds a year-month-day string and writes to the date's select flag whether that string
 * appears in the list given to setSignData. Days outside the current month are hidden. Inside it,
 * the dot shows when the zero-padded month mark equals the solar month and the day is listed in
 * the day marks, and today gets a highlighted background unless the type is 10. The click listener
 * is held for callers to read back.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.canlendar.data.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description 日期适配器
 */
public class DayAdapter extends BaseQuickAdapter<CalendarDate, BaseViewHolder> {

    private List<String> mSignData;       //已打卡的日期数据
    private SimpleDateFormat mDateFormat;
    /**
     * Used as the dot's background for every marked day.
     */
    private int mDrawableId;              //日期标记点的背景资源ID
    private int mType = -1;                   //日期显示类型 10: 不突出显示今天
    private OnDayClickListener mOnDayClickListener;

    public DayAdapter(List<CalendarDate> data, int id, int type) {
        super(R.layout.item_day, data);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mDrawableId = id;
        mType = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CalendarDate day) {
        // The parts are joined as the solar getters return them, with no padding added here, so
        // sign entries must use the same format for judgeSign to match.
        String date = day.getSolar().getSolarYear() + "-" + day.getSolar().getMonth() + "-" + day.getSolar().getDay();
        ImageView dotIV = holder.getView(R.id.iv_dot);
        TextView dayTV = holder.getView(R.id.tv_day);
        // Recomputed on every bind, so a new sign list affects cells only once they are rebound.
        day.setIsSelect(judgeSign(date));
        if (day.isInThisMonth()) {         //本月
            if (!StringUtils.isEmpty(day.getSolar().getMonthDot())) {
                String month;
                // A one-character month mark such as "3" becomes "03" before the comparison; a
                // longer value is used unchanged.
                if(day.getSolar().getMonthDot().length()<2){
                    month = "0" + day.getSolar().getMonthDot();
                }else{
                    month = day.getSolar().getMonthDot();
                }
                if (StringUtils.equals(month,day.getSolar().getMonth())) {
                    // The dot starts hidden and the loop reveals it only on a match, so a null
                    // day-mark array leaves it hidden.
                    dotIV.setVisibility(View.INVISIBLE);
                    String[] dots = day.getSolar().getDayDots();
                    if (dots != null) {
                        for (int i = 0; i < dots.length; i++) {
                            // The first matching entry shows the dot and stops the loop; without
                            // the break a later non-matching entry would hide it again.
                            if (StringUtils.equals(day.getSolar().getDay(),dots[i])) {
                                dotIV.setVisibility(View.VISIBLE);
                                dotIV.setBackgroundResource(mDrawableId);
                                break;
                            } else {
                                dotIV.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    dotIV.setVisibility(View.INVISIBLE);
                }
            } else {
                dotIV.setVisibility(View.INVISIBLE);
            }
            dayTV.setVisibility(View.VISIBLE);
            dayTV.setText(day.getSolar().getDay());
            // Type 10 only resets the background to white, so today is not highlighted.
            if (mType ==10) {
                dayTV.setBackgroundResource(R.color.white);
            } else if (day.getSolar().getSolarDay() == DateUtils.getDay() && day.getSolar()
                    .getSolarMonth() == DateUtils.getMonth() && day.getSolar().getSolarYear() ==
                    DateUtils.getYear()) {
                // Today is found by comparing the solar day, month and year with the values
                // DateUtils reports.
                dayTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                dayTV.setBackgroundResource(R.drawable.corner_18_yellow);
            } else {
                dayTV.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_11));
                dayTV.setBackgroundResource(R.color.white);
            }
        } else {       //非本月
            // Days of other months stay invisible but still take up space in the grid.
            dayTV.setBackgroundResource(R.color.white);
            dayTV.setVisibility(View.INVISIBLE);
            dotIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断日期是否在汇总的日期数据中
     */
    private boolean judgeSign(String date) {
        // A null or empty list means no day is signed.
        if (mSignData != null && mSignData.size() > 0) {
            for(String str:mSignData){
                // Logs every entry it compares, once for each cell bound.
                LogUtils.e(str);
                if(TextUtils.equals(date,str)){
                    return true;
                }
            }
        }
        return false;
    }

    public List<String> getSignData() {
        return mSignData;
    }

    public void setSignData(List<String> mSignData) {
        // Only stores the list; visible cells change only after the caller refreshes the adapter.
        this.mSignData = mSignData;
    }

    public OnDayClickListener getOnDayClickListener() {
        return mOnDayClickListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.mOnDayClickListener = onDayClickListener;
    }

    public interface OnDayClickListener {

        void onDayClick(String day);
    }
}
