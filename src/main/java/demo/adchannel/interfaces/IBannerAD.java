/*
 * Contract for a banner ad that loads, shows from a JSON config, closes, destroys and reports
 * state, with conflictShow and conflictClose hooks.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

/**
 * 备注：横幅广告接口
 */
public interface IBannerAD {
    void loadAd();
    void showAd(JSONObject config);
    void closeAd();
    void destroyAd();
    int getLoadState();
    boolean getWaitplay();
    int getPlayState();
    String getId();
    void conflictShow();
    void conflictClose();
}
