/*
 * Builds the loading screen in code: a full-screen dialog holding a centred vertical column of a
 * tip text, a horizontal progress bar and a percent text. The setters only change these views, so
 * as views they belong on the main thread. dismissSplash closes the dialog only when it is
 * showing.
 */
package demo.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading screen over the game until the game closes it: a tip, a progress bar and its
 * percent.
 */
public class SplashDialog extends Dialog {
    private final LinearLayout _root;
    private final TextView _tips;
    private final TextView _percent;
    private final ProgressBar _progress;

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key cannot close it; only dismissSplash or dismiss can.
        setCancelable(false);
        _root = new LinearLayout(activity);
        _root.setOrientation(LinearLayout.VERTICAL);
        _root.setGravity(Gravity.CENTER);
        _root.setBackgroundColor(Color.BLACK);
        // 48 pixels on each side, so the full-width bar does not touch the screen edges.
        _root.setPadding(48, 0, 48, 0);
        _tips = new TextView(activity);
        _tips.setText("加载中...");
        _progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, the value given to setPercent maps one to one onto the bar.
        _progress.setMax(100);
        _percent = new TextView(activity);
        _percent.setText("0%");
        _root.addView(_tips);
        _root.addView(_progress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _root.addView(_percent);
        setFontColor(Color.WHITE);
        setContentView(_root);
    }

    public void setFontColor(int color) {
        _tips.setTextColor(color);
        _percent.setTextColor(color);
    }

    /** Shows the first tip. */
    public void setTips(String[] tips) {
        // An empty array keeps the current text.
        if (tips.length > 0) {
            _tips.setText(tips[0]);
        }
    }

    public void setBackgroundColor(int color) {
        _root.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        _progress.setProgress(percent);
        // The value is not clamped here: 150 would show the text 150%, while the bar stops at
        // full.
        _percent.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // GONE rather than INVISIBLE, so hidden texts take no space and the bar stays centred.
        int visibility = show ? View.VISIBLE : View.GONE;
        _tips.setVisibility(visibility);
        _percent.setVisibility(visibility);
    }

    public void dismissSplash() {
        // Guarded, so a second call, or a call before show, does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
