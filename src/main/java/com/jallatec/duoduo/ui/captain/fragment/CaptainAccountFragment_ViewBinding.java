/*
 * Looks up the summary texts, tab strip, pager and refresh layout of the captain account screen
 * and assigns them to the fragment's fields. unbind clears the same fields. Each lookup goes
 * through findRequiredViewAsType, which fails when the layout lacks the id or the view has another
 * class. The fragment therefore uses these fields without checking for null while bound.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CaptainAccountFragment_ViewBinding implements Unbinder {
  private CaptainAccountFragment target;

  @UiThread
  public CaptainAccountFragment_ViewBinding(CaptainAccountFragment target, View source) {
    this.target = target;

    // The field names in the quoted strings appear only in error messages. The ids and classes
    // decide what is looked up.
    target.tvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'tvIncomeTotal'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.tvSettlemented = Utils.findRequiredViewAsType(source, R.id.tv_settlemented, "field 'tvSettlemented'", TextView.class);
    // The tab strip is looked up as SlidingTabLayout, matching the type the fragment calls
    // setViewPager on.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTableLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tvTotalTitle'", TextView.class);
    target.tvSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_settlement_title, "field 'tvSettlementTitle'", TextView.class);
    target.tvSettlementedTitle = Utils.findRequiredViewAsType(source, R.id.tv_settlemented_title, "field 'tvSettlementedTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptainAccountFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null. The fragment's null checks on mRefreshLayout rely on
    // this when responses arrive late.
    target.tvIncomeTotal = null;
    target.tvSettlement = null;
    target.tvSettlemented = null;
    target.mTableLayout = null;
    target.mViewPager = null;
    target.tvTotalTitle = null;
    target.tvSettlementTitle = null;
    target.tvSettlementedTitle = null;
    target.mRefreshLayout = null;
  }
}
