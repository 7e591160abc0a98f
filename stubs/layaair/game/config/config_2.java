/* Stand-in for the LayaAir engine (not rebuilt here): reads config.ini when there is one. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config_2 {
    private static config_2 instance;
    private final Properties values = new Properties();

    public static config_2 GetInstance() {
        if (instance == null) {
            instance = new config_2();
        }
        return instance;
    }

    public void init(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            values.load(in);
        } catch (IOException e) {
            Log.e("config_2", "config.ini: " + e);
        }
    }
}
