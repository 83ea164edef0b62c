/*
 * ButterKnife binding that assigns the list and refresh layout of LeaveRecordListActivity from its
 * layout and clears both on unbind; a second unbind throws.
 */
package com.jallatec.duoduo.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LeaveRecordListActivity_ViewBinding implements Unbinder {
  private LeaveRecordListActivity target;

  public LeaveRecordListActivity_ViewBinding(LeaveRecordListActivity target) {
    // The activity's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveRecordListActivity_ViewBinding(LeaveRecordListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has a different type.
    target.rvLeave = Utils.findRequiredViewAsType(source, R.id.rv_leave, "field 'rvLeave'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaveRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeave = null;
    target.mRefreshLayout = null;
  }
}
