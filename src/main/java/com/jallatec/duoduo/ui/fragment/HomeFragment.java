/*
 * Builds a home screen from two separate GET requests. One returns a summary object that fills the
 * banner, a paged category grid, and the worker and demand counters. The other returns a page of
 * the company list, which is shown in a RecyclerView. initEventAndData sets up the list adapter
 * before either request starts, because the list callback writes into that adapter.
 * Pull-to-refresh runs both requests again, and each callback's onFinish stops the refresh
 * animation. Bound views become null once unbound, so the callbacks check a view for null before
 * touching the screen.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.home.adapter.BannerCornerAdapter;
import com.jallatec.duoduo.ui.home.adapter.CompanyAdapter;
import com.jallatec.duoduo.ui.home.adapter.HomePagerAdapter;
import com.jallatec.duoduo.ui.home.fragment.HomeCateFragment;
import com.jallatec.duoduo.ui.model.HomeIndexBean;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.ui.model.WorkerBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.ActivityUtils;
import com.jallatec.duoduo.utils.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rd.PageIndicatorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner_home)
    Banner<String, BannerCornerAdapter> mBannerHome;
    @BindView(R.id.vpr_cate)
    ViewPager mViewPager;
    @BindView(R.id.piv_cate)
    PageIndicatorView mIndicatorView;
    @BindView(R.id.tv_worker_statistics)
    TextView tvWorkerStatistics;
    @BindView(R.id.tv_worker_total)
    TextView tvWorkerTotal;
    @BindView(R.id.tv_wait_pay)
    TextView tvTodayWorkerOnNum;
    @BindView(R.id.tv_today_worker_num)
    TextView tvTodayWorkerNum;
    @BindView(R.id.tv_required_statistics)
    TextView tvRequiredStatistics;
    @BindView(R.id.tv_required_total)
    TextView tvRequiredTotal;
    @BindView(R.id.tv_to_start_num)
    TextView tvToStartNum;
    @BindView(R.id.tv_requireding_num)
    TextView tvRequiredingNum;
    @BindView(R.id.tv_required_num)
    TextView tvRequiredNum;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;

    @BindView(R.id.fl_cate)
    FrameLayout llCate;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_total_flag)
    TextView tvWorkerTotalFlag;
    @BindView(R.id.tv_wait_pay_flag)
    TextView tvTodayWorkerOnNumFlag;
    @BindView(R.id.tv_wait_arrive_flag)
    TextView tvTodayWorkerNumFlag;

    @BindView(R.id.tv_required_total_flag)
    TextView tvRequiredTotalFlag;
    @BindView(R.id.tv_to_start_num_flag)
    TextView tvToStartNumFlag;
    @BindView(R.id.tv_requireding_num_flag)
    TextView tvRequiredingNumFlag;
    @BindView(R.id.tv_required_num_flag)
    TextView tvRequiredNumFlag;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;

    /**
     * Created in initRecyclerView, and its contents are replaced as a whole by each list response
     * through setNewInstance.
     */
    private CompanyAdapter mCompanyAdapter;
    /**
     * Page number sent with the company list request; refreshData resets it to 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).titleBar(R.id.title_bar).statusBarDarkFont(false, 0.4f).init();
        initRecyclerView();
        // Only pull-to-refresh is enabled, so scrolling past the end of the list does not load
        // more items.
        refreshLayout.setEnableLoadMore(false);
        // A pull reloads both the summary and the list, since refreshData alone fetches only the
        // summary.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
            requestListData();
        });

        // Starts the first load of both parts; they fill separate views, so either response may
        // arrive first.
        requestData();
        requestListData();

    }

    private void refreshData() {
        page = 1;
        requestData();
    }

    public void requestListData() {
        // Tags the request with this fragment so it can be matched or cancelled by that tag, and
        // passes the current page.
        OkGo.<LzyResponse<ListBean<WalletAccountBean>>>get(APIs.COMPANY_LIST)
                .params("page", page)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<WalletAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<WalletAccountBean>>> response) {
                        initListData(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // refreshLayout is null after the views are unbound, for example when the
                        // response arrives after the fragment's view is gone.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initListData(ListBean<WalletAccountBean> bean) {

        // The adapter is filled before the footer check, so the list still updates when the footer
        // field is already cleared.
        mCompanyAdapter.setNewInstance(bean.data);
        if (tvFooter == null) {
            return;
        }
        // The footer shows only under a non-empty list; an empty response hides it.
        if (bean.data.isEmpty()) {
            tvFooter.setVisibility(View.GONE);
        } else {
            tvFooter.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        // Must run before any list response arrives, as initListData writes into mCompanyAdapter
        // without a null check.
        rvCompany.setLayoutManager(new LinearLayoutManager(mContext));
        mCompanyAdapter = new CompanyAdapter();
        rvCompany.setAdapter(mCompanyAdapter);
    }


    private void requestData() {
        OkGo.<LzyResponse<HomeIndexBean>>get(APIs.HOME_INDEX)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<HomeIndexBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<HomeIndexBean>> response) {
                        initData(response.body().retval);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops only the refresh animation, because load more is disabled on this
                        // screen.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void initData(HomeIndexBean bean) {

        // Skip view updates once the host activity is closing or the view is unbound.
        if (mActivity.isFinishing() || refreshLayout == null) {
            return;
        }

        // These four calls can run in any order; each one fills its own group of views.
        initBanner(bean.getBanner());

        initViewCate(bean.getCategory());

        initViewWorker(bean.getWorker());

        initViewDemand(bean.getDemand());

    }

    private void initViewWorker(WorkerBean bean) {
        // Each counter takes a value and a title from the same entry: total, today and working
        // fill three value views and their label views.
        tvWorkerTotal.setText(bean.getTotal().getValue());
        tvTodayWorkerOnNum.setText(bean.getToday().getValue());
        tvTodayWorkerNum.setText(bean.getWorking().getValue());
        tvWorkerTotalFlag.setText(bean.getTotal().getTitle());
        tvTodayWorkerOnNumFlag.setText(bean.getToday().getTitle());
        tvTodayWorkerNumFlag.setText(bean.getWorking().getTitle());
    }

    private void initViewDemand(HomeIndexBean.DemandBean bean) {
        // Demand counts follow the same pattern with four entries, total, wait, working and
        // finished, each giving a value and a title.
        tvRequiredTotal.setText(bean.getTotal().getValue());
        tvToStartNum.setText(bean.getWait().getValue());
        tvRequiredingNum.setText(bean.getWorking().getValue());
        tvRequiredNum.setText(bean.getFinished().getValue());

        tvRequiredTotalFlag.setText(bean.getTotal().getTitle());
        tvToStartNumFlag.setText(bean.getWait().getTitle());
        tvRequiredingNumFlag.setText(bean.getWorking().getTitle());
        tvRequiredNumFlag.setText(bean.getFinished().getTitle());
    }

    private void initViewCate(List<HomeIndexBean.CategoryBean> list) {

        // A null list hides the whole category frame; an empty list keeps the frame visible and
        // only sets the indicator to zero pages.
        if (list == null) {
            llCate.setVisibility(View.GONE);
            return;
        } else {
            llCate.setVisibility(View.VISIBLE);
        }

        if (list.isEmpty()) {
            mIndicatorView.setCount(0);
        } else {

            List<Fragment> fragments = new ArrayList<>();
            int pager;

            // Each page holds 8 categories, and the page count rounds up: 8 items give 1 page, 13
            // give 13 / 8 + 1 = 2, and 16 give exactly 2.
            if (list.size() > 8) {
                if (list.size() % 8 == 0) {
                    pager = list.size() / 8;
                } else {
                    pager = list.size() / 8 + 1;
                }
            } else {
                pager = 1;
            }

            // Up to 4 categories use a 90dp pager and more than 4 use 180dp, whatever the page
            // count.
            if (list.size() <= 4) {
                mViewPager.getLayoutParams().height = ScreenUtils.dip2px(mContext, 90);
            } else {
                mViewPager.getLayoutParams().height = ScreenUtils.dip2px(mContext, 180);
            }

            // Page i gets the items whose index runs from i*8 up to but not including (i+1)*8;
            // with 13 items, page 0 takes 0 to 7 and page 1 takes 8 to 12.
            for (int i = 0; i < pager; i++) {
                ArrayList<HomeIndexBean.CategoryBean> cateList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    if (j >= i * 8 && j < (i + 1) * 8) {
                        cateList.add(list.get(j));
                    }
                }
                fragments.add(HomeCateFragment.getInstance(cateList));
            }

            // Clears the old page views before a new adapter is set, since each response builds a
            // new list of page fragments.
            mViewPager.removeAllViews();
            HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            mIndicatorView.setCount(pager);
        }
    }

    private void initBanner(List<HomeIndexBean.BannerBean> data) {

        // A null or empty list hides the banner instead of showing an empty carousel.
        if (data != null && data.size() > 0) {

            mBannerHome.setVisibility(View.VISIBLE);

            // URLs are added in the same order as data, so a click position maps back to the
            // matching BannerBean.
            List<String> imageUrls = new ArrayList<>();
            for (HomeIndexBean.BannerBean imageBean : data) {
                imageUrls.add(imageBean.getImages());
            }

            mBannerHome.addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setAdapter(new BannerCornerAdapter(imageUrls))
                    .setIndicator(new CircleIndicator(mContext))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object item, int position) {
                            HomeIndexBean.BannerBean bean = data.get(position);
                            // The clicked banner's type and data are passed to
                            // ActivityUtils.startActivity along with the current context.
                            ActivityUtils.startActivity(getContext(), bean.getType(), bean.getData());
                        }
                    });

        } else {
            mBannerHome.setVisibility(View.GONE);
        }
    }
}
