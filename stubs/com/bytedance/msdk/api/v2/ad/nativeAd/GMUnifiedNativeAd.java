/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here); see GMStandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the slot, so it returns exactly one placeholder ad whatever count was asked.
     */
    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        GMStandIn.post(() -> {
            AdError error = GMStandIn.loadError(adUnitId);
            if (error != null) {
                callback.onAdLoadedFail(error);
            } else {
                callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context)));
            }
        });
    }
}
