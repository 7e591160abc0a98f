/*
 * Wraps a GroMore splash ad behind ISplashAD: creator builds the ad, its slot and request info and
 * attaches the display listener, and showAd starts a load. A successful load shows the ad in
 * ViewMgr's splash container. Load failure, timeout, show failure, skip and dismiss each close the
 * splash dialog and call the JavaScript hook jsbridge_callBack_Splash(), which hands control back
 * to the page.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.library.utils.systemMgr;

import demo.adchannel.interfaces.ISplashAD;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

/************************************
 * [GroMore] 开屏广告
 ************************************/
public class GMSplashAdver implements ISplashAD {

    private Activity _context;
    private String _id;
    private GMSplashAd _ad;
    private GMAdSlotSplash _adslot;

    private GMNetworkRequestInfo gmNetworkRequestInfo;
    private String TAG;
    /**
     * mSplashAdListener is a field initializer, so it already exists when creator attaches it to
     * the new ad. The slot requests a screen-sized image, sound on at full volume and a 3000 ms
     * timeout.
     */
    public static GMSplashAdver creator(Activity context, String id){
        GMSplashAdver ins = new GMSplashAdver();
        ins.TAG = "GMSplashAdver(" + id + "):";

        ins._context = context;
        ins._id = id;
        ins._ad = new GMSplashAd(context, id);
        ins._ad.setAdSplashListener(ins.mSplashAdListener);

        ins._adslot = new GMAdSlotSplash.Builder()
                .setImageAdSize((int)systemMgr.getScreenWidth(),(int)systemMgr.getScreenHeight())
                .setSplashPreLoad(true) // 建议开启开屏预加载
                .setMuted(false)//设置是否静音
                .setVolume(1f)//设置音量
                .setTimeOut(3000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        //非必传，仅用于融合广告支持中高阶广告变现能力与定制
        ins.gmNetworkRequestInfo = new PangleNetworkRequestInfo("5277320","887715256");
        return ins;
    }

    @Override
    public String getId(){
        return _id;
    }



    //加载开屏广告，加载成功后展示
    @Override
    public void showAd(){
        // Each call starts a fresh load with the same slot, request info and callback; the ad is
        // shown only from onSplashAdLoadSuccess.
        showLoge("showSplash--showAd");
        _ad.loadAd(_adslot,gmNetworkRequestInfo,gmSplashAdLoadCallback);
    }


    /**
     * Created with the instance, so it exists before showAd passes it to loadAd.
     */
    GMSplashAdLoadCallback gmSplashAdLoadCallback =new GMSplashAdLoadCallback() {
        @Override
        public void onSplashAdLoadFail(AdError adError) {
            // Failure closes the dialog, empties the container and returns control to the page,
            // the same steps as a timeout.
            showLoge("showSplash--开屏广告加载失败"+adError.code+", "+adError.message);

            ViewMgr.getInst().getSplashDialog().dismissSplash();
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            SysMgr.getInst().runJS("jsbridge_callBack_Splash()");
        }

        @Override
        public void onSplashAdLoadSuccess() {
            // Emptying the container first leaves the splash as its only child.
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            _ad.showAd(ViewMgr.getInst().getSplashContainer());
        }

        /**
         * 注意：代表开屏广告超时时间已到，已经超时，不再展示广告
         */
        @Override
        public void onAdLoadTimeout() {
            ViewMgr.getInst().getSplashDialog().dismissSplash();
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            SysMgr.getInst().runJS("jsbridge_callBack_Splash()");
        }

    };

    GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {

        @Override
        public void onAdClicked() {
            showLoge("showSplash--onAdClicked");
        }

        @Override
        public void onAdShow() {
            // Only the dialog closes here; the ad stays in the container, and the JS hook waits
            // for skip or dismiss.
            ViewMgr.getInst().getSplashDialog().dismissSplash();
            showLoge("showSplash--onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            // Unlike skip and dismiss, a show failure leaves the container's contents in place.
            ViewMgr.getInst().getSplashDialog().dismissSplash();
            showLoge("showSplash--onAdShowFail");
            SysMgr.getInst().runJS("jsbridge_callBack_Splash()");
        }

        @Override
        public void onAdSkip() {
            showLoge("showSplash--onAdSkip");
            ViewMgr.getInst().getSplashDialog().dismissSplash();
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            SysMgr.getInst().runJS("jsbridge_callBack_Splash()");
        }

        @Override
        public void onAdDismiss() {
            showLoge("showSplash--onAdDismiss");
            ViewMgr.getInst().getSplashDialog().dismissSplash();
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            SysMgr.getInst().runJS("jsbridge_callBack_Splash()");
        }
    };


    /**
     * Each message carries the per-slot TAG set in creator.
     */
    public void showLoge(String msg) {
        Log.e(TAG, " -GM- " + msg);
    }


}
