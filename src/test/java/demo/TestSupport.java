/*
 * Shared helpers for the Robolectric tests. launch and startGame reset static singletons, set the
 * network state and build MainActivity from its launcher intent; startGame then plays the player's
 * clicks and the game's ready call. Dialog clicks, permission answers and looper idling go through
 * Robolectric shadows. recordRequests swaps the OkHttpUtils client for one that answers
 * in-process, while LocalServer serves real HTTP on loopback. Results are read back from ShadowLog
 * by tag, and private fields are read and written by reflection that searches superclasses.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.library.JSBridgeMgr;
import com.zhy.http.okhttp.OkHttpUtils;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the app as the launcher does and plays the player's and the game's part. */
public final class TestSupport {
    /** The app's singletons: Robolectric keeps static state from one test to the next. */
    private static final String[] SINGLETONS = {
            "demo.sys.SysMgr", "demo.adchannel.AdChannelMgr", "demo.view.ViewMgr", "demo.taptap.TapTapSDK",
            "demo.report.ReportMgr", "demo.adchannel.gromore.Adapter.MyAdapter", "demo.utils.DownloadMgr",
            "com.library.JSBridgeMgr", "com.library.reporting.PointMgr", "com.library.utils.OaidMgr",
    };

    private TestSupport() {
    }

    public static void reset() {
        try {
            for (String name : SINGLETONS) {
                // Nulling each _inst makes the next getInst build a fresh object, so these
                // managers start clean in every test.
                setField(Class.forName(name), "_inst", null);
            }
            // These reporting classes keep their instance in _Inst, and ForegroundCallbacks keeps
            // it in instance. A class that cannot be found fails the test with AssertionError.
            for (String name : new String[]{"devicePoint", "durationPoint", "rewardPoint", "startPoint", "helpHttp"}) {
                setField(Class.forName("com.library.reporting." + name), "_Inst", null);
            }
            setField(Class.forName("com.library.utils.ForegroundCallbacks"), "instance", null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Clears JSBridge's static login callback and the captured logs, so logs() and js() see
        // only the current test.
        JSBridge.loginByMob = null;
        ShadowLog.clear();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // A connected Wi-Fi network, which systemMgr.getNetworkType reports as WIFI; setting
            // the active network to null reads as offline.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    public static ActivityController<MainActivity> launch(boolean online) {
        // reset runs before the activity is built, so onCreate sees fresh singletons and the
        // chosen network state.
        reset();
        setOnline(online);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives create, start, resume and visible; idle() then runs the tasks queued on
        // the main looper during start-up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller;
    }

    /** Launches online, agrees, grants READ_PHONE_STATE and lets the game say it is ready. */
    public static ActivityController<MainActivity> startGame() {
        ActivityController<MainActivity> controller = launch(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        answerPermission(controller.get(), true);
        JSBridge.jsbridge_clientReady("{}");
        idle();
        return controller;
    }

    public static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public static void answerPermission(MainActivity activity, boolean granted) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        if (granted) {
            // Grants the permission before delivering the result, so checks of the real permission
            // state agree with the result code passed next.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(JSBridgeMgr.PERMISSION_REQUEST_CODE, permissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /**
     * Hands OkHttpUtils a client that answers every request itself with the given status and body
     * (a failed lookup when body is null), and returns what was sent: "METHOD url form-body".
     */
    public static List<String> recordRequests(int status, String body) {
        // A copy-on-write list, because the interceptor runs on OkHttp's threads while the test
        // reads the list.
        final List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            // A GET has no body. A form body is written into a buffer so it can be recorded as
            // UTF-8 text.
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            sent.add(request.method() + " " + request.url() + " " + buffer.readUtf8());
            // A null body makes every request fail with UnknownHostException after it is recorded.
            if (body == null) {
                throw new java.net.UnknownHostException(request.url().host());
            }
            // No network is used: the interceptor builds the response itself instead of calling
            // chain.proceed.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("")
                    .body(ResponseBody.create(MediaType.get("text/plain"), body)).build();
        }).build());
        return sent;
    }

    /** A server on 127.0.0.1 that answers every request alike and keeps "METHOD uri body". */
    public static final class LocalServer implements AutoCloseable {
        public final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        private final HttpServer server;

        public LocalServer(int status, byte[] body) throws java.io.IOException {
            // Port 0 lets the system pick a free port, which url() reads back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // For HttpServer a length of -1 means no body, which an empty array needs;
                // otherwise the exact byte count is sent.
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // Stops at once, waiting zero seconds for open exchanges.
            server.stop(0);
        }
    }

    /** Makes an activity of packageName the one that handles intent. */
    public static void handle(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Lets package-manager queries for intents matching this one find an activity in
        // packageName.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static void idle() {
        // Runs every task due now on the main looper; tasks scheduled later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds: for answers
     * that come from other threads or after a delay.
     */
    public static void await(BooleanSupplier condition) {
        // At most 200 rounds, each advancing the looper clock by 25 ms and sleeping 25 ms of real
        // time, so the loop gives up after about 5 seconds of each.
        for (int i = 0; i < 200; i++) {
            // Advancing the paused looper clock lets delayed main-thread tasks fire, and the sleep
            // gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** What the game has been told through ConchJNI.RunJS, in order. */
    public static List<String> js() {
        return logs("ConchJNI");
    }

    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    public static Object field(Object target, String name) {
        try {
            // A Class target means a static field, read with a null receiver; any other object is
            // read as an instance field.
            Field f = findField(target instanceof Class ? (Class<?>) target : target.getClass(), name);
            return f.get(target instanceof Class ? null : target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            Field f = findField(target instanceof Class ? (Class<?>) target : target.getClass(), name);
            f.set(target instanceof Class ? null : target, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        // Walks up the superclass chain so fields declared in a parent are found, and
        // setAccessible opens private ones.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }
}
