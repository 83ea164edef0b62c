/*
 * Binds the five display views of LeaveApprovalActivity and routes taps on the reject and approve
 * buttons to its onClick, then undoes both on unbind. The one-argument constructor searches the
 * activity's decor view.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaveApprovalActivity_ViewBinding implements Unbinder {
  private LeaveApprovalActivity target;

  /**
   * Reject and approve buttons have no field in the activity, so these references are the only way
   * unbind can reach them to clear their listeners.
   */
  private View viewReject;

  private View viewApprove;

  public LeaveApprovalActivity_ViewBinding(LeaveApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveApprovalActivity_ViewBinding(final LeaveApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The description names only the method, since this view has no field; it appears in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
    viewReject = view;
    // Debouncing drops rapid repeat taps, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve, "method 'onClick'");
    viewApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.tvLeaveTime = null;
    target.tvType = null;
    target.tvDesc = null;

    viewReject.setOnClickListener(null);
    viewReject = null;
    viewApprove.setOnClickListener(null);
    viewApprove = null;
  }
}
