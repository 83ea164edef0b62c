/*
 * Full-screen popup offering two payment choices over a dimmed backdrop. The constructor inflates
 * the layout, configures the window and then wires the buttons; each payment button reports to the
 * OnBtnClickListener, if one is set, and then closes the popup through PopupWindow's own dismiss.
 * Callers set the listener and button texts after construction.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.LogUtils;
import com.jallatec.duoduo.R;

public class PayPopup extends PopupWindow {
    private View mMenuView;
    private View cancelBtn;
    private Button wxpay;
    private Button alipay;
    /**
     * May stay null; the button handlers check it before calling.
     */
    private OnBtnClickListener mOnBtnClickListener;

    public PayPopup(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_pay_type, null);

        setVies();
        initView();
    }

    private void initView() {
        wxpay = mMenuView.findViewById(R.id.btn_wxpay);
        alipay = mMenuView.findViewById(R.id.btn_alipay);
        cancelBtn = mMenuView.findViewById(R.id.cancelBtn);
        // super.dismiss() inside these lambdas calls PopupWindow.dismiss() on this popup,
        // bypassing the empty override.
        cancelBtn.setOnClickListener(v -> super.dismiss());
        wxpay.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onWxPayClick();
            }
            super.dismiss();
        });
        alipay.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onAliPayClick();
            }
            super.dismiss();
        });

        setUnEnableBack();
    }

    private void setVies() {
        this.setContentView(mMenuView);
        // Matching the parent in both directions lets the translucent background cover the whole
        // screen behind the layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // ARGB colour: alpha 0x88 over black, about half opaque.
        ColorDrawable dw = new ColorDrawable(0x88000000);
        this.setBackgroundDrawable(dw);
    }

    //Consume the back key press
    public void setUnEnableBack() {
        mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Logs the action of every key event the view receives, not only Back.
                LogUtils.e(event.getAction());
                // Returning true on the Back down event consumes it. The popup's decor view takes
                // Back before this view and calls dismiss(), which is why dismiss() below is empty.
                return (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
    }

    /**
     * Back (through the popup's decor view) does not close the popup; only its buttons do, through
     * super.dismiss().
     */
    @Override
    public void dismiss() {
    }

    /**
     * Replaces the default cancel handler set in initView; the listener runs before the popup
     * closes and must not be null.
     */
    public void setCancelListener(View.OnClickListener listener){
        cancelBtn.setOnClickListener(v -> {
            listener.onClick(v);
            super.dismiss();
        });
    }

    /**
     * Can be called at any time; a null listener just skips the callback.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener){
        mOnBtnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onWxPayClick();
        void onAliPayClick();
    }

    public void setWxPayText(String text){
        wxpay.setText(text);
    }

    public void setAlipayText(String text){
        alipay.setText(text);
    }
}
