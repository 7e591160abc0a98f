/*
 * Singleton that keeps the distribution channel. init stores the activity and the channel it is
 * given. initChannel then replaces that channel with the one HumeSDK reads from the APK, but only
 * while the stored value is still the CHANNEL object itself. getChannel repeats that check on each
 * call.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;

public class HUMESDK {
    public static String CHANNEL = "CHANNEL_ON";
    private static final String TAG = "HUMESDK";
    private static HUMESDK _inst;
    public static Activity _activity;

    public String HumeSDK_channel = CHANNEL;
    public String HumeSDK_version = "0";
    public static String UMOAID = "";

    public static HUMESDK getInst() {
        if (_inst == null) {
            _inst = new HUMESDK();
        }
        return _inst;
    }

    public void init(Activity activity,String channel){
        _activity = activity;
        CHANNEL = channel;
        HumeSDK_channel = channel;
        initChannel();
    }

    public String  getChannel(){
        initChannel();
        return  HumeSDK_channel;
    }

    // 渠道未被替换时，使用从APK读取的渠道
    public void initChannel(){
        // Until init has stored an activity, getChannel returns the stored channel unchanged.
        if(_activity!=null){
            Log.e("HumeSDK",_inst.HumeSDK_channel);
            // This is a reference comparison. It holds after init because both fields get the same
            // String object, so it stays true until the APK value replaces the channel.
            if(_inst.HumeSDK_channel==CHANNEL){
                // If the APK value is empty, the passed-in channel is kept.
                if(HumeSDK.getChannel(_activity).length()>0) {
                    _inst.HumeSDK_channel=HumeSDK.getChannel(_activity);
                }
            }
        }
    }
}
