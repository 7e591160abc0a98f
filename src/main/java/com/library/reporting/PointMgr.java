package com.library.reporting;

import android.util.Log;

import com.library.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The point reports' config, read from assets/pointConfig.json when first used.
 */
public class PointMgr {
    public static final String CONFIG_FILE = "pointConfig.json";
    public static boolean isLog = false;
    /** The report server; the routes in the config are added to it. */
    public static String httpUrl = "";

    private static PointMgr _inst;
    private JSONObject _config = new JSONObject();

    public static PointMgr getInst() {
        if (_inst == null) {
            _inst = new PointMgr();
            _inst.load();
        }
        return _inst;
    }

    private void load() {
        String text = Utils.getInst().getJson(CONFIG_FILE, Utils.getCurApplication());
        try {
            _config = new JSONObject(text);
            httpUrl = _config.optString("httpUrl", httpUrl);
        } catch (JSONException e) {
            Log.e("PointMgr", CONFIG_FILE + " is not JSON: " + e);
        }
    }

    /** The value under key as text, "" when the config has none. */
    public String getJsonValue(String key) {
        return _config.optString(key, "");
    }
}
