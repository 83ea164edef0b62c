/*
 * Shows each string, such as a weekday label, as the text of one item_week cell, in list order.
 */
package com.jallatec.duoduo.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;

import java.util.List;

/**
 * @Description 星期展示适配器
 */
public class WeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WeekAdapter(List<String> data) {
        super(R.layout.item_week, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String day) {
        holder.setText(R.id.tv_day, day);
    }
}
