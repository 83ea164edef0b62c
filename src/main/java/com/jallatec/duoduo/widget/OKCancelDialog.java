/*
 * Two-button confirmation dialog: cancel just closes it, while confirm runs a caller's listener;
 * texts are set through chained setters.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallatec.duoduo.R;

public class OKCancelDialog extends BaseDialog {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvNotice;

    public OKCancelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_logout);
        mTvCancel = findViewById(R.id.tv_cancel);
        // Cancel needs no caller setup, so the dialog closes even if no setter is called.
        mTvCancel.setOnClickListener(v -> dismiss());
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvNotice = findViewById(R.id.tv_notice);
    }

    public OKCancelDialog setCancel(String cancel) {
        mTvCancel.setText(cancel);
        return this;
    }

    public OKCancelDialog setConfirm(String confirm) {
        mTvConfirm.setText(confirm);
        return this;
    }

    public OKCancelDialog setContent(String content) {
        mTvNotice.setText(content);
        return this;
    }

    /**
     * Unlike CustomerCenterDialog, the listener runs first and the dialog is dismissed afterwards;
     * until this is called, confirm does nothing.
     */
    public OKCancelDialog setConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }
}
