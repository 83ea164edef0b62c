// Stand-in for UMeng share (com.umeng.socialize, not served here): keeps the WeChat app id and
// secret the app configures, for the rest of this package's stand-ins.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
