/*
 * Shows a list of filter conditions (sex, level and work type) built from a CustomerSearchData
 * read from the intent extra "data". When the user confirms, the checked options become key/value
 * parameters, which are posted on the EventBus before the screen closes. initEventAndData reads
 * the extra and then calls initRecyclerView, which attaches the adapter and then has
 * initConditionData fill the shared list mMultipleConditionBeans. onConfirm later walks that same
 * list to read back which options are checked.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.event.SortConditionCheckEvent;
import com.jallatec.duoduo.ui.captain.adapter.MultipleConditionAdapter;
import com.jallatec.duoduo.ui.captain.model.BaseConditionBean;
import com.jallatec.duoduo.ui.captain.model.CustomerSearchData;
import com.jallatec.duoduo.ui.captain.model.MultipleConditionBean;
import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortConditionActivity extends BaseActivity {

    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    /**
     * Parsed from the "data" extra; when it is absent, every condition is still added, only
     * without any option data set on it.
     */
    private CustomerSearchData mConditionBean;
    private MultipleConditionAdapter mConditionAdapter;
    /**
     * Reused between confirms and cleared at the start of each one, so it holds only the selection
     * of the latest confirm.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_condition;
    }

    @Override
    protected void initEventAndData() {
        mConditionBean = getIntent().getParcelableExtra("data");
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvItem.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new MultipleConditionAdapter(mMultipleConditionBeans);
        mRvItem.setAdapter(mConditionAdapter);
        initConditionData();
    }

    /**
     * Filled by initConditionData after the adapter has been built with it; onConfirm reads the
     * checked state back from these same beans.
     */
    List<MultipleConditionBean> mMultipleConditionBeans = new ArrayList<>();

    private void initConditionData() {
        MultipleConditionBean sexCondition = new MultipleConditionBean();
        sexCondition.setType(BaseConditionBean.TYPE_LIST_UNLIMITED);
        sexCondition.setParamKey1("sex");
        sexCondition.setTitle("性别");

        if (mConditionBean != null) {
            sexCondition.setData(mConditionBean.getSexList());
        }
        mMultipleConditionBeans.add(sexCondition);

        MultipleConditionBean levelCondition = new MultipleConditionBean();
        levelCondition.setType(BaseConditionBean.TYPE_LIST_UNLIMITED);
        levelCondition.setParamKey1("level");
        levelCondition.setTitle("等级");
        if (mConditionBean != null) {
            levelCondition.setData(mConditionBean.getLevelList());
        }
        mMultipleConditionBeans.add(levelCondition);

        MultipleConditionBean workTypeCondition = new MultipleConditionBean();
        workTypeCondition.setType(BaseConditionBean.TYPE_LIST);
        workTypeCondition.setParamKey1("work_type");
        workTypeCondition.setTitle("工种");
        if (mConditionBean != null) {
            workTypeCondition.setData(mConditionBean.getWorkTypeList());
        }
        mMultipleConditionBeans.add(workTypeCondition);

        // The conditions are added after the adapter was attached in initRecyclerView, so the
        // adapter is told the data changed for them to appear.
        mConditionAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.tv_reset, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                onConfirm();
                break;
            default:
                break;
        }
    }

    private void onConfirm() {
        mParams.clear();
        for (MultipleConditionBean multipleConditionBean : mMultipleConditionBeans) {
            // Only conditions whose item type is TYPE_LIST contribute; each checked option writes
            // its value under the condition's key, so when several are checked the last one in
            // list order wins.
            if (multipleConditionBean.getItemType() == BaseConditionBean.TYPE_LIST) {
                for (NameValueBean data : multipleConditionBean.getData()) {
                    if (data.isChecked()) {
                        mParams.put(multipleConditionBean.getParamKey1(), data.getValue());
                    }

                }
            }

        }
        // The chosen parameters leave this screen through the event, and finish follows so the
        // screen closes right after posting.
        EventBus.getDefault().post(new SortConditionCheckEvent(mParams, mType));
        finish();
    }
}
