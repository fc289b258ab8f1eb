/*
 * Stand-in for the AdMob SDK's interstitial. A load delivers onAdLoaded, or onAdFailedToLoad(3)
 * without fill; show() of a loaded ad spends it and delivers onAdOpened, then onAdClosed when the
 * ad has run. Every callback is posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final long AD_MS = 10000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (!MobileAds.hasTestFill()) {
                listener.onAdFailedToLoad(3);
                return;
            }
            loaded = true;
            Log.i("AdMob", "loaded interstitial " + adUnitId);
            listener.onAdLoaded();
        });
    }

    public void show() {
        main.post(() -> {
            if (!loaded) {
                return;
            }
            loaded = false;
            Log.i("AdMob", "showing interstitial " + adUnitId);
            listener.onAdOpened();
            // Always closes after ten seconds here; in the AdMob SDK, onAdClosed comes when the
            // user dismisses the ad.
            main.postDelayed(listener::onAdClosed, AD_MS);
        });
    }
}
