/*
 * Contract for a floating icon ad: load, show at an x,y position, close, destroy, and query its
 * load and play state.
 */
package demo.adchannel.interfaces;

/**
 * 备注：悬浮图标广告接口
 */
public interface  FloatIcon {
    public abstract void loadAd();

    public abstract void showAd(int x,int y);

    public abstract void closeAd();

    public abstract void destroyAd();

    public abstract int getLoadState();

    public abstract boolean getWaitplay();

    public abstract int getPlayState();

    public abstract String getId();
}
