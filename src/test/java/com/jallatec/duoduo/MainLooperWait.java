package com.jallatec.duoduo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

/** Network replies come from OkHttp's threads and are posted to the main looper. */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /** Idles the main looper every 20 ms until {@code done} holds (at most 30 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply within 30 s");
    }

    /**
     * Makes DoubleUtils (which drops taps within 800 ms of wall-clock time, across the whole
     * process) forget the last tap, as a pause before the next one would.
     */
    public static void forgetLastTap() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a request the way a screen does, waits for its reply and asserts it succeeded. */
    public static <T> LzyResponse<T> send(Request<LzyResponse<T>, ?> request) throws InterruptedException {
        List<Response<LzyResponse<T>>> reply = new ArrayList<>();
        request.execute(new JsonCallback<LzyResponse<T>>() {
            @Override
            public void onSuccess(Response<LzyResponse<T>> response) {
                reply.add(response);
            }

            @Override
            public void onError(Response<LzyResponse<T>> response) {
                reply.add(response);
            }
        });
        idleUntil(() -> !reply.isEmpty());
        assertNull(reply.get(0).getException());
        return reply.get(0).body();
    }
}
