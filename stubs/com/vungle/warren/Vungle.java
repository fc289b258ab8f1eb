/*
 * Stand-in for the Vungle SDK; no ad service is reached. init delivers onSuccess and the SDK is
 * initialized (logged, so that a run shows each init); a load before that fails with code 9. A
 * load delivers onAdLoad and the placement can play until it is played; a play of an unloaded
 * placement fails with code 10; a play delivers onAdStart, then onAdEnd(placement, true, false)
 * when the video has run. Callbacks and state changes are posted to the main looper. A test may
 * turn fill off (loads fail with code 1) and make the next inits, loads or plays fail with a code,
 * through setTestFill. The state belongs to one application: an init from another starts afresh,
 * as a new process would.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static final long AD_MS = 10000;
    private static final Set<String> loaded = new HashSet<>();
    private static Context app;
    private static boolean initialized;
    private static boolean fill = true;
    private static int failCount;
    private static int failCode;

    public static void init(String appId, Context context, InitCallback callback) {
        if (context != app) {
            app = context;
            initialized = false;
            loaded.clear();
        }
        post(() -> {
            VungleException failure = nextFailure();
            if (failure != null) {
                callback.onError(failure);
                return;
            }
            initialized = true;
            Log.i("Vungle", "initialized " + appId);
            callback.onSuccess();
        }, 0);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            VungleException failure = initialized ? nextFailure()
                    : new VungleException(VungleException.NOT_INITIALIZED);
            if (failure == null && !fill) {
                failure = new VungleException(VungleException.NO_SERVE);
            }
            if (failure != null) {
                callback.onError(placementId, failure);
                return;
            }
            loaded.add(placementId);
            Log.i("Vungle", "loaded " + placementId);
            callback.onAdLoad(placementId);
        }, 0);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * settings are ignored here, whereas the Vungle SDK applies them to the ad player.
     */
    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        post(() -> {
            VungleException failure = loaded.contains(placementId) ? nextFailure()
                    : new VungleException(VungleException.UNABLE_TO_PLAY);
            if (failure != null) {
                callback.onError(placementId, failure);
                return;
            }
            loaded.remove(placementId);
            Log.i("Vungle", "showing " + placementId);
            callback.onAdStart(placementId);
            // Always reports a completed view with no click. The Vungle SDK reports whether the
            // viewer finished and whether the call to action was clicked.
            post(() -> callback.onAdEnd(placementId, true, false), AD_MS);
        }, 0);
    }

    /** For tests only: whether loads are filled, and how many next requests fail with which code. */
    public static void setTestFill(boolean on, int failNext, int code) {
        fill = on;
        failCount = failNext;
        failCode = code;
    }

    private static VungleException nextFailure() {
        if (failCount == 0) {
            return null;
        }
        failCount--;
        return new VungleException(failCode);
    }

    private static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
