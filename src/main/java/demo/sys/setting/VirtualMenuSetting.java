/*
 * Applies immersive full-screen flags to the window of MainActivity.Inst, once at Init and again
 * each time the window regains focus.
 */
package demo.sys.setting;

import android.view.View;

import demo.MainActivity;

/**
 * Keeps the navigation bar hidden while the game has focus.
 */
public class VirtualMenuSetting {
    public void Init() {
        hideNavigation();
    }

    /**
     * The flags are set again each time focus returns, so the bars are hidden again after the
     * window gets focus back; losing focus does nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideNavigation();
        }
    }

    private void hideNavigation() {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing the flags, and
        // the LAYOUT flags keep the content laid out full screen.
        MainActivity.Inst.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
