/*
 * Wraps the anti-addiction UI kit and reports its results to the JavaScript side. The constructor
 * initializes the kit with the payment-limit, online-time-limit and switch-account options and
 * registers a callback. customAntiAddiction either reports success straight away, when a stored
 * flag shows the player was already verified, or starts the kit with a new random ID. If the
 * device is offline, it first shows a retry dialog. The callback forwards the kit's result codes
 * to JavaScript through jsbridge_onAntiAddiction. Construct this object before calling
 * customAntiAddiction, because the constructor sets the activity that every later step uses.
 */
package demo.taptap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.library.JSBridgeMgr;
import com.library.interfaces.ITips;
import com.library.privacy.SPUtil;
import com.library.utils.Utils;
import com.library.utils.systemMgr;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import demo.MainActivity;
import demo.sys.SysMgr;

import java.util.Map;

public class RealName {

    public String TAG = "RealName";
    private String gameIdentifier;
    private Activity _activity;
    private  Boolean useTimeLimit = true;
    private  Boolean usePaymentLimit = true;
    private  Boolean showSwitchAccount = true;
    /**
     * Static, so it keeps the last generated ID; the 1001 switch-account branch reads it.
     */
    private static String AntID;

    //验证真实名称，存储字段
    private String authentication = "authentication";

    public RealName(MainActivity activity, String _gameIdentifier) {
        showLoge("实名初始化");
        this._activity = activity;
        this.gameIdentifier = _gameIdentifier;
        // The callback field is already set here, because field initializers run before the
        // constructor body. The three options are read from the fields only at this point.
        AntiAddictionUIKit.init(_activity,gameIdentifier,new AntiAddictionFunctionConfig.Builder()
                .enablePaymentLimit(usePaymentLimit)
                .enableOnLineTimeLimit(useTimeLimit)
                .showSwitchAccount(showSwitchAccount)
                .build(),antiAddictionUICallback);
    }

    private void showLoge(String msg) {
        Log.e(TAG, msg);
    }

    //初始化回调
    private AntiAddictionUICallback antiAddictionUICallback = new AntiAddictionUICallback() {
        @Override
        public void onCallback(int code, Map<String, Object> result) {
            // Storing true makes later customAntiAddiction calls skip the kit and report success
            // directly.
            if (code == 500) {
                SPUtil.put(_activity,authentication,true);
                AntiAddictionUIKit.enterGame();
                showLoge("玩家登录后判断当前玩家可以进行游戏");
                SysMgr.getInst().runJS("jsbridge_onAntiAddiction('success')");
            }
            if (code==1030) {
                // These four codes are passed as a bare number, for example
                // jsbridge_onAntiAddiction(1030); any code other than these, 500 and 1001 is
                // ignored.
                SysMgr.getInst().runJS("jsbridge_onAntiAddiction(" + code + ")");
            }
            if (code==1095) {
                SysMgr.getInst().runJS("jsbridge_onAntiAddiction(" + code + ")");
            }
            if (code==1000) {
                SysMgr.getInst().runJS("jsbridge_onAntiAddiction(" + code + ")");
            }
            if (code == 9002){
                SysMgr.getInst().runJS("jsbridge_onAntiAddiction(" + code + ")");
            }
            //切换账号
            if (code == 1001) {
                showLoge("切换账号");
                // After logout, customAntiAddiction generates a fresh ID and starts again, unless
                // the stored flag is already true.
                AntiAddictionUIKit.logout();
                customAntiAddiction(AntID);
            }
        }
    };

    //已实名则直接通知成功，否则启动防沉迷
    public void customAntiAddiction(String ID) {
        showLoge("防沉迷customAntiAddiction");
        // Defaults to false when nothing is stored under the key.
        boolean verified = (Boolean)SPUtil.get(_activity,authentication,false);
        if (verified) {
            SysMgr.getInst().runJS("jsbridge_onAntiAddiction('success')");
        }
        else {
            // Each unverified attempt gets a new 32-character random ID.
            AntID = Utils.getRandom(32);
            boolean isNetwork = systemMgr.existAvailableNetwork(_activity);
            if (!isNetwork) {
                showLoge("显示tips");
                // Posting to the main looper shows the dialog on the UI thread whatever thread
                // called in.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        JSBridgeMgr.showTipsDialog("\n连接失败,请检查网络或与开发商联系.\n", new ITips() {
                            public void onCallback() {
                                // Pressing the dialog button checks connectivity again; while
                                // still offline the dialog stays open and a toast appears,
                                // otherwise the kit starts with the same ID.
                                Boolean isConn = systemMgr.existAvailableNetwork(_activity);
                                if (isConn) {
                                    JSBridgeMgr.closeTipsDialog();
                                    showLoge("显示实名1");
                                    AntiAddictionUIKit.startup(_activity, false, AntID);
                                }
                                else {
                                    JSBridgeMgr.showToast("连接失败,请检查网络!");
                                }
                            }
                        });
                    }
                });
            }
            else {
                AntiAddictionUIKit.startup(_activity, false, AntID);
            }
        }
    }
}
