package com.jallatec.duoduo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.EventBusHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start(); // before APIs loads
    }

    public static class Listener {
        int count;

        @Subscribe
        public void onEvent(String event) {
            count++;
        }
    }

    @Test
    public void onCreateSetsUpEventBusAndOkGo() throws Exception {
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
        assertEquals(1, listener.count);

        // The common device params built in onCreate go with every request.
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
        Map<String, String> sent = BackendStub.lastParams("api/index/category.html");
        assertEquals("Android", sent.get("device_platform"));
        assertTrue(sent.get("device_resolution").matches("\\d+x\\d+"));
    }
}
