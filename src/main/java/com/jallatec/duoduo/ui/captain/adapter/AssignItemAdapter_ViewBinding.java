/*
 * Fills the five annotated view fields of an AssignItemAdapter by looking them up in a source
 * view, and clears them again on unbind, which may run only once per binding.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssignItemAdapter_ViewBinding implements Unbinder {
  private AssignItemAdapter target;

  public AssignItemAdapter_ViewBinding(AssignItemAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    // The tvDel field is filled from the tv_edit view.
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    AssignItemAdapter target = this.target;
    // The first unbind nulls target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvProfession = null;
    target.tvDel = null;
  }
}
