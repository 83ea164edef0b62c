/*
 * Connects WorkTaskDetailActivity's view fields to the views of its layout, and later disconnects
 * them. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor searches any root passed in. Each field is filled through
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has another class;
 * the quoted field name appears in that failure message. After unbind every bound field is null,
 * and a second unbind throws.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class WorkTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity later; nulling it on unbind is what marks the
   * bindings as cleared.
   */
  private WorkTaskDetailActivity target;

  @UiThread
  public WorkTaskDetailActivity_ViewBinding(WorkTaskDetailActivity target) {
    // Passes the decor view as the root so every id is searched across the whole window, which
    // means the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkTaskDetailActivity_ViewBinding(WorkTaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others; the string only names the field in the error
    // raised when the view is missing or has the wrong type.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.tvWorkLevel = Utils.findRequiredViewAsType(source, R.id.tv_work_level, "field 'tvWorkLevel'", TextView.class);
    target.tvPeopleRequired = Utils.findRequiredViewAsType(source, R.id.tv_people_required, "field 'tvPeopleRequired'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvUseRequired = Utils.findRequiredViewAsType(source, R.id.tv_use_required, "field 'tvUseRequired'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvTaskTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_task_total_amount, "field 'tvTaskTotalAmount'", TextView.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", TextView.class);
    target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
    target.tvWorkTitleIcon = Utils.findRequiredViewAsType(source, R.id.tv_work_title_icon, "field 'tvWorkTitleIcon'", TextView.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
    // Only the RecyclerView is bound here; adapter and layout manager setup are left to the
    // activity.
    target.rvWorkUser = Utils.findRequiredViewAsType(source, R.id.rv_work_user, "field 'rvWorkUser'", RecyclerView.class);
    target.rlWorkList = Utils.findRequiredViewAsType(source, R.id.rl_work_list, "field 'rlWorkList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so the fields can still be cleared after the member is nulled
    // below.
    WorkTaskDetailActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing, because the member is already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing the fields means any later call hits the check above, even if
    // clearing were interrupted.
    this.target = null;

    // After these assignments the activity holds no view references, so any code in it that
    // touches these fields afterwards sees null.
    target.tvOrderStatus = null;
    target.tvActivityName = null;
    target.tvDistance = null;
    target.tvWorkType = null;
    target.tvWorkLevel = null;
    target.tvPeopleRequired = null;
    target.tvWorkTime = null;
    target.tvAddress = null;
    target.llActivity = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvUseRequired = null;
    target.tvOrderNo = null;
    target.tvTaskTotalAmount = null;
    target.tvPaidAmount = null;
    target.tvUnpaidAmount = null;
    target.tvWorkTitleIcon = null;
    target.tvWorkTitle = null;
    target.rvWorkUser = null;
    target.rlWorkList = null;
  }
}
