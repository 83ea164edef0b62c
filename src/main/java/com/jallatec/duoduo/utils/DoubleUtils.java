/*
 * Reports a tap as a repeat when it comes within 800 ms of the last accepted tap, using one static
 * timestamp shared by every caller.
 */
package com.jallatec.duoduo.utils;

public class DoubleUtils {

    private static long lastClickTime;
    private static final long TIME = 800L;

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // A rejected tap keeps the old timestamp. With taps at 0, 500 and 900 ms, only the first
        // and third pass.
        if (currentTime - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
