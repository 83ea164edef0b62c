/*
 * Shows a tabbed pager of order lists, one tab per task status. onCreate reads the role tag from
 * the arguments, and the tag picks which status list from CommonData to use. setRoleFragment then
 * builds one LeaderWorkerOrderItemFragment per status and fills the tab titles. setTabPager passes
 * both to the ViewPager and the tab layout.
 */
package com.jallatec.duoduo.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.ui.adapter.TabPagerAdapter;
import com.jallatec.duoduo.ui.model.TaskStatusBean;
import com.jallatec.duoduo.utils.CommonData;

import java.util.ArrayList;
import java.util.List;

public class LeaderWorkerOrderFragment extends BaseFragment {

    /**
     * Tab titles, one per status, in the same order as the page fragments; filled by
     * setRoleFragment.
     */
    private String[] taskStatus;
    @BindView(R.id.tab_layout_order_work)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager_order_work)
    ViewPager mViewPager;
    /**
     * Set from the arguments newInstance fills. 2 selects the captain status list, and any other value selects
     * the worker list.
     */
    private int mRoleTag; //角色标识 2-队长
    private int mPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_work;
    }

    /**
     * The role goes in the arguments, so a fragment the system recreates keeps it.
     */
    public static LeaderWorkerOrderFragment newInstance(int roleTag){
        LeaderWorkerOrderFragment workOrderFragment=new LeaderWorkerOrderFragment();
        Bundle args = new Bundle();
        args.putInt("role_tag", roleTag);
        workOrderFragment.setArguments(args);
        return workOrderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set, as newInstance does; without them getArguments() returns
        // null and this line throws.
        mRoleTag = getArguments().getInt("role_tag");
    }


    @Override
    protected void initEventAndData() {
        setTabPager();
    }

    private void setTabPager() {
        ArrayList<Fragment> fragmentLists = new ArrayList<>();
        if (mRoleTag == 2) {
            setRoleFragment(fragmentLists,CommonData.getCaptainStatus());
        } else {
            setRoleFragment(fragmentLists,CommonData.getWorkerStatus());
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentLists);
        mViewPager.setAdapter(adapter);
        // taskStatus must already be filled at this point, so setRoleFragment has to run before
        // this call.
        mTabLayout.setViewPager(mViewPager, taskStatus);
    }

    private void setRoleFragment(ArrayList<Fragment> fragmentLists,List<TaskStatusBean> statusBeans) {
        int size=statusBeans.size();

        for (int i = 0; i <size; i++) {
            // Each page receives its own status flag and the same role tag.
            fragmentLists.add(LeaderWorkerOrderItemFragment.newInstance(statusBeans.get(i).getFlag(),mRoleTag));
        }
        // Titles follow the same index order as the fragments, so tab i labels page i.
        taskStatus=new String[statusBeans.size()];
        for(int i=0;i<statusBeans.size();i++){
            taskStatus[i]=statusBeans.get(i).getTitle();
        }
    }

}
