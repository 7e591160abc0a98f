/*
 * Shows a GroMore banner in the shared container from ViewMgr, tracking loading in _loadstate and
 * display in _playstate. creator builds one banner slot that every load reuses, and loadAd makes a
 * new ad object wired to the listener and load callback. showAd records a wish to show in
 * _waitplay, then starts a load, waits for the running one, or shows at once; onAdLoaded shows
 * when that wish is set. conflictClose and conflictShow let another ad hide the banner and later
 * bring it back. closeAd resets all state and destroys the ad, so the next show loads again.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.MainActivity;
import demo.adchannel.interfaces.IBannerAD;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class GMBanner implements IBannerAD {

    private String TAG;
    private String _id;
    private GMBannerAd _ad;
    /**
     * 0 idle, 1 loading, 2 loaded; showAd branches on it and the load callback moves it.
     */
    private int _loadstate;
    /**
     * Set to 1 by _show and to 0 by showAd and closeAd; conflictClose acts only at 1.
     */
    private int _playstate;
    /**
     * 1 after conflictClose hid a shown banner, so conflictShow restores only what it hid.
     */
    private int _conflict = 0;
    /**
     * True once showAd asks for the banner; closeAd clears it.
     */
    private boolean _waitplay;
    private Activity _context;
    private GMAdSlotBanner _adslot;

    private View _adView;
    private TTNativeExpressAd mTTAd;

    public static GMBanner creator (Activity context, String id){
        GMBanner ins = new GMBanner();
        ins._context = context;
        ins.TAG = "GMBanner";
        ins._id = id;

        ins._adslot = new GMAdSlotBanner.Builder()
                .setBannerSize(4)
                .setAllowShowCloseBtn(false)
                .build();
        ins.showTip(id);
        return ins;
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public boolean getWaitplay() {
        return false;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public void loadAd() {
        _loadstate = 1;
        _playstate = 0;
        // Each load makes a new ad object with MainActivity.Inst as context, not the Activity
        // given to creator.
        _ad = new GMBannerAd(MainActivity.Inst, _id);
        _ad.setAdBannerListener(adBannerListener); // 设置广告监听
        _ad.loadAd(_adslot,mBannerAdLoadCallback);
    }

    @Override
    public void showAd(JSONObject info) {
        _waitplay = true;
        _playstate = 0;
        // Example: at 0 a load starts and shows on success; at 1 there is only a log, as the
        // pending load shows because _waitplay is now true; at 2 it shows at once.
        if (_loadstate == 0){
            showTip("去加载");
            loadAd();
        }else if(_loadstate == 1){
            showTip("加载中");
        }else if(_loadstate == 2){
            showTip("显示");
            _show();
        }
    }

    @Override
    public void conflictClose() {
        showTip("conflictClose");
        if (_playstate == 1){
            _conflict = 1;
            closeAd();
        }
    }

    @Override
    public void conflictShow() {
        showTip("conflictShow");
        if (_conflict == 1){
            _conflict = 0;
            // closeAd left _loadstate at 0, so this loads the banner anew rather than reshowing
            // the old one.
            showAd(null);
        }
    }

    @Override
    public void closeAd() {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
        destroyAd();
    }

    @Override
    public void destroyAd() {
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        // Nothing to destroy before a loadAd, or once a close has destroyed it.
        if (_ad != null) {
            _ad.destroy();
            _ad = null;
        }
    }

    public void _show(){
        _playstate = 1;
        showTip("_show");
        // Clearing first keeps one banner view in the container; _ad must already be loaded here.
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        ViewMgr.getInst().getBannerContainer().addView(_ad.getBannerView());

    }
    private GMBannerAdListener adBannerListener = new GMBannerAdListener() {
        @Override
        public void onAdOpened() {
            showTip("onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            showTip("onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            showTip("onAdClosed");
        }

        @Override
        public void onAdClicked() {
            showTip("onAdClicked");
        }

        @Override
        public void onAdShow() {
            showTip("onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            showTip("onAdShowFail");
            _loadstate = 0;
        }
    };

    private GMBannerAdLoadCallback mBannerAdLoadCallback = new GMBannerAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(AdError adError) {
            showTip("广告加载失败");
            // Back to 0 so the next showAd loads again; _waitplay stays set, so a later successful
            // load still shows.
            _loadstate = 0;
        }

        @Override
        public void onAdLoaded() {
            showTip("广告加载成功");
            _loadstate = 2;
            if(_waitplay){
                _show();
            }
        }
    };
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onShow() {
            showTip("setDislikeCallback onShow");
        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            showTip("setDislikeCallback onSelected");
        }

        @Override
        public void onCancel() {
            showTip("setDislikeCallback onCancel");
        }
    };

    protected void showTip(String str) {
        Log.e(TAG, " -GM- " + str);
    }
}
