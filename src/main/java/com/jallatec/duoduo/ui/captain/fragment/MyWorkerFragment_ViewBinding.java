/*
 * Binds MyWorkerFragment's views from an inflated layout and later clears them. The constructor
 * looks up each required view by id and assigns it to the matching fragment field. It sends clicks
 * on the sort icon and on the add-worker text to the fragment's single onClick, so that method
 * must tell them apart by view id. Both clickable views are kept here so unbind can detach their
 * listeners. unbind nulls every bound field and may run only once.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.widget.SlideRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWorkerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind knows the bindings
   * were already cleared.
   */
  private MyWorkerFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View viewIvSort;

  private View viewTvAddWorker;

  public MyWorkerFragment_ViewBinding(final MyWorkerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvWorked = Utils.findRequiredViewAsType(source, R.id.tv_worked, "field 'tvWorked'", TextView.class);
    target.tvWorkedTitle = Utils.findRequiredViewAsType(source, R.id.tv_worked_title, "field 'tvWorkedTitle'", TextView.class);
    target.tvUnwork = Utils.findRequiredViewAsType(source, R.id.tv_unwork, "field 'tvUnwork'", TextView.class);
    target.tvUnworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_unwork_title, "field 'tvUnworkTitle'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.tvProcessingTitle = Utils.findRequiredViewAsType(source, R.id.tv_processing_title, "field 'tvProcessingTitle'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvLeaveTitle = Utils.findRequiredViewAsType(source, R.id.tv_leave_title, "field 'tvLeaveTitle'", TextView.class);
    target.etEmployee = Utils.findRequiredViewAsType(source, R.id.et_employee, "field 'etEmployee'", EditText.class);
    target.tvWorkerNum = Utils.findRequiredViewAsType(source, R.id.tv_worker_num, "field 'tvWorkerNum'", TextView.class);
    // Each listener is a DebouncingOnClickListener, which drops repeated clicks that arrive in
    // quick succession, so a fast double tap reaches onClick once.
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'onClick'");
    viewIvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_worker, "method 'onClick'");
    viewTvAddWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second unbind throws
    // instead of clearing the fragment twice.
    MyWorkerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvWorked = null;
    target.tvWorkedTitle = null;
    target.tvUnwork = null;
    target.tvUnworkTitle = null;
    target.tvProcessing = null;
    target.tvProcessingTitle = null;
    target.tvLeave = null;
    target.tvLeaveTitle = null;
    target.etEmployee = null;
    target.tvWorkerNum = null;

    // Removing the listeners drops the anonymous classes' references to the fragment held by these
    // views.
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    viewTvAddWorker.setOnClickListener(null);
    viewTvAddWorker = null;
  }
}
