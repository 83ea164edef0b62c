package com.jallatec.duoduo.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtils {

    /**
     * Converts dp to whole pixels for the context's display density, rounding to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
