// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the builder of a
// time picker, handing on to Android's DatePickerDialog / TimePickerDialog (see TimePickerView).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Collects the options and builds a TimePickerView. The wheel-only options (cyclic scrolling,
 * centre label, centre text colour, gravity, dialog style) have no counterpart in Android's
 * pickers and are accepted without effect.
 */
public class TimePickerBuilder {

    private final PickerOptions mPickerOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    public TimePickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    public TimePickerBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * In this stub the flag is dropped, unlike Android-PickerView, where true makes each wheel
     * wrap round from its last value back to its first.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public TimePickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
