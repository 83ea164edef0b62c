package com.jallatec.duoduo.wxapi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * Starts a WeChat app payment from parameters the server has already prepared and signed.
 * The payment result comes back from WeChat to the app's WXPayEntryActivity, not here.
 */
public class WXPayUtils {

    private final WXPayBuilder mBuilder;

    private WXPayUtils(WXPayBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Sends the pay request to WeChat without signing anything in the app: the sign comes from
     * the server. The app id the server sent wins over appId. Shows a message and does nothing
     * else when WeChat is not installed or refuses the request.
     */
    public void toWXPayNotSign(Context context, String appId) {
        String id = !TextUtils.isEmpty(mBuilder.appId) ? mBuilder.appId : appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, id);
        api.registerApp(id);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = id;
        req.partnerId = mBuilder.partnerId;
        req.prepayId = mBuilder.prepayId;
        req.packageValue = TextUtils.isEmpty(mBuilder.packageValue) ? "Sign=WXPay" : mBuilder.packageValue;
        req.nonceStr = mBuilder.nonceStr;
        req.timeStamp = mBuilder.timeStamp;
        req.sign = mBuilder.sign;
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信支付启动失败");
        }
    }

    /**
     * The WeChat app-pay parameters as the server sends them in retval (parsed by Gson):
     * {"appid","partnerid","prepayid","package","noncestr","timestamp","sign"}.
     */
    public static class WXPayBuilder implements Serializable {

        @SerializedName("appid")
        private String appId;
        @SerializedName("partnerid")
        private String partnerId;
        @SerializedName("prepayid")
        private String prepayId;
        @SerializedName("package")
        private String packageValue;
        @SerializedName("noncestr")
        private String nonceStr;
        @SerializedName("timestamp")
        private String timeStamp;
        @SerializedName("sign")
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
