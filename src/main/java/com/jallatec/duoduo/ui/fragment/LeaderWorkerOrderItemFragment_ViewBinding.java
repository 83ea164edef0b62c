/*
 * Finds the recycler view and refresh layout in the given root view by id and assigns them to the
 * fragment's fields, throwing if a view is missing or of the wrong type; unbind nulls both fields
 * and the stored target.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LeaderWorkerOrderItemFragment_ViewBinding implements Unbinder {
  private LeaderWorkerOrderItemFragment target;

  public LeaderWorkerOrderItemFragment_ViewBinding(LeaderWorkerOrderItemFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaderWorkerOrderItemFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
