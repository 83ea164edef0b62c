/*
 * Shows one status tab of a company's orders as a paged, pull-to-refresh list and runs the actions
 * offered on each order card. Orders load from the company-order endpoint filtered by the status
 * flag, and the shared page counter decides whether a response replaces or extends the adapter's
 * data. A card click opens the order detail; clicks on the card's buttons cancel, end, confirm,
 * delete or pay, each of these running only when the matching part of the order has show equal to
 * 1. Payments first ask the server for the amount, then either post directly when it is zero or
 * show one shared popup whose WeChat or Alipay choice posts to the same endpoint and starts the
 * payment. Successful actions reload from page 1, either directly or through a SuccessEvent that
 * paySuccess receives.
 */
package com.jallatec.duoduo.ui.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.alipay.AlipayUtils;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.event.SuccessEvent;
import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.adapter.EnterpriseOrderItemAdapter;
import com.jallatec.duoduo.ui.captain.activity.LeaderCompanyOrderDetailActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.enterprise.model.CompanyOrderBean;
import com.jallatec.duoduo.ui.enterprise.model.CompanyPayResultBean;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.widget.OKCancelDialog;
import com.jallatec.duoduo.widget.PayPopup;
import com.jallatec.duoduo.wxapi.utils.WXPayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance lists one order status; the tab it sits in decides which status through
 * newInstance.
 */
