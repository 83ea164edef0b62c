/*
 * Shows a popup with a vertical list of strings whose items are supplied later through setData. A
 * tap marks the row as current and, when a listener is set, reports its position and text and
 * closes the popup. The constructor sets the content view, and onViewCreated then builds the
 * adapter, so setData only works after construction.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.captain.adapter.TextItemAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class VerticalItemPopupWindow  extends BasePopupWindow {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Created empty in initView; setData supplies its items.
     */
    TextItemAdapter mAdapter;

    public VerticalItemPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vertical_item);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Called after the constructor's setContentView, so the RecyclerView can be found here.
        initView();
    }

    private void initView() {
        RecyclerView rvItem = findViewById(R.id.rv_item);
        mAdapter = new TextItemAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is marked current on every tap, even with no listener, but the popup only
            // closes when a listener is set.
            mAdapter.setCurrentIndex(position);
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClickListener(position, mAdapter.getItem(position));
                this.dismiss();
            }
        });
        rvItem.setAdapter(mAdapter);
        rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(List<String> tagList) {
        // setNewInstance replaces the current items, so each call shows only the given list.
        mAdapter.setNewInstance(tagList);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, String item);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
