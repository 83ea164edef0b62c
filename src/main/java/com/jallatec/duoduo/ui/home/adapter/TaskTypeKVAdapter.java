package com.jallatec.duoduo.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.TaskType2Bean;

import java.util.List;

/**
 * Lists TaskType2Bean category names as single text rows and highlights at most one, the row at
 * currentIndex, in blue bold 15sp text; the others use grey 14sp. setCurrentIndex moves the
 * highlight and redraws.
 */
public class TaskTypeKVAdapter extends BaseQuickAdapter<TaskType2Bean, BaseViewHolder> {

    /**
     * -1 means no row is highlighted; convert ignores every negative value.
     */
    private int currentIndex = -1;

    public TaskTypeKVAdapter(List<TaskType2Bean> data) {
        super(R.layout.item_single_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskType2Bean item) {
        helper.setText(R.id.tv_text, item.getCate_name());
        TextView textView = helper.getView(R.id.tv_text);
        // Both branches reset all three style properties so recycled views do not keep an earlier
        // highlight.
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
        // Rebinding every row clears the old highlight and applies the new one in one pass.
        notifyDataSetChanged();
    }
}
