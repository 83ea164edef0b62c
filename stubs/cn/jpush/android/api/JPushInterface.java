// Stand-in for JPush (cn.jpush.android.api, not served here). There is no push service here:
// init and setAlias only note what the app asked for.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";

    public static void init(Context context) {
        Log.i(TAG, "push service not available here; init ignored");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "push service not available here; alias " + alias + " (seq " + sequence + ") not registered");
    }
}
