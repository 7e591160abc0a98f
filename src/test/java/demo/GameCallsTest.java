/*
 * Robolectric tests of the JSBridge calls the game makes once it is ready. Each test runs after
 * TestSupport.startGame has launched the app, agreed to privacy, granted the phone permission and
 * sent jsbridge_clientReady. Calls go in through JSBridge's static methods, and answers come back
 * as script strings logged under the ConchJNI tag and read with js(). The SDKs are observed
 * through their log tags and through private fields read by reflection. Work posted to the main
 * looper needs idle() before checking; downloads finish on other threads and are waited for with
 * await().
 */
package demo;

import static demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.library.privacy.SPUtil;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.report.ReportUtil;
import demo.sys.SysMgr;
import demo.sys.setting.UpdateSetting;
import demo.taptap.TapTapSDK;
import demo.view.SplashDialog;
import demo.view.ViewMgr;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls to the phone, after the game has said it is ready. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private ActivityController<MainActivity> c;

    @Before
    public void start() {
        c = startGame();
    }

    @Test
    public void splashScreenFollowsTheGame() {
        // The splash dialog shown at launch is still up here. The setters below change its views
        // through posted work, so idle() runs before the views are read.
        SplashDialog splash = ViewMgr.getInst().getSplashDialog();
        JSBridge.setFontColor("#FF0000");
        JSBridge.setTips(new JSONArray().put("tip one").put("tip two"));
        JSBridge.bgColor("#00FF00");
        // loading(42.7) shows as 42 on the progress bar and as "42%" in the text: the fraction is
        // dropped, not rounded.
        JSBridge.loading(42.7);
        idle();
        TextView tips = (TextView) field(splash, "_tips");
        assertEquals("tip one", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(42, ((ProgressBar) field(splash, "_progress")).getProgress());
        assertEquals("42%", ((TextView) field(splash, "_percent")).getText().toString());
        // showTextInfo(false) hides the tip text with GONE rather than INVISIBLE.
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.GONE, tips.getVisibility());

        // With splashRule false no ad is loaded: the bridge closes the splash dialog and calls
        // jsbridge_callBack_Splash() in the game.
        JSBridge.jsbridge_callBridge("{\"cmd\":\"\",\"splashRule\":false,\"splashRuleID\":\"\",\"channel\":\"guanfang\",\"index\":0}");
        idle();
        assertFalse(splash.isShowing());
        assertTrue(js().contains("jsbridge_callBack_Splash()"));
    }

    @Test
    public void splashAdShowsThenTellsTheGame() {
        // With splashRule true and channel guanfang, the ad for splashRuleID is loaded into the
        // splash container. Entries 1 and 2 of its log are show and dismiss. After the dismiss the
        // container is empty, the dialog is closed and the game is told.
        JSBridge.jsbridge_callBridge("{\"cmd\":\"hidelayalogo\",\"splashRule\":true,\"splashRuleID\":\"887715256\",\"channel\":\"guanfang\",\"index\":0}");
        idle();
        List<String> splashLog = logs("GMSplashAdver(887715256):");
        assertEquals(" -GM- showSplash--onAdShow", splashLog.get(1));
        assertEquals(" -GM- showSplash--onAdDismiss", splashLog.get(2));
        assertFalse(ViewMgr.getInst().getSplashDialog().isShowing());
        assertEquals(0, ViewMgr.getInst().getSplashContainer().getChildCount());
        assertTrue(js().contains("jsbridge_callBack_Splash()"));

        // an unknown channel, and an ad that cannot load
        JSBridge.jsbridge_callBridge("{\"cmd\":\"hidelayalogo\",\"splashRule\":true,\"splashRuleID\":\"1\",\"channel\":\"nope\",\"index\":0}");
        // The empty splashRuleID fails to load, which the game hears as
        // jsbridge_onSplashAd_End('fail'). These two calls add one more
        // jsbridge_callBack_Splash(), making two in all with the ad above.
        JSBridge.jsbridge_callBridge("{\"cmd\":\"hidelayalogo\",\"splashRule\":true,\"splashRuleID\":\"\",\"channel\":\"guanfang\",\"index\":0}");
        idle();
        assertTrue(js().contains("jsbridge_onSplashAd_End('fail')"));
        assertEquals(2, js().stream().filter("jsbridge_callBack_Splash()"::equals).count());
    }

    @Test
    public void splashAdLoadTimeoutClosesTheSplashScreen() {
        JSBridge.jsbridge_callBridge("{\"cmd\":\"hidelayalogo\",\"splashRule\":true,\"splashRuleID\":\"t1\",\"channel\":\"guanfang\",\"index\":0}");
        // Runs just the first posted task, so the ad load has started but not answered and the
        // splash dialog is still showing.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(ViewMgr.getInst().getSplashDialog().isShowing());
        // Takes the first splash ad from AdChannelMgr's private map and fires its load callback's
        // timeout directly. A timeout must close the splash dialog and still call
        // jsbridge_callBack_Splash().
        Map<?, ?> splashes = (Map<?, ?>) field(AdChannelMgr.getInst(), "_splashADMap");
        ((GMSplashAdLoadCallback) field(splashes.values().iterator().next(), "gmSplashAdLoadCallback")).onAdLoadTimeout();
        assertFalse(ViewMgr.getInst().getSplashDialog().isShowing());
        assertTrue(js().contains("jsbridge_callBack_Splash()"));
    }

    @Test
    public void clientReadyAndDeviceValuesAnswerTheGame() {
        // startGame's jsbridge_clientReady call already produced this answer, which carries the
        // configured game id and an empty key.
        assertTrue(js().contains("jsbridge_clientReadyBack('{\"gameid\":\"60e80c77a93c0f25d4e90c2f\",\"gamekey\":\"\"}')"));
        JSBridge.jsbridge_getUid();
        JSBridge.getMac();
        JSBridge.getApplication();
        // In this environment the MAC reads as 02:00:00:00:00:00, and the uid call answers with
        // that same value.
        assertTrue(js().contains("jsbridge_getUid('02:00:00:00:00:00')"));
        assertTrue(js().contains("getDeviceMac('02:00:00:00:00:00')"));
        assertTrue(js().contains("getDeviceApplication('com.jingji.dongwu.xunshou')"));
    }

    @Test
    public void channelAndAnalyticsReachTheirSdks() {
        // setChannel stores the channel and initialises the SDKs logged under UMConfigure and
        // AppLog with it.
        JSBridge.setChannel("taptap");
        assertEquals("taptap", JSBridge.getChannel());
        assertTrue(logs("UMConfigure").contains("init key=YOUR_UMENG_APP_KEY channel=taptap deviceType=1"));
        assertTrue(logs("AppLog").contains("init appId=328124 channel=taptap"));
        JSBridge.sendUMengEvent("level_up", "{\"level\":3}");
        // An event whose parameters are not JSON is still sent, with an empty map.
        JSBridge.sendUMengEvent("bad", "not json");
        assertTrue(logs("MobclickAgent").contains("onEventObject level_up {level=3}"));
        assertTrue(logs("MobclickAgent").contains("onEventObject bad {}"));
        JSBridge.appLogRegister();
        JSBridge.appLogPurchase();
        JSBridge.sendShowMain();
        List<String> appLog = logs("AppLog");
        assertTrue(appLog.contains("register method=wechat success=true"));
        assertTrue(appLog.stream().anyMatch(m -> m.startsWith("purchase gift/flower/008")));
        assertTrue(appLog.contains("onEventV3 SHOW_MAIN_INTERFACE"));
    }

    @Test
    public void antiAddictionAsksTheKitOnceThenAnswersAtOnce() {
        // The first check runs the kit's startup. On success the bridge tells the game and stores
        // authentication=true in SPUtil, so the second check answers at once without a second
        // startup.
        JSBridge.customAntiAddiction("");
        idle();
        assertTrue(js().contains("jsbridge_onAntiAddiction('success')"));
        assertTrue((Boolean) SPUtil.get(c.get(), "authentication", false));
        JSBridge.customAntiAddiction("");
        idle();
        assertEquals(1, logs("AntiAddictionUIKit").stream().filter(m -> m.startsWith("startup")).count());
        assertEquals(2, js().stream().filter("jsbridge_onAntiAddiction('success')"::equals).count());
    }

    @Test
    public void antiAddictionPassesTheKitsOtherAnswers() {
        // Reaches the callback that the real-name helper registered with the kit, so the test can
        // play the kit's answers directly.
        AntiAddictionUICallback kit = (AntiAddictionUICallback)
                field(field(TapTapSDK.getInst(), "_RealName"), "antiAddictionUICallback");
        // Codes 1030, 1095, 1000 and 9002 are passed to the game as they are. Code 42 adds no
        // message, since the last four entries are exactly those four codes in order.
        for (int code : new int[]{1030, 1095, 1000, 9002, 42}) {
            kit.onCallback(code, new HashMap<>());
        }
        assertEquals(List.of("jsbridge_onAntiAddiction(1030)", "jsbridge_onAntiAddiction(1095)",
                "jsbridge_onAntiAddiction(1000)", "jsbridge_onAntiAddiction(9002)"),
                js().subList(js().size() - 4, js().size()));
        // Code 1001 makes the helper log out of the kit and run its startup again.
        kit.onCallback(1001, new HashMap<>());
        idle();
        assertTrue(logs("AntiAddictionUIKit").contains("logout"));
        assertTrue(logs("AntiAddictionUIKit").stream().anyMatch(m -> m.startsWith("startup")));
    }

    @Test
    public void antiAddictionOfflineShowsTheTips() {
        // Offline, the check shows a tips dialog and does not start the kit.
        setOnline(false);
        JSBridge.customAntiAddiction("");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(logs("AntiAddictionUIKit").stream().anyMatch(m -> m.startsWith("startup")));
    }

    @Test
    public void accountInfoKeepsTheOpenid() {
        // The openid is copied into ReportUtil and ADInfoGetUtils, which also receives the game
        // id. Broken JSON leaves the stored openid unchanged.
        JSBridge.jsbridge_Syncaccount_Info("{\"openid\":\"player-1\"}");
        assertEquals("player-1", ReportUtil.GameOpenid);
        assertEquals("player-1", ADInfoGetUtils.USERID);
        assertEquals("60e80c77a93c0f25d4e90c2f", ADInfoGetUtils.GAMEID);
        JSBridge.jsbridge_Syncaccount_Info("{broken");
        assertEquals("player-1", ReportUtil.GameOpenid);
    }

    @Test
    public void systemCallsReachThePhone() {
        JSBridge.jsbridge_showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Vibrator vibrator = (Vibrator) c.get().getSystemService(Context.VIBRATOR_SERVICE);
        // Level 1 vibrates for 50 ms, level 2 for 1000 ms, and level 3 plays the pattern 1000,
        // 1000, 1000.
        JSBridge.jsbridge_vibrate("1");
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        JSBridge.jsbridge_vibrate("2");
        assertEquals(1000L, shadowOf(vibrator).getMilliseconds());
        JSBridge.jsbridge_vibrate("3");
        assertArrayEquals(new long[]{1000L, 1000L, 1000L}, shadowOf(vibrator).getPattern());

        // Copying answers the game twice, success then complete, as the last two messages.
        JSBridge.jsbridge_setClipboardData("invite-code");
        ClipboardManager cm = (ClipboardManager) c.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of("jsbridge_clipBack('success')", "jsbridge_clipBack('complete')"),
                js().subList(js().size() - 2, js().size()));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"));
        // Registers a handler for the view intent. With one registered, openBrowser starts a
        // chooser wrapping an intent with the same URL.
        handle(view, "org.browser");
        JSBridge.jsbridge_openBrowser("{\"url\":\"https://example.org/\"}");
        idle();
        Intent chooser = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.org/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.game";
        shadowOf(c.get().getPackageManager()).installPackage(installed);
        // Takes comma-separated package names and answers with one JSON object that maps each name
        // to whether it is installed.
        JSBridge.jsbridge_checkAppInstall("com.installed.game,com.missing.game");
        idle();
        String answer = js().get(js().size() - 1);
        assertTrue(answer.startsWith("jsbridge_checkAppInstallComplete('{"));
        assertTrue(answer.contains("\"com.installed.game\":true"));
        assertTrue(answer.contains("\"com.missing.game\":false"));
    }

    @Test
    public void downloadReportsProgressToTheGame() throws Exception {
        // A 200,000-byte body, so progress reports with a percent starting 0. arrive before the
        // final jsbridge_downLoadPercent('1.0').
        byte[] apk = new byte[200_000];
        // Report requests go through OkHttpUtils and are captured here. A finished download sends
        // two, recordId 102301 then 102302, each carrying the appid as param2.
        List<String> reports = recordRequests(200, "ok");
        try (LocalServer server = new LocalServer(200, apk)) {
            JSBridge.jsbridge_downLoadGame("{\"appid\":\"g1\",\"download_url\":\"" + server.url("/g1.apk")
                    + "\",\"title\":\"Game\"}");
            await(() -> js().contains("jsbridge_downLoadPercent('1.0')"));
        }
        assertTrue(js().stream().anyMatch(m -> m.startsWith("jsbridge_downLoadProgress('{\"appid\":\"g1\",\"percent\":0.")));
        File file = new File(c.get().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "g1.apk");
        assertEquals(apk.length, file.length());
        await(() -> reports.size() == 2);
        assertTrue(reports.get(0).contains("recordId=102301&param1=other&param2=g1"));
        assertTrue(reports.get(1).contains("recordId=102302&param1=other&param2=g1"));
    }

    @Test
    public void failedDownloadTellsTheGame() throws Exception {
        List<String> reports = recordRequests(200, "ok");
        // The 404 makes the download fail: the game gets jsbridge_downLoadFail with the appid, and
        // the second report carries recordId 102303.
        try (LocalServer server = new LocalServer(404, new byte[0])) {
            JSBridge.jsbridge_downLoadGame("{\"appid\":\"g2\",\"download_url\":\"" + server.url("/none") + "\",\"title\":\"G\"}");
            await(() -> js().contains("jsbridge_downLoadFail('g2')"));
        }
        await(() -> reports.size() == 2);
        assertTrue(reports.get(1).contains("recordId=102303&param1=other&param2=g2"));
        // An empty argument starts no download and sends no report, so the count stays at two.
        JSBridge.jsbridge_downLoadGame("");
        idle();
        assertEquals(2, reports.size());
    }

    @Test
    public void networkPromptOpensSettingsAndChecksAgainOnReturn() {
        // Reads UpdateSetting out of SysMgr to call settingNetwork directly. The positive button
        // opens wireless settings for a result and sets the net-setting flag.
        UpdateSetting update = (UpdateSetting) field(SysMgr.getInst(), "_updateSetting");
        update.settingNetwork(c.get(), 7);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(c.get()).getNextStartedActivityForResult().intent.getAction());
        assertTrue(update.getNetSetting());
        // Coming back to the activity clears the flag and initialises the engine again, giving two
        // "init 3" lines in all.
        c.pause().resume();
        assertFalse(update.getNetSetting());
        assertEquals(2, logs("GameEngine").stream().filter("init 3"::equals).count());

        update.settingNetwork(c.get(), 7);
        // On a second prompt, the negative button finishes the activity.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(c.get().isFinishing());
    }
}
