/*
 * Lazily creates one shared ViewMgr. Its Init builds four views on MainActivity.Inst, stacks them
 * over the activity content with addContentView, and then shows a SplashDialog. The getters hand
 * those views to other code. Init must run after MainActivity.Inst is set and before any getter or
 * hideBtnMislead; before that the getters return null and hideBtnMislead has no view to act on.
 */
package demo.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import demo.MainActivity;

/**
 * The layers over the activity content: banner, splash and express ad containers, and the splash
 * screen the game drives.
 */
public class ViewMgr {
    private static ViewMgr _inst;
    private SplashDialog _splashDialog;
    private FrameLayout _bannerContainer;
    private FrameLayout _splashContainer;
    private FrameLayout _expressContainer;
    /**
     * A plain view with no content. Init adds it as GONE and hideBtnMislead sets it GONE again.
     */
    private View _btnMislead;

    /**
     * Creates the instance on the first call, without locking. Later calls return that same object
     * until _inst is cleared.
     */
    public static ViewMgr getInst() {
        if (_inst == null) {
            _inst = new ViewMgr();
        }
        return _inst;
    }

    public void Init() {
        MainActivity activity = MainActivity.Inst;
        _splashContainer = new FrameLayout(activity);
        _expressContainer = new FrameLayout(activity);
        _bannerContainer = new FrameLayout(activity);
        _btnMislead = new View(activity);
        _btnMislead.setVisibility(View.GONE);
        // Each addContentView call draws on top of the earlier ones, so this order is the stacking
        // order: express container lowest, then the empty view, then the banner, then the
        // full-screen splash container above all. The first three sit at the bottom edge with
        // wrap-content height.
        activity.addContentView(_expressContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.addContentView(_btnMislead, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.addContentView(_bannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.addContentView(_splashContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _splashDialog = new SplashDialog(activity);
        _splashDialog.show();
    }

    public SplashDialog getSplashDialog() {
        return _splashDialog;
    }

    public FrameLayout getBannerContainer() {
        return _bannerContainer;
    }

    public FrameLayout getSplashContainer() {
        return _splashContainer;
    }

    public FrameLayout getExpressContainer() {
        return _expressContainer;
    }

    /** Hides the misleading (fake close) button over the express ad. */
    public void hideBtnMislead() {
        _btnMislead.setVisibility(View.GONE);
    }
}
