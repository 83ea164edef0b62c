/*
 * Binds LeaderWorkerOrderFragment's tab layout and pager fields to views in source by id, failing
 * if either view is missing or of another type. unbind resets both fields and the target to null,
 * and throws if called again.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;

public class LeaderWorkerOrderFragment_ViewBinding implements Unbinder {
  private LeaderWorkerOrderFragment target;

  public LeaderWorkerOrderFragment_ViewBinding(LeaderWorkerOrderFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_order_work, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_order_work, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LeaderWorkerOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
