/*
 * Routes ad requests from the script layer to ad objects kept per type and channel. Init stores
 * the activity and initialises GMMediationAdSdk. After that, each load or show call asks a private
 * _getOrCreator method for a cached object, which creates one through a GM* creator when the
 * channel is GUANFANG_APP. When no object can be had, the call logs, and for most types it reports
 * 'fail' (load) or 'error' (show) back to the script through SysMgr.runJS. Banner methods can also
 * close, hide or re-show every cached banner at once.
 */
package demo.adchannel;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import config.PackageConfig;

import demo.MainActivity;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.gromore.GMBanner;
import demo.adchannel.gromore.GMExpressAd;
import demo.adchannel.gromore.GMFloatIcon;
import demo.adchannel.gromore.GMFullVideo;
import demo.adchannel.gromore.GMInterstitialAd;
import demo.adchannel.gromore.GMRewardVideo;
import demo.adchannel.gromore.GMSplashAdver;
import demo.adchannel.interfaces.FloatIcon;
import demo.adchannel.interfaces.IBannerAD;
import demo.adchannel.interfaces.IExpressAD;
import demo.adchannel.interfaces.IFullScreenAD;
import demo.adchannel.interfaces.IInterstitialAD;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.interfaces.ISplashAD;
import demo.def.PlatformTypeDef;
import demo.sys.SysMgr;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdChannelMgr {
    private static String TAG = "AdChannelMgr";
    public static String mUid = "";
    private Activity _activity;
    private static AdChannelMgr _inst;

    /**
     * Lazily creates the single shared instance on the first call. The caches below belong to it,
     * and nothing in this class removes entries, so each created ad object is reused on later
     * calls.
     */
    public static AdChannelMgr getInst() {
        if (_inst == null) _inst = new AdChannelMgr();
        return _inst;
    }

    /**
     * Each map holds one ad object per key channel + "_" + id; channel "c1" with id "1001" gives
     * key "c1_1001". Only non-null objects are stored.
     */
    private HashMap<String, FloatIcon> _floatIconADMap = new HashMap<String, FloatIcon>();
    private HashMap<String, IBannerAD> _bannerADMap = new HashMap<String, IBannerAD>();
    private HashMap<String, IExpressAD> _expressADMap = new HashMap<String, IExpressAD>();
    private HashMap<String, ISplashAD> _splashADMap = new HashMap<String, ISplashAD>();
    private HashMap<String, IRewardAD> _rewardADMap = new HashMap<String, IRewardAD>();
    private HashMap<String, IFullScreenAD> _fullADMap = new HashMap<String, IFullScreenAD>();
    private HashMap<String, IInterstitialAD> _interstitialADMap = new HashMap<String, IInterstitialAD>();

    /**
     * Runs before any ad call and stores the activity that initGM hands to GMMediationAdSdk. The
     * ad objects themselves are built with MainActivity.Inst, not with this activity.
     */
    public void Init(Activity activity) {
        _activity = activity;

        //---------- 在此处完成聚合平台SDK初始化---------
        initGM();
    }

    /**
     * Depends on _activity having been set by Init; the config carries only an app id and an app
     * name.
     */
    public void initGM() {
        GMAdConfig config =
                new GMAdConfig.Builder()
                        .setAppId("YOUR_GROMORE_APP_ID")
                        .setAppName("动物训兽大师")
                        .build();

        GMMediationAdSdk.initialize(_activity, config);
    }




    public void InitActive(String tt_active_id) {
        //---------汇报数据----------
        if (PackageConfig.actReportPFType.equals("sdk")) {
            if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_TT) && PackageConfig.TT_ACTIVE_POSITION.equals(tt_active_id)) {  //如果用头条汇报数据

            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_KS)) {//如果用快手汇报数据

            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_GDT)) {//如果用广点通汇报数据

            }
        }
    }



    /**
     * Returns the cached reward ad for this id and channel, creating it with GMRewardVideo.creator
     * only when channel equals GUANFANG_APP. Any other channel yields null and nothing is cached,
     * so the lookup runs again on the next call.
     */
    private IRewardAD _getOrCreatorRewardAD(String id, String channel) {
        String key = channel + "_" + id;
        IRewardAD obj = _rewardADMap.get(key);
        if (obj == null) {

            if (channel.equals(ADChannelDef.GUANFANG_APP)){

                obj = GMRewardVideo.creator(MainActivity.Inst,id);
            }
            if (obj != null) {
                _rewardADMap.put(key, obj);
            }
        }
        return obj;

    }


    /**
     * Same lookup-or-create pattern as the reward cache, using GMFullVideo for the GUANFANG_APP
     * channel.
     */
    private IFullScreenAD _getOrCreatorFullAD(String id, String channel) {
        String key = channel + "_" + id;
        IFullScreenAD obj = _fullADMap.get(key);
        if (obj == null) {

            if (channel.equals(ADChannelDef.GUANFANG_APP)){

                obj = GMFullVideo.creator(MainActivity.Inst,id);
            }
            if (obj != null) {
                _fullADMap.put(key, obj);
            }
        }
        return obj;

    }
    /**
     * Same pattern for banners: GMBanner is created only for GUANFANG_APP, and other channels give
     * null.
     */
    private IBannerAD _getOrCreatorBannerAD(String adId, String channel) {
        //----------1创建Banner------------------------------------
        String key = channel + "_" + adId;
        IBannerAD obj = _bannerADMap.get(key);
        if (obj == null) {
            //-----在此处创建--------------------------------------------
            if (channel.equals(ADChannelDef.GUANFANG_APP)){

                obj =  GMBanner.creator(MainActivity.Inst,adId);
            }
            //------------------------------------------

            if (obj != null) {
                _bannerADMap.put(key, obj);
            }
        }
        return obj;

    }

    /**
     * Same pattern for express ads, using GMExpressAd for GUANFANG_APP.
     */
    private IExpressAD _getOrCreatorExpressAD(String adId, String channel) {
        //----------1创建视频流------------------------------------
        String key = channel + "_" + adId;
        IExpressAD obj = _expressADMap.get(key);
        if (obj == null) {
            //-----在此处创建--------------------------------------------
            if (channel.equals(ADChannelDef.GUANFANG_APP)){

                obj =  GMExpressAd.creator(MainActivity.Inst,adId);
            }
            //------------------------------------------

            if (obj != null) {
                _expressADMap.put(key, obj);
            }
        }
        return obj;
    }

    /**
     * Only the GUANFANG_APP branch creates an object. The GDT, CSJ, TOPON and VIVO_APP branches
     * leave obj null, so those channels always return null here.
     */
    private IInterstitialAD _getOrCreatorInterstitialAD(String adId, String channel) {
        //----------1创建Interstitial------------------------------------
        String key = channel + "_" + adId;
        IInterstitialAD obj = _interstitialADMap.get(key);
        if (obj == null) {
            //-----在此处创建--------------------------------------------
            if (channel.equals(ADChannelDef.GDT)) {

            } else if (channel.equals(ADChannelDef.CSJ)) {

            } else if (channel.equals(ADChannelDef.TOPON)) {

            } else if (channel.equals(ADChannelDef.VIVO_APP)) {

            } else if (channel.equals(ADChannelDef.GUANFANG_APP)) {
                obj = GMInterstitialAd.creator(MainActivity.Inst, adId);
            }

            if (obj != null) {
                _interstitialADMap.put(key, obj);
            }
        }
        return obj;
    }

    /**
     * Only GUANFANG_APP creates a float icon through GMFloatIcon; VIVO_APP and every other channel
     * return null.
     */
    private FloatIcon _getOrCreatorFloatIcon(String adId, String channel) {
        String key = channel + "_" + adId;
        FloatIcon obj = _floatIconADMap.get(key);
        if (obj == null) {
            //---------在此处创建----------------------------------------
            if (channel.equals(ADChannelDef.VIVO_APP)) {

            } else if (channel.equals(ADChannelDef.GUANFANG_APP)) {
                obj = GMFloatIcon.creator(MainActivity.Inst, adId);
            }

            //------------------------------------------
            if (obj != null) {
                _floatIconADMap.put(key, obj);
            }
        }
        return obj;

    }

    //---------加载banner------------------------------------------
    public void loadBannerAd(String adId, String channel) {
        // Unlike the other load methods, a missing banner is only logged and no callback reaches
        // the script.
        IBannerAD obj = _getOrCreatorBannerAD(adId, channel);
        if (obj == null) {
            Log.e(TAG," -GM- showRewardedVideoAd->创建banner失败 channel:" + channel + " id:" + adId);
            return;
        }
        obj.loadAd();
    }

    public void showBannerAd(String adId, String channel, int marginb, JSONObject params) {
        // The banner is created here if none is cached, so a show can come before any load. A
        // failure is only logged, as in loadBannerAd.
        IBannerAD obj = _getOrCreatorBannerAD(adId, channel);
        if (obj == null) {
            Log.e(TAG," -GM- showBannerAd->创建banner失败 channel:" + channel + " id:" + adId);
            return;
        }
        obj.showAd(params);
    }

    public void closeBanner(String adId, String channel) {
        if (adId != "" && _bannerADMap.get(adId) != null) {
            _bannerADMap.get(adId).closeAd();
        }


        // This loop calls closeAd on every cached banner, so all banners close whatever adId and
        // channel are passed.
        for(String key: _bannerADMap.keySet()){
            _bannerADMap.get(key).closeAd();
        }
    }


    //冲突关闭
    public void conflictClose() {
        // Only banners are affected; express, float-icon and other ads keep their state.
        for (String key : _bannerADMap.keySet()) {
            _bannerADMap.get(key).conflictClose();
        }

    }


    //冲突重新显示
    public void conflictShow() {
        // Counterpart of conflictClose: it calls conflictShow on the same set of cached banners.
        for (String key : _bannerADMap.keySet()) {

            _bannerADMap.get(key).conflictShow();
        }

    }

    //加载插屏
    public void loadInterstitialAd(String adId, String channel) {
        IInterstitialAD obj = _getOrCreatorInterstitialAD(adId, channel);
        if (obj == null) {
            Log.e(TAG, "loadInterstitialAd->加载Interstitial失败" + " channel:" + channel + " id:" + adId);
            // The callback name carries the id, so id "1001" gives
            // jsbridge_loadInterstitialBack_1001('fail'), and each ad id has its own callback
            // function.
            SysMgr.getInst().runJS("jsbridge_loadInterstitialBack_" + adId + "('fail')");
            return;
        }
        obj.loadAd();
    }
    //显示插屏
    public void showInterstitialAd(JSONObject po) throws JSONException {
        // getString throws JSONException when "id" or "channel" is missing. The exception leaves
        // this method before any callback is sent and reaches the caller.
        String adid = po.getString("id");
        String channel = po.getString("channel");
        IInterstitialAD obj = _getOrCreatorInterstitialAD(adid, channel);
        if (obj == null) {
            Log.e(TAG, "showInterstitialAd->创建Interstitial失败" + " channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("jsbridge_showInterstitialBack_" + adid + "('error')");
            return;
        }
        Log.d(TAG, "showinterstitialad: showAd");
        obj.showAd(po);
    }


    //加载激励视频
    public void loadRewardVideoAd(String adId, String channel) {
        Log.e(TAG," - GM- loadRewardVideoAd->创建视频:");
        IRewardAD obj = _getOrCreatorRewardAD(adId, channel);
        if (obj == null) {
            Log.e(TAG," - GM- loadRewardVideoAd->创建视频失败" + " channel:" + channel + " id:" + adId);
            // Load failures report 'fail', while the show path below reports 'error' under a
            // different callback name.
            SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + adId + "('fail')");
            return;
        }
        obj.loadAd();
    }

    public void showRewardedVideoAd(JSONObject po) throws JSONException {
        Log.e(TAG," - GM- showRewardedVideoAd->创建视频:");
        String adid = po.getString("id");
        String channel = po.getString("channel");
        // As in showInterstitialAd, "id" and "channel" must be present in po or a JSONException
        // propagates.
        IRewardAD obj = _getOrCreatorRewardAD(adid, channel);
        if (obj == null) {
            Log.e(TAG," - GM- showRewardedVideoAd->创建视频失败" + " channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + adid + "('error')");
            return;
        }
        obj.showAd(po);
    }

    // 全屏
    public void loadFullScreenVideo(String adId, String channel) {
        Log.e(TAG," -GM- loadFullScreenVideo adid =>"+adId+"|| channel =>"+channel);
        IFullScreenAD obj = _getOrCreatorFullAD(adId, channel);
        if (obj == null) {
            Log.e(TAG, "loadFullScreenVideo->创建全屏视频失败" + " channel:" + channel + " id:" + adId);
            // Failure follows the same pattern: log, then a 'fail' callback named after the id.
            SysMgr.getInst().runJS("jsbridge_loadFullScreenVideoBack_" + adId + "('fail')");
            return;
        }
        obj.loadAd();
    }
    public void showFullScreenVideo(JSONObject po) throws JSONException {
        String adid = po.getString("id");
        String channel = po.getString("channel");
        // po supplies both the lookup keys and the argument passed on to showAd.
        IFullScreenAD obj = _getOrCreatorFullAD(adid, channel);
        if (obj == null) {
            Log.e(TAG, "showFullScreenVideo->创建全屏视频失败" + " channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_" + adid + "('error')");
            return;
        }
        obj.showAd(po);
    }

    //----------加载----------------------------------------
    public void loadExpressAd(String adId, String channel) {
        IExpressAD obj = _getOrCreatorExpressAD(adId, channel);
        if (obj == null) {
            Log.e(TAG,"-GM- loadExpressAd->创建视频流失败" + " channel:" + channel + " id:" + adId);
            SysMgr.getInst().runJS("jsbridge_loadExpressBack_" + adId + "('fail')");
            return;
        }

        obj.loadAd();
    }
    //-----显示--------------------------------------------

    public void showExpressAd(String adId, String channel, int ypos, JSONObject po) {
        // Creates the express object if none is cached. ypos and po are passed to showAd
        // unchanged.
        IExpressAD obj = _getOrCreatorExpressAD(adId, channel);
        if (obj == null) {
            Log.e(TAG, "showExpressAd->创建视频流失败" + " channel:" + channel + " id:" + adId);
            SysMgr.getInst().runJS("jsbridge_showExpressBack_" + adId + "('error')");
            return;
        }
        Log.d("showinterstitialad","showExpressAd-showAd");
        obj.showAd(ypos, po);
    }
    //关闭视频流
    public void closeExpressAd(String adId, String channel) {
        if (adId != "" && _expressADMap.get(adId) != null) {
            _expressADMap.get(adId).closeAd();
        }

        // As in closeBanner, the loop closes every cached express ad regardless of the arguments.
        for(String key: _expressADMap.keySet()){
            _expressADMap.get(key).closeAd();
        }
    }


   //----------显示icon---------------------------------
    public void showFloatIcon(String adId, String channel,int px, int py) {
        // On failure only a log line is written and no script callback is sent. px and py go to
        // showAd unchanged.
        FloatIcon obj = _getOrCreatorFloatIcon(adId, channel);
        if (obj == null) {
            Log.e(TAG, "showFloatIcon->创建ICON广告" + " channel:" + channel + " id:" + adId);
            return;
        }
        Log.d("showFloatIcon","showFloatIcon-showAd");
        obj.showAd(px,py);
    }
    //关闭icon广告
    public void closeFloatIcon(String adId, String channel) {
        // Creates and caches an icon if none exists yet, then closes it.
        FloatIcon obj = _getOrCreatorFloatIcon(adId, channel);
        if(obj==null){
            return;
        }
        Log.d("closeFloatIcon","showFloatIcon-closeFloatIcon");
        obj.closeAd();
    }


    /**
     * Same lookup-or-create pattern, using GMSplashAdver for GUANFANG_APP.
     */
    private ISplashAD _getOrCreatorSplashAD(String adId, String channel) {
        String key = channel + "_" + adId;
        ISplashAD obj = _splashADMap.get(key);
        if (obj == null) {
            if (channel.equals(ADChannelDef.GUANFANG_APP)) {

                obj = GMSplashAdver.creator(MainActivity.Inst, adId);

            }
            if (obj != null) {
                _splashADMap.put(key, obj);
            }
        }

        return obj;
    }

    public void showSplashAd(String adId, String channel) {
        //----------1创建开屏------------------------------------
        ISplashAD obj = _getOrCreatorSplashAD(adId, channel);
        if (obj == null) {
            showLoge(TAG, "-GM- showSplash ->创建开屏失败" + " channel:" + channel + " id:" + adId);
            // Unlike the other failure callbacks, this name does not include the ad id.
            SysMgr.getInst().runJS("jsbridge_onSplashAd_End('fail')");
            return;
        }
        obj.showAd();
    }

    /**
     * Logs at error level under the tag passed in; callers here pass this class's TAG.
     */
    public void showLoge(String TAG, String s) {
        Log.e(TAG, s);
    }
}
