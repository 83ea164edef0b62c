/*
 * Binds SortConditionActivity to its layout. The constructor looks up the RecyclerView and the
 * reset and confirm buttons in the given view, stores the RecyclerView into the activity, and
 * routes both button clicks through ButterKnife's debouncing listener to the activity's onClick;
 * unbind undoes all of this and may run only once.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class SortConditionActivity_ViewBinding implements Unbinder {
  private SortConditionActivity target;

  private View tvResetView;
  private View tvConfirmView;

  @UiThread
  public SortConditionActivity_ViewBinding(SortConditionActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortConditionActivity_ViewBinding(final SortConditionActivity target, View source) {
    this.target = target;

    View view;
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvResetView = view;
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
  @CallSuper
  public void unbind() {
    SortConditionActivity target = this.target;
    // A second unbind fails fast here instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItem = null;

    // The button views are kept in fields only so that their listeners can be removed here,
    // dropping the references back to the activity.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
