package com.jallatec.duoduo.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.jallatec.duoduo.event.SuccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays a server-prepared (and server-signed) Alipay order string with the Alipay SDK.
 */
public class AlipayUtils {

    /** resultStatus of a completed payment. */
    private static final String STATUS_SUCCESS = "9000";
    /** resultStatus values meaning the outcome is not known yet. */
    private static final String STATUS_PROCESSING = "8000";
    private static final String STATUS_UNKNOWN = "6004";
    /** resultStatus when the user cancelled. */
    private static final String STATUS_CANCELLED = "6001";

    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Runs PayTask.payV2 on a background thread (it blocks until Alipay answers) and handles the
     * answer on the main thread: only Alipay's success status posts a SuccessEvent, which the
     * payment screens refresh or close on; anything else leaves the order unpaid with a message.
     */
    public void pay(final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.showShort("订单信息有误，请重试");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = null;
                try {
                    Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                    if (result != null) {
                        status = result.get("resultStatus");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String resultStatus = status;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(resultStatus);
                    }
                });
            }
        }, "alipay").start();
    }

    private void onPayResult(String resultStatus) {
        if (STATUS_SUCCESS.equals(resultStatus)) {
            ToastUtils.showShort("支付成功");
            EventBus.getDefault().post(new SuccessEvent());
        } else if (STATUS_PROCESSING.equals(resultStatus) || STATUS_UNKNOWN.equals(resultStatus)) {
            ToastUtils.showShort("支付结果确认中");
        } else if (STATUS_CANCELLED.equals(resultStatus)) {
            ToastUtils.showShort("支付已取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }
}
