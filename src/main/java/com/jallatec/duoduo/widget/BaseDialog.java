/*
 * Dialog base class using the app's dialogStyle theme, closed by touching outside it.
 */
package com.jallatec.duoduo.widget;

import android.app.Dialog;
import android.content.Context;

import com.jallatec.duoduo.R;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.dialogStyle);
        setCanceledOnTouchOutside(true);
    }
}
