/*
 * Binds TaskAssignItemFragment's single RecyclerView from the inflated layout and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a RecyclerView. A second
 * unbind throws IllegalStateException because target was nulled the first time.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class TaskAssignItemFragment_ViewBinding implements Unbinder {
  private TaskAssignItemFragment target;

  public TaskAssignItemFragment_ViewBinding(TaskAssignItemFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskAssignItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
