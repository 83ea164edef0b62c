/*
 * Butter Knife binder for TwoTaskFragment: it looks up the tab bar and frame container in the root
 * view and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.jallatec.duoduo.R;

public class TwoTaskFragment_ViewBinding implements Unbinder {
  private TwoTaskFragment target;

  public TwoTaskFragment_ViewBinding(TwoTaskFragment target, View source) {
    this.target = target;

    target.tabTaskHome = Utils.findRequiredViewAsType(source, R.id.tab_task_home, "field 'tabTaskHome'", SegmentTabLayout.class);
    target.flTaskHome = Utils.findRequiredViewAsType(source, R.id.fl_task_home, "field 'flTaskHome'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TwoTaskFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTaskHome = null;
    target.flTaskHome = null;
  }
}
