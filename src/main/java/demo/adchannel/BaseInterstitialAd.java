/*
 * Base state machine and JavaScript bridge for one interstitial ad slot, held against an
 * AppCompatActivity. Subclasses implement _load and _show and report ad network events through the
 * protected methods. Those methods move load state from 0 (idle) to 1 (loading) to 2 (ready) and
 * back to 0, track play state, and forward each event to a per-slot JS function named
 * jsbridge_loadInterstitialBack_ or jsbridge_showInterstitialBack_ plus _id. Closing an ad
 * triggers a new load.
 */
package demo.adchannel;

import androidx.appcompat.app.AppCompatActivity;

import demo.adchannel.interfaces.IInterstitialAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterstitialAd implements IInterstitialAD {
    //成员属性
    protected String _id;//广告自定义id（后台配置）
    /**
     * 0 idle, 1 loading, 2 loaded and ready; toShow, adLoadFail and adShowFail all return it to 0.
     */
    protected int _loadstate;//获得广告加载状态
    protected int _playstate;//展示状态
    /**
     * Set means a show was asked for before the ad was ready; adLoadedAndReady then calls _show
     * itself.
     */
    protected boolean _waitplay;
    //成员——其他
    protected AppCompatActivity _context;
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
    protected void _initState(){
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }
    protected abstract void _load();
    protected abstract void _show();

    protected void toLoad(){
        _loadstate = 1;//设置成正在加载

        // Tells JS a load began; e.g. _id "b2" yields jsbridge_loadInterstitialBack_b2('start').
        SysMgr.getInst().runJS("jsbridge_loadInterstitialBack_"+_id+"('start')");
    }
    protected void toShow(){
        _waitplay = false;
        // Starting a show consumes the loaded ad, so a later show needs a fresh load to reach
        // state 2 again.
        _loadstate = 0;
        _playstate = 1;
    }
    protected void toClose(){
        _playstate = 0;
        _waitplay = false;
    }
    protected void adLoadedAndReady(){
        _loadstate = 2;//设置成加载成功

        SysMgr.getInst().runJS("jsbridge_loadInterstitialBack_"+_id+"('success')");
        // Deferred show: runs only after the 'success' call, so JS sees the load result before the
        // show events.
        if(_waitplay){
            _show();
        }
    }
    protected void adLoadFail(String code,String pfcode){
        _loadstate = 0;//设置成初始化

        // The plain 'fail' word goes first; the JSON error report with both codes follows as a
        // second call.
        SysMgr.getInst().runJS("jsbridge_loadInterstitialBack_"+_id+"('fail')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reporterrorcode");
            jsonObj.put("code",code);
            jsonObj.put("pfcode",pfcode);
            //转义后放入JS单引号字符串
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_loadInterstitialBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adShowFail(String code,String pfcode){
        // Resets every state field, so after a show failure the slot is idle and needs a new load.
        _loadstate = 0;//设置成初始化
        _playstate = 0;
        _waitplay = false;

        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('error')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reporterrorcode");
            jsonObj.put("code",code);
            jsonObj.put("pfcode",pfcode);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_loadInterstitialBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adStart(String code){
        // Two calls per start: the status word, then a reportstart JSON with the given code.
        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('start')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reportstart");
            jsonObj.put("code",code);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_showInterstitialBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adClick(){
        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('click')");
    }
    protected void adSkip(){
        // Only play state changes on skip or end; load state stays as toShow left it.
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('skip')");
    }
    protected void adEnd(){
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('end')");
    }
    protected void adClose(){
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('close')");

        // Starts the next load right after reporting 'close', so an ad can be ready for the next
        // show.
        _load();//关闭后要重载
    }
    protected void adReward(String code){
        SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+_id+"('reward')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reportreward");
            jsonObj.put("code",code);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_showInterstitialBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
