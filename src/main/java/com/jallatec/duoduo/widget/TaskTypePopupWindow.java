/*
 * Shows a popup anchored to the bottom that lists TaskType2Bean items under a close icon. Tapping
 * a row marks it selected, passes the item to the registered listener and closes the popup. The
 * list passed to the constructor is stored and used to build the adapter before the constructor
 * returns.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.adapter.TaskTypeKVAdapter;
import com.jallatec.duoduo.ui.home.model.TaskType2Bean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TaskTypePopupWindow extends BasePopupWindow {

    private OnItemClickListener mOnItemClickListener;

    private List<TaskType2Bean> mTypeData;

    public TaskTypePopupWindow(Context context,List<TaskType2Bean> data) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.BOTTOM);
        // Must be assigned before initView, which builds the adapter from this list.
        mTypeData = data;
        initView();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_type_list);
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskTypeKVAdapter adapter = new TaskTypeKVAdapter(mTypeData);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // With no listener registered a tap does nothing: the row is not marked and the popup
            // stays open.
            if(mOnItemClickListener!=null){
                // The row is marked before the callback, so the adapter's selection is already
                // updated when the listener runs.
                adapter.setCurrentIndex(position);
                mOnItemClickListener.onClick(adapter.getItem(position));
                dismiss();
            }

        });
    }

    public interface OnItemClickListener{
        void onClick(TaskType2Bean item);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
