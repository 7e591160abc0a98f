/*
 * Callbacks of a deep-link ad, from load result through render, exposure and click.
 */
package demo.adchannel.deeplink.interfaces;

/**
 * 备注：DeepLink 广告事件
 */
public interface DeepLinkExpressADListener {
    void onNoAD();
    void onADLoaded();
    void onRenderSuccess();
    void onADExposure();
    void onADClicked();
}
