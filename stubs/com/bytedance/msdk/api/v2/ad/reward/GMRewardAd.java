/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here); see GMStandIn. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.List;

/** A reward video that, once shown, plays through: show, complete, reward, closed. */
public class GMRewardAd {
    private final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        GMStandIn.post(() -> {
            AdError error = GMStandIn.loadError(adUnitId);
            loadInfos.add(adUnitId + ": " + (error == null ? "loaded" : error.message));
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays: a loaded ad at once reports show, complete, reward and closed, so every show
     * grants the reward, and an unloaded one fails instead.
     */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        final boolean wasReady = ready;
        ready = false;
        GMStandIn.post(() -> {
            if (!wasReady) {
                l.onRewardedAdShowFail(new AdError(40020, "ad not ready"));
                return;
            }
            l.onRewardedAdShow();
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem());
            l.onRewardedAdClosed();
        });
    }
}
