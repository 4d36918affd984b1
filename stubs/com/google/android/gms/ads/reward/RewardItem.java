// Stand-in for the Mobile Ads SDK's reward; the app reads none of its members.
package com.google.android.gms.ads.reward;

/**
 * It has no members here; the real interface has getType and getAmount.
 */
public interface RewardItem {
}
