/*
 * Stand-in for the GroMore ad SDK (an ad service, not rebuilt here): what every stand-in ad shares.
 * Answers come on the main looper; an ad is a plain placeholder, a solid shape with the word "AD";
 * an empty ad-unit id fails to load.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

public class GMStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** null when the ad unit can load, else the error it fails with. */
    public static AdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new AdError(40006, "empty ad unit id") : null;
    }

    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
        view.setMinimumHeight(150);
        return view;
    }
}
