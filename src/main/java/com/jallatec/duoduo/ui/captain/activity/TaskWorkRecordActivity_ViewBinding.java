/*
 * Binds TaskWorkRecordActivity to its layout. The constructor finds the date label, the week and
 * day grids and the leave list in the source view and stores them in the activity's fields. It
 * then hooks the four year and month arrows to the activity's onClick through ButterKnife's
 * debouncing listener; unbind clears all of this and may run only once.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class TaskWorkRecordActivity_ViewBinding implements Unbinder {
  private TaskWorkRecordActivity target;

  private View ivYearLeftView;
  private View ivMonthLeftView;
  private View ivMonthRightView;
  private View ivYearRightView;

  @UiThread
  public TaskWorkRecordActivity_ViewBinding(TaskWorkRecordActivity target) {
    // Uses the window decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkRecordActivity_ViewBinding(final TaskWorkRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout and these fields must stay in step.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mRvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);
    target.rvAskLeave = Utils.findRequiredViewAsType(source, R.id.rv_ask_leave, "field 'rvAskLeave'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_year_left, "method 'onClick'");
    ivYearLeftView = view;
    // All four arrows share one onClick method, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    TaskWorkRecordActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners below stops the views and the
    // activity from keeping references to each other after unbind.
    target.mTvDate = null;
    target.mRvWeek = null;
    target.mRvDays = null;
    target.rvAskLeave = null;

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
