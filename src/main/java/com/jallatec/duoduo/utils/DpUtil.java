/*
 * Converts dp to pixels, using the density read once from the application's display metrics when
 * the class loads.
 */
package com.jallatec.duoduo.utils;

import com.jallatec.duoduo.base.MyApplication;

/**
 * dp转px
 */
public class DpUtil {

    private static float scale = MyApplication.getInstant().getResources().getDisplayMetrics().density;

    public static int dp2px(int dpValue) {
        // Adding 0.5 rounds positive results to the nearest pixel. For example, density 2.75 and
        // 10 dp give 27.5 + 0.5, truncated to 28.
        return (int) (scale * dpValue + 0.5f);
    }
}
