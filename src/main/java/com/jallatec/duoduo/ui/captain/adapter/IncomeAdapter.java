/*
 * Lists CompanyAccountDescBean records as income rows with the title, the add time formatted by
 * DateUtils.timeStamp2Date as yyyy-MM-dd HH:mm, and the money value.
 */
package com.jallatec.duoduo.ui.captain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.enterprise.model.CompanyAccountDescBean;
import com.jallatec.duoduo.utils.DateUtils;

public class IncomeAdapter extends BaseQuickAdapter<CompanyAccountDescBean, BaseViewHolder> {
    /**
     * No data is passed here; rows come from whatever list is later set on the base adapter.
     */
    public IncomeAdapter() {
        super(R.layout.item_income_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyAccountDescBean item) {
        helper.setText(R.id.tv_income_name,item.getTitle())
                .setText(R.id.tv_time,""+ DateUtils.timeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_amount,item.getMoney());

    }
}
