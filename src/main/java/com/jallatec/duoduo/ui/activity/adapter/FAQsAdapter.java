/*
 * RecyclerView adapter that binds each FAQ item's title and content into the item_tutorials layout
 * and shows the content only while the item is open.
 */
package com.jallatec.duoduo.ui.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.model.FAQsBean;

public class FAQsAdapter extends BaseQuickAdapter<FAQsBean, BaseViewHolder> {

    public FAQsAdapter() {
        super(R.layout.item_tutorials);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQsBean item) {
        helper.setText(R.id.tv_question, item.getTitle())
                .setText(R.id.tv_desc, item.getContent());

        TextView question = helper.getView(R.id.tv_question);
        TextView desc = helper.getView(R.id.tv_desc);

        // Both branches set the visibility and the arrow explicitly because rows are reused; the
        // up arrow marks an expanded item and the down arrow a collapsed one.
        if (item.isOpen()) {
            desc.setVisibility(View.VISIBLE);
            question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_up_grey, 0);
        } else {
            desc.setVisibility(View.GONE);
            question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_grey, 0);
        }
    }
}
