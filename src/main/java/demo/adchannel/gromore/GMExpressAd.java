/*
 * Loads one GroMore native ad and hands it to MyAdapter to draw, using the load state, _waitplay,
 * context and id it inherits from BaseExpressAd. showAd sets _waitplay and calls _show, which
 * loads when idle or, when loaded, asks AdChannelMgr to hide conflicting ads and draws the held
 * ad. onAdLoaded keeps the first ad and draws it at once if a show is waiting. closeAd removes the
 * drawn view, asks AdChannelMgr to restore other ads and starts the next load.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.BaseExpressAd;
import demo.adchannel.gromore.Adapter.MyAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * Native feed ad drawn through MyAdapter. _loadstate is 0 idle, 1 loading, 2 loaded, and
 * _nativeAd holds the ready ad.
 */
public class GMExpressAd extends BaseExpressAd {

    private GMUnifiedNativeAd _ad;
    private GMNativeAd _nativeAd;

    public static GMExpressAd creator(Activity context, String id ) {
        GMExpressAd ins = new GMExpressAd();
        ins.TAG = "GMExpressAd("+id+")";
        ins._context = context;
        ins._id = id;
        Log.e(ins.TAG, " -GM- GMExpressAd creator");
        return ins;
    }

    @Override
    protected void _load() {
        Log.e(TAG, " -GM- GMExpressAd _load");
        _loadstate = 1;
        _ad = new GMUnifiedNativeAd(_context, _id);
        // Requests one ad sized to the screen width by 160.
        GMAdSlotNative mGMAdSlotNative = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setImageAdSize(UIUtils.getScreenWidth(_context), 160)
                .setAdCount(1)
                .build();

        _ad.loadAd(mGMAdSlotNative, gmNativeAdLoadCallback);
    }

    @Override
    protected void _show() {
        Log.e(TAG, " -GM- GMExpressAd _show");
        if(_loadstate == 0){
            _load();
        }
        // Example: at 0 a load starts and the state becomes 1, so this branch is skipped; at 2 the
        // state drops to 0 before drawing, so the next show loads again.
        if (_loadstate == 2){
            _loadstate = 0;
            if (_nativeAd != null) {
                AdChannelMgr.getInst().conflictClose();
                MyAdapter.getInst().getView(_nativeAd);
            }else {
                // Loaded but no ad held, so a fresh load is started instead of drawing.
                _load();
            }
        }
    }

    @Override
    public void loadAd() {
        if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    public void showAd(int type, JSONObject info){
        _waitplay = true;
        Log.e(TAG, " -GM- GMExpressAd showAd" + _loadstate);
        _show();
    }

    @Override
    public void closeAd(){
        _waitplay = false;
        if (_nativeAd != null) {
            Log.d(TAG, " -GM- GMExpressAd -- closeMyAD");
            MyAdapter.getInst().close();
            _nativeAd = null;
            AdChannelMgr.getInst().conflictShow();
            // Reloads right after closing so an ad can be ready for the next show.
            _load();
        }
    }
    private GMNativeAdLoadCallback gmNativeAdLoadCallback = new GMNativeAdLoadCallback() {

    @Override
    public void onAdLoaded(List<GMNativeAd> list) {
        showToast("GMExpressAd 加载成功 : ");
        Log.d("GMExpressAd", "加载成功 :" + list.size());

        _nativeAd = list.get(0);
        if ( _waitplay){
            AdChannelMgr.getInst().conflictClose();
            MyAdapter.getInst().getView(_nativeAd);
        }
        // Set after any drawing, so a later _show at 2 draws this held ad.
        _loadstate = 2;
    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        _loadstate = 0;

        Log.e(TAG, " -GM- GMExpressAd load feed ad error : " + adError.code + ", " + adError.message);
        showToast("GMExpressAd 加载错误 : " + adError.code + ", " + adError.message);
    }

    };

    private void showToast(String msg) {
        Log.e(TAG, " -GM- " + msg);
    }
}
