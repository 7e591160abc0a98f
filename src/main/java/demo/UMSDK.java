/*
 * Wraps the Umeng analytics SDK as a lazily created singleton. init records the activity and
 * channel in static fields and starts an asynchronous OAID request. It then pre-initialises and
 * initialises UMConfigure with the stored app key and turns on automatic page collection.
 * sendEventObject turns a JSON string into an attribute map and reports it through MobclickAgent
 * against the same activity, so init must run first.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟SDK组件
 */
public class UMSDK
{
    public static String _channel = "CHANNEL_ON";
    public static String _umKey = "YOUR_UMENG_APP_KEY";
    /**
     * Stays empty until the asynchronous OAID callback stores its result.
     */
    public static String UMOAID = "";                        //友盟oaid
    public static Activity _activity;

    private static UMSDK _inst;
    private static final String TAG = "UMSDK";
    public static UMSDK getInst(){
        if (_inst == null) _inst = new UMSDK();
        return _inst;
    }

    public void showLoge(String s) {
        Log.e(TAG, "mylibrary "+s);
    }

    public void init(Activity activity, String channel)
    {
        //初始化
        _activity = activity;
        _channel = channel;
        showLoge("_channel=>" + _channel);
        // Runs only after _activity is assigned, because the request passes it to UMConfigure.
        getUMOaid();
        UMConfigure.setLogEnabled(true);//true打开日志
        UMConfigure.preInit(_activity, _umKey, _channel);
        UMConfigure.init(_activity, _umKey, _channel, UMConfigure.DEVICE_TYPE_PHONE, null);//正式初始化
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//统计完整session，以及每个页面时长
    }
    public void getUMOaid(){
        UMConfigure.getOaid(_activity, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.i("mob", "oaid" + oaid);
                UMOAID = oaid;
            }
        });
    }

    public void sendEventObject(String eventId, String objStr)
    {
        showLoge("sendEventObject:"+eventId);
        // Top-level keys are copied as they are: {"level":3,"mode":"hard"} gives level→3 and
        // mode→"hard". If the string does not parse, the event is still sent, with an empty map.
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(objStr);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            showLoge("sendEventObject params error:" + e);
        }
        MobclickAgent.onEventObject(_activity, eventId, map);
    }

}
