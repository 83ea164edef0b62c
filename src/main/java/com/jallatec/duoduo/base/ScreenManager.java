/*
 * Lazily created singleton that applies window settings to a BaseActivity: full screen with no
 * title, a translucent status bar, or a portrait lock. It keeps no state beyond the instance, so
 * each call acts only on the activity passed in. In setFullScreen and setStatusBar a false flag
 * does nothing; in setScreenRoate only false acts.
 */
package com.jallatec.duoduo.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ScreenManager {
    private static ScreenManager instance;

    private ScreenManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void setFullScreen(boolean isFullScreen, BaseActivity activity) {
        if (!isFullScreen) {
            return;
        }

        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //没有标题
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setStatusBar(boolean isShowStatusBar, BaseActivity activity) {
        if (!isShowStatusBar) {
            return;
        }
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 使activity禁止横屏
     *
     * @param isScreenRoate
     */
    public void setScreenRoate(boolean isScreenRoate, BaseActivity activity) {
        // With true the orientation is left as the manifest or system sets it.
        if (!isScreenRoate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
