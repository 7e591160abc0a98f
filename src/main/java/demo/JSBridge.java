/*
 * Static entry points that the game's JS layer calls into the Android host, each taking its
 * arguments as plain values or as a JSON string. Work that touches views, toasts, ads, downloads
 * or login is posted to the main thread through m_Handler, so the caller returns at once. Results
 * go back by building a JS call string such as jsbridge_clipBack('success') and handing it to
 * SysMgr.getInst().runJS rather than by return value. Splash methods forward colors, tips and
 * progress to ViewMgr's splash dialog, and the ad methods pull id and channel out of JSON and
 * delegate to AdChannelMgr. Many methods dereference MainActivity.Inst, which jsbridge_ExitGame
 * clears just before ending the process.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.PackageConfig;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.bean.OutGameBean;
import demo.mob.LoginByMob;
import demo.report.ReportDef;
import demo.report.ReportMgr;
import demo.report.ReportUtil;
import demo.sys.SysMgr;
import demo.taptap.TapTapSDK;
import demo.utils.DownloadMgr;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    private static String TAG = "JSBridge";
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread, in the order it
     * was posted; the bridge methods that use it return to the calling thread before that work
     * happens.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static HashMap existtagmap=new HashMap();
    /** The login in progress; WeChat's answer reaches it through WXEntryActivity. */
    public static LoginByMob loginByMob;

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name and throws
     * IllegalArgumentException otherwise; because it runs inside the posted Runnable, a bad string
     * fails on the main thread, not in the caller.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ViewMgr.getInst().getSplashDialog()
                        .setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The JSONArray is copied into a String[] before anything reaches the dialog, so if any
     * element fails getString the JSONException skips setTips entirely and the dialog keeps its
     * previous tips.
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tipArr = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipArr[i] = tips.getString(i);
                    }
                    ViewMgr.getInst().getSplashDialog().setTips(tipArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ViewMgr.getInst().getSplashDialog()
                        .setBackgroundColor(Color.parseColor(color));
            }
        });

    }

    /**
     * The cast truncates toward zero, so 42.9 reaches setPercent as 42 and a fraction such as 0.75
     * arrives as 0.
     */
    public static void loading(final double percent) {
        Log.d(TAG, "percent~~~~~~~~~~~~~~~:" + percent);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ViewMgr.getInst().getSplashDialog()
                        .setPercent((int) percent);
            }
        });

    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ViewMgr.getInst().getSplashDialog().showTextInfo(show);
            }
        });

    }

    /**
     * Prefers the uid already held in AdChannelMgr.mUid and falls back to Utils.getMac only when
     * that string is empty. mUid must be non-null, since length() is called on it directly, and
     * the answer returns as jsbridge_getUid('<uid>') on the calling thread.
     */
    public static void jsbridge_getUid() {
        String uid = AdChannelMgr.mUid;
        if (uid.length() <= 0) {
            uid = Utils.getMac(MainActivity.Inst);
        }
        String cmd = "jsbridge_getUid('" + uid + "')";
        SysMgr.getInst().runJS(cmd);
    }

    /**
     * Order matters: HUMESDK is initialised with the raw argument, and UMSDK then receives
     * HUMESDK's getChannel() instead of that argument, so UMSDK sees whatever channel HUMESDK
     * reports; AppLogSDK.init runs last.
     */
    public static void setChannel(String channel) {
        Log.e(TAG, "mylibrary setConfig:channel==>" + channel);
        HUMESDK.getInst().init(MainActivity.Inst, channel);
        UMSDK.getInst().init(MainActivity.Inst, HUMESDK.getInst().getChannel());
        AppLogSDK.getInst().init();
    }

    /**
     * Returns HUMESDK's channel, the same value setChannel hands to UMSDK.
     */
    public static String getChannel() {
        return HUMESDK.getInst().getChannel();
    }

    /**
     * params stays a raw string here; any parsing is up to UMSDK.sendEventObject.
     */
    public static void sendUMengEvent(String eventID, String params) {
        Log.d(TAG, "eventID:" + eventID + "|| params:" + params);
        UMSDK.getInst().sendEventObject(eventID, params);
    }

    /**
     * These AppLogSDK wrappers are not posted to m_Handler, so they run on whichever thread the JS
     * call arrives on.
     */
    public static void appLogRegister() {
        AppLogSDK.getInst().register();
    }

    public static void appLogPurchase() {
        AppLogSDK.getInst().purchase();
    }

    public static void sendShowMain() {
        AppLogSDK.getInst().sendEvent("SHOW_MAIN_INTERFACE");
    }

    public static void customAntiAddiction(String info) {
        TapTapSDK.getInst().customAntiAddiction(info);
    }

    /**
     * Runs on the calling thread and answers through getDeviceMac('<mac>').
     */
    public static void getMac() {
        String mac = Utils.getMac(MainActivity.Inst);
        Log.d(TAG,"getMac:"+mac);
        String cmd = "getDeviceMac('" + mac + "')";
        SysMgr.getInst().runJS(cmd);
    }

    /**
     * ApplicationInfo.processName defaults to the package name unless the manifest sets a process
     * attribute; the value returns through getDeviceApplication('<name>').
     */
    public static void getApplication() {
        String applicationName = MainActivity.Inst.getApplicationInfo().processName;
        Log.d(TAG,"getApplication:"+applicationName);
        String cmd = "getDeviceApplication('" + applicationName + "')";
        SysMgr.getInst().runJS(cmd);
    }

    /**
     * 游戏加载完成！
     * @param message
     */
    public static void jsbridge_clientReady (String message) {
        // On the main thread, builds a JSON object from PackageConfig.gameId and gameKey, marks
        // the Laya setting ready, then calls jsbridge_clientReadyBack with that JSON as one
        // single-quoted argument. If building the JSON throws, gameinit stays empty and the
        // callback still fires.
        Log.d(TAG,"jsbridge_clientReady->"+message);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                String gameinit = "";
                try {
                    json.put("gameid", PackageConfig.gameId);
                    json.put("gamekey", PackageConfig.gameKey);
                    gameinit = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ready flag is set before the callback is issued, so JS code reacting to
                // jsbridge_clientReadyBack finds it already true.
                SysMgr.getInst().getLayaSetting().setGameReady(true);
                String params = "jsbridge_clientReadyBack('" + gameinit + "')";
                SysMgr.getInst().runJS(params);
            }
        });

    }

    /**
     * Runs on the calling thread. An openid field becomes ReportUtil.GameOpenid and
     * ADInfoGetUtils.USERID, and GAMEID is copied from PackageConfig. InitActive("login") runs
     * whether or not openid is present, but is skipped when message is not valid JSON.
     */
    public static void jsbridge_Syncaccount_Info(String message) {
        try {
            JSONObject json = new JSONObject(message);
            if(json.has("openid")){
                ReportUtil.GameOpenid = json.getString("openid");
                ADInfoGetUtils.USERID = ReportUtil.GameOpenid;
                ADInfoGetUtils.GAMEID = PackageConfig.gameId;
            }
            AdChannelMgr.getInst().InitActive("login");
        } catch (JSONException e) {
            Log.e(TAG, "common_syncAccountInfo message error  " + e);
        }
    }

    public static void jsbridge_callBridge(String message) {
        showLoge("jsbridge_callBridge");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    showLoge("jsbridge_callBridge:message:" + message);
                    // cmd, splashRule, splashRuleID and channel must all be present with the right
                    // types; any missing one throws before any action, and the error is only
                    // logged.
                    JSONObject json = new JSONObject(message);
                    String cmd = json.getString("cmd");
                    Boolean splashRule = json.getBoolean("splashRule");
                    String splashRuleID = json.getString("splashRuleID");
                    String channel = json.getString("channel");
                    // The result is discarded, but a missing or non-integer index still throws
                    // here and abandons the whole message.
                    json.getInt("index");
                    showLoge("jsbridge_callBridge:cmd:" + cmd);
                    showLoge("jsbridge_callBridge:splashRule:" + splashRule);
                    showLoge("jsbridge_callBridge:splashRuleID:"
                            + splashRuleID);
                    showLoge("jsbridge_callBridge:channel:" + channel);
                    // splashRule false dismisses the splash and notifies JS through
                    // jsbridge_callBack_Splash(). When it is true, a splash ad is shown only for
                    // cmd "hidelayalogo"; any other cmd does nothing.
                    if (!splashRule) {
                        ViewMgr.getInst().getSplashDialog()
                                .dismissSplash();
                        String cmds = "jsbridge_callBack_Splash()";
                        SysMgr.getInst().runJS(cmds);
                    } else {
                        if (cmd.equals("hidelayalogo")) {
                            AdChannelMgr.getInst().showSplashAd(splashRuleID, channel);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,
                            "jsbridge_callBack message error  " + e);
                }
            }
        });

    }

    public static String jsbridge_callBridgeBirect(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String cmd = json.getString("cmd");
            if (cmd.equals("test")) {

            }
        } catch (JSONException e) {
            Log.e(TAG, "jsbridge_callBridgeBirect message error  " + e);
        }
        return "";
    }

    public static void jsbridge_showToast(final String message) {
        Log.d(TAG, "showToast message: " + message);
        // Posted because a Toast has to be created on a thread with a Looper; the text is shown
        // for LENGTH_SHORT.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.Inst, message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the calling thread. finish() starts the activity's teardown, Inst is then cleared,
     * and System.exit(0) ends the process, so nothing after it in any caller runs.
     */
    public static void jsbridge_ExitGame(){
        Log.i("=======","======exit");
        MainActivity.Inst.finish();
        MainActivity.Inst = null;
        System.exit(0);
    }

    /**
     * JS调用该方法震动
     *
     * @param patternType
     */
    public static void jsbridge_vibrate(String patternType) {
        Log.e(TAG, "vibrate:" + patternType);
        final Vibrator vibrator = (Vibrator) MainActivity.Inst.getSystemService(Context.VIBRATOR_SERVICE);
        // "1" gives a 50 ms pulse and "2" a one-second pulse. Any other value plays {1000, 1000,
        // 1000}, which Android reads as wait 1 s, vibrate 1 s, off 1 s; repeat index -1 plays it
        // once. patternType must be non-null, since equals is called on it.
        if (patternType.equals("1")) {
            vibrator.vibrate(50L);
        } else if (patternType.equals("2")) {
            vibrator.vibrate(1000L);
        } else {
            long[] pattern = {1000L, 1000L, 1000L};
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * JS always gets two callbacks: 'success' or 'fail' from the try or catch, then 'complete'
     * from finally. "Label" is only the clip's description; the copied text is message itself.
     */
    public static void jsbridge_setClipboardData(String message) {
        try {
            ClipboardManager cm = (ClipboardManager) MainActivity.Inst.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", message);
            cm.setPrimaryClip(mClipData);
            String params = "jsbridge_clipBack('success')";
            SysMgr.getInst().runJS(params);
        } catch (Exception e) {
            String params = "jsbridge_clipBack('fail')";
            SysMgr.getInst().runJS(params);
            e.printStackTrace();
        } finally {
            String params = "jsbridge_clipBack('complete')";
            SysMgr.getInst().runJS(params);
        }
    }

    public static void jsbridge_downLoadGame(final String gameInfo) {//下载游戏
        Log.d("downloadGame", "gameInfo: " + gameInfo);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty gameInfo is logged and dropped before Gson runs, so no download
                // starts and no report is sent.
                if (TextUtils.isEmpty(gameInfo)) {
                    Log.e(TAG, "请传入游戏信息");
                    return;
                }
                Gson gson = new Gson();
                final OutGameBean outGameBean = gson.fromJson(gameInfo, OutGameBean.class);
                // The start report goes out before the download begins, keyed by the bean's appid.
                ReportMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_START, "other", outGameBean.getAppid());
                // appid, download_url and title from the parsed OutGameBean drive the download,
                // and the callbacks below report back to JS by appid.
                DownloadMgr.getInstance().downloadByHttps(MainActivity.Inst, outGameBean.getDownload_url(), outGameBean.getAppid(), outGameBean.getTitle(), new DownloadMgr.OnProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        String appinfo = "";
                        JSONObject json = new JSONObject();
                        try {
                            json.put("appid", outGameBean.getAppid());
                            json.put("percent", percent);
                            appinfo = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An exact float comparison: the end report fires only on a tick whose
                        // percent is exactly 1, so a last tick of 0.999 would not send it.
                        if (percent == 1) {
                            ReportMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_END, "other", outGameBean.getAppid());
                        }
                        // Each tick sends two calls: the bare float to jsbridge_downLoadPercent,
                        // and {"appid":...,"percent":...} to jsbridge_downLoadProgress.
                        SysMgr.getInst().runJS("jsbridge_downLoadPercent('" + percent + "')");
                        SysMgr.getInst().runJS("jsbridge_downLoadProgress('" + appinfo + "')");
                    }

                    @Override
                    public void onFail() {
                        // On failure JS receives the appid through jsbridge_downLoadFail, and a
                        // fail report is sent for the same appid.
                        SysMgr.getInst().runJS("jsbridge_downLoadFail('" + outGameBean.getAppid() + "')");
                        ReportMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL, "other", outGameBean.getAppid());
                    }
                });
            }
        });
    }

    public static void jsbridge_checkAppInstall(final String app) {
        Log.d(TAG, "checkAppInstall" + app);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // app is a comma-separated list of package names. Each is mapped to true when
                // getPackageInfo finds it and to false on NameNotFoundException, and a repeated
                // name collapses to one key.
                String[] appmap = app.split(",");
                Map map = new HashMap();
                for (String string : appmap) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = MainActivity.Inst.getPackageManager().getPackageInfo(string, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.i(TAG, "jsbridge_checkAppInstall->未安装该包:" + string);
                    }
                    map.put(string, packageInfo != null);
                }
                // String.split drops trailing empty strings, so input made only of commas, such as
                // ",,", yields no names and no callback is sent.
                if (map.size() == 0) {
                    return;
                }
                Log.d(TAG, map.toString());
                JSONObject json = new JSONObject();
                for (Object entry : map.entrySet()) {
                    try {
                        json.put(((Map.Entry) entry).getKey().toString(), ((Map.Entry) entry).getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // For "com.a,com.b" with only com.a installed, JS receives
                // jsbridge_checkAppInstallComplete('{"com.a":true,"com.b":false}'), with keys in
                // HashMap iteration order.
                String params = "jsbridge_checkAppInstallComplete('" + json.toString() + "')";
                SysMgr.getInst().runJS(params);
            }
        });

    }

    public static void jsbridge_loadBanner(final String message) {
        Log.d(TAG, " -GM- jsbridge_loadBanner");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadBannerAd" + message);
                try {
                    // Like the other load methods, this needs string fields id and channel; a
                    // missing one is only logged, and no ad is requested.
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    AdChannelMgr.getInst().loadBannerAd(info, channel);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showBanner(final String message) {
        Log.d(TAG, " -GM- jsbridge_showBanner");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showBannerAd");
                try {
                    // replaceAll strips every "_back" anywhere in the raw text before parsing, so
                    // an id such as "ad1_back" is read as "ad1", and a key containing it is
                    // renamed too.
                    String params = message.replaceAll("_back","");
                    JSONObject json = new JSONObject(params);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    // top must be an int or a value getInt can coerce; the cleaned JSON object is
                    // also passed through whole.
                    int top = json.getInt("top");
                    AdChannelMgr.getInst().showBannerAd(info, channel, top,json);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_closeBanner(final String message) {
        Log.d(TAG, " -GM- jsbridge_closeBanner");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closeBannerAd");
                try {
                    JSONObject json = new JSONObject(message);
                    // isNull is true for a missing key and for an explicit JSON null. If either
                    // field is absent, the close is requested with empty id and channel; otherwise
                    // it uses the given values.
                    if (json.isNull("id") || json.isNull("channel")) {
                        AdChannelMgr.getInst().closeBanner("", "");
                    } else {
                        String info = json.getString("id");
                        String channel = json.getString("channel");
                        AdChannelMgr.getInst().closeBanner(info, channel);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "jsbridge_closeBanner message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_openBrowser(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(message);
                    Log.e(TAG, "测试浏览器");
                    String url = json.getString("url");
                    Log.e(TAG, "url:" + url);
                    Intent intent = new Intent();//创建Intent对象
                    intent.setAction(Intent.ACTION_VIEW);//为Intent对象设置动作
                    intent.setData(Uri.parse(url));//为Intent对象设置数据

                    // resolveActivity returns null when no installed app handles ACTION_VIEW for
                    // this URI; then nothing opens and only a log line is written.
                    if (intent.resolveActivity(MainActivity.Inst.getPackageManager()) != null) {       //要查看的数据为网址

                        ComponentName cn = intent.resolveActivity(MainActivity.Inst.getPackageManager());
                        Log.d(TAG, "suyan = " + cn.getClassName());      //调用 系统提供的浏览器进行查看网址

                        // createChooser asks the user to pick among matching apps each time,
                        // instead of opening a default app directly.
                        MainActivity.Inst.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        Log.d(TAG, "测试浏览器22");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "jsbridge_openBrowser message error  " + e);
                }
            }
        });
    }

    // 加载插屏广告
    public static void jsbridge_loadInterstitial(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadinterstitialad " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    AdChannelMgr.getInst().loadInterstitialAd(info, channel);
                } catch (JSONException e) {
                    Log.e(TAG, "loadExpressAd message error  " + e);
                }
            }
        });
    }


    // 显示插屏广告视频
    public static void jsbridge_showInterstitial(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showinterstitialad: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    // Unlike the load call, the whole parsed object goes to AdChannelMgr, so
                    // checks on its fields are left to showInterstitialAd; only text that is not
                    // valid JSON is caught here.
                    AdChannelMgr.getInst().showInterstitialAd(json);
                } catch (JSONException e) {
                    Log.e(TAG,
                            "showinterstitialad message error  " + e);
                }
            }
        });
    }

    /**
     * 加载激励式广告
     *
     * @param message
     */
    public static void jsbridge_loadRewardVideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " - GM- loadRewardVideo:" + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    AdChannelMgr.getInst().loadRewardVideoAd(info, channel);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showRewardVideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " - GM- showRewardVideo" + message);
                try {
                    JSONObject json = new JSONObject(message);
                    // Same pattern as showInterstitial: the parsed object is passed whole, and
                    // only a JSON syntax error is handled here.
                    AdChannelMgr.getInst().showRewardedVideoAd(json);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    /**
     * 加载全屏视频
     *
     * @param message
     */
    public static void jsbridge_loadFullScreenVideo(final String message) {
        Log.d(TAG, " -GM- loadFullScreenVideo " + message);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadFullScreenVideo " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    AdChannelMgr.getInst().loadFullScreenVideo(info, channel);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showFullScreenVideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showFullScreenVideo");
                try {
                    JSONObject json = new JSONObject(message);
                    // The parsed object is handed over as is; any field it needs is read inside
                    // showFullScreenVideo.
                    AdChannelMgr.getInst().showFullScreenVideo(json);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_loadExpress(final String message) {
        Log.d(TAG, " -GM- jsbridge_loadExpress");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " -GM- loadExpressAd2 " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    AdChannelMgr.getInst().loadExpressAd(info, channel);
                } catch (JSONException e) {
                    Log.e(TAG, " -GM- loadExpressAd message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showExpress(final String message) {
        Log.d(TAG, " -GM- jsbridge_showExpress");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("jsbridge_showExpress", "showexpressad: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String info = json.getString("id");
                    String channel = json.getString("channel");
                    // Needs id, channel and an integer top. The fourth argument is null here,
                    // whereas jsbridge_showBanner passes its parsed JSON.
                    int top = json.getInt("top");
                    AdChannelMgr.getInst().showExpressAd(info, channel, top, null);
                } catch (JSONException e) {
                    Log.e(TAG, "showExpressAd message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_closeExpress(final String message) {
        Log.d(TAG, " -GM- jsbridge_closeExpress");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closeExpressAd");
                try {
                    JSONObject json = new JSONObject(message);
                    if (json.isNull("id") || json.isNull("channel")) {
                        AdChannelMgr.getInst().closeExpressAd("", "");
                    } else {
                        String info = json.getString("id");
                        String channel = json.getString("channel");
                        AdChannelMgr.getInst().closeExpressAd(info, channel);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "closeExpressAd message error  " + e);
                }
                // This call sits after the try/catch, so the mislead button is hidden even when
                // message fails to parse.
                ViewMgr.getInst().hideBtnMislead();
            }
        });
    }

    public static void jsbridge_showFloatIcon(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showFloatIcon: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String code = json.getString("code");
                    String channel = json.getString("channel");
                    int left = json.getInt("left");
                    int top = json.getInt("top");
                    // Placement comes from integer left and top, and all four fields must be
                    // present or nothing is shown.
                    AdChannelMgr.getInst().showFloatIcon(code, channel, left, top);
                } catch (JSONException e) {
                    Log.e(TAG, "showFloatIcon message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_closeFloatIcon(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showFloatIcon: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String code = json.getString("code");
                    String channel = json.getString("channel");
                    // Needs both code and channel. Unlike the banner and express close methods
                    // there is no empty-value fallback, so a missing field cancels the close and
                    // is only logged.
                    AdChannelMgr.getInst().closeFloatIcon(code, channel);
                } catch (JSONException e) {
                    Log.e(TAG, "showFloatIcon message error  " + e);
                }
            }
        });
    }

    public static void onShowLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs at error level with a " -GM- " prefix; jsbridge_callBridge uses it to trace each parsed
     * field.
     */
    public static void showLoge(String msg) {
        Log.e(TAG, " -GM- " + msg);
    }

    public static void jsbridge_Share(String message) {

    }

    public static boolean jsbridge_isAuthValid(String message) {
        return false;
    }

    public static void jsbridge_jumpOtherApp(String message) {

    }

    public static void jsbridge_loginPlatform(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Each call builds a fresh LoginByMob with an API object made for
                // PackageConfig.wxAppId. It replaces any earlier instance in the static field
                // before loginPlatform starts, so a reply is delivered to the latest login only.
                loginByMob = new LoginByMob(WXAPIFactory.createWXAPI(MainActivity.Inst, PackageConfig.wxAppId));
                loginByMob.loginPlatform(message);
            }
        });
    }

    public static void jsbridge_oneKeyShare(String message) {

    }

    public static void jsbridge_shareWithqr(String message) {

    }
}
