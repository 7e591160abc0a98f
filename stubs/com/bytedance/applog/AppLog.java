/* Stand-in for ByteDance AppLog (not served by any registry): logs what it is given. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Only writes a log line; the real AppLog.init sets up the SDK.
     */
    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init appId=" + config.getAid() + " channel=" + config.getChannel());
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void onEventV3(String event) {
        Log.i(TAG, "onEventV3 " + event);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
