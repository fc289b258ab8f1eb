/* Stand-in for the AdMob SDK's reward, handed to onRewarded. */
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount here, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
