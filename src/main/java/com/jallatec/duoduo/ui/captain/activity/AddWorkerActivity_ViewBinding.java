/*
 * ButterKnife binding for AddWorkerActivity. The constructor looks up each view by id inside
 * source and assigns the activity's fields. For the seven clickable views it also keeps a
 * reference and attaches a DebouncingOnClickListener that forwards the tap to the activity's
 * onClick. unbind clears the fields and listeners, and a second call throws.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class AddWorkerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind uses it as a guard.
   */
  private AddWorkerActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvWorkTypeView;
  private View tvSelectAreaView;
  private View tvCodeView;
  private View tvSexView;
  private View tvNextView;
  private View ivPositiveView;
  private View ivNegativeView;

  public AddWorkerActivity_ViewBinding(AddWorkerActivity target) {
    // The default source is the window's decor view, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddWorkerActivity_ViewBinding(final AddWorkerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // message names the field.
    target.rvWorkLevel = Utils.findRequiredViewAsType(source, R.id.rv_work_level, "field 'rvWorkLevel'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvIdentityNo = Utils.findRequiredViewAsType(source, R.id.tv_identity_no, "field 'tvIdentityNo'", EditText.class);
    // The view is found and cast in separate steps because the uncast view is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_work_type, "field 'tvWorkType' and method 'onClick'");
    target.tvWorkType = Utils.castView(view, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    tvWorkTypeView = view;
    // Taps in quick succession are filtered here before onClick runs its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onClick'");
    target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
    tvSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.rvWorkYear = Utils.findRequiredViewAsType(source, R.id.rv_work_year, "field 'rvWorkYear'", RecyclerView.class);
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", EditText.class);
    target.etAccountBank = Utils.findRequiredViewAsType(source, R.id.et_account_bank, "field 'etAccountBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_positive, "field 'ivPositive' and method 'onClick'");
    target.ivPositive = Utils.castView(view, R.id.iv_positive, "field 'ivPositive'", ImageView.class);
    ivPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_negative, "field 'ivNegative' and method 'onClick'");
    target.ivNegative = Utils.castView(view, R.id.iv_negative, "field 'ivNegative'", ImageView.class);
    ivNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every view the activity binds with @BindView is assigned here, whether or not it is
    // clickable.
    target.etPasswd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'etPasswd'", EditText.class);
  }

  @Override
  public void unbind() {
    AddWorkerActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later call hits the guard above.
    this.target = null;

    target.rvWorkLevel = null;
    target.etName = null;
    target.etMobile = null;
    target.tvIdentityNo = null;
    target.tvWorkType = null;
    target.tvSelectArea = null;
    target.tvCode = null;
    target.etCode = null;
    target.rvWorkYear = null;
    target.etBankNo = null;
    target.etAccountBank = null;
    target.tvSex = null;
    target.tvNext = null;
    target.ivPositive = null;
    target.ivNegative = null;
    target.etPasswd = null;

    // Removing the listeners means the views stop forwarding taps to the activity after unbind.
    tvWorkTypeView.setOnClickListener(null);
    tvWorkTypeView = null;
    tvSelectAreaView.setOnClickListener(null);
    tvSelectAreaView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPositiveView.setOnClickListener(null);
    ivPositiveView = null;
    ivNegativeView.setOnClickListener(null);
    ivNegativeView = null;
  }
}
