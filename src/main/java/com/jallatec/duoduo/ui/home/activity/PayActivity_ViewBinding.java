/*
 * Connects PayActivity's annotated fields and its confirm click to views in a layout. The
 * one-argument constructor takes the activity window's decor view as the source; the two-argument
 * one looks up each id, and findRequiredViewAsType fails if a view is missing or of another type.
 * The confirm view's listener is wrapped in DebouncingOnClickListener, so rapid repeat taps reach
 * onClick only once. unbind clears every field and the listener and may run only once.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Keeps the confirm view so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view7f0802d8;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvSalaryOnce = Utils.findRequiredViewAsType(source, R.id.tv_salary_once, "field 'tvSalaryOnce'", TextView.class);
    target.tvSalaryDay = Utils.findRequiredViewAsType(source, R.id.tv_salary_day, "field 'tvSalaryDay'", TextView.class);
    target.mRvPayType = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'mRvPayType'", RecyclerView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountBank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'tvAccountBank'", TextView.class);
    target.tvAccountNo = Utils.findRequiredViewAsType(source, R.id.tv_account_no, "field 'tvAccountNo'", TextView.class);
    target.tvPublicTitle = Utils.findRequiredViewAsType(source, R.id.tv_public_title, "field 'tvPublicTitle'", TextView.class);
    target.llToPublic = Utils.findRequiredViewAsType(source, R.id.ll_to_public, "field 'llToPublic'", LinearLayout.class);
    // The confirm view is looked up as a plain View because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f0802d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeposit = null;
    target.tvSalaryOnce = null;
    target.tvSalaryDay = null;
    target.mRvPayType = null;
    target.tvAccountName = null;
    target.tvAccountBank = null;
    target.tvAccountNo = null;
    target.tvPublicTitle = null;
    target.llToPublic = null;

    view7f0802d8.setOnClickListener(null);
    view7f0802d8 = null;
  }
}
