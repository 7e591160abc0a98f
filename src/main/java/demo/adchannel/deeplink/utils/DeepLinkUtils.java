package demo.adchannel.deeplink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 备注：DeepLink 链接工具
 */
public class DeepLinkUtils {
    /**
     * The link that opens the installed app: the jump url itself, or null when there is none.
     */
    public static String getUrlByAPP(String appid, String jumpUrl) {
        return TextUtils.isEmpty(jumpUrl) ? null : jumpUrl;
    }

    /**
     * The link for a browser: an http(s) link as it is, anything else after "http://".
     */
    public static String getHttpLink(String jumpUrl) {
        if (jumpUrl == null) {
            return "";
        }
        if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
            return jumpUrl;
        }
        return "http://" + jumpUrl;
    }

    public static void openSystemWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
