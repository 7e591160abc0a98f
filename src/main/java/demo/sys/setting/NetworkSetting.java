/*
 * Logs at startup whether a usable network exists, asking systemMgr with MainActivity.Inst as the
 * context.
 */
package demo.sys.setting;

import android.util.Log;

import com.library.utils.systemMgr;

import demo.MainActivity;

public class NetworkSetting {
    private static final String TAG = "NetworkSetting";

    public void Init() {
        Log.d(TAG, "network open: " + isOpenNetwork());
    }

    /**
     * MainActivity.Inst must be set before this is called.
     */
    public boolean isOpenNetwork() {
        return systemMgr.existAvailableNetwork(MainActivity.Inst);
    }
}
