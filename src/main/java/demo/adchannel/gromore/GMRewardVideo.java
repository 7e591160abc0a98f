/*
 * Loads and plays a GroMore rewarded video and reports each play to the page by running
 * jsbridge_showRewardVideoBack_ with this id and one of 'loading', 'start', 'reward', 'skipped' or
 * 'error'. _loadstate is 0 idle, 1 loading, 2 loaded: showAd plays at 2, else sends 'loading',
 * sets _waitplay and, at 0, starts a load whose cached callback plays it. During a play the
 * listener records rewarded and isVideoError, and onRewardedAdClosed picks the final result from
 * them after a delay, then returns to idle.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.library.JSBridgeMgr;

import demo.adchannel.BaseRewardVideo;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class GMRewardVideo extends BaseRewardVideo {
    private GMRewardAd _ad;
    private String _id;
    private boolean loadSuccess;
    /**
     * Set by onRewardVerify and cleared by showAd; chooses 'reward' over 'skipped' on close.
     */
    private Boolean rewarded = false;
    /**
     * Set by onVideoError and cleared by showAd; stops the close from adding 'skipped'.
     */
    private boolean isVideoError = false;

    public static GMRewardVideo creator(Activity context, String id){
        GMRewardVideo ins = new GMRewardVideo();
        ins.TAG = "GMRewardVideo(" + id + "):";
        ins._context = context;
        ins._id = id;
        ins.showLoge(ins.TAG, "GMRewardVideo creator");
        return ins;
    }



    @Override
    protected void _load() {
        showLoge(TAG,"GMRewardVideo _load");
        _loadstate = 1;
        _ad = new GMRewardAd(_context, _id);
        // Built anew on each load: muted at volume 0, portrait, with a fixed user id.
        GMAdSlotRewardVideo mTTAdSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音播放
                .setVolume(0)
                .setUserID("user123")//用户id
                .setUseSurfaceView(true)//使用SurfaceView播放视频广告
                .setOrientation(1)//竖屏
                .build();

        _ad.loadAd(mTTAdSlot,new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                loadSuccess = true;
                // Marks the ad loaded; playing a waiting show is left to onRewardVideoCached.
                _loadstate = 2;
                showLoge(TAG, "GMRewardVideo _load RewardVideo ad success !" + _ad.isReady());
                if(_ad != null){
                    showLoge(TAG, "reward ad loadinfos: " + _ad.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                showLoge(TAG, "GMRewardVideo 缓存成功" + _ad.isReady());
                loadSuccess = true;
                _loadstate = 2;

                // A show that arrived during loading plays now; _waitplay is cleared only after
                // the play closes or the load fails.
                if (_waitplay){
                    _show();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadSuccess = false;
                _loadstate = 0;
                // A show waiting for this load was told 'loading': it ends with 'error'.
                if (_waitplay) {
                    _waitplay = false;
                    SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('error')");
                }
                showLoge(TAG, "GMRewardVideo _load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if(_ad != null){
                    Log.d(TAG,"reward ad loadinfos: " + _ad.getAdLoadInfoList());
                    JSBridgeMgr.showToast(_ad.getAdLoadInfoList().toString());
                }
            }

        });
    }

    @Override
    protected void _show() {
        showLoge(TAG,"_show"+_id);
        if (_ad != null) {
            // Attached at each show, since every load replaces _ad with a new object.
            _ad.setRewardAdListener(mTTRewardedAdListener);
            _ad.showRewardAd(_context);
        }
    }

    @Override
    public void loadAd() {
        // Only state 0 starts a load; a running load or a loaded ad is left as it is.
        if (_loadstate == 0) {
            _load();
        }else if (_loadstate == 1) {
            showLoge(TAG, "GMRewardVideo....广告正在加载");
        }
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        // Reset per show so an earlier play's reward or error can't change this one's result.
        rewarded = false;
        isVideoError = false;
        showLoge(TAG, "GMRewardVideo  showAd" + info);
        _info=info;
        // Example: at 2 it plays at once; at 1 it answers 'loading' and the running load plays it
        // when cached; at 0 it answers 'loading' and starts that load.
        if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 1) {
            _waitplay=true;
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('loading')");
        } else if (_loadstate == 0){

            _waitplay = true;
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('loading')");

            _load();
        }
    }

 private GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('start')");
            showLoge(TAG, "GMRewardVideo....激励onRewardedAdShow");
        }

        @Override
        public void onRewardClick() {
            showLoge(TAG, "GMRewardVideo  onRewardClick");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
       int errCode = 0;
            String errMsg = "";
        // The third-party code and message are read only when adError is non-null.
        if(adError != null){
            errCode = adError.thirdSdkErrorCode;
            errMsg = adError.thirdSdkErrorMessage;
        }
            _loadstate = 0;

            showLoge(TAG, "GMRewardVideo" + ", errCode: " + errCode + ", errMsg: " + errMsg);
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('error')");

        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {

            // The reward is only recorded here; the page hears 'reward' when the ad closes.
            rewarded = true;

            _loadstate = 0;

            showLoge(TAG, "onRewardVerify");


        }

        // Nothing is done here. A skip is reported on close as 'skipped' because rewarded stays
        // false.
        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {
            showLoge(TAG, "GMRewardVideo  onVideoComplete");

        }

        @Override
        public void onVideoError() {
            _loadstate = 0;
            // This play's answer is 'error': the close that follows adds none.
            isVideoError = true;
            showLoge(TAG, "GMRewardVideo  onVideoError");
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('error')");


        }

        @Override
        public void onRewardedAdClosed() {
            showLoge(TAG, "GMRewardVideo  onRewardedAdClosed");
            // 延迟300毫秒再回调播放结果 (on the main thread)
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: watched to the reward gives 'reward'; closed early gives 'skipped';
                    // after a video error nothing is sent, as 'error' went out already.
                    if (rewarded) {
                        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('reward')");
                    } else if (!isVideoError) {
                        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('skipped')");
                    }
                    // Going idle here makes the next showAd answer 'loading' and load a fresh ad.
                    _waitplay = false;
                    _loadstate = 0;

                }
            }, 300);

        }
    };

    /**
     * Logs at error level with the given tag and a ' -GM- ' marker.
     */
    public void showLoge(String tag,String msg){
        Log.e(tag, " -GM- " + msg);
    }


}
