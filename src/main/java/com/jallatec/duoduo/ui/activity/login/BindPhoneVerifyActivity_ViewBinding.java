/*
 * Binds BindPhoneVerifyActivity's phone and code inputs and its code button, and sends clicks on
 * the code and next views to the activity's onClick. unbind nulls the target, the three fields and
 * both listeners.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class BindPhoneVerifyActivity_ViewBinding implements Unbinder {
  private BindPhoneVerifyActivity target;

  /**
   * Held so unbind can detach the listeners set here.
   */
  private View tvCodeView;
  private View tvNextView;

  public BindPhoneVerifyActivity_ViewBinding(BindPhoneVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneVerifyActivity_ViewBinding(final BindPhoneVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_code is both a field and a click target, so one lookup serves both. castView checks that
    // the view is a TextView before it is stored in mTvCode, and the same view then gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // Clicks come in too fast are dropped here, before the activity's own DoubleUtils check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneVerifyActivity target = this.target;
    // Bindings clear once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;

    // Detaching the listeners releases their references to the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
