/*
 * Wires UserSignatureActivity's four view fields to their layout views and routes tv_next clicks
 * to its onClick, then undoes all of it in unbind. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time rather than later.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.venusic.handwrite.view.HandWriteView;

public class UserSignatureActivity_ViewBinding implements Unbinder {
  private UserSignatureActivity target;

  private View tvNextView;

  public UserSignatureActivity_ViewBinding(UserSignatureActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserSignatureActivity_ViewBinding(final UserSignatureActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debounced listener drops rapid repeat taps, so a double tap on submit does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHandWriteView = Utils.findRequiredViewAsType(source, R.id.v_handwrite, "field 'mHandWriteView'", HandWriteView.class);
    target.signImg = Utils.findRequiredViewAsType(source, R.id.sign_img, "field 'signImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserSignatureActivity target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.mHandWriteView = null;
    target.signImg = null;

    // The listener is removed too, so tv_next no longer holds a reference back to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
