/* Stand-in for the LayaAir engine (not rebuilt here): logs each script the game is given. */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
