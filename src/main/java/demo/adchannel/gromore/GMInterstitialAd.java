/*
 * Adapts the ad SDK's full-screen interstitial to BaseInterstitialAd. _load builds and loads a new
 * ad object, and _show attaches the event listener and plays the ad. Each SDK callback is
 * forwarded one-to-one to a report method of the base class. A show requested before a load has
 * finished sets _waitplay instead of playing.
 */
package demo.adchannel.gromore;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONObject;

/**
 * [GroMore] 插屏广告. A show while loading waits for the load; BaseInterstitialAd reports each
 * step to the game.
 */
public class GMInterstitialAd extends BaseInterstitialAd {
    private GMInterstitialFullAd _ad;

    public static GMInterstitialAd creator(AppCompatActivity context, String id) {
        GMInterstitialAd ins = new GMInterstitialAd();
        ins.TAG = "GMInterstitialAd(" + id + ")";
        ins._id = id;
        ins._context = context;
        ins._initState();
        ins.showLoge("GMInterstitialAd creator");
        return ins;
    }

    @Override
    protected void _load() {
        // The base class is told first; then a new ad object replaces any earlier one, so each
        // load has its own object.
        toLoad();
        _ad = new GMInterstitialFullAd(_context, _id);
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setUserID("user123")
                .setOrientation(1)
                .build();
        // The result arrives through loadCallback.
        _ad.loadAd(slot, loadCallback);
    }

    @Override
    protected void _show() {
        toShow();
        // The listener is attached on each show, just before showAd, so the events of this play
        // reach the base class.
        _ad.setAdInterstitialFullListener(adListener);
        _ad.showAd(_context);
    }

    @Override
    public void loadAd() {
        // Loads only from state 0; while loading or loaded, nothing happens.
        if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    public void showAd(JSONObject info) {
        // State 2 means the ad is loaded, so it plays at once and _waitplay is left unchanged.
        if (_loadstate == 2) {
            _show();
            return;
        }
        // Otherwise the request is stored in _waitplay. A load starts only when none is running; a
        // running load keeps the request.
        _waitplay = true;
        if (_loadstate == 0) {
            _load();
        }
    }

    /**
     * Kept in a field, so every load of this object shares one callback.
     */
    private final GMInterstitialFullAdLoadCallback loadCallback = new GMInterstitialFullAdLoadCallback() {
        @Override
        public void onInterstitialFullAdLoad() {
            adLoadedAndReady();
        }

        @Override
        public void onInterstitialFullLoadFail(AdError adError) {
            showLoge("load fail: " + adError.code + ", " + adError.message);
            // The numeric code is passed on as text, along with the message.
            adLoadFail(String.valueOf(adError.code), adError.message);
        }
    };

    private final GMInterstitialFullAdListener adListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            adStart("0");
        }

        @Override
        public void onInterstitialFullShowFail(AdError adError) {
            adShowFail(String.valueOf(adError.code), adError.message);
        }

        @Override
        public void onInterstitialFullClick() {
            adClick();
        }

        // The end of the video is reported as adEnd, apart from the close reported below.
        @Override
        public void onVideoComplete() {
            adEnd();
        }

        @Override
        public void onInterstitialFullClosed() {
            adClose();
        }
    };

    private void showLoge(String msg) {
        Log.e(TAG, " -GM- " + msg);
    }
}
