/*
 * A CountDownTimer that drives a verification-code button, disabling it and showing the seconds
 * left on each tick, then re-enabling it with retry text when time runs out. setButton must be
 * called before start(), because every callback writes to the button.
 */
package com.jallatec.duoduo.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallatec.duoduo.R;

public class MCountTimer extends CountDownTimer {
    private Context mContext;
    private TextView mButton;
    private int selectBg = R.drawable.stroke_corner_14_blue;
    private int normalBg = R.drawable.stroke_corner_14_grey;
    private int selectColor = R.color.colorAccent;
    private int normalColor = R.color.text_color_99;

    public MCountTimer(Context context) {
        // Defaults to a 60-second countdown that ticks once per second.
        super(60000L, 1000L);
        this.mContext = context;
    }

    public MCountTimer(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
    }

    /**
     * The setters return this so they can be chained after the constructor.
     */
    public MCountTimer setButton(TextView button) {
        this.mButton = button;
        return this;
    }

    public MCountTimer setSelectBg(int selectBg) {
        this.selectBg = selectBg;
        return this;
    }

    public MCountTimer setNormalBg(int normalBg) {
        this.normalBg = normalBg;
        return this;
    }

    public MCountTimer setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return this;
    }

    public MCountTimer setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setTextColor(ContextCompat.getColor(mContext, R.color.baseColor));
        // Integer division truncates, so 59,400 ms left shows "59秒".
        mButton.setText((millisUntilFinished / 1000) + "秒");

    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_99));
        mButton.setText("重新获取");
    }

    /**
     * Puts the button back in its first "get code" state; it does not cancel the timer.
     */
    public void setFinishText() {
        mButton.setEnabled(true);
        mButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_99));
        mButton.setText("获取验证码");
    }
}
