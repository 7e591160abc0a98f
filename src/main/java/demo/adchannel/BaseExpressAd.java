/*
 * Base for express ads. It holds the same load, play and pending-show fields as BaseBannerAd, but
 * with _param as an int. loadAd, closeAd, destroyAd and showAd are empty here, so a subclass that
 * does not override them does nothing on those calls.
 */
package demo.adchannel;

import android.content.Context;

import demo.adchannel.interfaces.IExpressAD;

import org.json.JSONObject;

public abstract class BaseExpressAd implements IExpressAD {
    protected Context _context;
    protected int _param;
    protected int _loadstate; //0未加载、1加载中、2加载完成
    protected boolean _waitplay;//是否等待播放,用于加载中状态
    protected int _playstate;//0未播放、1正在播放
    protected String _id;
    protected String TAG;
    /**
     * Resets to not loaded, not playing and no pending show.
     */
    protected void _initState() {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    @Override
    public String getId() {return _id;}

    @Override
    public int getLoadState() { return _loadstate; }

    @Override
    public int getPlayState() { return _playstate; }

    @Override
    public boolean getWaitplay() { return _waitplay; }

    //!!!!!!!!!!子类必须实现!!!!!!!!!!!!!!!!!!
    protected abstract void _load();
    protected abstract void _show();
    @Override
    public  void loadAd() {

    }
    @Override
    public  void closeAd() {

    }
    @Override
    public  void destroyAd() {

    }
    @Override
    public  void showAd(int ypos, JSONObject po) {

    }



}
