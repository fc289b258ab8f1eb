/*
 * Wraps the AdMob rewarded video instance. initAd fetches it, installs a listener on the UI thread
 * and requests the first load. isLoadVideo follows the listener callbacks, so isReady reports
 * whether a video is waiting. showVideo plays the loaded video or, if none is loaded, requests
 * one, and closing a video requests the next. The activity's pause, resume and destroy are
 * forwarded to the instance, guarded against it not existing yet.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoAds extends AdBase {
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * True only after onRewardedVideoAdLoaded; opening, starting, leaving the app, closing and a
     * failed load all clear it.
     */
    private boolean isLoadVideo = false;

    protected RewardedVideoAds(Activity activity) {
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
        try {
            // The instance is assigned inside a posted runnable, so lifecycle calls that arrive
            // before that runnable runs find null and do nothing.
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.pause(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeActivity() {
        try {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.resume(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyActivity() {
        try {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.destroy(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressedActivity() {

    }

    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Use an activity context to get the rewarded video instance.
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
                    // Each call to initAd sets a fresh listener on the fetched instance and issues
                    // another load.
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {


                        @Override
                        public void onRewarded(RewardItem rewardItem) {

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            isLoadVideo = true;
                            Log.d("SDK_TEST", "admob_video_isloaded");
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            isLoadVideo = false;
                            // Requesting the next video on close keeps one coming for a later
                            // showVideo.
                            loadAd();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }

                    });
                    loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void loadAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad unit ID is passed on each load call rather than stored; a load before
                    // initAd's runnable has run throws NullPointerException, which is caught.
                    mRewardedVideoAd.loadAd(Config.ID_VIDEO_ADMOB,
                            new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public boolean isReady(){
        return  isLoadVideo;
    }

    public boolean showVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When nothing is loaded this only requests a load, so the caller has to try
                    // again after onRewardedVideoAdLoaded fires.
                    if (isLoadVideo) {
                        mRewardedVideoAd.show();
                    } else {
                        loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // As in InterstitialAds, off the UI thread this returns the flag as it was before the
        // posted show ran.
        return  isLoadVideo;
    }


}
