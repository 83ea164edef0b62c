/*
 * Builds the enterprise order screen as a tab bar over a pager, with one tab and one page for each
 * entry of the enterprise status list. Each page is an EnterpriseOrderItemFragment given that
 * entry's flag and its position.
 */
package com.jallatec.duoduo.ui.enterprise.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.ui.adapter.TabPagerAdapter;
import com.jallatec.duoduo.utils.CommonData;

import java.util.ArrayList;

public class EnterpriseOrderFragment extends BaseFragment {
    @BindView(R.id.tab_layout_order_work)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager_order_work)
    ViewPager mViewPager;


    public EnterpriseOrderFragment() {
    }

    public static EnterpriseOrderFragment newInstance(String param1) {
        EnterpriseOrderFragment fragment = new EnterpriseOrderFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_work;
    }

    @Override
    protected void initEventAndData() {
        initTabPager();
    }


    /**
     * Needs mViewPager and mTabLayout bound before it runs. Titles and pages are filled by index
     * from the same list, so tab i names page i; with three statuses, titles has length 3 and the
     * adapter holds three pages.
     */
    private void initTabPager() {

        ArrayList<Fragment> pagers = new ArrayList<>();

        // Tab titles and pages both come from the enterprise task status list
        String[] titles = new String[CommonData.getEnterpriseStatus().size()];

        for (int i = 0; i < CommonData.getEnterpriseStatus().size(); i++) {
            titles[i] = CommonData.getEnterpriseStatus().get(i).getTitle();
        }

        for (int i = 0; i < CommonData.getEnterpriseStatus().size(); i++) {
            pagers.add(EnterpriseOrderItemFragment.newInstance(CommonData.getEnterpriseStatus().get(i).getFlag(), i));
        }

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pagers);

        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setViewPager(mViewPager, titles);
    }





}
