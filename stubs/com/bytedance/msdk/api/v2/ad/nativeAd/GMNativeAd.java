/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here); see GMStandIn. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMStandIn;

/** A template (express) ad: render() makes its view and reports it at full width. */
public class GMNativeAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private View view;

    GMNativeAd(Context context) {
        this.context = context;
    }

    public boolean isExpressAd() {
        return true;
    }

    public int getAdImageMode() {
        return 3;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void render() {
        GMStandIn.post(() -> {
            view = GMStandIn.adView(context);
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.onAdShow();
        });
    }

    public View getExpressView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
