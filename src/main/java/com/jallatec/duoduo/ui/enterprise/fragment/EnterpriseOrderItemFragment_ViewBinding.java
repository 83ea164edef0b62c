/*
 * Binds the fragment's two annotated view fields to views found in its layout and clears them
 * again on unbind.
 */
package com.jallatec.duoduo.ui.enterprise.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterpriseOrderItemFragment_ViewBinding implements Unbinder {
  private EnterpriseOrderItemFragment target;

  public EnterpriseOrderItemFragment_ViewBinding(EnterpriseOrderItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseOrderItemFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
