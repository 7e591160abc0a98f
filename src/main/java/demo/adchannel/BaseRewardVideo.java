/*
 * Holds the state for one reward video ad slot — configuration, ids, load and play states, a
 * pending-show flag, a placement id, a click flag and package info — with getters and a reset.
 * Every lifecycle hook in this class has an empty body, so calling one through it changes no state
 * and sends nothing to JS; only _load and _show must be implemented.
 */
package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IRewardAD;

import org.json.JSONObject;

public abstract class BaseRewardVideo implements IRewardAD {
    //成员属性
    protected JSONObject _info;//广告配置，包括id+渠道+其他配置
    protected String _id;//广告自定义id（后台配置）
    protected int _loadstate;
    protected int _playstate;
    protected boolean _waitplay;
    /**
     * Starts as an empty string, not null, so it can be read before any placement is set.
     */
    protected String _placementid = "";
    protected boolean _isclickAd;//点击检测
    protected JSONObject _adPkgInfo;
    //成员——其他
    protected Activity _context;
    protected String TAG;//LOG的TAG
    public String getId(){
        return _id;
    }
    public int getLoadState(){
        return _loadstate;
    }
    public int getPlayState(){
        return _playstate;
    }
    public boolean getWaitplay(){
        return _waitplay;
    }
    /**
     * Resets the slot to idle, with no load, no play, no pending show and no recorded click.
     */
    protected void _initState(){
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;

        _isclickAd = false;
    }
    protected abstract void _load();
    protected abstract void _show();

    protected void toLoad(){

    }
    protected void toShow(){

    }
    protected void toClose(){

    }
    protected void adLoadedAndReady(){

    }
    protected void adLoadFail(String code,String pfcode){

    }
    protected void adShowFail(String code,String pfcode){

    }
    protected void adStart(String code){

    }
    protected void adClick(){

    }
    protected void adEnd(){

    }
    protected void adClose(){

    }
    protected void adReward(String code){

    }

    protected void adPkgName(JSONObject info){}
    protected void repeatLoad(){}//重新加载
}
