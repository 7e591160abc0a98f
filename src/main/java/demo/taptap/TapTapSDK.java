/*
 * Lazily created singleton that holds one RealName. init builds it with MainActivity.Inst and the
 * client id, and customAntiAddiction then delegates to it, so init must run first.
 */
package demo.taptap;

import android.util.Log;

import demo.MainActivity;

public class TapTapSDK {
    private static TapTapSDK _inst;
    private static String TAG = "SDKTapTap";
    private RealName _RealName;
    private String clientId = "YOUR_TAPTAP_CLIENT_ID";

    private void showLoge(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 实例
     */
    public static TapTapSDK getInst() {
        if (_inst == null) {
            _inst = new TapTapSDK();
        }
        return _inst;
    }

    public void init() {
        initSDK();
    }

    public void initSDK() {
        showLoge(TAG, "initSDK");
        // Each call replaces the previous RealName and runs the kit's init again.
        _RealName = new RealName(MainActivity.Inst,clientId);
    }
    public void customAntiAddiction(String ID) {
        _RealName.customAntiAddiction(ID);
    }
}
