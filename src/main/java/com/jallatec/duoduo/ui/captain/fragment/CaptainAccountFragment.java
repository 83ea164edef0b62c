/*
 * Shows the captain's wallet summary, three value and title pairs, above a tabbed pager of account
 * record lists. initEventAndData builds the tabs first and then requests the summary. A
 * pull-to-refresh reloads the summary and posts a SuccessEvent, and the record fragments on the
 * bus reload their lists from that event. The summary request alone stops the spinner, on success
 * through initAssetsData and on failure in onError. The number of tabs follows mTitles.
 */
package com.jallatec.duoduo.ui.captain.fragment;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.SuccessEvent;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.TabPagerAdapter;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CaptainAccountFragment extends BaseFragment {

    @BindView(R.id.tv_income_total)
    TextView tvIncomeTotal;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_settlemented)
    TextView tvSettlemented;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTableLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_total_title)
    TextView tvTotalTitle;
    @BindView(R.id.tv_settlement_title)
    TextView tvSettlementTitle;
    @BindView(R.id.tv_settlemented_title)
    TextView tvSettlementedTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private int mType;
    /**
     * Each title makes one tab, and its index becomes the record type. With one entry there is a
     * single tab of type 0, and adding a title would add a tab of type 1.
     */
    private String[] mTitles = {"收益记录"};

    @Override
    protected void initEventAndData() {
        initView();
        requestAssetsData();
    }

    /**
     * The GET has no parameters and is tagged with this fragment for cancellation by tag. A
     * failure leaves the old summary text in place.
     */
    private void requestAssetsData() {
        OkGo.<LzyResponse<WalletAccountBean>>get(APIs.CAPTAIN_ACCOUNT)
                .tag(this).execute(new JsonCallback<LzyResponse<WalletAccountBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WalletAccountBean>> response) {
                initAssetsData(response.body().retval);
            }

            @Override
            public void onError(Response<LzyResponse<WalletAccountBean>> response) {
                super.onError(response);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * The total, unsettled and wait sections are read without null checks, so each must be
     * present. The view named tvSettlemented shows the wait section, not a settled amount.
     */
    private void initAssetsData(WalletAccountBean bean) {
        tvIncomeTotal.setText(bean.getTotal().getValue());
        tvTotalTitle.setText(bean.getTotal().getTitle());
        tvSettlement.setText(bean.getUnsettled().getValue());
        tvSettlementTitle.setText(bean.getUnsettled().getTitle());
        tvSettlemented.setText(bean.getWait().getValue());
        tvSettlementedTitle.setText(bean.getWait().getTitle());
        // After a successful header response the spinner stops here; onError stops it on a
        // failure.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // The index i is sent as "type". The leader role is nonzero, so every tab reads the
            // captain log.
            fragments.add(AccountRecordFragment.getInstance(i, Constant.VAL_ROLE_LEADER));
        }
        // The child fragment manager makes the record pages children of this fragment rather than
        // of the activity.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Tab labels come from mTitles in the same order as the fragments list, so the two must
        // stay the same length.
        mTableLayout.setViewPager(mViewPager, mTitles);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestAssetsData();
                // The spinner is stopped by the summary request only, so it can stop before the
                // record lists have finished reloading.
                EventBus.getDefault().post(new SuccessEvent());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound in CaptainAccountFragment_ViewBinding, or binding
        // fails.
        return R.layout.fragment_income;
    }

}
