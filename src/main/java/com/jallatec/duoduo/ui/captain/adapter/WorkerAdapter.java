/*
 * Renders EmployeeBean rows of item_worker in one of two modes chosen by the tag given at
 * construction. Tag "1" shows attendance, meaning worked days, leave days and a work-status badge
 * coloured by status. Any other tag shows gender, mobile number and a delete control whose taps go
 * to the listener set through setOnDeleteClickListener. Both modes load the avatar with
 * CommonUtils.setLogo and hide the two contribution views.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorkerAdapter extends BaseQuickAdapter<EmployeeBean, BaseViewHolder> {

    /**
     * Must not be null, since convert calls equals on it for every row.
     */
    private String mTag;
    private int levelRes, textColor;

    public WorkerAdapter(String tag) {
        super(R.layout.item_worker);
        mTag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeBean item) {
        CircleImageView view = helper.getView(R.id.civ_avatar);
        CommonUtils.setLogo(getContext(), view, item.getLogo());
        int type_level = item.getType_level();
        if (type_level == 3) {
            levelRes = R.mipmap.ic_lv3;
        } else if (type_level == 2) {
            levelRes = R.mipmap.ic_lv2;
        } else {
            levelRes = R.mipmap.ic_lv1;
        }
        // A plain string comparison: only exactly "1" picks attendance mode, and any other value,
        // including an empty string, takes the contact mode below.
        if (mTag.equals("1")) {
            helper.setGone(R.id.tv_count_devote, true);
            helper.setGone(R.id.tv_count_devote_title, true);
            helper.setText(R.id.tv_worker_name, item.getNickname())
                    .setText(R.id.tv_profession, item.getType_name())
                    .setText(R.id.tv_count_work, "累计工作天数：" + item.getTotal_day() + "(天)")
                    .setText(R.id.tv_count_ask_leave, "累计请假：" + item.getTotal_leave() + "(天)");
            String workStatus;
            int bgRes;
            // Status 0 gives a grey off-work badge and 1 a blue on-work badge; any other value,
            // such as 2 or -1, falls to the red leave badge.
            if (item.getWork_status() == 0){
                bgRes = R.drawable.corner_7_grey_left;
                workStatus = "下工";
            }else if (item.getWork_status() == 1){
                bgRes = R.drawable.corner_7_blue_left;
                workStatus = "上工";
            }else {
                bgRes = R.drawable.corner_7_red_left;
                workStatus = "请假";
            }
            helper.setBackgroundResource(R.id.tv_status,bgRes);
            helper.setText(R.id.tv_status,workStatus);
        } else {
            TextView tvWorkerSex = helper.getView(R.id.tv_worker_sex);
            // Gender 0 shows the male label in the base colour; any other value, such as 1, shows
            // the female label in red.
            tvWorkerSex.setText(item.getGender() == 0 ? "【男】" : "【女】");
            textColor = item.getGender() == 0 ? R.color.baseColorLight : R.color.text_color_red;
            tvWorkerSex.setTextColor(ContextCompat.getColor(getContext(), textColor));
            // Contact mode has no status badge, so it is hidden along with the contribution views.
            helper.setGone(R.id.tv_status, true);
            helper.setGone(R.id.tv_count_devote, true);
            helper.setGone(R.id.tv_count_devote_title, true);
            // In this mode tv_count_work holds the mobile number rather than a day count.
            helper.setText(R.id.tv_worker_name, item.getNickname())
                    .setText(R.id.tv_count_work, item.getMobile())
                    .setText(R.id.tv_profession, item.getType_name());
            View deleteView = helper.getView(R.id.tv_delete);
            // The row's holder is read back from the tag, since the listener is attached only once
            // per view; its position is taken at the tap, as rows may have moved since this bind.
            deleteView.setTag(helper);
            if (!deleteView.hasOnClickListeners()) {
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set a tap does nothing; if the row is being removed,
                        // getAdapterPosition can return -1, and that value is passed on unchanged.
                        if (mDeleteClickListener != null) {
                            mDeleteClickListener.onDeleteClick(v, ((BaseViewHolder) v.getTag()).getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the delete view and the row's adapter position at the tap.
     */
    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }

    /**
     * Read only when a tap happens, so setting or replacing it later also covers rows that are
     * already bound.
     */
    private OnDeleteClickLister mDeleteClickListener;

    /**
     * Passing null turns delete callbacks off, since the tap handler checks for null first.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mDeleteClickListener = listener;
    }

}
