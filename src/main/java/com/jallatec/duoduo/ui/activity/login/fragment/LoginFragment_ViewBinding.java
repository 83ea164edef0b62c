/*
 * Binds LoginFragment's phone, password and password-row views from the fragment's root view. It
 * sends both tv_complete and tv_forget clicks through debounced listeners to the fragment's single
 * onClick, which tells them apart by view id. unbind clears the fields and detaches both
 * listeners.
 */
package com.jallatec.duoduo.ui.activity.login.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View tvCompleteView;

  private View tvForgetView;

  /**
   * Every lookup is required, so a view missing from source, or one of the wrong type, throws
   * while binding.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mLlPassword = Utils.findRequiredView(source, R.id.ll_password, "field 'mLlPassword'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    View view;
    // tv_complete has no field on the fragment; only this listener view is kept, so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The guard makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPassword = null;
    target.mEtPhone = null;
    target.mEtPassword = null;

    // Removing the listeners drops the views' references back to the fragment.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
