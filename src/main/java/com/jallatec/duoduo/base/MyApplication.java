/*
 * Process-wide setup that runs once at start. A static block sets defaults for vector drawables
 * and SmartRefreshLayout headers and footers. onCreate stores a static instance and context, then
 * registers with the WeChat SDK and initialises the utility library, EventBus, OkGo, Umeng
 * sharing, ARouter and Bugly crash reporting. OkGo gets one shared OkHttpClient with
 * database-backed cookies, retries and common parameters describing the device, which every
 * request then carries. getInstant and getContext return null until onCreate has run.
 */
package com.jallatec.duoduo.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.jallatec.duoduo.utils.EventBusHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {
    protected final String TAG = "jin";
    private static Context context;
    public static final String WXAPPID = "YOUR_WX_APP_ID";
    public static final String WXSECRET = "YOUR_WX_APP_SECRET";
    public static final String U_MENG_KEY = "YOUR_UMENG_APP_KEY";

    private static MyApplication myapp;

    /**
     * Returns the instance stored in onCreate, or null before that.
     */
    public static MyApplication getInstant() {
        return myapp;
    }

    static {
        // Runs when the class loads, before onCreate. Every SmartRefreshLayout without its own
        // header gets a ClassicsHeader, and without its own footer a ClassicsFooter (SmartRefreshLayout
        // 2.x has no built-in footer, so load more would never trigger).
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    private IWXAPI msgApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstant and getContext already work for anything the later initialisers
        // call.
        myapp = this;
        context = getApplicationContext();

        // Kept in a field so getMsgApi hands callers this same registered instance.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(WXAPPID);

        //设置全局 LogUtils Tag
        LogUtils.getConfig().setGlobalTag(TAG);
        //初始化 LogUtils 和 ToastUtils
        Utils.init(this);
        //初始化EventBus
        EventBusHelper.init();

        // Must follow Utils.init, because addParams reads phone, screen, device and network values
        // through that library.
        initOkGo();
        initShare();
        //初始化ARouter
        initARouter();

        CrashReport.initCrashReport(getApplicationContext());

    }

    /**
     * 初始化 ARouter
     */
    private void initARouter() {
        ARouter.init(this);
    }

    public static Context getContext() {
        return context;
    }

    private void initOkGo() {
        // Left empty, so addCommonHeaders adds no headers.
        HttpHeaders headers = new HttpHeaders();

        // One builder collects logging, timeouts and cookies. Its client becomes OkGo's default,
        // with 3 retries and REQUEST_FAILED_READ_CACHE, which reads cached data when the network
        // request fails.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        // Only a debuggable build logs full request and response bodies.
        if (AppUtils.isAppDebug()) {
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        }
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        // Added as an application interceptor. Each of the three timeouts set next is 60000 ms,
        // that is 60 seconds.
        builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //https使用系统默认的证书校验
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .addCommonHeaders(headers)                   //全局公共头
                .addCommonParams(addParams())                 //全局公共参数
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)  //设置缓存模式
                .setRetryCount(3);                        //设置超时重连次数

    }

    /**
     * 添加固定的全局公共参数
     * @return
     */
    private HttpParams addParams() {
        // One-element array for the value sent until the task finishes: cellular. onSuccess then
        // puts the result into OkGo's common params, which every later request carries.
        final String[] deviceNet = {"cellular"};
        // The Wi-Fi check runs on ThreadUtils' single-thread executor. onCancel and onFail leave
        // device_net at cellular.
        ThreadUtils.executeBySingle(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                return NetworkUtils.isWifiAvailable() ? "wifi" : "cellular";
            }

            @Override
            public void onSuccess(String result) {
                // Writes under the same device_net key used below, but into OkGo's live common
                // params rather than the local params object.
                OkGo.getInstance().getCommonParams().put("device_net", result);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });

        // These values are read once, during onCreate, so later changes such as a new IP address
        // are not reflected.
        HttpParams params = new HttpParams();
        params.put("carrier", PhoneUtils.getSimOperatorByMnc());//运营商
        params.put("device_ip", NetworkUtils.getIPAddress(true));//ip地址
        // For example, width 1080 and height 2340 give "1080x2340".
        params.put("device_resolution", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());//手机分辨率
        params.put("device_os", DeviceUtils.getManufacturer());//手机厂商
        params.put("device_id", DeviceUtils.getAndroidID());//手机标识码
        params.put("device_platform", "Android");//手机系统
        params.put("device_type", DeviceUtils.getModel());
        // Reads whatever the array holds now; onSuccess never writes the array, only OkGo's
        // params.
        params.put("device_net", deviceNet[0]); //手机网络
        params.put("device_mac", DeviceUtils.getMacAddress());//mac地址
        params.put("version", AppUtils.getAppVersionName());//版本
        // Status bar height in pixels, sent as a number.
        params.put("device_quiet", BarUtils.getStatusBarHeight());
        return params;
    }

    //微信支付
    public IWXAPI getMsgApi() {
        return msgApi;
    }

    /**
     * Umeng gets its app key, and WeChat sharing reuses the app id registered in onCreate.
     */
    private void initShare() {
        //友盟初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, U_MENG_KEY);
        PlatformConfig.setWeixin(WXAPPID, WXSECRET);
    }

    private void initJPush() {
        JPushInterface.init(this);
    }
}
