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

/** JOBS 1-3: launch, privacy and permission, lifecycle. */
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
        assertEquals(0, game.getChildCount());

        answerPermission(activity, true);
        assertEquals(1, game.getChildCount());
        assertTrue(logs("PermissionsSetting").get(0).contains(Manifest.permission.READ_PHONE_STATE));

        // the agreement is remembered: the next launch asks nothing and starts at once
        ActivityController<MainActivity> again = launch(true);
        assertNotEquals(AlertDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals(1, ((FrameLayout) again.get().findViewById(R.id.game_container)).getChildCount());
    }
}
