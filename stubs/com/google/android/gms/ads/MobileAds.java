/*
 * Stand-in for the AdMob SDK's entry point; no ad service is reached. Ads are filled unless a test
 * turns fill off with setTestFill, and then loads fail with code 3, no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static boolean fill = true;

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new instance per call here; the SDK returns one shared instance.
        return new RewardedVideoAd();
    }

    /** For tests only: whether loads are filled. */
    public static void setTestFill(boolean on) {
        fill = on;
    }

    public static boolean hasTestFill() {
        return fill;
    }
}
