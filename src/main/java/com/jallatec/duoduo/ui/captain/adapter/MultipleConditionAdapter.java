/*
 * Builds a filter panel of condition groups, where each MultipleConditionBean's item type picks
 * one of two layouts: a titled chip list, or the same list with an extra unlimited chip. Every
 * bind of a group row creates a nested ConditionListItemAdapter over the bean's own option list,
 * laid out horizontally with at most three chips per row. A chip tap makes that chip the only
 * checked one in its group, and because the flag lives in the shared beans, the choice reappears
 * when the row is bound again.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.captain.model.BaseConditionBean;
import com.jallatec.duoduo.ui.captain.model.MultipleConditionBean;

import java.util.List;

public class MultipleConditionAdapter extends BaseMultiItemQuickAdapter<MultipleConditionBean, BaseViewHolder> {
    public MultipleConditionAdapter(List<MultipleConditionBean> data) {
        super(data);
        // These registrations map each item type to its layout; convert switches on the same two
        // constants to choose how to fill the row.
        addItemType(BaseConditionBean.TYPE_LIST, R.layout.item_condition_list);
        addItemType(BaseConditionBean.TYPE_LIST_UNLIMITED, R.layout.item_condition_unlimited);
    }
    @Override
    protected void convert(BaseViewHolder helper, final MultipleConditionBean item) {
        switch (helper.getItemViewType()) {
            case BaseConditionBean.TYPE_LIST:
                convertList(helper, item);
                break;
            case BaseConditionBean.TYPE_LIST_UNLIMITED:
                convertListUnlimited(helper, item);
                break;
            // Any other view type leaves the row unfilled.
            default:
                break;
        }
    }
    private void convertListUnlimited(BaseViewHolder helper, MultipleConditionBean item) {
        TextView tvUnlimited = helper.getView(R.id.tv_unlimited);
        // The unlimited chip's look follows the bean's checkLimit flag; this method only reads
        // that flag and sets no click handler on the chip.
        if (item.isCheckLimit()) {
            tvUnlimited.setBackgroundResource(R.drawable.shape_stroke_blue_round);
            tvUnlimited.setTextColor(Color.parseColor("#18a5ff"));
        }else {
            tvUnlimited.setBackgroundResource(R.drawable.shape_light_grey_round);
            tvUnlimited.setTextColor(Color.parseColor("#666666"));
        }
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rvList = helper.getView(R.id.rv_list);
        // The nested adapter wraps item.getData() directly, so setIndex marks the group's own
        // beans and a later rebind shows the same selection.
        ConditionListItemAdapter adapter = new ConditionListItemAdapter(item.getData());
        rvList.setLayoutManager(ChipsLayoutManager.newBuilder(getContext()).setMaxViewsInRow(3).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
        rvList.setAdapter(adapter);
        // A tap checks only the tapped chip in this group and leaves the checkLimit flag
        // unchanged.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setIndex(position);
        });
    }
    /**
     * Same as the unlimited variant minus the unlimited chip: title, nested chip list, and single
     * selection on tap.
     */
    private void convertList(BaseViewHolder helper, MultipleConditionBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rvList = helper.getView(R.id.rv_list);
        ConditionListItemAdapter adapter = new ConditionListItemAdapter(item.getData());
        rvList.setLayoutManager(ChipsLayoutManager.newBuilder(getContext()).setMaxViewsInRow(3).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setIndex(position);
        });
    }
}
