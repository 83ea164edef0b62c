// Stand-in for UMeng share (com.umeng.socialize, not served here): third-party sign-in. No
// platform app or sign-in service is reachable from here, so every request reports that the
// platform is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    // UMAuthListener action of a profile request
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Asks the platform for the user's profile. The platform's app is not on this device, so
     * the listener's onError follows on the main thread.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(() -> listener.onError(platform, ACTION_GET_PROFILE,
                new Throwable("2008: " + platform + " is not installed")));
    }

    /**
     * Results of the platform's sign-in screen. This stand-in never opens one, so no result
     * belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
