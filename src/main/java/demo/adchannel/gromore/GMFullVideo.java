/*
 * Plays a GroMore full-screen video on demand: showAd calls _show, which starts a load only when
 * _loadstate is 0, and the load callback shows the ad once its material is cached. _loadstate goes
 * to 1 on load and back to 0 on load failure, show failure, close, play error or skip, and is
 * never set to 2. loadAd does nothing, so no video is fetched ahead of a show.
 */
package demo.adchannel.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import demo.adchannel.BaseFullVideo;

import org.json.JSONObject;

public class GMFullVideo extends BaseFullVideo {
    private GMFullVideoAd _ad;
    private GMAdSlotFullVideo _adslot;

    public GMFullVideo(){
    }

    public static GMFullVideo creator(Activity context, String id){
        GMFullVideo ins = new GMFullVideo();
        ins.TAG = "GMFullVideoAd("+id+")";
        ins._id = id;
        ins._context = context;
        ins.showToast("GMFullVideo creator");
        return ins;
    }

    @Override
    protected void _load(){
        _loadstate = 1;
        _ad = new GMFullVideoAd(_context, _id);

        // Rebuilt on each load with a fixed user id and orientation 1.
        _adslot = new GMAdSlotFullVideo.Builder()
                .setUserID("user123")//用户id
                .setOrientation(1)
                .build();

        _ad.loadAd(_adslot, gmFullVideoAdLoadCallback);
    }

    @Override
    protected void _show(){
        // At 1 a load is running and will show itself once cached, so a second call does nothing.
        if(_loadstate == 0){
            _load();
        }
    }

    @Override
    public void showAd(JSONObject info){
        _show();
    }

    private void showToast(String msg) {
        Log.e(TAG, " -GM- " + msg);
    }

    @Override
    public void loadAd() {

    }

    private GMFullVideoAdLoadCallback gmFullVideoAdLoadCallback = new GMFullVideoAdLoadCallback(){
        @Override
        public void onFullVideoAdLoad() {
            // Only logs; showing waits for onFullVideoCached.
            showToast("onFullVideoAdLoad！");
        }

        @Override
        public void onFullVideoLoadFail(AdError adError) {
            showToast("请先加载广告失败：code=" + adError.code + ",msg=" + adError.message);
            // Back to 0 so the next showAd retries the load.
            _loadstate = 0;
        }

        @Override
        public void onFullVideoCached(){
            showToast("onFullVideoCached 全屏视频素材缓存成功！");
            // The play listener is attached just before showing, so its callbacks can reset
            // _loadstate for the next show.
            _ad.setFullVideoAdListener(mTTFullVideoAdListener);
            _ad.showFullAd(_context);
        }
    };
    private GMFullVideoAdListener mTTFullVideoAdListener = new GMFullVideoAdListener(){
        @Override
        public void onFullVideoAdShow() {
            showToast("全屏show");
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            showToast("全屏showFail");
            _loadstate = 0;
        }

        @Override
        public void onFullVideoAdClick() {
            showToast("全屏click");
        }

        @Override
        public void onFullVideoAdClosed() {
            showToast("全屏close");
            // Closing returns to 0 so the next showAd fetches a new video.
            _loadstate = 0;
        }

        @Override
        public void onVideoComplete() {
            showToast("全屏播放完成");
        }

        @Override
        public void onVideoError() {
            showToast("全屏播放出错");
            _loadstate = 0;
        }

        @Override
        public void onSkippedVideo() {
            showToast("全屏跳过");
            _loadstate = 0;

        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {

        }
    };

}
