/*
 * Shows the work-type requirements passed in the launching intent as three centred, coloured
 * summary lines, then fetches every work type from the server and builds one tab page per type.
 * initEventAndData fills the summary lines right away from mTypeListBeans. It then starts the
 * request, and the tabs only appear once its success callback hands the list to setTabPager. Tab
 * titles and fragments are built in the same loop, so tab i always belongs to the fragment made
 * for type i.
 */
package com.jallatec.duoduo.ui.captain.activity;

import android.graphics.Color;
import android.text.Layout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.TabPagerAdapter;
import com.jallatec.duoduo.ui.captain.fragment.TaskAssignItemFragment;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.ui.model.WorkTypeBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.TextTool;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AssignEmployeeActivity extends BaseActivity {

    @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.tv_work_type) TextView tvWorkType;
    @BindView(R.id.tv_work_level) TextView tvWorkLevel;
    @BindView(R.id.tv_people_required) TextView tvPeopleRequired;

    private int mPosition=-1;
    private List<TypeListBean> mTypeListBeans;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_add_employee;
    }

    @Override
    protected void initEventAndData() {
        // The intent must carry a parcelable list under "data", because setWorkType calls size()
        // on it without a null check.
        mTypeListBeans = getIntent().getParcelableArrayListExtra("data");
        // The summary is filled at once from the intent, while the tabs arrive later through the
        // request callback.
        setWorkType();
        requestType();
    }



    /**
     * Wraps each item in 【】 and joins the items with no separator. For example, items (电工, level
     * 2, 3 people) and (木工, level 1, 5 people) give "【电工】【木工】", "【电工2级】【木工1级】" and "【电工3人】【木工5人】".
     * An empty list leaves all three strings empty, so only the labels show.
     */
    private void setWorkType() {
        List<TypeListBean> typeListBeans = mTypeListBeans;
        StringBuilder typeBuilder = new StringBuilder();
        StringBuilder levelBuilder = new StringBuilder();
        StringBuilder numberBuilder = new StringBuilder();
        String[] type =new String[typeListBeans.size()];
        String[]  level =new String[typeListBeans.size()];
        String[]   number=new String[typeListBeans.size()];
        for (int i = 0; i < typeListBeans.size(); i++) {
            type[i]=typeListBeans.get(i).getType_name() ;
            level[i]=String.valueOf(typeListBeans.get(i).getLevel());
            number[i]= String.valueOf(typeListBeans.get(i).getNumber());
            typeBuilder.append("【"+type[i]+"】");
            levelBuilder.append("【"+type[i]+level[i]+"级】");
            numberBuilder.append("【"+type[i]+number[i]+"人】");
        }

        // Each chain sets grey and bold right after the label, and a line-specific colour after
        // the joined values, before writing into its TextView.
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工        种：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(typeBuilder.toString()).setForegroundColor(Color.parseColor("#3CBBFD"))
                .into(tvWorkType);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("工种等级：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(levelBuilder.toString()).setForegroundColor(Color.parseColor("#FF890B"))
                .into(tvWorkLevel);
        TextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("人数要求：").setForegroundColor(Color.parseColor("#666666")).setBold()
                .append(numberBuilder.toString()).setForegroundColor(Color.parseColor("#FF280B"))
                .into(tvPeopleRequired);

    }

    /**
     * The request is tagged with this activity so OkGo can cancel it by tag. Only success is
     * handled, so on failure the pager stays without tabs.
     */
    private void requestType() {
        OkGo.<LzyResponse<List<WorkTypeBean>>>get(APIs.WORK_TYPE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<WorkTypeBean>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<WorkTypeBean>>> response) {
                        // retval goes straight to setTabPager, which calls size() on it.
                        setTabPager(response.body().retval);
                    }

                });



    }

    /**
     * The adapter is set on the pager before setViewPager, so the tab layout can read the pages.
     * The titles array and the fragment list always have the same length, one entry per work type.
     */
    private void setTabPager(List<WorkTypeBean> retval) {
        String[] type =new String[retval.size()];

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < retval.size(); i++) {
            type[i]=retval.get(i).getType_name() ;
            fragments.add(TaskAssignItemFragment.newInstance(type[i]));

        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setViewPager(mViewPager,type);
    }
}
