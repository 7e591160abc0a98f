/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here); see GMStandIn. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes a local placeholder view instead of fetching an ad from the network, so only an empty
     * ad-unit id fails.
     */
    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        GMStandIn.post(() -> {
            AdError error = GMStandIn.loadError(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            view = GMStandIn.adView(activity);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            callback.onAdLoaded();
        });
    }

    /** The loaded banner; the show is reported once the caller has it. */
    public View getBannerView() {
        if (view != null && listener != null) {
            GMStandIn.post(listener::onAdShow);
        }
        return view;
    }

    public void destroy() {
        view = null;
    }
}
