/*
 * Shared state machine and script reporting for banner ads. Subclasses implement _load and _show
 * and call the protected hooks as their SDK events arrive. Each hook updates the load and play
 * state and sends a jsbridge_loadBannerBack_<id> or jsbridge_showBannerBack_<id> message through
 * SysMgr.runJS. A show requested while loading is recorded in _waitplay and carried out by
 * adLoadedAndReady.
 */
package demo.adchannel;

import android.content.Context;

import demo.adchannel.interfaces.IBannerAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBannerAd implements IBannerAD {
    protected Context _context;
    protected JSONObject _param;
    protected int _loadstate; //0未加载、1加载中、2加载完成
    protected boolean _waitplay;//是否等待播放,用于加载中状态
    protected int _playstate;//0未播放、1正在播放
    protected String _id;
    protected String TAG;

    @Override
    public String getId() { return _id; }

    @Override
    public int getLoadState() { return _loadstate; }

    @Override
    public int getPlayState() { return _playstate; }

    @Override
    public boolean getWaitplay() { return _waitplay; }

    /**
     * Resets all three flags to idle: not loaded, not playing, no pending show.
     */
    protected void _initState() {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    //!!!!!!!!!!子类必须实现!!!!!!!!!!!!!!!!!!
    protected abstract void _load();
    protected abstract void _show();


    //内部调用
    protected void toLoad() {
        _loadstate = 1;
        SysMgr.getInst().runJS("jsbridge_loadBannerBack_" + _id + "('start')");
    }

    /**
     * Showing uses up the loaded ad: getLoadState reports 0 while the banner is playing.
     */
    protected void toShow() {
        _waitplay = false;
        _loadstate = 0;
        _playstate = 1;
    }

    protected void toClose() {
        _playstate = 0;
        _waitplay = false;
    }

    //子类调用
    protected void adLoadedAndReady() {
        _loadstate = 2;
        SysMgr.getInst().runJS("jsbridge_loadBannerBack_" + _id + "('success')");
        // A show requested during loading runs now, right after the 'success' callback.
        if (_waitplay) {
            _show();
        }
    }
    protected void adLoadFail(String errorcode, String errormessage) {
        _loadstate = 0;
        SysMgr.getInst().runJS("jsbridge_loadBannerBack_" + _id + "('fail')");
        try {
            JSONObject jo = new JSONObject();
            jo.put("cmd", "reporterrorcode");
            jo.put("code", errorcode);//平台错误码
            jo.put("pfcode",errormessage);//渠道对应错误码
            // Backslashes are doubled before single quotes are escaped, so the JSON fits inside
            // the single-quoted JS argument. For example pfcode it's becomes it\'s, while doing
            // the quotes first would produce it\\'s.
            String js = jo.toString().replace("\\","\\\\").replace("'","\\'");
            SysMgr.getInst().runJS("jsbridge_loadBannerBack_" + _id + "('" + js + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every state flag and reports 'error' on the show callback, then sends the error JSON
     * under the load callback name.
     */
    protected void adShowFail(String errorcode, String errormessage) {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('error')");
        try {
            JSONObject jo = new JSONObject();
            jo.put("cmd", "reporterrorcode");
            jo.put("code", errorcode);//平台错误码
            jo.put("pfcode",errormessage);//渠道对应错误码
            String js = jo.toString().replace("\\","\\\\").replace("'","\\'");
            SysMgr.getInst().runJS("jsbridge_loadBannerBack_" + _id + "('" + js + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends 'start', then a reportstart JSON whose "code" holds the given argument, both on the
     * show callback.
     */
    protected void adStart(String errorcode) {
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('start')");
        try {
            JSONObject jo = new JSONObject();
            jo.put("cmd", "reportstart");
            jo.put("code", errorcode);//平台错误码
            String js = jo.toString();
            SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('" + js + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    protected void adClick() {
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('click')");

    }


    /**
     * Clears the play and pending-show flags but leaves _loadstate unchanged.
     */
    protected void adClose() {
        _playstate = 0;
        _waitplay = false;
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('close')");


    }

    protected void adRefresh() {
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('refresh')");


    }
    protected void adRefreshfail() {
        SysMgr.getInst().runJS("jsbridge_showBannerBack_" + _id + "('refreshfail')");


    }




}
