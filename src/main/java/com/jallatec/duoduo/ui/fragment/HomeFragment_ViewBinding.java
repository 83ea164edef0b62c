/*
 * Connects HomeFragment's annotated view fields to the views of its layout and later clears them.
 * The constructor looks up each view by id in source, checks its type and stores it in the
 * matching field of target. unbind sets every one of those fields back to null and drops the
 * reference to the fragment. This is why HomeFragment's network callbacks test refreshLayout and
 * tvFooter for null before using them. unbind may be called once; a second call throws.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.rd.PageIndicatorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set between construction and unbind, and null afterwards, which marks the bindings as
     * cleared.
     */
    private HomeFragment target;

    /**
     * source is the root view to search. Every lookup is required, so a layout that lacks one of
     * these ids, or holds a view of another type there, fails here instead of leaving a field
     * null.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The quoted text names the field, for use in the error message when the lookup fails.
        target.mBannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerHome'", Banner.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpr_cate, "field 'mViewPager'", ViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.piv_cate, "field 'mIndicatorView'", PageIndicatorView.class);
        target.tvWorkerStatistics = Utils.findRequiredViewAsType(source, R.id.tv_worker_statistics, "field 'tvWorkerStatistics'", TextView.class);
        target.tvWorkerTotal = Utils.findRequiredViewAsType(source, R.id.tv_worker_total, "field 'tvWorkerTotal'", TextView.class);
        // Here the id and field name differ: the tv_wait_pay view is stored in tvTodayWorkerOnNum,
        // as declared by the annotation in HomeFragment.
        target.tvTodayWorkerOnNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvTodayWorkerOnNum'", TextView.class);
        target.tvTodayWorkerNum = Utils.findRequiredViewAsType(source, R.id.tv_today_worker_num, "field 'tvTodayWorkerNum'", TextView.class);
        target.tvRequiredStatistics = Utils.findRequiredViewAsType(source, R.id.tv_required_statistics, "field 'tvRequiredStatistics'", TextView.class);
        target.tvRequiredTotal = Utils.findRequiredViewAsType(source, R.id.tv_required_total, "field 'tvRequiredTotal'", TextView.class);
        target.tvToStartNum = Utils.findRequiredViewAsType(source, R.id.tv_to_start_num, "field 'tvToStartNum'", TextView.class);
        target.tvRequiredingNum = Utils.findRequiredViewAsType(source, R.id.tv_requireding_num, "field 'tvRequiredingNum'", TextView.class);
        target.tvRequiredNum = Utils.findRequiredViewAsType(source, R.id.tv_required_num, "field 'tvRequiredNum'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
        // llCate is a FrameLayout bound to fl_cate; initViewCate switches its visibility.
        target.llCate = Utils.findRequiredViewAsType(source, R.id.fl_cate, "field 'llCate'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvWorkerTotalFlag = Utils.findRequiredViewAsType(source, R.id.tv_total_flag, "field 'tvWorkerTotalFlag'", TextView.class);
        target.tvTodayWorkerOnNumFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_flag, "field 'tvTodayWorkerOnNumFlag'", TextView.class);
        target.tvTodayWorkerNumFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrive_flag, "field 'tvTodayWorkerNumFlag'", TextView.class);
        target.tvRequiredTotalFlag = Utils.findRequiredViewAsType(source, R.id.tv_required_total_flag, "field 'tvRequiredTotalFlag'", TextView.class);
        target.tvToStartNumFlag = Utils.findRequiredViewAsType(source, R.id.tv_to_start_num_flag, "field 'tvToStartNumFlag'", TextView.class);
        target.tvRequiredingNumFlag = Utils.findRequiredViewAsType(source, R.id.tv_requireding_num_flag, "field 'tvRequiredingNumFlag'", TextView.class);
        target.tvRequiredNumFlag = Utils.findRequiredViewAsType(source, R.id.tv_required_num_flag, "field 'tvRequiredNumFlag'", TextView.class);
        target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Catches a second unbind, which finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the bindings count as released before the fields below are reset.
        this.target = null;

        // Nulling each field lets the fragment outlive its view without holding the old views; any
        // later use of these fields must check for null first.
        target.mBannerHome = null;
        target.mViewPager = null;
        target.mIndicatorView = null;
        target.tvWorkerStatistics = null;
        target.tvWorkerTotal = null;
        target.tvTodayWorkerOnNum = null;
        target.tvTodayWorkerNum = null;
        target.tvRequiredStatistics = null;
        target.tvRequiredTotal = null;
        target.tvToStartNum = null;
        target.tvRequiredingNum = null;
        target.tvRequiredNum = null;
        target.tvCompany = null;
        target.rvCompany = null;
        target.llCate = null;
        target.refreshLayout = null;
        target.tvWorkerTotalFlag = null;
        target.tvTodayWorkerOnNumFlag = null;
        target.tvTodayWorkerNumFlag = null;
        target.tvRequiredTotalFlag = null;
        target.tvToStartNumFlag = null;
        target.tvRequiredingNumFlag = null;
        target.tvRequiredNumFlag = null;
        target.tvFooter = null;
        target.rlCompany = null;
    }
}
