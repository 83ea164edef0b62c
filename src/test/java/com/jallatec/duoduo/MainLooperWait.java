package com.jallatec.duoduo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
