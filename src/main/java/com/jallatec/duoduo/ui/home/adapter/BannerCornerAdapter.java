/*
 * Supplies pages to a banner from a list of image strings. Each page is inflated from
 * item_banner_corner and shows its string through GlideImageLoader.displayBannerImage in the
 * page's ImageView. The context is captured in onCreateHolder and reused in onBindView, so binding
 * relies on a holder having been created first.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.utils.GlideImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerCornerAdapter extends BannerAdapter<String, BannerCornerAdapter.BannerViewHolder> {

    /**
     * Taken from the parent in onCreateHolder and null until then; every later page reuses it.
     */
    private Context mContext;

    public BannerCornerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BannerViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_banner_corner, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The page's string is handed to the loader unchanged; position and size are not used.
        GlideImageLoader.displayBannerImage(mContext,data, holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // Looks up the ImageView once per holder, so rebinding a page does no further view
            // searches.
            imageView = view.findViewById(R.id.iv_img);
        }
    }

}
