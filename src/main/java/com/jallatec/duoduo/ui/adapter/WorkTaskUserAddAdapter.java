/*
 * Shows a list of strings as item_work_user rows. Convert only makes each row's tv_edit visible
 * and reads nothing from the item.
 */
package com.jallatec.duoduo.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkTaskUserAddAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    /**编辑,删除状态提示*/
    @BindView(R.id.tv_edit)
    TextView tvDel;

    private int mType;
    public WorkTaskUserAddAdapter( int type) {
        super(R.layout.item_work_user);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // With false the view is made visible; the other views in the row keep what the layout
        // defines.
        helper.setGone(R.id.tv_edit,false);
    }
}
