/* Stand-in for the GroMore ad SDK (an ad service, not rebuilt here). */
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
