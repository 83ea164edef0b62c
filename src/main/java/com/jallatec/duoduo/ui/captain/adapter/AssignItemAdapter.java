/*
 * Renders each EmployeeBean as an item_work_user row showing the avatar loaded through
 * CommonUtils.setLogo, a level badge picked from the item's level, and the nickname and type name,
 * with the tv_edit view made visible and labelled as an add action.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssignItemAdapter extends BaseQuickAdapter<EmployeeBean, BaseViewHolder> {


    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_edit)
    TextView tvDel;

    private String mType;
    int levelRes = 0;

    /**
     * Uses the single-layout constructor with no initial list; rows come from whatever data is
     * later handed to the base adapter.
     */
    public AssignItemAdapter() {
        super(R.layout.item_work_user);

    }


    @Override
    protected void convert(BaseViewHolder helper, EmployeeBean item) {
        // In this holder API a false flag means not gone, so tv_edit is shown on every row.
        helper.setGone(R.id.tv_edit, false);
        helper.setText(R.id.tv_edit, "添加");
        CircleImageView view = helper.getView(R.id.civ_avatar);
        CommonUtils.setLogo(getContext(), view, item.getLogo());
        // Levels 3 and 2 get their own badges, and any other value, such as 0 or 5, falls to the
        // level-1 badge; levelRes is a field overwritten on every bind.
        int level = item.getLevel();
        if (level == 3) {
            levelRes = R.mipmap.ic_lv3;
        } else if (level == 2) {
            levelRes = R.mipmap.ic_lv2;
        } else {
            levelRes = R.mipmap.ic_lv1;
        }
        helper.setImageResource(R.id.iv_user_level, levelRes);
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_profession, item.getType_name());

    }


}
