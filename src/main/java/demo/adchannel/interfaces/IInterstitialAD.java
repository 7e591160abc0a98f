/*
 * Contract for an interstitial ad: load it ahead, then show it with JSON info.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

/**
 * 备注：插屏广告接口
 */
public interface IInterstitialAD {
    void loadAd();
    void showAd(JSONObject info);
}
