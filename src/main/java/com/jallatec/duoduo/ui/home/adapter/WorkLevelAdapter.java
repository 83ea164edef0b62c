/*
 * Renders a list of strings as tag chips and highlights at most one: the row whose adapter
 * position equals mCurrent gets the blue stroke background and blue text, and every other row is
 * grey.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

import java.util.List;

public class WorkLevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no chip is highlighted until setCurrent is called.
     */
    private int mCurrent = -1;

    public WorkLevelAdapter(List<String> data) {
        super(R.layout.item_work_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        TextView quickTV = helper.getView(R.id.tv_text);
        if (helper.getAdapterPosition() == mCurrent) {
            quickTV.setBackgroundResource(R.drawable.stroke_corner_20_blue);
            quickTV.setTextColor(Color.parseColor("#18A5FF"));
        } else {
            quickTV.setBackgroundResource(R.drawable.stroke_corner_20_grey);
            quickTV.setTextColor(Color.parseColor("#999999"));
        }

    }

    public void setCurrent(int current) {
        this.mCurrent = current;
        // Rebinds every row so the previously highlighted chip turns grey again.
        notifyDataSetChanged();
    }
}
