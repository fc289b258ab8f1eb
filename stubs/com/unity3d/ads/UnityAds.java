/*
 * Stand-in for the Unity Ads SDK; no ad service is reached. After initialize, the game's
 * placements are ready (delivered with onUnityAdsReady), unless a test turns fill off with
 * setTestFill. show() delivers start, then finish COMPLETED when the video has run, and the
 * placement is ready again; it is not ready while its video plays. Callbacks and state changes
 * are posted to the main looper. The state belongs to one application: an initialize from another
 * starts afresh, as a new process would.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final long AD_MS = 10000;
    /** The placements that a new Unity Ads game has. */
    private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final Set<String> playing = new HashSet<>();
    private static Context app;
    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean fill = true;

    /**
     * gameId and testMode are ignored here, and the placements are the fixed list above. The Unity
     * Ads SDK gets a game's placements from that game's dashboard settings.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityListener,
                                  boolean testMode) {
        Context context = activity.getApplicationContext();
        if (context != app) {
            app = context;
            initialized = false;
            playing.clear();
        }
        post(() -> {
            listener = unityListener;
            initialized = true;
            for (String placement : PLACEMENTS) {
                announceReady(placement);
            }
        }, 0);
    }

    public static boolean isReady(String placementId) {
        return initialized && fill && PLACEMENTS.contains(placementId) && !playing.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        post(() -> {
            if (!isReady(placementId)) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                return;
            }
            playing.add(placementId);
            Log.i("UnityAds", "showing " + placementId);
            listener.onUnityAdsStart(placementId);
            post(() -> {
                playing.remove(placementId);
                // Always COMPLETED here; in the SDK, a skipped video finishes as SKIPPED.
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                announceReady(placementId);
            }, AD_MS);
        }, 0);
    }

    /** For tests only: whether the placements are filled. */
    public static void setTestFill(boolean on) {
        fill = on;
    }

    private static void announceReady(String placementId) {
        if (isReady(placementId)) {
            Log.i("UnityAds", "loaded " + placementId);
            listener.onUnityAdsReady(placementId);
        }
    }

    private static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
