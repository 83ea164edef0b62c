/*
 * Connects AssignEmployeeActivity's five view fields to views looked up by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root, so the whole window is searched. A binding can be unbound only once.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;

public class AssignEmployeeActivity_ViewBinding implements Unbinder {
  private AssignEmployeeActivity target;

  @UiThread
  public AssignEmployeeActivity_ViewBinding(AssignEmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignEmployeeActivity_ViewBinding(AssignEmployeeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.tvWorkLevel = Utils.findRequiredViewAsType(source, R.id.tv_work_level, "field 'tvWorkLevel'", TextView.class);
    target.tvPeopleRequired = Utils.findRequiredViewAsType(source, R.id.tv_people_required, "field 'tvPeopleRequired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignEmployeeActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvWorkType = null;
    target.tvWorkLevel = null;
    target.tvPeopleRequired = null;
  }
}
