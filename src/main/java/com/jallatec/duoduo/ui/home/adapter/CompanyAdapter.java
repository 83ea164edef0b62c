/*
 * Shows WalletAccountBean entries as company rows from item_company, each with a logo set through
 * CommonUtils.setLogo, the company name and mobile text, and a VIP badge.
 */
package com.jallatec.duoduo.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyAdapter extends BaseQuickAdapter<WalletAccountBean, BaseViewHolder> {

    public CompanyAdapter() {
        super(R.layout.item_company);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WalletAccountBean item) {
        CircleImageView imageView = helper.getView(R.id.civ_avatar);
        CommonUtils.setLogo(getContext(), imageView, item.getLogo());
        helper.setText(R.id.tv_company_name, item.getCompany_name())
                .setText(R.id.tv_mobile, item.getMobile());
        // The badge shows only when is_vip equals 1; any other value, for example 0 or 2, hides it
        // with GONE.
        helper.setGone(R.id.iv_vip, item.getIs_vip() != 1);
    }
}
