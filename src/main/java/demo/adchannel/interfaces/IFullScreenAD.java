/*
 * Contract for a full-screen video ad: load it ahead, then show it with JSON info.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

/**
 * 备注：全屏视频广告接口
 */
public interface IFullScreenAD {
    void loadAd();
    void showAd(JSONObject info);
}
