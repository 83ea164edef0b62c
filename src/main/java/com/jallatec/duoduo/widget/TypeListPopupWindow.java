/*
 * Shows a popup anchored to the bottom that lists NameValueBean entries with a close icon. A tap
 * on a row selects it, hands the entry to the listener and dismisses the popup. The constructor
 * keeps the given list and builds the adapter from it right away.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.adapter.KeyValueAdapter;
import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeListPopupWindow  extends BasePopupWindow {

    private OnItemClickListener mOnItemClickListener;

    private List<NameValueBean> mTypeData;

    public TypeListPopupWindow(Context context,List<NameValueBean> data) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.BOTTOM);// 底部弹出

        // Set before initView because the adapter is built from this field there.
        mTypeData = data;
        initView();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_type_list);
    }

    private void initView() {
        // The close icon only dismisses, so no listener call is made.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        KeyValueAdapter adapter = new KeyValueAdapter(mTypeData);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Without a listener the tap is ignored, leaving the selection unchanged and the popup
            // open.
            if(mOnItemClickListener!=null){
                // Updates the adapter's current index first so the selected row is set before the
                // listener is told.
                adapter.setCurrentIndex(position);
                mOnItemClickListener.onClick(adapter.getItem(position));
                dismiss();
            }

        });
    }

    public interface OnItemClickListener{
        void onClick(NameValueBean item);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
