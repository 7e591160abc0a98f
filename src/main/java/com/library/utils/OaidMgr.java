package com.library.utils;

import android.content.Context;
import android.provider.Settings;

import com.umeng.commonsdk.UMConfigure;

/**
 * Device ids for reports: the OAID that UMConfigure.getOaid delivered, and the ANDROID_ID.
 */
public class OaidMgr {
    private static OaidMgr _inst;
    private String _oaid = "";

    public static OaidMgr getInst() {
        if (_inst == null) {
            _inst = new OaidMgr();
            UMConfigure.getOaid(Utils.getCurApplication(), oaid -> _inst._oaid = oaid);
        }
        return _inst;
    }

    /** "" until UMConfigure has delivered one. */
    public String getOAID() {
        return _oaid;
    }

    public String getAAID() {
        Context context = Utils.getCurApplication();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
