/*
 * Robolectric tests of the app-wide setup done at startup. They check the application instance,
 * EventBusHelper's register and unregister, the common request params and logging set on OkGo, and
 * three utilities: DataConversionUtils, GlideImageLoader and ActivityUtils. Requests go to
 * BackendStub and finish asynchronously, so the tests wait through MainLooperWait.idleUntil.
 * Glide's result is read from ShadowLog.
 */
package com.jallatec.duoduo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.ActivityUtils;
import com.jallatec.duoduo.utils.DataConversionUtils;
import com.jallatec.duoduo.utils.EventBusHelper;
import com.jallatec.duoduo.utils.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start(); // before APIs loads
    }

    /**
     * Counts String events. The subscriber method is public so EventBus can call it.
     */
    public static class Listener {
        int count;

        @Subscribe
        public void onEvent(String event) {
            count++;
        }
    }

    @Test
    public void onCreateSetsUpEventBusAndOkGo() throws Exception {
        // getInstant must return the very object Robolectric created as the application.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstant());

        // A screen without @Subscribe registers harmlessly; a second registration is ignored.
        Object plainScreen = new Object();
        EventBusHelper.register(plainScreen);
        EventBusHelper.unregister(plainScreen);
        Listener listener = new Listener();
        EventBusHelper.register(listener);
        EventBusHelper.register(listener);
        EventBus.getDefault().post("ping");
        EventBusHelper.unregister(listener);
        EventBus.getDefault().post("ping");
        // Expects 1, not 2: the first post reached the listener once despite two registers, and
        // the post after unregister did not reach it.
        assertEquals(1, listener.count);

        // The common device params built in onCreate go with every request; a release build
        // logs none of the request or its reply.
        List<LogRecord> logged = new ArrayList<>();
        // Captures every record sent to the "OkGo" java.util.logging logger while the request
        // runs.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("OkGo").addHandler(handler);
        // Uses a one-element array because the anonymous callback can only capture an effectively
        // final local.
        boolean[] finished = {false};
        OkGo.<LzyResponse>get(APIs.GET_CATEGORY).execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        MainLooperWait.idleUntil(() -> finished[0]);
        // Removed before the assertion, so the handler is gone from the shared logger even when
        // the test fails.
        Logger.getLogger("OkGo").removeHandler(handler);
        assertEquals(Collections.emptyList(), logged);
        // BackendStub keeps the params of the latest call per path. This path is the one
        // APIs.GET_CATEGORY is sent to.
        Map<String, String> sent = BackendStub.lastParams("api/index/category.html");
        assertEquals("Android", sent.get("device_platform"));
        // Only the digits-x-digits shape, such as 1080x1920, is checked, because the numbers
        // depend on the emulated device.
        assertTrue(sent.get("device_resolution").matches("\\d+x\\d+"));
    }

    /** The utilities keep what they are given: a place without business area, an https avatar, a token's case. */
    @Test
    public void utilitiesKeepWhatTheyAreGiven() throws Exception {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("上海市奉贤区金汇镇");
        // With an empty business-area list, the snippet must still be the full formatted address
        // and the point must come through unchanged.
        address.setBusinessAreas(new ArrayList<>());
        LatLonPoint point = new LatLonPoint(30.9, 121.5);
        PoiItem place = DataConversionUtils.changeToPoiItem(new RegeocodeResult(new RegeocodeQuery(point, 200, "autonavi"), address));
        assertEquals(point, place.getLatLonPoint());
        assertEquals("上海市奉贤区金汇镇", place.getSnippet());

        // The test does not need a served image; Glide only has to report a failed load that names
        // this exact URL, which shows the https scheme was not rewritten.
        String avatar = BackendStub.url("static/img/e8743b_96x96.png").replace("http:", "https:");
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Fixed 96x96 layout params give Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
        GlideImageLoader.displayImageAvatar(RuntimeEnvironment.getApplication(), avatar, view);
        // Waits until Glide logs a failure. The trailing space in the assertion keeps a longer URL
        // that merely begins with avatar from passing.
        MainLooperWait.idleUntil(() -> loadFailed() != null);
        assertTrue(loadFailed(), loadFailed().startsWith("Load failed for " + avatar + " "));

        // The mixed-case token must come back exactly as written.
        Map<String, String> query = ActivityUtils.urlSplit("https://m.example/pay?token=AbC9xY&orderSn=E304");
        assertEquals("AbC9xY", query.get("token"));
        assertEquals("E304", query.get("orderSn"));
    }

    /**
     * Returns the first "Load failed for" message logged under the Glide tag, or null while none
     * has appeared.
     */
    private static String loadFailed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Glide")) {
            if (item.msg.startsWith("Load failed for ")) {
                return item.msg;
            }
        }
        return null;
    }
}
