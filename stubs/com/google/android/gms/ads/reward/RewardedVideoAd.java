/*
 * Stand-in for the AdMob SDK's rewarded video. A load delivers the loaded callback, or failed to
 * load with code 3 without fill; show() of a loaded ad spends it and delivers opened and started,
 * then, when the video has run, completed, rewarded and closed. Callbacks are posted to the main
 * looper; pause holds them until resume, and destroy drops the listener.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {
    private static final long AD_MS = 10000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> held = new ArrayList<>();
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;
    private boolean paused;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        deliver(() -> {
            if (!MobileAds.hasTestFill()) {
                listener.onRewardedVideoAdFailedToLoad(3);
                return;
            }
            this.adUnitId = adUnitId;
            loaded = true;
            Log.i("AdMob", "loaded rewarded " + adUnitId);
            listener.onRewardedVideoAdLoaded();
        }, 0);
    }

    public void show() {
        deliver(() -> {
            if (!loaded) {
                return;
            }
            loaded = false;
            Log.i("AdMob", "showing rewarded " + adUnitId);
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            // Always completes and rewards after ten seconds here. In the AdMob SDK, a viewer who
            // closes the video early gets onRewardedVideoAdClosed without onRewarded.
            deliver(() -> {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }, AD_MS);
        }, 0);
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
        for (Runnable callback : held) {
            deliver(callback, 0);
        }
        held.clear();
    }

    public void destroy(Context context) {
        listener = null;
        held.clear();
    }

    private void deliver(Runnable callback, long delayMs) {
        main.postDelayed(() -> {
            if (listener == null) {
                return;
            }
            if (paused) {
                held.add(callback);
            } else {
                callback.run();
            }
        }, delayMs);
    }
}
