/*
 * Binds the release-task screen's views to a ReleaseTaskActivity's fields and sends clicks on
 * seven of them to its single onClick method; unbind undoes all of it. The constructor finds each
 * view under the given root and casts it into the activity's field. For each clickable view it
 * also keeps its own reference so the listener can be removed later. unbind must run once, after
 * construction, and a second call throws. The worker add button and the confirm button get no
 * activity field and are held only here.
 */
package com.jallatec.duoduo.ui.enterprise.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class ReleaseTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ReleaseTaskActivity target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener, even where the
   * activity has no field for that view.
   */
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvTaskCateView;
  private View tvWorkLocationView;
  private View tvWorkerEditBtnView;
  private View tvWorkerAddBtnView;
  private View tvConfirmView;

  public ReleaseTaskActivity_ViewBinding(ReleaseTaskActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseTaskActivity_ViewBinding(final ReleaseTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.rvWorker = Utils.findRequiredViewAsType(source, R.id.rv_worker, "field 'rvWorker'", RecyclerView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPartyA = Utils.findRequiredViewAsType(source, R.id.et_partyA, "field 'etPartyA'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etConstruction = Utils.findRequiredViewAsType(source, R.id.et_construction, "field 'etConstruction'", EditText.class);
    // Lookup and cast are split so the same view can both fill mTvStartTime and get a click
    // listener; the next four clickable views follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    // The debouncing listener drops rapid repeat clicks, and all seven listeners call the same
    // onClick, which must tell views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_cate, "field 'tvTaskCateName' and method 'onClick'");
    target.tvTaskCateName = Utils.castView(view, R.id.tv_task_cate, "field 'tvTaskCateName'", TextView.class);
    tvTaskCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTaskTitle = Utils.findRequiredViewAsType(source, R.id.et_task_title, "field 'etTaskTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_work_location, "field 'tvWorkLocation' and method 'onClick'");
    target.tvWorkLocation = Utils.castView(view, R.id.tv_work_location, "field 'tvWorkLocation'", TextView.class);
    tvWorkLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_worker_edit_btn, "field 'tvWorkerEditBtn' and method 'onClick'");
    target.tvWorkerEditBtn = Utils.castView(view, R.id.tv_worker_edit_btn, "field 'tvWorkerEditBtn'", TextView.class);
    tvWorkerEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here, with no field, so the activity reaches this view only
    // through onClick's argument.
    view = Utils.findRequiredView(source, R.id.tv_worker_add_btn, "method 'onClick'");
    tvWorkerAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseTaskActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail fast instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWorker = null;
    target.etAddress = null;
    target.etPartyA = null;
    target.etContactPhone = null;
    target.etConstruction = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.tvTaskCateName = null;
    target.etTaskTitle = null;
    target.tvWorkLocation = null;
    target.tvWorkerEditBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvTaskCateView.setOnClickListener(null);
    tvTaskCateView = null;
    tvWorkLocationView.setOnClickListener(null);
    tvWorkLocationView = null;
    tvWorkerEditBtnView.setOnClickListener(null);
    tvWorkerEditBtnView = null;
    tvWorkerAddBtnView.setOnClickListener(null);
    tvWorkerAddBtnView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
