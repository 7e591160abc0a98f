/*
 * Lazily created singleton that forwards game analytics to the AppLog SDK. Each getInst call
 * refreshes the channel from HUMESDK. init starts AppLog with one app id and then calls
 * initBehavior, which starts it again with a second id. The other methods report register,
 * purchase, custom events and activity resume or pause, all using MainActivity.Inst as the
 * context.
 */
package demo;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

//激活上报接口
public class AppLogSDK {
    private static AppLogSDK _inst;
    private String appId="328124";
    private String channel;//渠道
    private static String TAG="AppLogSDK";

    public static AppLogSDK getInst() {
        if (_inst == null) {
            _inst = new AppLogSDK();
        }
        // The channel is copied on every getInst call, but AppLog receives it only in the configs
        // built by init and initBehavior.
        _inst.channel = HUMESDK.getInst().getChannel();
        return _inst;
    }

    public void init(){
        Log.e(TAG, "init--appId=>"+appId+"   channel==>"+channel);
        final InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);              //ab test 需要集成
        config.setAutoStart(true);
        AppLog.init(MainActivity.Inst ,config);
        initBehavior();
    }

    public void initBehavior(){
        Log.e(TAG, "initBehavior");
        // Same channel as init, but a different hard-coded app id. Encrypt-and-compress is
        // switched on before this second AppLog.init.
        final InitConfig config = new InitConfig("328723", channel);
        config.setUriConfig(0);
        AppLog.setEncryptAndCompress(true);
        config.setAutoStart(true);
        AppLog.init(MainActivity.Inst ,config);
    }
    //注册
    public void register(){
        Log.e(TAG, "注册2");
        GameReportHelper.onEventRegister("wechat", true);
    }
    //支付
    public void purchase(){
        Log.e(TAG, "支付2");
        // Takes no parameters, so every call reports the same fixed item, currency and amount
        // values.
        GameReportHelper.onEventPurchase("gift", "flower", "008", 1,
                "wechat", "¥", true, 1);

    }

    //自定义事件  传参例如  sendEvent("shop_success");
    public void sendEvent(String eventName){
        Log.e(TAG, "事件");
        AppLog.onEventV3(eventName);
    }

    //上报Activity生命周期
    public void onResume(){
        AppLog.onResume(MainActivity.Inst ) ;
    }

    public void onPause(){
        AppLog.onPause(MainActivity.Inst);
    }

}
