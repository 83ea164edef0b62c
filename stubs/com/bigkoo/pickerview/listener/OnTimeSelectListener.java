// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the time listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * The picked time; v is the view the picker was shown for (null when shown without one).
     */
    void onTimeSelect(Date date, View v);
}
