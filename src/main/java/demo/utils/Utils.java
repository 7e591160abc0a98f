package demo.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class Utils {
    /** Android 6 and later hide the MAC from apps and answer this one. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or 02:00:00:00:00:00 when it cannot be read.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02x:", b));
                }
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : HIDDEN_MAC;
            }
        } catch (Exception e) {
            return HIDDEN_MAC;
        }
        return HIDDEN_MAC;
    }
}
