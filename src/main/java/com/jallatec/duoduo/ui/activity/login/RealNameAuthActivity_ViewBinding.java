package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

/**
 * Binds the 22 form views of RealNameAuthActivity and sends clicks on the three photo slots, the
 * submit button and the sex, work type and location rows to onClick. unbind undoes both.
 */
public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  private View ivPositiveView;
  private View ivNegativeView;
  private View tvAreaCompanyView;
  private View tvNextView;
  private View tvSexView;
  private View tvWorkTypesView;
  private View tvWorkAreaView;
  private View ivLicenseView;

  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    View view;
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
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etIdentityNo = Utils.findRequiredViewAsType(source, R.id.et_identity_no, "field 'etIdentityNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_company, "field 'tvAreaCompany' and method 'onClick'");
    target.tvAreaCompany = Utils.castView(view, R.id.tv_area_company, "field 'tvAreaCompany'", TextView.class);
    tvAreaCompanyView = view;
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
    target.rvWorkYear = Utils.findRequiredViewAsType(source, R.id.rv_work_year, "field 'rvWorkYear'", RecyclerView.class);
    target.llLicense = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.tv_work_types, "field 'tvWorkTypes' and method 'onClick'");
    target.tvWorkTypes = Utils.castView(view, R.id.tv_work_types, "field 'tvWorkTypes'", TextView.class);
    tvWorkTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_area, "field 'tvWorkArea' and method 'onClick'");
    target.tvWorkArea = Utils.castView(view, R.id.tv_work_area, "field 'tvWorkArea'", TextView.class);
    tvWorkAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onClick'");
    target.ivLicense = Utils.castView(view, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    ivLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIdentityNoSex = Utils.findRequiredViewAsType(source, R.id.ll_identity_no_sex, "field 'llIdentityNoSex'", LinearLayout.class);
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    target.llIndentityRoot = Utils.findRequiredViewAsType(source, R.id.ll_indentity_root, "field 'llIndentityRoot'", LinearLayout.class);
    target.llWorker = Utils.findRequiredViewAsType(source, R.id.ll_worker, "field 'llWorker'", LinearLayout.class);
    target.llMobileCode = Utils.findRequiredViewAsType(source, R.id.ll_mobile_code, "field 'llMobileCode'", LinearLayout.class);
    target.rlIdentityNo = Utils.findRequiredViewAsType(source, R.id.rl_identity_no, "field 'rlIdentityNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RealNameAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPositive = null;
    target.ivNegative = null;
    target.etCompanyName = null;
    target.etRealName = null;
    target.etMobile = null;
    target.etIdentityNo = null;
    target.tvAreaCompany = null;
    target.tvNext = null;
    target.rvWorkYear = null;
    target.llLicense = null;
    target.etBankNo = null;
    target.etAccountBank = null;
    target.tvSex = null;
    target.tvWorkTypes = null;
    target.tvWorkArea = null;
    target.ivLicense = null;
    target.llIdentityNoSex = null;
    target.llEnterprise = null;
    target.llIndentityRoot = null;
    target.llWorker = null;
    target.llMobileCode = null;
    target.rlIdentityNo = null;

    ivPositiveView.setOnClickListener(null);
    ivPositiveView = null;
    ivNegativeView.setOnClickListener(null);
    ivNegativeView = null;
    tvAreaCompanyView.setOnClickListener(null);
    tvAreaCompanyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvWorkTypesView.setOnClickListener(null);
    tvWorkTypesView = null;
    tvWorkAreaView.setOnClickListener(null);
    tvWorkAreaView = null;
    ivLicenseView.setOnClickListener(null);
    ivLicenseView = null;
  }
}
