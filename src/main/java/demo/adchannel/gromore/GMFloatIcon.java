/*
 * Loads one native ad through the ad SDK and places its rendered view as a fixed-size icon over
 * the activity's content view. showAd stores the position and flags a pending show. If the ad is
 * already loaded it renders at once; otherwise the load callback renders it when the ad arrives.
 * Rendering is asynchronous, and the view is added only in onRenderSuccess, after a check that the
 * same ad is still current and still wanted. closeAd and destroyAd remove the view and drop the
 * ad, so the next show starts a new load.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import demo.adchannel.interfaces.FloatIcon;

import java.util.List;

/**
 * [GroMore] 悬浮图标广告: a native ad drawn at (x, y) pixels over the activity content.
 * _loadstate is 0 idle, 1 loading, 2 loaded; _playstate is 1 while the icon is on screen.
 */
public class GMFloatIcon implements FloatIcon {
    /**
     * Used both as the requested image size and as the icon's layout size, in pixels.
     */
    private static final int ICON_SIZE = 160;
    private String TAG;
    private String _id;
    private Activity _context;
    private GMNativeAd _ad;
    private View _iconView;
    private int _loadstate;
    /**
     * _show sets it to 1; closeAd or a failed render sets it back to 0. onRenderSuccess adds the
     * view only while it is 1.
     */
    private int _playstate;
    /**
     * True from showAd until rendering starts, so a load that finishes later knows it must show.
     */
    private boolean _waitplay;
    private int _x;
    private int _y;

    public static GMFloatIcon creator(Activity context, String id) {
        GMFloatIcon ins = new GMFloatIcon();
        ins.TAG = "GMFloatIcon(" + id + ")";
        ins._context = context;
        ins._id = id;
        return ins;
    }

    @Override
    public void loadAd() {
        // Loads only from idle. A call while loading or after a load does nothing, so repeated
        // showAd calls never start parallel loads.
        if (_loadstate != 0) {
            return;
        }
        _loadstate = 1;
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize(ICON_SIZE, ICON_SIZE)
                .setAdCount(1)
                .build();
        new GMUnifiedNativeAd(_context, _id).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                // Only the first ad is used, which matches the count of 1 requested.
                _ad = list.get(0);
                _loadstate = 2;
                if (_waitplay) {
                    _show();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // Back to idle so that a later loadAd or showAd can try again; a pending show
                // stays pending until then.
                _loadstate = 0;
                Log.e(TAG, " -GM- load fail: " + adError.code + ", " + adError.message);
            }
        });
    }

    @Override
    public void showAd(int x, int y) {
        // Kept for onRenderSuccess, which may run after this call has returned.
        _x = x;
        _y = y;
        _waitplay = true;
        if (_loadstate == 2) {
            _show();
        } else {
            // If a load is already running this does nothing, and the load callback will show the
            // ad.
            loadAd();
        }
    }

    private void _show() {
        _waitplay = false;
        _playstate = 1;
        // Captured so that a late render callback can tell whether _ad was replaced or destroyed
        // in the meantime.
        final GMNativeAd ad = _ad;
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.e(TAG, "onRenderFail code=" + i + ", msg=" + s);
                _playstate = 0;
            }

            @Override
            public void onRenderSuccess(float w, float h) {
                // Skips a stale render, for example when closeAd has set _playstate to 0 and
                // nulled _ad before the SDK finished.
                if (_ad != ad || _playstate != 1) {
                    return;
                }
                // Any earlier icon is removed first, so at most one icon view is on screen.
                removeIcon();
                _iconView = ad.getExpressView();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
                params.leftMargin = _x;
                params.topMargin = _y;
                ((ViewGroup) _context.findViewById(android.R.id.content)).addView(_iconView, params);
            }
        });
        // The listener must be set before render, since the render result is delivered to it.
        ad.render();
    }

    private void removeIcon() {
        if (_iconView != null && _iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) _iconView.getParent()).removeView(_iconView);
        }
        // Cleared even when the view had no parent.
        _iconView = null;
    }

    @Override
    public void closeAd() {
        _waitplay = false;
        _playstate = 0;
        // destroyAd also resets the load state, so the icon cannot be shown again without a new
        // load.
        destroyAd();
    }

    @Override
    public void destroyAd() {
        removeIcon();
        if (_ad != null) {
            _ad.destroy();
            _ad = null;
        }
        // Set to idle even while a load is running; that load's callback can still arrive later
        // and set the state to loaded.
        _loadstate = 0;
    }

    @Override
    public int getLoadState() {
        return _loadstate;
    }

    @Override
    public boolean getWaitplay() {
        return _waitplay;
    }

    @Override
    public int getPlayState() {
        return _playstate;
    }

    @Override
    public String getId() {
        return _id;
    }
}
