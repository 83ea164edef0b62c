/*
 * Binds twelve view fields of AttendanceRecordActivity by id under a root view. It also attaches
 * click listeners to four arrow views, and all four call the activity's single onClick, which
 * tells them apart by view id. The arrow views are kept in fields only so unbind can detach their
 * listeners later. unbind clears the fields and the listeners, and it may run only once.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class AttendanceRecordActivity_ViewBinding implements Unbinder {
  private AttendanceRecordActivity target;

  /**
   * Kept so that unbind can remove this view's click listener; the same holds for the three arrow
   * fields below.
   */
  private View ivYearLeftView;

  private View ivMonthLeftView;

  private View ivMonthRightView;

  private View ivYearRightView;

  @UiThread
  public AttendanceRecordActivity_ViewBinding(AttendanceRecordActivity target) {
    // The decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceRecordActivity_ViewBinding(final AttendanceRecordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, before that view is stored in its own field.
    View view;
    // Throws if the id is missing or the view is not of the given class, and names the field in
    // the error.
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mRvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llSettlementLayout = Utils.findRequiredViewAsType(source, R.id.ll_settlement_layout, "field 'llSettlementLayout'", LinearLayout.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvSettled = Utils.findRequiredViewAsType(source, R.id.tv_settled, "field 'tvSettled'", TextView.class);
    target.tvSettlementToday = Utils.findRequiredViewAsType(source, R.id.tv_settlement_today, "field 'tvSettlementToday'", TextView.class);
    target.tvWaitPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_title, "field 'tvWaitPayTitle'", TextView.class);
    target.tvSettledTitle = Utils.findRequiredViewAsType(source, R.id.tv_settled_title, "field 'tvSettledTitle'", TextView.class);
    target.tvSettlementTodayTitle = Utils.findRequiredViewAsType(source, R.id.tv_settlement_today_title, "field 'tvSettlementTodayTitle'", TextView.class);
    // Only checks that the view exists; there is no type check, since the listener needs just a
    // View.
    view = Utils.findRequiredView(source, R.id.iv_year_left, "method 'onClick'");
    ivYearLeftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been cleared on the main thread, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_month_left, "method 'onClick'");
    ivMonthLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_month_right, "method 'onClick'");
    ivMonthRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_year_right, "method 'onClick'");
    ivYearRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceRecordActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWeek = null;
    target.mRvDays = null;
    target.mTvDate = null;
    target.mRvRecord = null;
    target.tvTip = null;
    target.llSettlementLayout = null;
    target.tvWaitPay = null;
    target.tvSettled = null;
    target.tvSettlementToday = null;
    target.tvWaitPayTitle = null;
    target.tvSettledTitle = null;
    target.tvSettlementTodayTitle = null;

    // Removing the listeners drops their captured reference to the activity before the view fields
    // are cleared.
    ivYearLeftView.setOnClickListener(null);
    ivYearLeftView = null;
    ivMonthLeftView.setOnClickListener(null);
    ivMonthLeftView = null;
    ivMonthRightView.setOnClickListener(null);
    ivMonthRightView = null;
    ivYearRightView.setOnClickListener(null);
    ivYearRightView = null;
  }
}