public class EnterpriseOrderItemFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Sent as the "status" parameter on every list request, so it fixes which orders this instance
     * shows.
     */
    private String mFlag;
    private int mType;
    /**
     * Null until initRecyclerView runs, which is why the response handlers test it before touching
     * the list.
     */
    private EnterpriseOrderItemAdapter adapter;

    /**
     * flag and type go into the arguments bundle, so a fragment the system recreates keeps them;
     * initEventAndData reads them back.
     */
    public static EnterpriseOrderItemFragment newInstance(String flag, int type) {
        EnterpriseOrderItemFragment fragment = new EnterpriseOrderItemFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smartrefresh_recyclerview_gray;
    }

    @Override
    protected void initEventAndData() {
        // Assumes the fragment was built through newInstance; with no arguments bundle
        // getArguments() returns null and this line throws.
        mFlag = getArguments().getString("flag");
        mType = getArguments().getInt("type");
        // The adapter and listeners must exist before the first request, because initRvData and
        // onFinish skip their list work while adapter is null.
        initRecyclerView();
        requestListData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list refreshes; the hint can arrive before the
        // views are bound, while mRefreshLayout is still null, so the refresh is skipped then.
        if(getUserVisibleHint()) {
            if (mRefreshLayout != null)
                mRefreshLayout.autoRefresh();
        }
    }

    /**
     * One-based page number shared by pull-to-refresh, load more, action reloads and the error
     * rollback; page 1 means the response replaces the list, any higher page means it is appended.
     */
    private int page = 1;

    private void requestListData() {
        // tag(this) labels the request with this fragment so OkGo can cancel it by tag, as every
        // request in this class does.
        OkGo.<LzyResponse<ListBean<CompanyOrderBean>>>get(APIs.COMPANY_ORDER)
                .params("status", mFlag)
                .params("page", page)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<ListBean<CompanyOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ListBean<CompanyOrderBean>>> response) {
                        // initRvData reads bean.data and bean.has directly, so this path expects a
                        // non-null retval.
                        initRvData(response.body().retval);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ListBean<CompanyOrderBean>>> response) {
                        super.onError(response);
                        // A failed load more gives its page back, so the next one asks for it again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the empty view is set and
                        // both the refresh and load-more indicators stop whichever of them started
                        // the request.
                        if (adapter != null) adapter.setEmptyView(getEmpty());
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /** Goes back to page 1 and reloads, as a pull to refresh does, after an action changed orders. */
    private void reloadFirstPage() {
        page = 1;
        requestListData();
    }

    private void initRvData(ListBean<CompanyOrderBean> bean) {
        if (adapter != null) {
            // Example: the first refresh at page 1 returns 10 orders and replaces the list; load
            // more raises page to 2 and its 10 orders are appended, giving 20; a later pull sets
            // page back to 1 and the list is replaced again.
            if (page == 1) {
                adapter.setNewInstance(bean.data);
            } else {
                adapter.addData(bean.data);
            }
        }
        // bean.has tells whether the server holds further pages; load more stays enabled only
        // while it is true, so the last page turns it off.
        if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(bean.has);
    }

    /**
     * One popup shared by all four payment flows; each show method replaces its button listener,
     * so a click pays for the order and endpoint of the flow that opened it last.
     */
    private PayPopup mPayPop;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EnterpriseOrderItemAdapter();
        // The same layout is inflated twice because a view can have only one parent, so header and
        // footer each need their own instance.
        adapter.setHeaderView(getLayoutInflater().inflate(R.layout.layout_line_5, null));
        adapter.setFooterView(getLayoutInflater().inflate(R.layout.layout_line_5, null));
        mRecyclerView.setAdapter(adapter);
        // page is raised before the request; if the request fails, onError lowers it again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestListData();
        });
        // Resetting page to 1 makes initRvData replace the list instead of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestListData();
        });
        // Load more stays off until the first response reports through bean.has that another page
        // exists.
        mRefreshLayout.setEnableLoadMore(false);
        // autoRefresh shows the refresh header and fires the refresh listener set above, which is
        // why the listeners are registered first.
        mRefreshLayout.autoRefresh();
        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                CompanyOrderBean item = (CompanyOrderBean) baseQuickAdapter.getItem(position);
                Intent intent = new Intent(mContext, LeaderCompanyOrderDetailActivity.class);
                intent.putExtra("order_no", item.getOrder_sn());
                intent.putExtra("role_type", 1);
                // A finished order passes the flags of both its day payment and its finished
                // payment; an unusual order passes only its unusual payment flag as "status";
                // other statuses pass neither extra.
                if (StringUtils.equals(item.getStatus(), "finished")) {
                    intent.putExtra("status", item.getPayment().getShow());
                    intent.putExtra("status1", item.getFinished_payment().getShow());
                }
                if (StringUtils.equals(item.getStatus(), "unusual")) {
                    intent.putExtra("status", item.getUnusual_payment().getShow());
                }
                startActivity(intent);
            }
        });

        // Only views registered here reach onItemChildClick, so a new clickable id in the item
        // layout must be added both here and to the switch below.
        adapter.addChildClickViewIds(R.id.ll_republish, R.id.ll_unpublish, R.id.tv_task_status, R.id.tv_order_status_left, R.id.tv_order_status_parent_left);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CompanyOrderBean item = (CompanyOrderBean) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_republish:
                        // Republishing opens ReleaseTaskActivity with the whole order under the
                        // "data" extra; no show flag is checked.
                        startActivity(new Intent(mContext, ReleaseTaskActivity.class).putExtra("data", item));
                        break;
                    // The order number each action sends comes from that action's own part of the
                    // order, not from the card's order_sn.
                    case R.id.ll_unpublish:
                        //取消发布：show 为 1 时可取消
                        if (item.getCancel().getShow() == 1)
                            new OKCancelDialog(mContext).setCancel("取消")
                                    .setConfirm("确定")
                                    .setContent("确定取消发布？")
                                    .setConfirmListener(v -> requestCancel(item.getCancel().getOrder_sn())).show();
                        break;
                    case R.id.tv_order_status_left:
                        //show：1=可结束任务
                        //type：结束任务方式（quick=快速）
                        //order_sn：当前任务订单号
                        if (item.getEnd_work().getShow() == 1) {
                            String orderSn = item.getEnd_work().getOrder_sn();
                            // A quick end posts at once; any other type goes through getEndWork,
                            // which may first ask for a payment.
                            if (StringUtils.equals(item.getEnd_work().getType(), "quick")) {
                                requestQuickFinished(orderSn);
                            } else {
                                getEndWork(orderSn);
                            }
                        }
                        break;
                    // Opens attendance for the company role without passing the order or checking
                    // any flag.
                    case R.id.tv_order_status_parent_left:
                        //考勤
                        startActivity(new Intent(mContext, AttendanceCardActivity.class)
                                .putExtra("role_type", 1));
                        break;
                    // One view carries several actions and the first part with show equal to 1
                    // wins, in this order: confirm, delete, day payment, finished payment, unusual
                    // payment. Example: confirm show 0 and delete show 1 deletes, even if a
                    // payment also shows 1; if none shows 1 the click does nothing.
                    case R.id.tv_task_status:
                        //确认完工
                        if (item.getConfirm_work().getShow() == 1) {
                            requestConfirm(item.getConfirm_work().getOrder_sn());
                        } else if (item.getDeleted().getShow() == 1) {
                            //删除订单
                            requestDelete(item.getDeleted().getOrder_sn());
                        } else if (item.getPayment().getShow() == 1) {
                            //日结算费用
                            getPayment(item.getPayment().getOrder_sn());
                        } else if (item.getFinished_payment().getShow() == 1) {
                            // The finished payment is served by the COMPANY_VIP endpoint.
                            getFinishedPayment(item.getFinished_payment().getOrder_sn());
                        } else if (item.getUnusual_payment().getShow() == 1) {
                            getUnusualPayment(item.getUnusual_payment().getOrder_sn());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Asks COMPANY_VIP for the amount due; zero is settled by posting through zeroPayment,
     * anything else opens the payment popup, and a null retval shows the server's message instead.
     */
    private void getFinishedPayment(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_VIP)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        LzyResponse<CompanyPayResultBean> body = response.body();
                        CompanyPayResultBean retval = body.retval;
                        if (retval != null) {
                            //payment:支付金额，为0时直接提交
                            if (retval.getPayment().doubleValue() == 0)
                                zeroPayment(APIs.COMPANY_VIP, order_sn);
                            else
                                showVipPayPop(order_sn);
                        } else {
                            ToastUtils.showShort(body.msg);
                        }
                    }
                });
    }

    /**
     * Settles an order with nothing to pay by posting only order_sn, with no payment type, to the
     * endpoint that reported the zero amount; a false retval shows nothing.
     */
    public void zeroPayment(String url,String orderSn) {
        OkGo.<LzyResponse<Boolean>>post(url)
                .params("order_sn", orderSn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) {
                            ToastUtils.showShort("成功");
                            // The event reaches every registered subscriber, including paySuccess
                            // here, which reloads the list from page 1.
                            EventBus.getDefault().post(new SuccessEvent());
                        }
                    }
                });
    }

    /**
     * Same flow as getFinishedPayment, against COMPANY_UNUSUAL for the unusual payment.
     */
    private void getUnusualPayment(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_UNUSUAL)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        LzyResponse<CompanyPayResultBean> body = response.body();
                        CompanyPayResultBean retval = body.retval;
                        if (retval != null) {
                            //payment:支付金额，为0时直接提交
                            if (retval.getPayment().doubleValue() == 0)
                                zeroPayment(APIs.COMPANY_UNUSUAL, order_sn);
                            else
                                showUnusualPayPop(order_sn);
                        } else {
                            ToastUtils.showShort(body.msg);
                        }
                    }
                });
    }

    /**
     * Posting the type "wechat" to the unusual endpoint returns WeChat payment fields; they are
     * built and the payment is started through WXPayUtils with the hosting activity.
     */
    private void postUnusualWXPayment(String orderSn, String type) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_UNUSUAL)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder build = response.body().retval;
                        build.build().toWXPayNotSign(mActivity, "YOUR_WECHAT_APP_ID");
                    }
                });
    }

    /**
     * For Alipay the server returns the order as a single string, which AlipayUtils.pay receives
     * unchanged.
     */
    private void postUnusualAliPayment(String orderSn, String type) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_UNUSUAL)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * A true retval reloads from page 1; a false one shows the server's reason and leaves the list
     * as it is.
     */
    private void requestCancel(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_CANCEL)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) reloadFirstPage();
                        else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Ends the task at once for quick-type ends; success and failure are handled as in
     * requestCancel.
     */
    private void requestQuickFinished(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_QUICK_FINISHED)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) reloadFirstPage();
                        else {
                            ToastUtils.showShort(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Same flow as getFinishedPayment, against COMPANY_DAY for the daily settlement.
     */
    private void getPayment(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_DAY)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        LzyResponse<CompanyPayResultBean> body = response.body();
                        CompanyPayResultBean retval = body.retval;
                        if (retval != null) {
                            //payment:支付金额，为0时直接提交
                            if (retval.getPayment().doubleValue() == 0)
                                zeroPayment(APIs.COMPANY_DAY, order_sn);
                            else
                                showPaymentPop(order_sn);
                        } else {
                            ToastUtils.showShort(body.msg);
                        }
                    }
                });
    }

    /**
     * Day payment through WeChat; the reply is handled as in postUnusualWXPayment.
     */
    private void postWXPayment(String orderSn, String type) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_DAY)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder build = response.body().retval;
                        build.build().toWXPayNotSign(mActivity, "YOUR_WECHAT_APP_ID");
                    }
                });
    }

    /**
     * Day payment through Alipay; the returned order string goes straight to AlipayUtils.
     */
    private void postAliPayment(String orderSn, String type) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_DAY)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * Creates the shared popup on first use, then rebinds its buttons to the unusual payment
     * endpoints for this order before showing it.
     */
    private void showUnusualPayPop(String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
        }
        mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
            @Override
            public void onWxPayClick() {
                postUnusualWXPayment(order_sn, "wechat");
            }

            @Override
            public void onAliPayClick() {
                postUnusualAliPayment(order_sn, "alipay");
            }
        });
        // The popup is anchored to mRecyclerView, so it opens below the list view whichever card
        // was clicked.
        mPayPop.showAsDropDown(mRecyclerView);
    }

    /**
     * Rebinds the shared popup to the COMPANY_VIP endpoints, which carry the finished payment.
     */
    private void showVipPayPop(String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
        }
        mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
            @Override
            public void onWxPayClick() {
                postVipWXPayment(order_sn, "wechat");
            }

            @Override
            public void onAliPayClick() {
                postVipAliPayment(order_sn, "alipay");
            }
        });
        mPayPop.showAsDropDown(mRecyclerView);
    }

    /**
     * Finished payment through WeChat against COMPANY_VIP, handled as in postUnusualWXPayment.
     */
    private void postVipWXPayment(String orderSn, String type) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_VIP)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder build = response.body().retval;
                        build.build().toWXPayNotSign(mActivity, "YOUR_WECHAT_APP_ID");
                    }
                });
    }

    /**
     * Finished payment through Alipay against COMPANY_VIP, handled as in postAliPayment.
     */
    private void postVipAliPayment(String orderSn, String type) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_VIP)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * Rebinds the shared popup to the COMPANY_DAY endpoints for the daily settlement.
     */
    private void showPaymentPop(String order_sn) {
        if (mPayPop==null){
            mPayPop = new PayPopup(mContext);
        }
        mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
            @Override
            public void onWxPayClick() {
                postWXPayment(order_sn, "wechat");
            }

            @Override
            public void onAliPayClick() {
                postAliPayment(order_sn, "alipay");
            }
        });
        mPayPop.showAsDropDown(mRecyclerView);
    }

    /**
     * Rebinds the shared popup to the COMPANY_ENDWORK endpoints, used when ending a task costs
     * money.
     */
    private void showEndWorkPayPop(String order_sn) {
        if (mPayPop == null) {
            mPayPop = new PayPopup(mContext);
        }
        mPayPop.setOnBtnClickListener(new PayPopup.OnBtnClickListener() {
            @Override
            public void onWxPayClick() {
                postWXEndWork(order_sn, "wechat");
            }

            @Override
            public void onAliPayClick() {
                postAliPayEndWork(order_sn, "alipay");
            }
        });
        mPayPop.showAsDropDown(mRecyclerView);
    }

    /**
     * Ending a task that is not quick asks COMPANY_ENDWORK for the amount; zero settles through
     * zeroPayment, anything else opens the payment popup.
     */
    private void getEndWork(String order_sn) {
        OkGo.<LzyResponse<CompanyPayResultBean>>get(APIs.COMPANY_ENDWORK)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<CompanyPayResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CompanyPayResultBean>> response) {
                        LzyResponse<CompanyPayResultBean> body = response.body();
                        CompanyPayResultBean retval = body.retval;
                        if (retval != null) {
                            //payment:支付金额，为0时直接提交
                            if (retval.getPayment().doubleValue() == 0)
                                zeroPayment(APIs.COMPANY_ENDWORK, order_sn);
                            else
                                showEndWorkPayPop(order_sn);
                        } else {
                            ToastUtils.showShort(body.msg);
                        }
                    }
                });
    }

    /**
     * End-of-task payment through WeChat, handled as in postUnusualWXPayment.
     */
    private void postWXEndWork(String orderSn, String type) {
        OkGo.<LzyResponse<WXPayUtils.WXPayBuilder>>post(APIs.COMPANY_ENDWORK)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<WXPayUtils.WXPayBuilder>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<WXPayUtils.WXPayBuilder>> response) {
                        WXPayUtils.WXPayBuilder build = response.body().retval;
                        build.build().toWXPayNotSign(mActivity, "YOUR_WECHAT_APP_ID");
                    }
                });
    }

    /**
     * End-of-task payment through Alipay, handled as in postAliPayment.
     */
    private void postAliPayEndWork(String orderSn, String type) {
        OkGo.<LzyResponse<String>>post(APIs.COMPANY_ENDWORK)
                .params("order_sn", orderSn)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        AlipayUtils alipayUtils = new AlipayUtils(mActivity);
                        alipayUtils.pay(response.body().retval);
                    }
                });
    }

    /**
     * Runs on the main thread because the reload updates the adapter and the refresh layout. It
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(SuccessEvent event) {
        reloadFirstPage();
    }

    /**
     * Unlike requestCancel, the server's message is shown after both success and failure, and only
     * success reloads the list.
     */
    private void requestDelete(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_DELETE)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) reloadFirstPage();
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }

    /**
     * Confirms the work is complete; the reload and message follow the same rule as requestDelete.
     */
    private void requestConfirm(String order_sn) {
        OkGo.<LzyResponse<Boolean>>post(APIs.COMPANY_CONFIRM)
                .params("order_sn", order_sn)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if (response.body().retval) reloadFirstPage();
                        ToastUtils.showShort(response.body().msg);
                    }
                });
    }
}
