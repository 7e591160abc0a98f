/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here); see GMStandIn. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** An interstitial that, once shown, plays through: show, complete, closed. */
public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        GMStandIn.post(() -> {
            AdError error = GMStandIn.loadError(adUnitId);
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * Opens no ad screen: a loaded ad at once reports show, complete and closed on the next
     * main-looper turn, and an unloaded one fails with an ad-not-ready error.
     */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        final boolean wasReady = ready;
        ready = false;
        GMStandIn.post(() -> {
            if (!wasReady) {
                l.onInterstitialFullShowFail(new AdError(40020, "ad not ready"));
                return;
            }
            l.onInterstitialFullShow();
            l.onVideoComplete();
            l.onInterstitialFullClosed();
        });
    }
}
