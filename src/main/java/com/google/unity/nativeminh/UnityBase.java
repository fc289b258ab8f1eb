/*
 * Initializes Unity Ads on the UI thread with a listener whose callbacks do nothing. It shows the
 * placement named in interstitialPlacementId when the SDK reports it ready. All six lifecycle
 * hooks are empty, so only initAd, isReady and showVideo have any effect.
 */
package com.google.unity.nativeminh;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityBase extends AdBase {

    private String interstitialPlacementId = "video";

    protected UnityBase(Activity activity) {
        super(activity);
        initAd();
    }

    @Override
    public void onStartActivity() {

    }

    @Override
    public void onStopActivity() {

    }

    @Override
    public void onPauseActivity() {

    }

    @Override
    public void onResumeActivity() {

    }

    @Override
    public void onDestroyActivity() {

    }

    @Override
    public void onBackPressedActivity() {

    }

    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The final false argument turns test mode off; any exception from initialize
                    // is swallowed without a trace.
                    UnityAds.initialize(mActivity, "YOUR_UNITY_ADS_GAME_ID", new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                        }
                    }, false);
                } catch (Exception e) {

                }
            }
        });

    }

    public boolean isReady() {
        boolean isReady = false;
        try {
            // Any SDK exception counts as not ready.
            isReady = UnityAds.isReady(interstitialPlacementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isReady;
    }

    public boolean showVideo() {
        try {
            if (isReady()) {
                UnityAds.show(mActivity, interstitialPlacementId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The result is readiness checked again after the show call, not the check that chose to
        // show; false comes back when nothing was ready or the show threw.
        return isReady();
    }
}
