/*
 * Posts analytics events as form data to a fixed report URL, asynchronously, with the game id from
 * PackageConfig and the current player openid. The three overloads differ in how many extra params
 * they attach. Each logs the server answer or the failure message, and nothing retries or returns
 * a result.
 */
package demo.report;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import okhttp3.Call;

public class ReportUtil {
    private final static String BaseUrl = "https://report.example/record";
    private static final String TAG = "ReportUtil";
    /**
     * Public and mutable; while it is null or empty, reports carry an empty id.
     */
    public static String GameOpenid;

    /**
     * Turns null or empty into an empty string, so the id param is never the text null.
     */
    public static String getOpenid() {
        String openid;
        if (null == GameOpenid||GameOpenid.equals("")) {
            openid = "";
        } else {
            openid = GameOpenid;
        }
        return openid;
    }

    public static void reportEvent(final String recordId) {
    	String openid = getOpenid();
        // The empty-string prefix turns a null recordId or game id into the text null rather than
        // failing.
        OkHttpUtils
                .post()
                .url(BaseUrl)
                .addParams("openID", "" + openid)
                .addParams("gameID", "" + PackageConfig.gameId)
                .addParams("recordId", "" + recordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "上报失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG, "reportEvent recordId:" + recordId + ", response" + s);
                    }
                });
    }

    /**
     * A null param1 is sent as the four-letter text null because of the string concatenation.
     */
    public static void reportEvent(final String recordId, final String param1) {

        OkHttpUtils
                .post()
                .url(BaseUrl)
                .addParams("openID", "" + getOpenid())
                .addParams("gameID", "" + PackageConfig.gameId)
                .addParams("recordId", "" + recordId)
                .addParams("param1", "" + param1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "上报失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG, "reportEvent recordId:" + recordId+", param1:"+param1 + ", response:" + s);
                    }
                });

    }

    /**
     * Unlike the two shorter overloads, this one sends the player and game ids under lowercase
     * userid and gameid; ReportMgr routes every three-value report, such as login errors, here.
     */
    public static void reportEvent(final String recordId, final String param1,final String param2) {

        OkHttpUtils
                .post()
                .url(BaseUrl)
                .addParams("userid", "" + getOpenid())
                .addParams("gameid", "" + PackageConfig.gameId)
                .addParams("recordId", "" + recordId)
                .addParams("param1", "" + param1)
                .addParams("param2", "" + param2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "上报失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG, "reportEvent recordId:" + recordId + ", param1:" + param1 + ", param2:" +param2 + ", response:" + s);
                    }
                });

    }

}
