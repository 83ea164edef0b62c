/*
 * Binds TaskHomeFragment's RecyclerView and SmartRefreshLayout from the inflated layout and clears
 * them on unbind. Each lookup throws if its id is missing or the view has another type. After
 * unbind both fragment fields are null, which TaskHomeFragment's request callbacks check for. A
 * second unbind throws.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskHomeFragment_ViewBinding implements Unbinder {
  private TaskHomeFragment target;

  public TaskHomeFragment_ViewBinding(TaskHomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
