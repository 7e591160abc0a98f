/* Stand-in for ByteDance AppLog's game events (see AppLog): logs each event. */
package com.bytedance.applog;

import android.util.Log;

/**
 * Only logs each event; AppLog's GameReportHelper sends it to AppLog instead.
 */
public class GameReportHelper {
    private static final String TAG = "AppLog";

    public static void onEventRegister(String method, boolean success) {
        Log.i(TAG, "register method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(TAG, "purchase " + type + "/" + name + "/" + id + " x" + num + " via " + channel
                + " " + currency + amount + " success=" + success);
    }
}
