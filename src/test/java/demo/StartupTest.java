/*
 * Robolectric tests of launch. Each test starts MainActivity from its launcher intent through
 * TestSupport.launch, which first resets the app's singletons, and then plays the privacy dialog,
 * the READ_PHONE_STATE request and lifecycle events. An online launch sets up the SDKs and shows
 * the privacy AlertDialog over the splash; agreeing requests the permission, and the game view
 * joins game_container once the request is answered. An offline launch shows a tips dialog
 * instead. Lifecycle events reach the engine and the game after jsbridge_clientReady and are
 * skipped before it.
 */
package demo;

import static demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.mylibrary.R;
import com.library.JSBridgeMgr;

import demo.sys.SysMgr;
import demo.view.ViewMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Launch, privacy and permission, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void onlineLaunchSetsUpTheKitsAndShowsPrivacyOverTheSplash() {
        launch(true);
        assertFalse(logs("AntiAddictionUIKit").isEmpty());
        assertFalse(logs("GMMediationAdSdk").isEmpty());
        assertTrue(ViewMgr.getInst().getSplashDialog().isShowing());
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
    }

    @Test
    public void agreeStartsTheGameAfterThePermissionAnswer() {
        ActivityController<MainActivity> c = launch(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        MainActivity activity = c.get();
        assertEquals(JSBridgeMgr.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        FrameLayout game = activity.findViewById(R.id.game_container);
        // Agreeing alone adds nothing: the game view waits for the permission answer.
        assertEquals(0, game.getChildCount());

        answerPermission(activity, true);
        assertEquals(1, game.getChildCount());
        // The first PermissionsSetting log line names READ_PHONE_STATE.
        assertTrue(logs("PermissionsSetting").get(0).contains(Manifest.permission.READ_PHONE_STATE));

        // the agreement is remembered: the next launch asks nothing and starts at once
        ActivityController<MainActivity> again = launch(true);
        // The agreement survives launch's reset of the singletons. The latest dialog is therefore
        // not a privacy AlertDialog, and the game view is already present.
        assertNotEquals(AlertDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals(1, ((FrameLayout) again.get().findViewById(R.id.game_container)).getChildCount());
    }

    @Test
    public void declineFinishesWithoutACrash() {
        ActivityController<MainActivity> c = launch(true);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(c.get().isFinishing());
        // Driving the rest of the lifecycle after a decline checks that pause, stop and destroy
        // cope with a game that never started.
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void offlineLaunchShowsTipsWhoseButtonWaitsForTheNetwork() {
        ActivityController<MainActivity> c = launch(false);
        // An offline launch does not start the anti-addiction kit.
        assertTrue(logs("AntiAddictionUIKit").isEmpty());
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        TextView content = tips.findViewById(R.id.tips_content);
        assertTrue(content.getText().toString().contains("连接失败"));

        // While offline, the button shows a toast and keeps the dialog open. Once online, the same
        // button closes it, starts the kit and shows the privacy dialog.
        tips.findViewById(R.id.btn_enter).performClick();
        idle();
        assertEquals("连接失败,请检查网络!", ShadowToast.getTextOfLatestToast());
        assertTrue(tips.isShowing());

        setOnline(true);
        tips.findViewById(R.id.btn_enter).performClick();
        idle();
        assertFalse(tips.isShowing());
        assertFalse(logs("AntiAddictionUIKit").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void lifecycleReachesEngineAndGameOnceReady() {
        ActivityController<MainActivity> c = launch(true);
        c.pause().resume();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        answerPermission(c.get(), false);
        c.pause().resume();
        // Pauses before the answer and after a denied permission put no onPause in the engine log.
        assertTrue(logs("GameEngine").stream().noneMatch(m -> m.startsWith("onPause")));

        JSBridge.jsbridge_clientReady("{}");
        idle();
        c.pause().resume();
        assertTrue(logs("GameEngine").contains("onPause"));
        assertTrue(logs("GameEngine").contains("onResume"));
        assertTrue(js().contains("jsbridge_onPause()"));
        assertTrue(js().contains("jsbridge_onResume()"));

        // Clears the UI flags, then gives focus, to show that focus sets immersive flags again,
        // including hiding the navigation bar.
        c.get().getWindow().getDecorView().setSystemUiVisibility(0);
        c.get().onWindowFocusChanged(true);
        int flags = c.get().getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        c.pause().stop().destroy();
        assertTrue(logs("GameEngine").contains("onDestroy"));
    }

    @Test
    public void eventsBeforeTheGameStartsAreSkipped() {
        ActivityController<MainActivity> c = launch(true);
        // Before the privacy answer, a focus change, a permission result with an unknown code and
        // runJS have no visible effect: nothing reaches ConchJNI and nothing is logged under
        // PermissionsSetting.
        c.get().onWindowFocusChanged(true);
        c.get().onRequestPermissionsResult(999, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        SysMgr.getInst().runJS("jsbridge_test()");
        assertTrue(js().isEmpty());
        assertTrue(logs("PermissionsSetting").isEmpty());
        c.pause().stop().destroy();
    }
}
