/*
 * Builds a popup that lists filter condition groups and hides the soft keyboard whenever it is
 * dismissed. The constructor inflates the layout, and onViewCreated then sets up the list and its
 * adapter. After that, setData appends a sex group and a work type group from CustomerSearchData
 * and refreshes the adapter. The item click listener is only stored and exposed through its getter
 * and setter.
 */
package com.jallatec.duoduo.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.captain.adapter.MultipleConditionAdapter;
import com.jallatec.duoduo.ui.captain.model.BaseConditionBean;
import com.jallatec.duoduo.ui.captain.model.CustomerSearchData;
import com.jallatec.duoduo.ui.captain.model.MultipleConditionBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SortPopupWindow extends BasePopupWindow {

    private OnItemClickListener mOnItemClickListener;
    /**
     * List handed to the adapter when the adapter is created; setData appends groups to it and
     * then notifies the adapter.
     */
    List<MultipleConditionBean> mMultipleConditionBeans = new ArrayList<>();
    private MultipleConditionAdapter mConditionAdapter;
    private EditText mEtStartPrice;

    public SortPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sort_item);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Runs once the content view set in the constructor exists, so findViewById can reach the
        // RecyclerView here.
        initView();
    }

    private void initView() {
        RecyclerView rvList = findViewById(R.id.rv_item);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mConditionAdapter = new MultipleConditionAdapter(mMultipleConditionBeans);
        rvList.setAdapter(mConditionAdapter);
        // Hides the keyboard on every dismissal, whatever closed the popup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hideInput();
            }
        });

    }

    /**
     * 设置数据
     * @param customerSearchData
     */
    public void setData(CustomerSearchData customerSearchData) {
        // Each call appends two groups, sex then work type, without clearing earlier ones, so two
        // calls show four groups. mConditionAdapter must already exist, which holds once the
        // constructor has returned.
        MultipleConditionBean multipleConditionBean = new MultipleConditionBean();
        multipleConditionBean.setType(BaseConditionBean.TYPE_LIST);
        multipleConditionBean.setParamKey1("sex");
        multipleConditionBean.setTitle("性别");
        // With null search data the group is still added, carrying only its type, key and title.
        if (customerSearchData != null) {
            multipleConditionBean.setData(customerSearchData.getSexList());
        }
        mMultipleConditionBeans.add(multipleConditionBean);

        multipleConditionBean = new MultipleConditionBean();
        multipleConditionBean.setType(BaseConditionBean.TYPE_LIST);
        multipleConditionBean.setParamKey1("work_type");
        multipleConditionBean.setTitle("工种");
        if (customerSearchData != null) {
            multipleConditionBean.setData(customerSearchData.getWorkTypeList());
        }
        mMultipleConditionBeans.add(multipleConditionBean);

        // Refreshes the whole list once both groups have been appended.
        mConditionAdapter.notifyDataSetChanged();
    }

    private void hideInput() {
        // 隐藏软键盘
        if (KeyboardUtils.isSoftInputVisible(getContext())) {
            KeyboardUtils.hideSoftInput(getContext());
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, String item);
    }

    public SortPopupWindow.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(SortPopupWindow.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
