/*
 * Shows a popup anchored to the bottom that lists WorkTypeBean items with a close icon. Choosing a
 * row marks it, sends the item to the listener and closes the popup. The list given to the
 * constructor is kept and the adapter is built from it before the constructor finishes.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.adapter.WorkTypeKVAdapter;
import com.jallatec.duoduo.ui.model.WorkTypeBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WorkTypePopupWindow  extends BasePopupWindow {

    private OnItemClickListener mOnItemClickListener;

    private List<WorkTypeBean> mTypeData;

    public WorkTypePopupWindow(Context context,List<WorkTypeBean> data) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.BOTTOM);
        // Assigned before initView runs, since the adapter is created from this list.
        mTypeData = data;
        initView();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_type_list);
    }

    private void initView() {
        // Closing with the icon dismisses without reporting any item.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        WorkTypeKVAdapter adapter = new WorkTypeKVAdapter(mTypeData);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // No listener means the tap has no effect: nothing is marked and the popup remains
            // open.
            if(mOnItemClickListener!=null){
                // Marking the row before the callback means the listener sees the adapter with
                // this row already current.
                adapter.setCurrentIndex(position);
                mOnItemClickListener.onClick(adapter.getItem(position));
                dismiss();
            }

        });
    }

    public interface OnItemClickListener{
        void onClick(WorkTypeBean item);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
