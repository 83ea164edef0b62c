/*
 * Fills WorkerWalletActivity's eight annotated view fields from its layout and clears them again.
 * The constructor looks up each id under a root view and casts it to the field's type. unbind
 * nulls the same fields and may be called only once. No click listeners are installed, so unbind
 * has only fields to clear.
 */
package com.jallatec.duoduo.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;

/**
 * @Name Butterknife
 */
public class WorkerWalletActivity_ViewBinding implements Unbinder {
  private WorkerWalletActivity target;

  @UiThread
  public WorkerWalletActivity_ViewBinding(WorkerWalletActivity target) {
    // Without an explicit root, the window's decor view is searched, which requires the content
    // view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerWalletActivity_ViewBinding(WorkerWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'tvIncomeTotal'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.tvSettlemented = Utils.findRequiredViewAsType(source, R.id.tv_settlemented, "field 'tvSettlemented'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTableLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tvTotalTitle'", TextView.class);
    target.tvSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_settlement_title, "field 'tvSettlementTitle'", TextView.class);
    target.tvSettlementedTitle = Utils.findRequiredViewAsType(source, R.id.tv_settlemented_title, "field 'tvSettlementedTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerWalletActivity target = this.target;
    // A second call throws rather than clearing the fields of an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later call fail the check above.
    this.target = null;

    target.tvIncomeTotal = null;
    target.tvSettlement = null;
    target.tvSettlemented = null;
    target.mTableLayout = null;
    target.mViewPager = null;
    target.tvTotalTitle = null;
    target.tvSettlementTitle = null;
    target.tvSettlementedTitle = null;
  }
}
