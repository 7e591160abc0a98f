/*
 * Contract for a splash ad, known by its id and shown without arguments.
 */
package demo.adchannel.interfaces;

/**
 * 备注：开屏广告接口
 */
public interface ISplashAD {
    String getId();
    void showAd();
}
