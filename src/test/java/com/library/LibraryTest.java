/*
 * Robolectric tests that call the library's helpers the way app code does, each on a game that
 * TestSupport.startGame has started in the @Before method. They cover the tips dialog and tips
 * activity, device and network readings from systemMgr, and screenshot saving behind a storage
 * permission. They also cover share and browser intents, asset and preference helpers in Utils,
 * and the package type kept by ParamMgr. Results are read back through Robolectric shadows:
 * started intents, the latest dialog and toast, and the last requested permission.
 */
package com.library;

import static demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.library.tips.TipsActivity;
import com.library.tips.TipsDialog;
import com.library.utils.Utils;
import com.library.utils.systemMgr;

import config.PackageConfig;

import demo.MainActivity;
import demo.utils.ParamMgr;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The library's own calls, as a caller in the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = startGame().get();
    }

    @Test
    public void tipsDialogRunsItsCallbackAndCloses() {
        // A one-element array lets the lambda count clicks, because a captured local int cannot be
        // changed inside it.
        int[] taps = {0};
        TipsDialog.showDialog(activity, "hello", () -> taps[0]++);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, taps[0]);
        // Clicking the enter button runs the callback but leaves the dialog showing; closeDialog
        // is what dismisses it.
        assertTrue(tips.isShowing());
        TipsDialog.closeDialog();
        assertFalse(tips.isShowing());
    }

    @Test
    public void tipsActivityShowsItsTextAndItsButtonClosesIt() {
        TipsActivity.getInst().show("Update ready: v1.0.5, restart to apply");
        // show starts TipsActivity through an intent, so the test takes that intent and builds the
        // activity from it to inspect its views.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), started.getComponent().getClassName());
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, started).setup().get();
        TextView content = tips.findViewById(R.id.tips_content);
        assertEquals("Update ready: v1.0.5, restart to apply", content.getText().toString());
        tips.findViewById(R.id.btn_enter).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void deviceInfoIsRead() {
        assertEquals("WIFI", systemMgr.getNetworkType(activity));
        // startGame leaves a connected Wi-Fi network active, so the first reading is WIFI. With no
        // active network the type becomes NONE.
        setOnline(false);
        assertEquals("NONE", systemMgr.getNetworkType(activity));
        // With no SIM operator set, the call returns its fixed no-SIM text. Once an operator code
        // is set, it returns something different.
        assertEquals("无sim卡", systemMgr.getCellularOperatorType(activity));
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        assertNotEquals("无sim卡", systemMgr.getCellularOperatorType(activity));
        assertEquals("", systemMgr.getIMEI(activity));
        assertTrue(systemMgr.getScreenWidth() > 0);
        assertTrue(systemMgr.getScreenHeight() > 0);
    }

    @Test
    public void screenshotAsksForStorageThenSaves() {
        // Without WRITE_EXTERNAL_STORAGE, the call requests it with code 54 and shows a toast
        // instead of saving.
        systemMgr.takeScreenShot(activity);
        assertEquals(54, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("请至权限中心打开应用权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        systemMgr.takeScreenShot(activity);
        // Once the permission is granted, the toast text is the saved file's name. The test uses
        // it to find the JPEG in the BarcodeBitmap folder on external storage and to check that it
        // is not empty.
        String name = ShadowToast.getTextOfLatestToast();
        assertTrue(name.endsWith(".jpg"));
        File shot = new File(android.os.Environment.getExternalStorageDirectory() + "/BarcodeBitmap", name);
        assertTrue(shot.length() > 0);
    }

    @Test
    public void shareAndBrowserOpenChoosers() throws Exception {
        // Drops intents started earlier, so the next started activity is the share chooser.
        shadowOf(activity).clearNextStartedActivities();
        File image = File.createTempFile("share", ".png");
        Files.write(image.toPath(), new byte[]{1});
        systemMgr.getInst().shareImg(image);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT, and the image travels
        // as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/"));
        // Registers a browser for the view intent. The JSON call with a url starts one chooser;
        // the non-JSON call starts nothing, which the final null check confirms.
        handle(view, "org.browser");
        systemMgr.openBrowser(activity, "{\"url\":\"https://example.org/\"}");
        systemMgr.openBrowser(activity, "not json");
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void utilsReadAssetsAndKeepData() {
        assertTrue(Utils.getInst().getJson("pointConfig.json", activity).contains("\"gameId\""));
        assertEquals("", Utils.getInst().getJson("missing.json", activity));
        // saveData returns true on success, and getData falls back to the given default for a key
        // that was never saved.
        assertTrue(Utils.saveData(activity, Utils.MyUid, "u-1"));
        assertEquals("u-1", Utils.getData(activity, Utils.MyUid, ""));
        assertEquals("none", Utils.getData(activity, "other", "none"));
        // getRandom(32) gives 32 digits, each from 1 to 9, with no zero.
        assertTrue(Utils.getRandom(32).matches("[1-9]{32}"));
        assertSame(RuntimeEnvironment.getApplication(), Utils.getCurApplication());
        assertTrue(Utils.getInst().isAppOnForeground(activity));
    }

    @Test
    public void setPkgTypeStoresTheType() {
        // setPkgType also rewrites PackageConfig.gameId, a static that later tests share. The test
        // therefore restores gameId and hotUrl in finally, whether or not the asserts pass.
        String gameId = PackageConfig.gameId;
        String hotUrl = PackageConfig.hotUrl;
        try {
            ParamMgr.getInstance().setPkgType(3);
            assertEquals(3, ParamMgr.getInstance().getPkgType());
            assertEquals("6201", PackageConfig.gameId);
        } finally {
            PackageConfig.gameId = gameId;
            PackageConfig.hotUrl = hotUrl;
        }
    }
}
