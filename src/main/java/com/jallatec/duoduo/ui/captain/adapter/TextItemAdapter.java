/*
 * Lists strings and highlights at most one row, the one whose adapter position equals
 * currentIndex, in blue text while every other row stays grey.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

import java.util.List;

public class TextItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no row is highlighted; any value matching no position also highlights none.
     */
    private int currentIndex = -1;

    public TextItemAdapter(List<String> data) {
        super(R.layout.item_single_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        TextView view = helper.getView(R.id.tv_text);
        // The match is on the row's position at bind time, not on the string, so inserting rows
        // above the highlighted one moves the highlight to another string.
        if (currentIndex >= 0 && currentIndex == helper.getAdapterPosition()) {
            view.setTextColor(Color.parseColor("#41A6FF"));
        } else {
            view.setTextColor(Color.parseColor("#666666"));
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Redraws every row so the old highlighted row turns grey and the new one blue in a single
     * pass.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }
}
