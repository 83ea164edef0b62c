/*
 * Shows a worker's wallet: three totals, each with a value and a caption, above two swipeable tabs
 * of account records. initEventAndData builds the tabs first and then asks the server for the
 * totals. The asynchronous reply fills the six text views through initAssetsData. The tab-title
 * array sets both how many record pages exist and what their labels are.
 */
package com.jallatec.duoduo.ui.activity.my;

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
import com.jallatec.duoduo.ui.captain.fragment.AccountRecordFragment;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * @Name 工人的钱包界面
 */
public class WorkerWalletActivity extends BaseActivity {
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
    private String[] mTitles = {"收益记录", "打款记录"};
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initEventAndData() {
        setTitle("钱包");
        initView();
        requestAssetsData();
    }

    private void requestAssetsData() {
        // The request is tagged with this activity so it can be cancelled by that tag. This
        // callback updates the screen only on success.
        OkGo.<LzyResponse<WalletAccountBean>>get(APIs.WORKER_ACCOUNT)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WalletAccountBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WalletAccountBean>> response) {
                        initAssetsData(response.body().retval);
                    }
                });
    }

    /**
     * Each of the three summary objects supplies a value and its caption. Total goes to the income
     * row, unsettled goes to the settlement row, and wait goes to the settled row.
     */
    private void initAssetsData(WalletAccountBean retval) {
        tvIncomeTotal.setText(retval.getTotal().getValue());
        tvTotalTitle.setText(retval.getTotal().getTitle());
        tvSettlement.setText(retval.getUnsettled().getValue());
        tvSettlementTitle.setText(retval.getUnsettled().getTitle());
        tvSettlemented.setText(retval.getWait().getValue());
        tvSettlementedTitle.setText(retval.getWait().getTitle());
    }

    private void initView() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // Creates one AccountRecordFragment per title, passing the loop index as the first
        // argument. Index 0 pairs with "收益记录" (income records) and index 1 with "打款记录" (payout
        // records), the same order in which setViewPager assigns the labels.
        for (int i = 0; i < mTitles.length; i++) {
            mFragmentList.add(AccountRecordFragment.getInstance(i, 0));
        }

        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mTabPagerAdapter);
        // The tab strip takes its titles from the same array, so the array's length must match the
        // size of the fragment list.
        mTableLayout.setViewPager(mViewPager, mTitles);
    }


}
