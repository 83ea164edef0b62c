/*
 * Connects AuthApproveActivity's two TextView fields to views in its layout and clears them again
 * on unbind. The one-argument constructor looks the views up in the activity window's decor view.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class AuthApproveActivity_ViewBinding implements Unbinder {
  private AuthApproveActivity target;

  public AuthApproveActivity_ViewBinding(AuthApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthApproveActivity_ViewBinding(AuthApproveActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the layout has no such id or the view is not a
    // TextView.
    target.tvApproveStatus = Utils.findRequiredViewAsType(source, R.id.tv_approve_status, "field 'tvApproveStatus'", TextView.class);
    target.tvRecommit = Utils.findRequiredViewAsType(source, R.id.tv_recommit, "field 'tvRecommit'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthApproveActivity target = this.target;
    // Each binding can be cleared once; a second call throws because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproveStatus = null;
    target.tvRecommit = null;
  }
}
