/*
 * Connects the profile fragment to its layout: each bound field is looked up by id in the root
 * view and cast to its type, throwing if a view is missing or of the wrong type, and the six
 * clickable views get listeners that forward to the fragment's onClick. The clickable views are
 * also kept in fields of this class so unbind can detach their listeners. unbind nulls the
 * fragment's fields, removes those listeners and clears the target, after which a second call
 * throws.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyEnterpriseFragment_ViewBinding implements Unbinder {
  private MyEnterpriseFragment target;

  /**
   * Holds the contact-us row so unbind can remove its listener; the five fields below do the same
   * for the other clickable rows.
   */
  private View view7f0802db;

  private View view7f080367;

  private View view7f080325;

  private View view7f0802f3;

  private View view7f080326;

  private View view7f08031b;

  /**
   * target is final so the anonymous listeners below can call its onClick.
   */
  public MyEnterpriseFragment_ViewBinding(final MyEnterpriseFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found first as a plain View, then cast into the field.
    View view;
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'onClick'");
    target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    view7f0802db = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still being handled within the same frame, so a quick double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    view7f080367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    view7f080325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view7f0802f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout row is bound the same way; all five text rows forward to the one onClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_quite, "field 'tvQuite' and method 'onClick'");
    target.tvQuite = Utils.castView(view, R.id.tv_quite, "field 'tvQuite'", TextView.class);
    view7f080326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvTotalFlag = Utils.findRequiredViewAsType(source, R.id.tv_total_flag, "field 'tvTotalFlag'", TextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvWaitPayFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_flag, "field 'tvWaitPayFlag'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The pay detail row has no field in the fragment, so only its listener is attached and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay_detail, "method 'onClick'");
    view7f08031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyEnterpriseFragment target = this.target;
    // target is cleared on the first call, so calling unbind again fails here rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no references to these views after unbinding.
    target.civAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvContactUs = null;
    target.tvUserProtocol = null;
    target.tvQuestion = null;
    target.tvFeedback = null;
    target.tvQuite = null;
    target.ivVip = null;
    target.tvTotalFlag = null;
    target.tvWaitPay = null;
    target.tvWaitPayFlag = null;
    target.tvTotal = null;
    target.mRefreshLayout = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold the
    // anonymous listeners that reference the fragment.
    view7f0802db.setOnClickListener(null);
    view7f0802db = null;
    view7f080367.setOnClickListener(null);
    view7f080367 = null;
    view7f080325.setOnClickListener(null);
    view7f080325 = null;
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f080326.setOnClickListener(null);
    view7f080326 = null;
    view7f08031b.setOnClickListener(null);
    view7f08031b = null;
  }
}
