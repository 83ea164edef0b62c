/*
 * Binds the login screen's five view fields by id under a source view and nulls them on unbind. It
 * attaches no listeners, because the activity sets its own handlers.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.jallatec.duoduo.R;

public class LoginOrRegActivity_ViewBinding implements Unbinder {
  private LoginOrRegActivity target;

  public LoginOrRegActivity_ViewBinding(LoginOrRegActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginOrRegActivity_ViewBinding(LoginOrRegActivity target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.vTitleBar = Utils.findRequiredView(source, R.id.v_title_bar, "field 'vTitleBar'");
  }

  @Override
  public void unbind() {
    LoginOrRegActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mIvBack = null;
    target.mTabLayout = null;
    target.llWx = null;
    target.vTitleBar = null;
  }
}
