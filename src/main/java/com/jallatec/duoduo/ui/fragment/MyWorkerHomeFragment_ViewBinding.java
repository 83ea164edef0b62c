/*
 * Connects MyWorkerHomeFragment's annotated fields and click handler to the views of an inflated
 * layout and undoes the link on unbind. The constructor looks up each required id in source, casts
 * it to the field's type and stores it in the fragment; views tied to onClick also get a
 * debouncing listener that forwards to target.onClick. Clickable views are kept in fields of their
 * own so unbind can detach their listeners later. unbind may run only once: it clears the target,
 * every bound field and every listener, which is what lets the fragment's initData tell that its
 * view is gone.
 */
package com.jallatec.duoduo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance links one source view to one fragment for as long as that view is bound.
 */
public class MyWorkerHomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private MyWorkerHomeFragment target;

    /**
     * Kept only so unbind can remove the click listeners; they match the fragment's clickable
     * fields, plus ll_wallet, which has no field there.
     */
    private View civAvatarView;
    private View tvInsureRecordView;
    private View tvContactUsView;
    private View tvUserProtocolView;
    private View tvQuestionView;
    private View tvFeedbackView;
    private View tvQuiteView;
    private View llWalletView;

    /**
     * source is the root of the inflated layout; every lookup is required and throws when an id is
     * missing, with the quoted text naming the field or method in the error.
     */
    public MyWorkerHomeFragment_ViewBinding(final MyWorkerHomeFragment target, View source) {
        this.target = target;

        View view;
        // The view is found once and used both for the field cast and for the click listener.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
        target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        civAvatarView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one step and need no extra field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvInsureStatus = Utils.findRequiredViewAsType(source, R.id.tv_insure_status, "field 'tvInsureStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_insure_record, "field 'tvInsureRecord' and method 'onClick'");
        target.tvInsureRecord = Utils.castView(view, R.id.tv_insure_record, "field 'tvInsureRecord'", TextView.class);
        tvInsureRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWorkStatus = Utils.findRequiredViewAsType(source, R.id.tv_work_status, "field 'tvWorkStatus'", TextView.class);
        // Only the field is bound for the switch; its change listener is installed later by the
        // fragment's initView.
        target.swWorkSwitch = Utils.findRequiredViewAsType(source, R.id.sw_work_switch, "field 'swWorkSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'onClick'");
        target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
        tvContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
        target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        tvUserProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onClick'");
        target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        tvQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
        target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quite, "field 'tvQuite' and method 'onClick'");
        target.tvQuite = Utils.castView(view, R.id.tv_quite, "field 'tvQuite'", TextView.class);
        tvQuiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvWorkerTotal = Utils.findRequiredViewAsType(source, R.id.tv_worker_total, "field 'tvWorkerTotal'", TextView.class);
        target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        target.tvWaitArrive = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrive, "field 'tvWaitArrive'", TextView.class);
        target.tvTotalFlag = Utils.findRequiredViewAsType(source, R.id.tv_total_flag, "field 'tvTotalFlag'", TextView.class);
        target.tvWaitPayFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_flag, "field 'tvWaitPayFlag'", TextView.class);
        target.tvWaitArriveFlag = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrive_flag, "field 'tvWaitArriveFlag'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // ll_wallet has no field in the fragment, only a click binding, so the view is held solely
        // in llWalletView.
        view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
        llWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared so the fragment's fields can still be
        // reached below.
        MyWorkerHomeFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields is what the fragment's initData relies on when it checks
        // mRefreshLayout to drop a response that arrives after the view is gone.
        target.civAvatar = null;
        target.tvName = null;
        target.tvType = null;
        target.tvInsureStatus = null;
        target.tvInsureRecord = null;
        target.tvWorkStatus = null;
        target.swWorkSwitch = null;
        target.tvContactUs = null;
        target.tvUserProtocol = null;
        target.tvQuestion = null;
        target.tvFeedback = null;
        target.tvQuite = null;
        target.ivLevel = null;
        target.tvWorkerTotal = null;
        target.tvWaitPay = null;
        target.tvWaitArrive = null;
        target.tvTotalFlag = null;
        target.tvWaitPayFlag = null;
        target.tvWaitArriveFlag = null;
        target.mRefreshLayout = null;

        // Each listener is removed before its view is dropped so the views no longer reach the
        // fragment through the forwarding listeners.
        civAvatarView.setOnClickListener(null);
        civAvatarView = null;
        tvInsureRecordView.setOnClickListener(null);
        tvInsureRecordView = null;
        tvContactUsView.setOnClickListener(null);
        tvContactUsView = null;
        tvUserProtocolView.setOnClickListener(null);
        tvUserProtocolView = null;
        tvQuestionView.setOnClickListener(null);
        tvQuestionView = null;
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
        tvQuiteView.setOnClickListener(null);
        tvQuiteView = null;
        llWalletView.setOnClickListener(null);
        llWalletView = null;
    }
}
