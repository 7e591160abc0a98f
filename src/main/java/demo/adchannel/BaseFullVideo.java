package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IFullScreenAD;
import demo.report.ReportMgr;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFullVideo implements IFullScreenAD {
    //成员属性
    protected JSONObject _info;//广告配置，包括id+渠道+其他配置
    protected String _id;//广告自定义id（后台配置）
    /**
     * 0 idle, 1 loading, 2 loaded and ready, as the inline comments in toLoad, adLoadedAndReady
     * and adLoadFail set it.
     */
    protected int _loadstate;
    protected int _playstate;
    /**
     * Pending-show flag: when true, adLoadedAndReady calls _show as soon as loading succeeds;
     * toShow, toClose and adShowFail clear it.
     */
    protected boolean _waitplay;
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
    protected void _initState(){
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }
    protected abstract void _load();
    protected abstract void _show();

    protected void toLoad(){
        _loadstate = 1;//设置成正在加载

        // With _id "a1" this runs jsbridge_loadFullScreenVideoBack_a1('start'), so the JS side
        // needs one such function per configured slot id.
        SysMgr.getInst().runJS("jsbridge_loadFullScreenVideoBack_"+_id+"('start')");
    }

    protected void toShow(){
        _waitplay = false;
        // A shown ad is used up, so load state drops back to 0 and another load must finish before
        // the next show.
        _loadstate = 0;
        _playstate = 1;
    }
    protected void toClose(){
        _playstate = 0;
        _waitplay = false;
    }

    protected void adLoadedAndReady(){
        _loadstate = 2;//设置成加载成功

        SysMgr.getInst().runJS("jsbridge_loadFullScreenVideoBack_"+_id+"('success')");
        // A show requested while loading is carried out here, only after JS has already received
        // 'success'.
        if(_waitplay){
            _show();
        }
    }
    protected void adLoadFail(String code,String pfcode){
        _loadstate = 0;//设置成初始化

        SysMgr.getInst().runJS("jsbridge_loadFullScreenVideoBack_"+_id+"('fail')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reporterrorcode");
            jsonObj.put("code",code);
            jsonObj.put("pfcode",pfcode);
            //转义后放入JS单引号字符串
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_loadFullScreenVideoBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adShowFail(String code,String pfcode){
        // Any show failure resets load, play and pending-show together, so the slot goes back to
        // idle and must be loaded again.
        _loadstate = 0;//设置成初始化
        _playstate = 0;
        _waitplay = false;

        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('error')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reporterrorcode");
            jsonObj.put("code",code);
            jsonObj.put("pfcode",pfcode);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_loadFullScreenVideoBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adStart(String code){
        // A start event sends two calls: the plain 'start' word, then a reportstart JSON carrying
        // the network's code.
        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('start')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reportstart");
            jsonObj.put("code",code);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_showFullScreenVideoBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void adClick(){
        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('click')");
    }
    protected void adSkip(){
        // Skip and end only stop play; load state is left as toShow set it.
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('skip')");
    }
    protected void adEnd(){
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('end')");
    }
    protected void adClose(){
        _playstate = 0;

        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('close')");

        // Reloads straight after close, once JS has been told 'close', so the next show can find
        // an ad ready.
        _load();//关闭后要重载

        ReportMgr.getInst().setNoSplashStamp();
    }
    protected void adReward(String code){
        SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+_id+"('reward')");
        try{
            JSONObject jsonObj =  new JSONObject();
            jsonObj.put("cmd","reportreward");
            jsonObj.put("code",code);
            String s = jsonObj.toString().replace("\\","\\\\").replace("'","\\'");
            String jsonLine="jsbridge_showFullScreenVideoBack_"+_id+"('"+s+"')";
            SysMgr.getInst().runJS(jsonLine);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
