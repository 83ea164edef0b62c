/*
 * Renders year options as tag chips and highlights at most one: the row at the adapter position
 * stored in mCurrent is drawn blue, and all others are drawn grey.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

import java.util.List;

public class WorkYearAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no position, so every chip starts grey.
     */
    private int mCurrent = -1;

    public WorkYearAdapter(List<String> data) {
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
        // A full refresh is used so that the chip selected earlier is also redrawn grey.
        notifyDataSetChanged();
    }
}
