/*
 * Approval-style dialog whose icon, tip and confirm text are set through chained setters, each
 * returning the dialog.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatec.duoduo.R;

public class CustomerCenterDialog extends BaseDialog {

    private final ImageView mIvIcon;
    private TextView mTvTip;
    private TextView mTvConfirm;

    public CustomerCenterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_customer_approve);

        mIvIcon = findViewById(R.id.iv_icon);
        mTvTip = findViewById(R.id.tv_tip);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    /**
     * Only hides the icon when status is true; passing false leaves the current visibility as it
     * is.
     */
    public CustomerCenterDialog setInvisibleIcon(boolean status) {
        if (status) {
            mIvIcon.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public CustomerCenterDialog setTip(String tip) {
        mTvTip.setText(tip);
        return this;
    }

    public CustomerCenterDialog setConfirm(String confirm) {
        mTvConfirm.setText(confirm);
        return this;
    }

    /**
     * The dialog is dismissed before the listener runs, and the listener must not be null, as it
     * is called without a check.
     */
    public CustomerCenterDialog setApproveListener(View.OnClickListener listener){
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

}
