/*
 * Looks up the order fragment's tab layout and pager under the given root view, assigns them to
 * its fields, and nulls them on unbind. If either view is missing or of the wrong type, the
 * constructor throws.
 */
package com.jallatec.duoduo.ui.enterprise.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;

public class EnterpriseOrderFragment_ViewBinding implements Unbinder {
  private EnterpriseOrderFragment target;

  public EnterpriseOrderFragment_ViewBinding(EnterpriseOrderFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_order_work, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_order_work, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EnterpriseOrderFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
