/*
 * Connects the activity's annotated view fields to views in its layout, and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup fails if a
 * view is missing or has the wrong type. unbind sets every bound field to null and works only
 * once.
 */
package com.jallatec.duoduo.ui.enterprise.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class EnterpriseAccountActivity_ViewBinding implements Unbinder {
  private EnterpriseAccountActivity target;

  public EnterpriseAccountActivity_ViewBinding(EnterpriseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAccountActivity_ViewBinding(EnterpriseAccountActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the lookup fails.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalFlag = Utils.findRequiredViewAsType(source, R.id.tv_total_flag, "field 'tvTotalFlag'", TextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvWaitPayFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_flag, "field 'tvWaitPayFlag'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnterpriseAccountActivity target = this.target;
    // The first unbind call cleared target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvTotalFlag = null;
    target.tvWaitPay = null;
    target.tvWaitPayFlag = null;
    target.mRecyclerView = null;
  }
}
