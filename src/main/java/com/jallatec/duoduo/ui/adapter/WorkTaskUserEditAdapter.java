/*
 * Shows EmployeeBean entries as item_work_user rows like WorkTaskUserAdapter, plus one switch: the
 * type set at construction decides whether each row's tv_edit hint is visible. Per row it sets
 * that hint, loads the avatar through CommonUtils.setLogo, chooses a level icon and fills the
 * nickname and profession.
 */
package com.jallatec.duoduo.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Describe:编辑可点删除的可添加工人列表
 */
public class WorkTaskUserEditAdapter extends BaseQuickAdapter<EmployeeBean,BaseViewHolder> {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    /**
     * 编辑,删除状态提示
     */
    @BindView(R.id.tv_edit)
    TextView tvDel;

    /**
     * Read on every bind. Changing this public field affects rows bound afterwards; rows already
     * on screen keep their state until rebound.
     */
    public int mType;
    /**
     * Holds the icon picked for the last bound row and is overwritten on each call.
     */
    int levelRes = 0;

    public WorkTaskUserEditAdapter(int type) {
        super(R.layout.item_work_user);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeBean item) {

        // Only type 3 shows tv_edit; any other value hides it, so the row lays out without the
        // hint.
        if (mType == 3) {
            helper.setGone(R.id.tv_edit, false);
        } else {
            helper.setGone(R.id.tv_edit, true);
        }
        CircleImageView imageView = helper.getView(R.id.civ_avatar);
        CommonUtils.setLogo(getContext(), imageView, item.getLogo());
        int level = item.getType_level();
        // Levels 3 and 2 have their own icons. Any other value, including 1, 0 or negatives, uses
        // ic_lv1.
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
