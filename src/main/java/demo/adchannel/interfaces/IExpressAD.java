/*
 * Contract for a template feed ad shown at a vertical position, with readable load and play
 * states.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

/**
 * 备注：信息流(模板)广告接口
 */
public interface IExpressAD {
    void loadAd();
    void showAd(int ypos, JSONObject po);
    void closeAd();
    void destroyAd();
    int getLoadState();
    boolean getWaitplay();
    int getPlayState();
    String getId();
}
