/*
 * Binds RegisterFragment's three input fields and its code and complete buttons. It attaches
 * debounced click listeners to four views (tv_code, tv_complete, tv_privacy_protocol, tv_privacy),
 * and each of them calls the fragment's single onClick. The listener views are kept in their own
 * fields so that unbind can detach them after clearing the fragment's view fields.
 */
package com.jallatec.duoduo.ui.activity.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View tvCodeView;

  private View tvCompleteView;

  private View tvPrivacyProtocolView;

  private View tvPrivacyView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails here, at bind
   * time.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    View view;
    // tv_code is both the mTvCode field, which the countdown timer updates, and a click source for
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_complete likewise fills mTvComplete and sends its clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two privacy links have no field on the fragment; only their listener views are kept
    // here.
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onClick'");
    tvPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mTvComplete = null;

    // The listeners are removed as well as the fields, so none of the four views keeps a reference
    // back to the fragment.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvPrivacyProtocolView.setOnClickListener(null);
    tvPrivacyProtocolView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
