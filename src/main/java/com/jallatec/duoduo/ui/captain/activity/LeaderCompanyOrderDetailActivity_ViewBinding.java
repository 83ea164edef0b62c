/*
 * Connects LeaderCompanyOrderDetailActivity's view fields to the views in its layout and wires
 * three clickable text views to the activity's onClick. The constructor looks up each id under the
 * source view and assigns it to the matching field; unbind nulls every field and detaches the
 * listeners. Construction must happen after the layout is set, since every lookup is required, and
 * unbind may run only once.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class LeaderCompanyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected.
   */
  private LeaderCompanyOrderDetailActivity target;

  /**
   * The three clickable views are kept apart from the activity's fields so unbind can remove their
   * listeners even after those fields are nulled.
   */
  private View viewAssignEmployee;

  private View viewAttendanceRecord;

  private View viewBtn;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public LeaderCompanyOrderDetailActivity_ViewBinding(
      LeaderCompanyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaderCompanyOrderDetailActivity_ViewBinding(final LeaderCompanyOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name in the message instead of leaving the field null.
    target.rvWorkUser = Utils.findRequiredViewAsType(source, R.id.rv_work_user, "field 'rvWorkUser'", RecyclerView.class);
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
    // This view is both a field and a click target, so it is found as a plain View, cast for the
    // field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_assign_employee, "field 'tvAssignEmployee' and method 'onClick'");
    target.tvAssignEmployee = Utils.castView(view, R.id.tv_assign_employee, "field 'tvAssignEmployee'", TextView.class);
    viewAssignEmployee = view;
    // The debouncing listener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap calls onClick once; all three clickable views share
    // onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkList = Utils.findRequiredViewAsType(source, R.id.rl_work_list, "field 'rlWorkList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance_record, "field 'tvAttendanceRecord' and method 'onClick'");
    target.tvAttendanceRecord = Utils.castView(view, R.id.tv_attendance_record, "field 'tvAttendanceRecord'", TextView.class);
    viewAttendanceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views of the shared title bar and search bar, bound like the detail fields but with no
    // listeners.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw rather than touch the views twice.
    LeaderCompanyOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.rvWorkUser = null;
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
    target.tvAssignEmployee = null;
    target.rlWorkList = null;
    target.tvAttendanceRecord = null;
    target.tvBtn = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rlSearch = null;
    target.llSearchBar = null;

    // Listeners are removed through the held view references, which breaks the link from each view
    // back to the target captured in its listener.
    viewAssignEmployee.setOnClickListener(null);
    viewAssignEmployee = null;
    viewAttendanceRecord.setOnClickListener(null);
    viewAttendanceRecord = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
