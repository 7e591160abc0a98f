/*
 * Contract for a rewarded video ad; its showAd may throw JSONException.
 */
package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备注：激励视频广告接口
 */
public interface IRewardAD {
    void loadAd();
    void showAd(JSONObject info) throws JSONException;
}
