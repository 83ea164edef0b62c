/*
 * Wires the password-reset screen's view fields and click handlers to the views found under a
 * source view, and clears them again on unbind. The constructor looks up each view by id, casting
 * it where the field needs a type, and sends clicks on the code, complete and back views to the
 * activity's single onClick. Those three views are kept in fields so that unbind can detach their
 * listeners. Unbind works once only: it nulls the target first and throws if it is called again.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewTvCode;

  private View viewTvComplete;

  private View viewIvBack;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordNext = Utils.findRequiredViewAsType(source, R.id.et_password_next, "field 'mEtPasswordNext'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // One view serves as both the mTvCode field and a click source; findRequiredView throws if the
    // id is absent, with a message naming what needed it.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    viewTvCode = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds the target already null and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mEtPasswordNext = null;
    target.mEtCode = null;
    target.mTvCode = null;

    // Removing each listener drops the anonymous listener's reference to the activity, not just
    // this object's view reference.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
