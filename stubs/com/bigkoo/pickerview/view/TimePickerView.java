// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the time picker,
// handing on to Android's DatePickerDialog and then TimePickerDialog for the fields the type
// shows.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Starts from the current time. Year, month and day are picked in a DatePickerDialog when the
 * type shows any of them, hours and minutes in a TimePickerDialog when it shows either; fields
 * the type hides keep their current values, like the library's hidden wheels. Submitting the
 * last dialog hands the Date to the OnTimeSelectListener; cancelling hands nothing.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOURS = 3;
    private static final int MINUTES = 4;

    private final PickerOptions mPickerOptions;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void show() {
        Calendar selected = Calendar.getInstance();
        selected.set(Calendar.MILLISECOND, 0);
        boolean[] type = mPickerOptions.type;
        if (type[YEAR] || type[MONTH] || type[DAY]) {
            showDate(selected);
        } else if (type[HOURS] || type[MINUTES]) {
            showTime(selected);
        } else {
            deliver(selected);
        }
    }

    private void showDate(final Calendar selected) {
        DatePickerDialog dialog = new DatePickerDialog(mPickerOptions.context, (view, year, month, dayOfMonth) -> {
            selected.set(Calendar.YEAR, year);
            selected.set(Calendar.MONTH, month);
            selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (mPickerOptions.type[HOURS] || mPickerOptions.type[MINUTES]) {
                showTime(selected);
            } else {
                deliver(selected);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (mPickerOptions.bgColorWheel != null) {
            dialog.getDatePicker().setBackgroundColor(mPickerOptions.bgColorWheel);
        }
        // The dialog itself is the click listener that reads the picker and reports it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPickerOptions.textContentConfirm, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mPickerOptions.textContentCancel, dialog);
        showStyled(dialog);
    }

    private void showTime(final Calendar selected) {
        TimePickerDialog dialog = new TimePickerDialog(mPickerOptions.context, (view, hourOfDay, minute) -> {
            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selected.set(Calendar.MINUTE, minute);
            deliver(selected);
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPickerOptions.textContentConfirm, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mPickerOptions.textContentCancel, dialog);
        showStyled(dialog);
    }

    /**
     * Shows the dialog with the configured title and button colours.
     */
    private void showStyled(AlertDialog dialog) {
        TextView title = new TextView(mPickerOptions.context);
        title.setText(mPickerOptions.textContentTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mPickerOptions.context.getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        if (mPickerOptions.textColorTitle != null) {
            title.setTextColor(mPickerOptions.textColorTitle);
        }
        if (mPickerOptions.bgColorTitle != null) {
            title.setBackgroundColor(mPickerOptions.bgColorTitle);
        }
        dialog.setCustomTitle(title);
        dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && mPickerOptions.textColorConfirm != null) {
            submit.setTextColor(mPickerOptions.textColorConfirm);
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && mPickerOptions.textColorCancel != null) {
            cancel.setTextColor(mPickerOptions.textColorCancel);
        }
    }

    private void deliver(Calendar selected) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}
