/*
 * ButterKnife binding for LeaveActivity. The constructor looks up each annotated view in the
 * source tree and assigns it to the activity's field. For the four clickable ids it also installs
 * a listener that forwards to LeaveActivity.onClick. unbind undoes this once by clearing the
 * fields and listeners and dropping the target, and a second call throws.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  /**
   * Each of these holds a clickable view so that unbind can detach its listener later; the
   * assignments below show which id each one keeps.
   */
  private View view2131231474;

  private View view2131231492;

  private View view2131231563;

  private View view2131231448;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // When only the activity is given, its window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a TextView, so a layout mismatch fails here and not at first use.
    view = Utils.findRequiredView(source, R.id.tv_leave_type, "field 'mTvLeaveType' and method 'onClick'");
    target.mTvLeaveType = Utils.castView(view, R.id.tv_leave_type, "field 'mTvLeaveType'", TextView.class);
    view2131231492 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view2131231474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.defaultTitleLayout = Utils.findRequiredViewAsType(source, R.id.default_title_layout, "field 'defaultTitleLayout'", LinearLayout.class);
    // The confirm button has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131231448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeaveType = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvTotalTime = null;
    target.mEtRemark = null;
    target.defaultTitleLayout = null;

    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131231474.setOnClickListener(null);
    view2131231474 = null;
    view2131231448.setOnClickListener(null);
    view2131231448 = null;
  }
}
