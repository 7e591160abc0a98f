/*
 * Follows WeChat login from the game's jsbridge_loginPlatform("wx") call to the reply WeChat would
 * send back. Each test checks the script callbacks the game gets, the toast, the requests captured
 * by recordRequests() and the openid kept by LoginByMob. start() points PackageConfig.getWXOpenId
 * at a local address, and the tests answer requests there through recordRequests() or a
 * LocalServer. answer() builds a real WXEntryActivity each time, so its effects can be checked
 * right after idle().
 */
package demo.mob;

import static demo.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.jingji.dongwu.xunshou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;

import config.PackageConfig;

import demo.JSBridge;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login from the game's call, and WeChat's answers through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() {
        startGame();
        PackageConfig.getWXOpenId = "http://127.0.0.1:9/wx/openid";
    }

    /** What WeChat sends back to the app's WXEntryActivity. */
    private static void answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + PackageConfig.wxAppId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // setup() takes the activity through create, start and resume, so the intent is handled
        // before idle() runs what it posts.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        idle();
    }

    private static void login() {
        JSBridge.jsbridge_loginPlatform("wx");
        idle();
    }

    @Test
    public void withoutWeChatTheGameIsToldTheLoginFailed() {
        List<String> reports = recordRequests(200, "ok");
        login();
        // No WeChat app is present, so login shows the toast, sends loginError('') to the game and
        // reports once with param1=wx and param2=0.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(js().contains("jsbridge_loginError('')"));
        await(() -> reports.size() == 1);
        assertTrue(reports.get(0).contains("recordId=102103&param1=wx&param2=0"));
    }

    @Test
    public void authCodeBecomesTheUsersProfile() {
        // The auth code goes to getWXOpenId for access_token and openid, and those two then query
        // the userinfo endpoint. Both requests get this same body.
        String profile = "{\"error\":0,\"access_token\":\"tok\",\"openid\":\"o-1\",\"nickname\":\"Ann's\"}";
        List<String> sent = recordRequests(200, profile);
        login();
        answer(BaseResp.ErrCode.ERR_OK, "auth-code");
        await(() -> js().stream().anyMatch(m -> m.startsWith("jsbridge_loginComplete(")));
        // The game gets the profile with each ' escaped as \', so Ann's arrives as Ann\'s.
        assertTrue(js().contains("jsbridge_loginComplete('" + profile.replace("'", "\\'") + "')"));
        assertTrue(sent.stream().anyMatch(m -> m.startsWith("GET http://127.0.0.1:9/wx/openid?gameId=60e80c77a93c0f25d4e90c2f&code=auth-code")));
        assertTrue(sent.stream().anyMatch(m -> m.startsWith("GET https://api.weixin.qq.com/sns/userinfo?access_token=tok&openid=o-1")));
        assertEquals("o-1", JSBridge.loginByMob.getOpenId());
        await(() -> sent.stream().anyMatch(m -> m.contains("recordId=102102&param1=wx")));
    }

    @Test
    public void failedProfileRequestStillCompletesWithTheOpenid() throws Exception {
        try (LocalServer server = new LocalServer(200, "{\"error\":0,\"access_token\":\"t\",\"openid\":\"o-2\"}".getBytes())) {
            PackageConfig.getWXOpenId = server.url("/wx/openid");
            OkHttpUtils.initClient(new OkHttpClient.Builder().dns(host -> {
                if (!host.equals("127.0.0.1")) {
                    throw new UnknownHostException(host);
                }
                return List.of(InetAddress.getByName(host));
            }).build());
            login();
            answer(BaseResp.ErrCode.ERR_OK, "c2");
            await(() -> js().stream().anyMatch(m -> m.startsWith("jsbridge_loginComplete(")));
        }
        assertTrue(js().stream().anyMatch(m -> m.startsWith("jsbridge_loginComplete('{\"openid\":\"o-2\",\"nickname\":\"\"")));
        assertEquals("o-2", LoginByMob.userInfo.openid);

        // a profile answer that is an error code (an expired token) fails the same way
        recordRequests(200, "{\"error\":0,\"access_token\":\"t\",\"openid\":\"o-3\",\"errcode\":42001,\"errmsg\":\"expired\"}");
        answer(BaseResp.ErrCode.ERR_OK, "c6");
        await(() -> js().stream().anyMatch(m -> m.startsWith("jsbridge_loginComplete('{\"openid\":\"o-3\",\"nickname\":\"\"")));
        assertEquals("o-3", LoginByMob.userInfo.openid);
    }

    @Test
    public void badAnswersFailTheLogin() {
        // Each reply without a usable openid adds one loginError(''), and its report names the
        // cause in param2. An error field of 5 gives error_response_5, a body that is not JSON
        // gives error_response, and HTTP 500 gives error_open_0. Counting starts at 2 because
        // login() itself already sent one, as in the no-WeChat test.
        List<String> sent = recordRequests(200, "{\"error\":5}");
        login();
        answer(BaseResp.ErrCode.ERR_OK, "c3");
        await(() -> sent.stream().anyMatch(m -> m.contains("param2=error_response_5")));
        assertEquals(2, js().stream().filter("jsbridge_loginError('')"::equals).count());

        List<String> malformed = recordRequests(200, "<html>not json</html>");
        answer(BaseResp.ErrCode.ERR_OK, "c4");
        await(() -> malformed.stream().anyMatch(m -> m.endsWith("param2=error_response")));
        assertEquals(3, js().stream().filter("jsbridge_loginError('')"::equals).count());

        List<String> failed = recordRequests(500, "down");
        answer(BaseResp.ErrCode.ERR_OK, "c5");
        await(() -> failed.stream().anyMatch(m -> m.contains("param2=error_open_0")));
        assertEquals(4, js().stream().filter("jsbridge_loginError('')"::equals).count());
    }

    @Test
    public void cancelAndDenialReachTheGame() {
        List<String> sent = recordRequests(200, "ok");
        login();
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancel reaches the game as loginCancel(''), while a denial adds a second
        // loginError('') to the one from login(). The two replies report with param2 values 1 and
        // 2.
        assertTrue(js().contains("jsbridge_loginCancel('')"));
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(2, js().stream().filter("jsbridge_loginError('')"::equals).count());
        await(() -> sent.stream().anyMatch(m -> m.contains("param2=2")));
        assertTrue(sent.stream().anyMatch(m -> m.contains("param2=1")));
    }
}
