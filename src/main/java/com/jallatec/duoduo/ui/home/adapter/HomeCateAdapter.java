/*
 * Shows home categories as item_home_cate cells, each with the category image loaded through
 * GlideImageLoader.displayImage and the category name as its label.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.HomeIndexBean;
import com.jallatec.duoduo.utils.GlideImageLoader;

import java.util.List;

public class HomeCateAdapter extends BaseQuickAdapter<HomeIndexBean.CategoryBean, BaseViewHolder> {

    public HomeCateAdapter(List<HomeIndexBean.CategoryBean> data) {
        super(R.layout.item_home_cate, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeIndexBean.CategoryBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        // The image value from the bean goes to the loader unchanged, with the adapter's own
        // context.
        GlideImageLoader.displayImage(getContext(), item.getImages(), iv);
        helper.setText(R.id.tv_name, item.getCate_name());
    }
}
