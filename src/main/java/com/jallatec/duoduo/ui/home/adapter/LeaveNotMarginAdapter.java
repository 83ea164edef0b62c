/*
 * Binds strings to item_leave_record_not_margin rows, but convert fills in nothing, so every row
 * shows the layout as inflated.
 */
package com.jallatec.duoduo.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

public class LeaveNotMarginAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LeaveNotMarginAdapter() {
        super(R.layout.item_leave_record_not_margin);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
    }
}
