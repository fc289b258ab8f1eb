/*
 * Subclasses receive the activity through the protected constructor and keep it in mActivity. None
 * of the six hooks has a default body, so every subclass must implement each one.
 */
package com.google.unity.nativeminh;

import android.app.Activity;

/**
 * Base of the ad wrappers: holds the host activity and the lifecycle calls VideoManager passes on.
 */
public abstract class AdBase {
    protected Activity mActivity;

    protected AdBase(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void onStartActivity();

    public abstract void onStopActivity();

    public abstract void onPauseActivity();

    public abstract void onResumeActivity();

    public abstract void onDestroyActivity();

    public abstract void onBackPressedActivity();
}
