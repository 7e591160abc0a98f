/* Stand-in for HumeSDK (not served by any registry): this build's APK carries no channel. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
