/*
 * Wires the fragment's list and refresh views to the inflated layout and clears them on unbind.
 * The constructor assigns both fields, and unbind sets them back to null.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccountRecordFragment_ViewBinding implements Unbinder {
  private AccountRecordFragment target;

  @UiThread
  public AccountRecordFragment_ViewBinding(AccountRecordFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, which is why the fragment can use these
    // fields without checking for null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRecordFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, callbacks in the fragment that check mRefreshLayout skip finishing the
    // refresh.
    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
