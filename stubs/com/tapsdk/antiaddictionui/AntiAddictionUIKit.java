/*
 * Stand-in for the TapTap anti-addiction kit (not served by any registry): startup answers the
 * callback given to init with code 500 (the player may play) on the main looper.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

import java.util.HashMap;

public class AntiAddictionUIKit {
    private static final String TAG = "AntiAddictionUIKit";
    private static AntiAddictionUICallback callback;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
                            AntiAddictionUICallback uiCallback) {
        Log.i(TAG, "init clientId=" + clientId);
        callback = uiCallback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userIdentifier) {
        Log.i(TAG, "startup " + userIdentifier);
        final AntiAddictionUICallback target = callback;
        new Handler(Looper.getMainLooper()).post(() -> target.onCallback(500, new HashMap<>()));
    }

    public static void enterGame() {
        Log.i(TAG, "enterGame");
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }
}
