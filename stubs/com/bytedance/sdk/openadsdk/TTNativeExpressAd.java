/* Stand-in for the Pangle ad SDK (an ad service, not rebuilt here). */
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
