/*
 * Lists payment types, each row with a name, a logo drawn from a resource id, a check icon and a
 * divider line. The row at mCurrent shows the checked icon and every other row the unchecked one.
 * setCurrent moves the selection and redraws all rows. The last row hides its divider.
 */
package com.jallatec.duoduo.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.PaymentInfoBean;
import com.jallatec.duoduo.utils.GlideImageLoader;

public class PayTypeAdapter extends BaseQuickAdapter<PaymentInfoBean.PayTypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected before any call to setCurrent.
     */
    private int mCurrent = 0;
    public PayTypeAdapter(){
        super(R.layout.item_pay_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PaymentInfoBean.PayTypeBean item) {
        helper.setText(R.id.tv_content, item.getName());
        // The logo is a local resource id rather than a remote address.
        GlideImageLoader.displayResImageOutCut(getContext(), item.getLogoRes(), helper.getView(R.id.iv_logo));
        ImageView imageView = helper.getView(R.id.iv_check);
        if (mCurrent == helper.getAdapterPosition()) {
            imageView.setImageResource(R.mipmap.ic_choiced);
        } else {
            imageView.setImageResource(R.mipmap.ic_choice);
        }

        View line = helper.getView(R.id.line);
        // With 3 items, position 2 hides its line while positions 0 and 1 show theirs; INVISIBLE
        // keeps the row height unchanged.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setCurrent(int current) {
        this.mCurrent = current;
        // A full refresh is needed so both the previously checked row and the new one change their
        // icon.
        notifyDataSetChanged();
    }
}
