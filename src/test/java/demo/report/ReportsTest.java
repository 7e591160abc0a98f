/*
 * Checks two reporting paths. Event reports are captured by recordRequests() as method, address
 * and form body. Point reports post JSON to a LocalServer that is set as PointMgr.httpUrl. start()
 * clears ReportUtil.GameOpenid so that openID starts out empty. The duration test also drives the
 * activity controller through pause, stop and start to check that duration reporting switches off
 * and on.
 */
package demo.report;

import static demo.TestSupport.*;
import static org.junit.Assert.*;

import android.Manifest;

import com.library.JSBridgeMgr;
import com.library.reporting.PointMgr;
import com.library.reporting.devicePoint;
import com.library.reporting.durationPoint;
import com.library.reporting.rewardPoint;
import com.library.reporting.startPoint;

import demo.MainActivity;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.setting.UpdateSetting;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Event reports through OkHttpUtils, point reports through helpHttp. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Every event report captured here begins with this method and address, followed by its form
     * body.
     */
    private static final String BASE = "POST https://report.example/record ";
    private ActivityController<MainActivity> c;

    @Before
    public void start() {
        c = startGame();
        // The field is static, so a value left behind by another test would otherwise show up as
        // openID.
        ReportUtil.GameOpenid = null;
    }

    @Test
    public void startEventsAreReported() {
        List<String> sent = recordRequests(200, "ok");
        new UpdateSetting().checkApkUpdate();
        // A grant result of -1 marks the permission as denied, which appears as param2=0 in the
        // fifth report. That report uses userid and gameid keys, unlike the other four.
        c.get().onRequestPermissionsResult(JSBridgeMgr.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        await(() -> sent.size() == 5);
        String game = "gameID=60e80c77a93c0f25d4e90c2f&recordId=";
        assertTrue(sent.contains(BASE + "openID=&" + game + "102201&param1=1"));
        assertTrue(sent.contains(BASE + "openID=&" + game + "102003"));
        assertTrue(sent.contains(BASE + "openID=&" + game + "102004"));
        assertTrue(sent.contains(BASE + "openID=&" + game + "102201&param1=7"));
        assertTrue(sent.contains(BASE + "userid=&gameid=60e80c77a93c0f25d4e90c2f&recordId=102005&param1="
                + "android.permission.READ_PHONE_STATE&param2=0"));

        // Once GameOpenid is set, the next event carries it: openID=p-9.
        ReportUtil.GameOpenid = "p-9";
        ReportMgr.getInst().reportEvent(ReportDef.REPORT_APPLAUNCH_START);
        await(() -> sent.size() == 6);
        assertEquals(BASE + "openID=p-9&" + game + "102001", sent.get(5));
    }

    @Test
    public void adInfoIsSentOnlyWhenComplete() throws Exception {
        List<String> sent = recordRequests(200, "ok");
        JSONObject app = new JSONObject().put("packagename", "com.ad.app").put("appname", "Ad App");
        ADInfoGetUtils.GAMEID = null;
        ADInfoGetUtils.USERID = null;
        // Only the third call is sent. The first has no GAMEID or USERID, and the second has an
        // app without packagename. The false flag of the third call appears as isclickad=0, and
        // the space in Ad App is encoded as Ad%20App.
        ADInfoGetUtils.Report("m", "s", app, true);
        ADInfoGetUtils.GAMEID = "g";
        ADInfoGetUtils.USERID = "u";
        ADInfoGetUtils.Report("m", "s", new JSONObject().put("appname", "x"), true);
        ADInfoGetUtils.Report("m", "s", app, false);
        await(() -> sent.size() == 1);
        assertEquals("GET https://report.example/record?gameid=g&userid=u&platform=&appname=Ad%20App&mainid=m"
                + "&subid=s&packagename=com.ad.app&desc=&companyname=&isclickad=0 ", sent.get(0));
    }

    @Test
    public void pointReportsPostTheirJson() throws Exception {
        try (LocalServer server = new LocalServer(200, "{}".getBytes())) {
            PointMgr.getInst();
            // The address is assigned after getInst(), so the LocalServer address is the one in
            // place when the points below are sent.
            PointMgr.httpUrl = server.url("");
            devicePoint.getInst().init();
            startPoint.getInst().init();
            startPoint.getInst().sendPoint(startPoint.startUp.LOGIN);
            rewardPoint.getInst().init();
            rewardPoint.getInst().switchPoint("shop", "show");
            rewardPoint.getInst().openRewardReport("uid-123456");
            rewardPoint.getInst().switchPoint("shop", "complete");
            rewardPoint.getInst().switchPoint("shop", "unknown");
            // Eight calls produce four posts: the device point, start points 1 and 3, and the
            // video point with status complete. The video point for show, sent before
            // openRewardReport gave a uid, and the one for status unknown are not posted.
            await(() -> server.received.size() == 4);
            List<String> got = server.received;
            assertTrue(got.stream().anyMatch(m -> m.startsWith("POST /point/device {\"gameId\":\"60e80c77a93c0f25d4e90c2f\",\"uid\":\"\",\"version\":\"1.0.4\",\"channel\":\"taptap\",\"network\":\"WIFI\"")));
            assertTrue(got.contains("POST /point/start {\"gameId\":\"60e80c77a93c0f25d4e90c2f\",\"pointNo\":\"1\"}"));
            assertTrue(got.contains("POST /point/start {\"gameId\":\"60e80c77a93c0f25d4e90c2f\",\"pointNo\":\"3\"}"));
            assertTrue(got.contains("POST /point/video {\"uid\":\"uid-123456\",\"gameId\":\"60e80c77a93c0f25d4e90c2f\",\"scene\":\"shop\",\"status\":\"complete\"}"));
        }
    }

    @Test
    public void durationIsSentForALongUidAndStopsInTheBackground() throws Exception {
        try (LocalServer server = new LocalServer(200, "{}".getBytes())) {
            PointMgr.getInst();
            PointMgr.httpUrl = server.url("");
            durationPoint duration = durationPoint.getInst();
            duration.init();
            // interval is forced to 1 so that the 1200 ms sleep below gives the short uid time to
            // report if it were going to.
            setField(duration, "interval", 1L);
            duration.openDurationPoint("short");
            Thread.sleep(1200);
            assertTrue(server.received.isEmpty());
            duration.openDurationPoint("uid-123456");
            await(() -> !server.received.isEmpty());
            assertTrue(server.received.get(0).startsWith("POST /point/duration {\"uid\":\"uid-123456\",\"gameId\":\"60e80c77a93c0f25d4e90c2f\",\"tm\":"));
        }
        durationPoint duration = durationPoint.getInst();
        c.pause().stop();
        // Pausing and stopping the activity clears isStart, and starting it again sets it back.
        assertEquals(Boolean.FALSE, field(duration, "isStart"));
        c.start();
        assertEquals(Boolean.TRUE, field(duration, "isStart"));
    }

    @Test
    public void reportLoggingFollowsSetShowLog() {
        // setShowLog takes the strings "true" and "false". With "false", init writes nothing under
        // the startPoint tag.
        JSBridgeMgr.getInst().setShowLog("false");
        startPoint.getInst().init();
        assertTrue(logs("startPoint").isEmpty());
        JSBridgeMgr.getInst().setShowLog("true");
        startPoint.getInst().init();
        assertFalse(logs("startPoint").isEmpty());
    }
}
