/*
 * Shows NameValueBean options as chips whose border and text colour follow each bean's checked
 * flag. Selection can change in two ways, single choice across the list or toggling one item, and
 * both write the flag into the beans and then redraw every row.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.List;

public class ConditionListItemAdapter extends BaseQuickAdapter<NameValueBean, BaseViewHolder> {
    public ConditionListItemAdapter(List<NameValueBean> data) {
        super(R.layout.item_condition_list_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NameValueBean item) {
        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item.getName());
        // Checked items get the blue stroke and blue text; unchecked ones get the grey background
        // and grey text.
        if (item.isChecked()) {
            textView.setBackgroundResource(R.drawable.shape_stroke_blue_round);
            textView.setTextColor(Color.parseColor("#18a5ff"));
        }else {
            textView.setBackgroundResource(R.drawable.shape_light_grey_round);
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Checks the item at index and unchecks every other; an index outside 0 to size-1, such as -1,
     * leaves none checked.
     */
    public void setIndex(int index) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(i == index);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips only this item's flag, leaving others as they are; the index must be in range or the
     * list lookup throws.
     */
    public void setMultipleChoice(int index) {
        getData().get(index).setChecked(!getData().get(index).isChecked());
        notifyDataSetChanged();
    }
}
