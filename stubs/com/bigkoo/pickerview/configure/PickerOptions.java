// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the options a
// TimePickerBuilder collects for its TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    // year, month, day, hours, minutes, seconds
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textSizeTitle = 18;
    public boolean cancelable = true;
    // null keeps the platform dialog's own colour
    public Integer textColorConfirm;
    public Integer textColorCancel;
    public Integer textColorTitle;
    public Integer bgColorTitle;
    public Integer bgColorWheel;
}
