/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here). */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {
    public static void initialize(Context context, GMAdConfig config) {
        Log.i("GMMediationAdSdk", "initialize appId=" + config.appId + " appName=" + config.appName);
    }
}
