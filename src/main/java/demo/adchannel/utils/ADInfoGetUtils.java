/*
 * Sends one ad record per call as a GET request to a fixed report endpoint, tagged with the static
 * GAMEID and USERID. Callers set both statics first, build the app fields with createPkgInfo, then
 * pass that object to Report. The request runs asynchronously, and its outcome is only logged.
 */
package demo.adchannel.utils;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备注：广告信息上传工具类
 */
public class ADInfoGetUtils {
    private static String TAG = "ADInfoGetUtils";
    private final static String BaseUrl = "https://report.example/record" ;
    private static String GDT_SDK_VERSION = "GDTSDK.unionNoPlugin.4.360.1230";
    private static String CSJ_SDK_VERSION = "open_ad_sdk_3.6.1.3";
    private static String KS_SDK_VERSION = "kssdk-ad-3.3.5-publishRelease";
    public static String GAMEID ;
    public static String USERID ;

    /**
     * The keys here match the ones Report reads, so an object from this method passes Report's
     * packagename check unless packagename itself is null.
     */
    private static JSONObject createPkgInfo(String platform,String packagename,String desc,String appname,String appicon) throws JSONException {
        JSONObject pkglist=new JSONObject();
        pkglist.put("packagename", packagename);
        pkglist.put("desc", desc);
        pkglist.put("appname", appname);
        pkglist.put("platform", platform);
        pkglist.put("appicon", appicon);
        return pkglist;
    }

    public static void Report(String mainid, String subid, JSONObject jsonObject, boolean isclick){
        // Both ids are statics with no default, so a Report call made before they are assigned
        // sends nothing.
        if(GAMEID == null || USERID == null){
            Log.e(TAG, "请先赋值变量后再上报") ;
            return ;
        }
        // packagename is the one app field that must be present and non-null; platform, appname
        // and desc fall back to an empty string when absent.
        if(jsonObject == null || !jsonObject.has("packagename") || jsonObject.isNull("packagename")){
            Log.e(TAG, "应用信息不全,无法提交") ;
            return ;
        }
        try {
            // isclick maps to 1 or 0 in isclickad, and companyname is always sent empty.
            OkHttpUtils.get()
                    .url(BaseUrl)
                    .addParams("gameid",GAMEID)
                    .addParams("userid",USERID)
                    .addParams("platform",jsonObject.has("platform") ? jsonObject.getString("platform") : "")
                    .addParams("appname",jsonObject.has("appname") ? jsonObject.getString("appname") : "")
                    .addParams("mainid",mainid)
                    .addParams("subid",subid)
                    .addParams("packagename",jsonObject.has("packagename") ? jsonObject.getString("packagename") : "")
                    .addParams("desc",jsonObject.has("desc") ? jsonObject.getString("desc") : "")
                    .addParams("companyname","")
                    .addParams("isclickad",isclick?"1":"0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d(TAG, "上报失败:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String httpresponse, int i) {
                            Log.d(TAG, "上报成功");
                        }
                    });
        } catch (JSONException e) {
            // If a field cannot be read as a string, the request is never built and nothing is
            // reported.
            e.printStackTrace();
        }
    }
}
