/*
 * Connects an AttendanceCardActivity to its views. The constructor looks up each view by id and
 * stores it into the activity's fields. For clickable views it installs a debouncing listener that
 * forwards to target.onClick, and it keeps its own reference to each of them. unbind clears the
 * activity fields and the listeners. Calling it a second time throws IllegalStateException,
 * because target is already null.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

/**
 * Binds the punch card views and sends clicks on the leave links, the punch button and the four
 * year/month arrows to onClick. unbind undoes both.
 */
public class AttendanceCardActivity_ViewBinding implements Unbinder {
  private AttendanceCardActivity target;

  private View tvRightView;
  private View llPunchView;
  private View tvChangePunchView;
  private View ivMonthLeftView;
  private View ivMonthRightView;
  private View ivYearLeftView;
  private View ivYearRightView;

  public AttendanceCardActivity_ViewBinding(AttendanceCardActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceCardActivity_ViewBinding(final AttendanceCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener lets one click through at a time, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextClock.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_punch, "field 'mLlPunch' and method 'onClick'");
    // Stored as a plain View, so no cast is needed.
    target.mLlPunch = view;
    llPunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mRvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // These five clickable views have no field in the activity; the binding's own reference is the
    // only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_change_punch, "method 'onClick'");
    tvChangePunchView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_year_left, "method 'onClick'");
    ivYearLeftView = view;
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
  public void unbind() {
    AttendanceCardActivity target = this.target;
    // Throws if unbind has already run, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once unbound.
    target.tvRight = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mTvLocation = null;
    target.mLlPunch = null;
    target.mRvWeek = null;
    target.mRvDays = null;
    target.mRvList = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llPunchView.setOnClickListener(null);
    llPunchView = null;
    tvChangePunchView.setOnClickListener(null);
    tvChangePunchView = null;
    ivMonthLeftView.setOnClickListener(null);
    ivMonthLeftView = null;
    ivMonthRightView.setOnClickListener(null);
    ivMonthRightView = null;
    ivYearLeftView.setOnClickListener(null);
    ivYearLeftView = null;
    ivYearRightView.setOnClickListener(null);
    ivYearRightView = null;
  }
}
