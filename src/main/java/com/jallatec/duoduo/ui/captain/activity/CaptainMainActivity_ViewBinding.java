/*
 * Binds the tab layout with id tl_task into CaptainMainActivity.mTabTask when constructed and
 * clears it on unbind; the one-argument constructor searches the window's decor view.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jallatec.duoduo.R;

public class CaptainMainActivity_ViewBinding implements Unbinder {
  private CaptainMainActivity target;

  public CaptainMainActivity_ViewBinding(CaptainMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptainMainActivity_ViewBinding(CaptainMainActivity target, View source) {
    this.target = target;

    target.mTabTask = Utils.findRequiredViewAsType(source, R.id.tl_task, "field 'mTabTask'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    CaptainMainActivity target = this.target;
    // Nulling target after the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTask = null;
  }
}
