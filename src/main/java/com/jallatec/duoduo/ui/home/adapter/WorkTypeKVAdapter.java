/*
 * Shows each WorkTypeBean's description as a text row and marks the row at currentIndex as
 * selected, with blue, bold, 15sp text; other rows get grey, regular, 14sp text. The index is set
 * through setCurrentIndex, which redraws all rows, and read back through getCurrentIndex.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.WorkTypeBean;

import java.util.List;

public class WorkTypeKVAdapter extends BaseQuickAdapter<WorkTypeBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected; convert checks for any negative value explicitly.
     */
    private int currentIndex = -1;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    public WorkTypeKVAdapter(List<WorkTypeBean> data) {
        super(R.layout.item_single_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeBean item) {
        helper.setText(R.id.tv_text, item.getDesc());
        TextView textView = helper.getView(R.id.tv_text);
        // Both branches set colour, weight and size, because a recycled view keeps the styling of
        // the row it last showed.
        if (currentIndex < 0 || currentIndex != helper.getAdapterPosition()) {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.getPaint().setFakeBoldText(false);
            textView.setTextSize(14);
        } else {
            textView.setTextColor(Color.parseColor("#18A5FF"));
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(15);

        }
    }
}
