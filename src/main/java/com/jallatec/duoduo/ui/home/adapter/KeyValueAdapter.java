/*
 * Lists NameValueBean names as single text rows and highlights at most one row, the one at
 * currentIndex, in blue bold 15sp text, with grey 14sp text for all others. setCurrentIndex
 * changes the highlighted row and redraws the list.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.List;

public class KeyValueAdapter extends BaseQuickAdapter<NameValueBean, BaseViewHolder> {

    /**
     * -1 means nothing is highlighted; any negative value behaves the same because of the check in
     * convert.
     */
    private int currentIndex = -1;

    public KeyValueAdapter(List<NameValueBean> data) {
        super(R.layout.item_single_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NameValueBean item) {
        helper.setText(R.id.tv_text, item.getName());
        TextView textView = helper.getView(R.id.tv_text);
        // Both branches set color, boldness and size, so a recycled view never keeps the style of
        // the row it showed before.
        if (currentIndex >= 0 && currentIndex == helper.getAdapterPosition()) {
            textView.setTextColor(Color.parseColor("#18A5FF"));
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(15);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.getPaint().setFakeBoldText(false);
            textView.setTextSize(14);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // A full refresh is used so both the old and the new highlighted rows are rebound.
        notifyDataSetChanged();
    }
}
