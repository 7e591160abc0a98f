package demo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command (not part of the test suite): starts MainActivity from its launcher
 * intent under Robolectric, prints the app's log lines as they come, and saves what the screen
 * shows: target/screen-privacy.png (the privacy dialog over the splash screen), then, after the
 * player agrees and grants the permission and the game says it is ready, target/screen-game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> c = TestSupport.launch(true);
        save(c.get(), "target/screen-privacy.png");
        TestSupport.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestSupport.answerPermission(c.get(), true);
        JSBridge.jsbridge_clientReady("{}");
        JSBridge.jsbridge_callBridge("{\"cmd\":\"\",\"splashRule\":false,\"splashRuleID\":\"\",\"channel\":\"guanfang\",\"index\":0}");
        TestSupport.idle();
        save(c.get(), "target/screen-game.png");
    }

    /** Draws the activity's window, then each dialog still showing, centred over it. */
    private static void save(MainActivity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                int save = canvas.save();
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + path);
    }
}
