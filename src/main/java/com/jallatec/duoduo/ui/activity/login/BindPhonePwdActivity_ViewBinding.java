/*
 * Wires BindPhonePwdActivity's two password fields and routes clicks on the back and complete
 * views to its onClick; unbind undoes both. The clicked view is passed through, so onClick can
 * branch on its id.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class BindPhonePwdActivity_ViewBinding implements Unbinder {
  private BindPhonePwdActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed here.
   */
  private View ivBackView;
  private View tvCompleteView;

  public BindPhonePwdActivity_ViewBinding(BindPhonePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhonePwdActivity_ViewBinding(final BindPhonePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the layout lacks the id or the view has the wrong
    // type.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordEnter = Utils.findRequiredViewAsType(source, R.id.et_password_enter, "field 'etPasswordEnter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another one. Otherwise it
    // calls doClick, which forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhonePwdActivity target = this.target;
    // Bindings clear once; a second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordEnter = null;

    // Removing the listeners drops the references they hold to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
