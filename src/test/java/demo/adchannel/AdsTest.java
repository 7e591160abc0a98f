/*
 * Drives each ad kind through the JSBridge entry points the game calls and checks the result in
 * three places: the child counts of the banner and express containers held by ViewMgr, the script
 * callbacks read back with js(), and tagged log lines read back with logs(). start() gives every
 * test a freshly started game activity. Most calls are followed by idle() before anything is
 * checked. The reward-video tests use await() instead, since the reward callback comes later. The
 * deep-link test builds its own view and serves the banner image from a LocalServer.
 */
package demo.adchannel;

import static demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.mitavo.zimu.taptap.R;

import demo.JSBridge;
import demo.MainActivity;
import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.view.DeepLinkExpressADView;
import demo.view.ViewMgr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each ad kind from the game's call to the screen and the game's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The running game activity; the float-icon and deep-link tests attach views to it and read
     * the intents it starts.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // startGame() returns the activity controller, and only the activity is kept because no
        // test here drives the lifecycle.
        activity = startGame().get();
    }

    /**
     * Builds the JSON that the ad bridge calls take, e.g. ad("b1", "guanfang") gives
     * {"id":"b1","channel":"guanfang","top":0}. Below, an empty id makes a load fail, and "nope"
     * or "unknown" stands for a channel that is not handled.
     */
    private static String ad(String id, String channel) {
        return "{\"id\":\"" + id + "\",\"channel\":\"" + channel + "\",\"top\":0}";
    }

    /**
     * The container is the only measure of visibility: load leaves it empty, show adds one child
     * and close removes it.
     */
    @Test
    public void bannerLoadsShowsAndCloses() {
        FrameLayout banner = ViewMgr.getInst().getBannerContainer();
        JSBridge.jsbridge_loadBanner(ad("b1", "guanfang"));
        idle();
        // The banner is loaded but not shown, so the container must still be empty.
        assertEquals(0, banner.getChildCount());
        JSBridge.jsbridge_showBanner(ad("b1", "guanfang"));
        idle();
        assertEquals(1, banner.getChildCount());

        // closing without a channel closes every banner, and closing twice is safe
        JSBridge.jsbridge_closeBanner("{\"id\":\"b1\"}");
        idle();
        assertEquals(0, banner.getChildCount());
        JSBridge.jsbridge_closeBanner(ad("b1", "guanfang"));
        idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void closedBannerStaysOffWhenTheNextIsLoaded() {
        FrameLayout banner = ViewMgr.getInst().getBannerContainer();
        JSBridge.jsbridge_showBanner(ad("b4", "guanfang"));
        idle();
        JSBridge.jsbridge_closeBanner(ad("b4", "guanfang"));
        // Close and load are sent back to back with no idle() between them, so the load runs after
        // the close; the zero count that follows requires that the load alone does not bring the
        // closed banner back.
        JSBridge.jsbridge_loadBanner(ad("b4", "guanfang"));
        idle();
        assertEquals(0, banner.getChildCount());
        JSBridge.jsbridge_showBanner(ad("b4", "guanfang"));
        idle();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void bannerShownBeforeItsLoadWaitsForIt() {
        JSBridge.jsbridge_showBanner(ad("b2", "guanfang"));
        // The second show of b2 arrives while the first may still be waiting for its load; a count
        // of 1 checks that it does not add a second view.
        JSBridge.jsbridge_showBanner(ad("b2", "guanfang"));
        idle();
        assertEquals(1, ViewMgr.getInst().getBannerContainer().getChildCount());
        // A show on a channel that is not handled must add nothing beside the b2 banner.
        JSBridge.jsbridge_showBanner(ad("b3", "unknown"));
        idle();
        assertEquals(1, ViewMgr.getInst().getBannerContainer().getChildCount());

        // a load that failed is started again by the next show
        ShadowLog.clear();
        // An empty id makes each load fail. ShadowLog.clear() drops the load lines written for b2,
        // so the count of 2 comes from these two shows, each starting its own load.
        JSBridge.jsbridge_showBanner(ad("", "guanfang"));
        idle();
        JSBridge.jsbridge_showBanner(ad("", "guanfang"));
        idle();
        assertEquals(2, logs("GMBanner").stream().filter(" -GM- 去加载"::equals).count());
    }

    @Test
    public void expressHidesTheBannerWhileItShows() {
        FrameLayout banner = ViewMgr.getInst().getBannerContainer();
        FrameLayout express = ViewMgr.getInst().getExpressContainer();
        JSBridge.jsbridge_showBanner(ad("b1", "guanfang"));
        JSBridge.jsbridge_loadExpress(ad("e1", "guanfang"));
        idle();
        // The load is confirmed through its GMExpressAd log line, yet the express container stays
        // empty until show.
        assertTrue(logs("GMExpressAd").contains("加载成功 :1"));
        assertEquals(0, express.getChildCount());

        JSBridge.jsbridge_showExpress(ad("e1", "guanfang"));
        idle();
        assertEquals(1, express.getChildCount());
        assertEquals(0, banner.getChildCount());

        // The close carries the id alone, with no channel, and must still remove the express view
        // and bring the banner back.
        JSBridge.jsbridge_closeExpress("{\"id\":\"e1\"}");
        idle();
        assertEquals(0, express.getChildCount());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void unknownChannelsAreRefused() {
        JSBridge.jsbridge_loadExpress(ad("x", "nope"));
        JSBridge.jsbridge_showExpress(ad("x", "nope"));
        JSBridge.jsbridge_loadRewardVideo(ad("x", "nope"));
        JSBridge.jsbridge_showRewardVideo(ad("x", "nope"));
        JSBridge.jsbridge_loadFullScreenVideo(ad("x", "nope"));
        JSBridge.jsbridge_showFullScreenVideo(ad("x", "nope"));
        JSBridge.jsbridge_loadInterstitial(ad("x", "nope"));
        JSBridge.jsbridge_showInterstitial(ad("x", "nope"));
        idle();
        // Every load or show on a channel that is not handled answers the game: loads with 'fail'
        // and shows with 'error', named by kind and id. The last eight callbacks must match in
        // sending order, so no other callback may come between them.
        assertEquals(List.of("jsbridge_loadExpressBack_x('fail')", "jsbridge_showExpressBack_x('error')",
                "jsbridge_loadRewardVideoBack_x('fail')", "jsbridge_showRewardVideoBack_x('error')",
                "jsbridge_loadFullScreenVideoBack_x('fail')", "jsbridge_showFullScreenVideoBack_x('error')",
                "jsbridge_loadInterstitialBack_x('fail')", "jsbridge_showInterstitialBack_x('error')"),
                js().subList(js().size() - 8, js().size()));
    }

    @Test
    public void rewardVideoPlaysThroughToTheReward() {
        JSBridge.jsbridge_showRewardVideo(ad("r1", "guanfang"));
        // With nothing loaded, the show loads by itself, answers 'loading' before 'start', and
        // ends with 'reward'.
        await(() -> js().contains("jsbridge_showRewardVideoBack_r1('reward')"));
        List<String> told = js();
        assertTrue(told.indexOf("jsbridge_showRewardVideoBack_r1('loading')")
                < told.indexOf("jsbridge_showRewardVideoBack_r1('start')"));

        // After an explicit load, the second show plays the loaded ad. That gives two rewards in
        // total but still only one 'loading'.
        JSBridge.jsbridge_loadRewardVideo(ad("r1", "guanfang"));
        idle();
        JSBridge.jsbridge_showRewardVideo(ad("r1", "guanfang"));
        await(() -> js().stream().filter("jsbridge_showRewardVideoBack_r1('reward')"::equals).count() == 2);
        assertEquals(1, js().stream().filter("jsbridge_showRewardVideoBack_r1('loading')"::equals).count());
    }

    @Test
    public void rewardVideoShownWhileLoadingWaitsForThatLoad() {
        JSBridge.jsbridge_loadRewardVideo(ad("r3", "guanfang"));
        // The show is sent while the load is still running. It must wait for that load rather than
        // start its own, so exactly one _load line is logged for r3.
        JSBridge.jsbridge_showRewardVideo(ad("r3", "guanfang"));
        await(() -> js().contains("jsbridge_showRewardVideoBack_r3('reward')"));
        List<String> told = new ArrayList<>(js());
        // Keeps only r3's show callbacks, so the order check is exact: loading, start, reward,
        // with nothing between them.
        told.removeIf(s -> !s.startsWith("jsbridge_showRewardVideoBack_r3"));
        assertEquals(List.of("jsbridge_showRewardVideoBack_r3('loading')", "jsbridge_showRewardVideoBack_r3('start')",
                "jsbridge_showRewardVideoBack_r3('reward')"), told);
        assertEquals(1, logs("GMRewardVideo(r3):").stream().filter(" -GM- GMRewardVideo _load"::equals).count());
    }

    @Test
    public void rewardVideoWhoseLoadFailsTellsTheGameError() {
        // An empty id fails the load, so the show's last two callbacks are 'loading' then 'error'.
        JSBridge.jsbridge_showRewardVideo(ad("", "guanfang"));
        idle();
        assertEquals(List.of("jsbridge_showRewardVideoBack_('loading')", "jsbridge_showRewardVideoBack_('error')"),
                js().subList(js().size() - 2, js().size()));
    }

    @Test
    public void rewardVideoClosedBeforeTheRewardIsSkipped() {
        JSBridge.jsbridge_loadRewardVideo(ad("r2", "guanfang"));
        idle();
        // Reaches the SDK listener directly: the loaded ad is stored in AdChannelMgr's
        // _rewardADMap under the key channel_id, here "guanfang_r2".
        Map<?, ?> ads = (Map<?, ?>) field(AdChannelMgr.getInst(), "_rewardADMap");
        GMRewardedAdListener listener = (GMRewardedAdListener) field(ads.get("guanfang_r2"), "mTTRewardedAdListener");
        // A show followed by a close, with no reward between them, must give 'skipped'. A video
        // error after that still reaches the game as 'error'.
        listener.onRewardedAdShow();
        listener.onRewardedAdClosed();
        await(() -> js().contains("jsbridge_showRewardVideoBack_r2('skipped')"));
        listener.onVideoError();
        assertTrue(js().contains("jsbridge_showRewardVideoBack_r2('error')"));
    }

    @Test
    public void fullScreenVideoShowLoadsAndPlays() {
        JSBridge.jsbridge_showFullScreenVideo(ad("f1", "guanfang"));
        idle();
        // Only a show is called, so the three GMFullVideoAd(f1) lines require that this one call
        // loaded the ad, played it and closed it.
        List<String> played = logs("GMFullVideoAd(f1)");
        assertTrue(played.containsAll(List.of(" -GM- 全屏show", " -GM- 全屏播放完成", " -GM- 全屏close")));
    }

    @Test
    public void interstitialLoadsAndShows() {
        JSBridge.jsbridge_loadInterstitial(ad("i1", "guanfang"));
        idle();
        // A load answers 'start' and then 'success' as its last two callbacks.
        assertEquals(List.of("jsbridge_loadInterstitialBack_i1('start')", "jsbridge_loadInterstitialBack_i1('success')"),
                js().subList(js().size() - 2, js().size()));
        JSBridge.jsbridge_showInterstitial(ad("i1", "guanfang"));
        idle();
        List<String> told = js();
        int start = told.indexOf("jsbridge_showInterstitialBack_i1('start')");
        // indexOf gives -1 when the callback is missing, so > 0 checks both that 'start' was sent
        // and that the load callbacks came before it.
        assertTrue(start > 0);
        assertTrue(told.indexOf("jsbridge_showInterstitialBack_i1('close')") > start);
        // closing loads the next one
        assertEquals("jsbridge_loadInterstitialBack_i1('success')", told.get(told.size() - 1));
    }

    @Test
    public void interstitialShownBeforeItsLoadWaitsAndBadIdsFail() {
        // A show with no load waits for its own load and still runs through to 'close'.
        JSBridge.jsbridge_showInterstitial(ad("i2", "guanfang"));
        idle();
        assertTrue(js().contains("jsbridge_showInterstitialBack_i2('close')"));
        // An empty id makes the load answer 'fail'.
        JSBridge.jsbridge_loadInterstitial(ad("", "guanfang"));
        idle();
        assertTrue(js().contains("jsbridge_loadInterstitialBack_('fail')"));
    }

    @Test
    public void floatIconShowsWhereTheGameSaysAndCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // The float icon is keyed by "code" rather than "id". Its left and top become the layout
        // margins without scaling, so left 10 gives leftMargin 10.
        JSBridge.jsbridge_showFloatIcon("{\"code\":\"fi\",\"channel\":\"guanfang\",\"left\":10,\"top\":20}");
        idle();
        assertEquals(before + 1, content.getChildCount());
        View icon = content.getChildAt(before);
        assertEquals(10, ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
        assertEquals(20, ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin);
        // Closing with the same code and channel removes the icon, so the child count returns to
        // its value before the show.
        JSBridge.jsbridge_closeFloatIcon("{\"code\":\"fi\",\"channel\":\"guanfang\"}");
        idle();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void deepLinkAdLoadsRendersAndOpensItsLink() throws Exception {
        List<String> events = new ArrayList<>();
        DeepLinkExpressADView view = new DeepLinkExpressADView(activity, "d1", new DeepLinkExpressADListener() {
            public void onNoAD() { events.add("noAD"); }
            public void onADLoaded() { events.add("loaded"); }
            public void onRenderSuccess() { events.add("render"); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClicked() { events.add("clicked"); }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null config must report only onNoAD, which becomes the first recorded event.
        view.loadAD(null);
        // A real 4x4 PNG is encoded so that the view has an image it can decode. The await stays
        // inside the try so the server is still open until the drawable arrives.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        try (LocalServer server = new LocalServer(200, png.toByteArray())) {
            view.loadAD(new JSONObject().put("banner", server.url("/banner.png"))
                    .put("appid", "com.partner.app").put("jump_url", "partner://open?from=ad"));
            ImageView image = view.findViewById(R.id.iv_ad);
            await(() -> image.getDrawable() != null);
        }
        // The successful loadAD has added 'loaded'. render() adds 'render' and 'exposure', giving
        // the four events checked next.
        view.render();
        assertEquals(List.of("noAD", "loaded", "render", "exposure"), events);

        View ad = view.findViewById(R.id.cl_ad);
        ad.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://partner://open?from=ad", browser.getDataString());

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.partner.app";
        shadowOf(activity.getPackageManager()).installPackage(partner);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.partner.app");
        // Once the package is installed and handle() is given a launcher intent for it, the next
        // click opens jump_url itself with ACTION_VIEW. Each click adds one 'clicked'.
        handle(launch, "com.partner.app");
        ad.performClick();
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("partner://open?from=ad", deepLink.getDataString());
        assertEquals(List.of("noAD", "loaded", "render", "exposure", "clicked", "clicked"), events);
    }
}
