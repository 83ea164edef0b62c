/*
 * Fills each company account row with a type label, task title, order number, formatted pay date
 * and amount.
 */
package com.jallatec.duoduo.ui.enterprise.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.enterprise.model.CompanyAccountDescBean;
import com.jallatec.duoduo.utils.DateUtils;

public class AccountDescAdapter extends BaseQuickAdapter<CompanyAccountDescBean, BaseViewHolder> {
    public AccountDescAdapter() {
        super(R.layout.item_account_enterprise);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyAccountDescBean item) {

        // Type 132 shows the daily-wage settlement label and 131 the deposit refund label; any
        // other value, such as 130, falls through to the deposit expense label.
        helper.setText(R.id.tv_type_name, item.getType() == 132 ? "日薪结算支出" : item.getType() == 131?"押金退还（原账户退回）" : "押金支出")
                .setText(R.id.tv_task_name, "任务名称：" + item.getTitle())
                .setText(R.id.tv_task_no, "任务编号：" + item.getOrder_sn())
                .setText(R.id.tv_date, "支付日期：" + DateUtils.timeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_amount, item.getMoney());
    }


}
