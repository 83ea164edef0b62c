/*
 * Assigns the five view fields of a WorkTaskUserAddAdapter from a source view, with tv_edit going
 * into tvDel, and nulls them on unbind. The constructor must come first, and unbind works at most
 * once.
 */
package com.jallatec.duoduo.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkTaskUserAddAdapter_ViewBinding implements Unbinder {
  private WorkTaskUserAddAdapter target;

  /**
   * Every lookup is required. findRequiredViewAsType throws with the quoted field name if an id is
   * absent from source or the view's type does not match.
   */
  public WorkTaskUserAddAdapter_ViewBinding(WorkTaskUserAddAdapter target, View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes any later unbind call fail the null check with
    // IllegalStateException.
    WorkTaskUserAddAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvProfession = null;
    target.tvDel = null;
  }
}
