/*
 * Binds each TaskTypeBean to a row with a type label, two editable number fields and a delete
 * label, and keeps what the user types both in two position-keyed maps and in the bean itself.
 * convert styles row 0 as a read-only header and the other rows as editable, then points one
 * reusable watcher per field at the bean being bound. Each watcher writes every text change into
 * its own map (contents for et_num, contents_day for et_day_num) and into the matching bean
 * setter. setDelete changes a shared flag and rebinds all rows, so the delete labels appear or
 * disappear together.
 */
package com.jallatec.duoduo.ui.worker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.home.model.TaskTypeBean;

import java.util.HashMap;

/**
 * 添加员工
 */
public class AddWorkerAdapter extends BaseQuickAdapter<TaskTypeBean, BaseViewHolder> {


    /**
     * Shared by every row; convert reads it to show or hide tv_operate, and only setDelete changes
     * it.
     */
    private boolean isDelete = false;
    /**
     * Recomputed on each bind just before it colors tv_operate, so it carries nothing from one row
     * to the next.
     */
    private int mDeleteColor;

    /**
     * Typed et_num text keyed by the adapter position at the moment of the edit. The inner
     * watcher's field of the same name shadows this one.
     */
    public HashMap<Integer, String> contents = new HashMap<>();
    /**
     * Same as contents but for et_day_num; afterTextChanged compares its map against this
     * reference to choose setDay_num over setNum.
     */
    public HashMap<Integer, String> contents_day = new HashMap<>();


    public AddWorkerAdapter() {
        super(R.layout.item_add_worker);

    }

    @Override
    protected void convert(BaseViewHolder holder, TaskTypeBean bean) {

        // Position 0 gets the header styling and every other position gets the row styling.
        int index = holder.getAdapterPosition();

        TextView tv_type = holder.getView(R.id.tv_type);
        EditText et_num = holder.getView(R.id.et_num);
        EditText et_day_num = holder.getView(R.id.et_day_num);
        TextView tv_operate = holder.getView(R.id.tv_operate);

        int type_color;
        int size;

        // 第一行为表头，样式不同且不可编辑
        if (index == 0) {
            type_color = R.color.text_color_11;

            size = 14;

            mDeleteColor = R.color.text_color_11;

        } else {
            type_color = R.color.text_color_66;

            size = 12;

            // On data rows the delete label uses the primary color.
            mDeleteColor = R.color.colorPrimary;
        }
        // setTextSize(float) takes scaled pixels: 14 for the header, 12 for rows.
        tv_type.setTextSize(size);
        et_num.setTextSize(size);
        et_day_num.setTextSize(size);

        holder.setTextColor(R.id.tv_type, ContextCompat.getColor(holder.itemView.getContext(), type_color));
        holder.setTextColor(R.id.et_num, ContextCompat.getColor(holder.itemView.getContext(), type_color));
        holder.setTextColor(R.id.et_day_num, ContextCompat.getColor(holder.itemView.getContext(), type_color));
        holder.setTextColor(R.id.tv_operate, ContextCompat.getColor(holder.itemView.getContext(), mDeleteColor));


        // One watcher per field and holder, pointed at the bean bound now before the fields are
        // set, so a rebind shows what was typed and records it at this position.
        if (et_num.getTag() == null) {
            // The tags hold the watchers, so a recycled holder reuses them instead of adding
            // another listener on every bind; each watcher captures its own map.
            et_num.setTag(new MyTextChangedListener(holder, contents));
            et_day_num.setTag(new MyTextChangedListener(holder, contents_day));
            et_num.addTextChangedListener((TextWatcher) et_num.getTag());
            et_day_num.addTextChangedListener((TextWatcher) et_day_num.getTag());
        }
        ((MyTextChangedListener) et_num.getTag()).bean = bean;
        ((MyTextChangedListener) et_day_num.getTag()).bean = bean;

        tv_type.setText(bean.getType());
        // setText fires afterTextChanged, so binding alone writes the shown value back into the
        // bean and into the map at this position. The header row is recorded too, under key 0, and
        // a null num ends up stored as "".
        et_num.setText(bean.getNum());
        et_day_num.setText(bean.getDay_num());
        tv_operate.setText(bean.getDelete());

        // Disabled fields still show their text; only user editing is blocked.
        tv_type.setEnabled(index != 0);
        et_num.setEnabled(index != 0);
        et_day_num.setEnabled(index != 0);

        // GONE removes the label from the layout, so rows reflow when delete mode changes.
        tv_operate.setVisibility(isDelete ? View.VISIBLE : View.GONE);


    }

    /**
     * 切换删除状态
     *
     * @param isDelete
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;

        // A full refresh is needed because the flag affects every row, not a single item.
        notifyDataSetChanged();
    }


    /**
     * 输入框监听，按位置记录输入内容; the bean of the row bound now keeps the value too.
     */
    public class MyTextChangedListener implements TextWatcher {

        /**
         * The holder this watcher was created for. The position is read from it at change time, so
         * it follows whichever item the holder currently shows.
         */
        public BaseViewHolder holder;
        public HashMap<Integer, String> contents;
        /**
         * Assigned on every bind before setText, so it points at the item currently shown in this
         * holder whenever its text changes.
         */
        public TaskTypeBean bean;

        public MyTextChangedListener(BaseViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null) {
                if (contents != null) {
                    // Read when the text changes rather than stored, so the key matches the row's
                    // current place in the list.
                    int index = holder.getAdapterPosition();
                    LogUtils.d("adapterPosition===================" + index);


                    contents.put(index, s.toString());
                    // Reference check against the outer contents_day: the day field's watcher
                    // updates day_num, and the other watcher updates num.
                    if (contents == contents_day) bean.setDay_num(s.toString());
                    else bean.setNum(s.toString());
                }
            }

        }
    }
}
