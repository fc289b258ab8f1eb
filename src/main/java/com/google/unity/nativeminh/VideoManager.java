/*
 * Creates the AdMob interstitial, AdMob rewarded and Unity wrappers on the UI thread, and on each
 * showAdsControl call decides which of them to show. Each rotation keeps its own counter, which
 * advances once per call and wraps to zero. The shared isShow field carries the chosen wrapper's
 * result back from the UI thread to the waiting caller. Activity lifecycle calls are forwarded
 * only to wrappers that already exist.
 */
package com.google.unity.nativeminh;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.FutureTask;

/**
 * Picks AdMob or Unity ads by weekday and by per-type rotation counters. Every show decision is
 * made on the UI thread, and a caller on another thread waits for it.
 */
public class VideoManager  {

    UnityBase unity;
    InterstitialAds mInterstitialAds;
    RewardedVideoAds mRewardedVideoAds;
    int countpopweekend = 0;
    int countvidweekend =0;
    Activity mActivity;
    int count_popup =0;
    /**
     * Written inside the UI-thread runnables and read by the caller after runOnUiThreadAndWait
     * returns. Every show method resets it to false first, so a caught exception yields false.
     */
    boolean isShow = false;
    int count_video = 0;
    public VideoManager(Activity activity) {
        mActivity = activity;
        initAd();
    }
    public void initFistAd(){

        try {
            // Called from initAd's runnable before the wrappers are built, so SDK initialization
            // precedes their first loads; failures are swallowed.
            MobileAds.initialize(mActivity, Config.ID_APP_ADMOB);
        }catch (Exception e){

        }
    }

    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initFistAd();
                // Until this runnable runs, the three fields are null. A show call before then
                // throws inside its runnable, the exception is caught, and false is returned.
                mInterstitialAds = new InterstitialAds(mActivity);
                mRewardedVideoAds = new RewardedVideoAds(mActivity);
                unity= new UnityBase(mActivity);
            }
        });
    }

    private void runOnUiThreadAndWait(Runnable task) {
        FutureTask<Void> done = new FutureTask<>(task, null);
        // On the UI thread, runOnUiThread runs the task immediately, so get returns at once. From
        // any other thread the caller blocks until the main looper runs it. Exceptions from the
        // wait are ignored.
        mActivity.runOnUiThread(done);
        try {
            done.get();
        } catch (Exception e) {
        }
    }

    /*
     * -- Config popup by schedule
     *
     */
    private boolean showInterstitial() {

        isShow = false;
        runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {

                // count_popup goes 1, 2, 3, 4 and back to 0. The first three calls prefer a ready
                // AdMob interstitial and fall back to Unity; the fourth always tries Unity.
                count_popup++;
                try {
                    if (count_popup == 1) {
                        if (mInterstitialAds.isReady()) {
                            // This runs on the UI thread, so the wrapper's own runOnUiThread
                            // executes its show before this call returns.
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_popup == 2) {
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }

                    if (count_popup == 3) {
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_popup == 4) {
                        count_popup = 0;
                        isShow = unity.showVideo();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        return isShow;
    }

    private boolean showVideo() {
        isShow = false;
        runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {
                try {

                    // count_video cycles through five calls. Slots 1, 2 and 4 prefer a ready
                    // rewarded video with Unity as fallback, slots 3 and 5 go straight to Unity,
                    // and 5 resets the counter. For example, six calls in a row take slots 1, 2,
                    // 3, 4, 5, 1.
                    count_video++;
                    if (count_video == 1) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }

                    }
                    if (count_video == 2) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_video == 3) {
                        isShow = unity.showVideo();
                    }
                    if (count_video == 4) {

                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }

                    if (count_video == 5) {
                        count_video = 0;
                        isShow = unity.showVideo();
                    }

                } catch (Exception e) {

                }
            }
        });
        return isShow;
    }
    private  boolean showPopupWeekend(){
        isShow = false;
        runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // Weekend popup rotation over three calls. Slots 1 and 3 prefer a ready AdMob
                    // interstitial, slot 2 flips a coin between AdMob and Unity, and slot 3 resets
                    // the counter.
                    countpopweekend++;
                    if (countpopweekend == 1) {
                        if (mInterstitialAds.isReady()) {
                            isShow =mInterstitialAds.showInterstitial();
                        } else {
                            isShow =unity.showVideo();
                        }
                    }
                    if (countpopweekend == 2) {
                        if (new Random().nextBoolean()){
                            // There is no readiness check here; if the interstitial is not loaded,
                            // its showInterstitial requests a load and returns false.
                            isShow =mInterstitialAds.showInterstitial();
                        }else {
                            isShow =unity.showVideo();
                        }
                    }
                    if (countpopweekend == 3) {
                        countpopweekend=0;
                        if (mInterstitialAds.isReady()) {
                            isShow =mInterstitialAds.showInterstitial();
                        } else {
                            isShow =unity.showVideo();
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        return  isShow;
    }
    private boolean showVideoWeekend(){
        isShow = false;
        runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // Weekend video rotation over three calls. Slots 1 and 3 prefer a ready
                    // rewarded video with Unity as fallback, and slot 2 always uses Unity.
                    countvidweekend ++;
                    if (countvidweekend ==1){
                        if (mRewardedVideoAds.isReady()){
                            isShow= mRewardedVideoAds.showVideo();
                        }else {
                            isShow =unity.showVideo();
                        }
                    }
                    if (countvidweekend ==2){
                        isShow =unity.showVideo();
                    }
                    if (countvidweekend ==3){
                        countvidweekend=0;
                        if (mRewardedVideoAds.isReady()){
                            isShow= mRewardedVideoAds.showVideo();
                        }else {
                            isShow =unity.showVideo();
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        return  isShow;
    }

    /*
     *      -- Show Popup/Video depending on the day of the week
     */
    public boolean showAdsControl(){
        isShow = false;
        try {
            // Calendar.getInstance uses the device's default time zone, so the weekend test
            // follows local time.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    // Saturday and Sunday run the same logic: an even coin flip between the two
                    // weekend rotations, and only the chosen rotation's counter advances.
                    if (new Random().nextBoolean()){
                        isShow =showPopupWeekend();
                    }else {
                        isShow =showVideoWeekend();
                    }
                    break;
                case Calendar.SATURDAY:
                    if (new Random().nextBoolean()){
                        isShow =showPopupWeekend();
                    }else {
                        isShow =showVideoWeekend();
                    }
                    break;
                default:
                    if (new Random().nextBoolean()){
                        isShow = showVideo();
                    }else {
                        isShow =showInterstitial();
                    }
                    break;
            }
        }catch (Exception e){
        }
        return isShow;
    }
    /*
     *  -- Call Life Activity
     */
    public void onStartActivity() {
        // The wrappers are created in a posted runnable, so these null checks cover lifecycle
        // calls that arrive first; the Unity wrapper gets none of these calls.
        if (mInterstitialAds != null) {
            mInterstitialAds.onStartActivity();
        }
        if (mRewardedVideoAds != null) {
            mRewardedVideoAds.onStartActivity();
        }
    }

    public void onStopActivity() {
        if (mInterstitialAds != null) {
            mInterstitialAds.onStopActivity();
        }
        if (mRewardedVideoAds != null) {
            mRewardedVideoAds.onStopActivity();
        }
    }

    public void onPauseActivity() {
        if (mInterstitialAds != null) {
            mInterstitialAds.onPauseActivity();
        }
        if (mRewardedVideoAds != null) {
            mRewardedVideoAds.onPauseActivity();
        }
    }

    public void onResumeActivity() {
        if (mInterstitialAds != null) {
            mInterstitialAds.onResumeActivity();
        }
        if (mRewardedVideoAds != null) {
            mRewardedVideoAds.onResumeActivity();
        }
    }

    public void onDestroyActivity() {
        if (mInterstitialAds != null) {
            mInterstitialAds.onDestroyActivity();
        }
        if (mRewardedVideoAds != null) {
            mRewardedVideoAds.onDestroyActivity();
        }
    }

    public void onBackPressedActivity() {
        // Back presses go only to the Unity wrapper, whose handler is empty.
        if(unity!=null){
            unity.onBackPressedActivity();
        }
    }
}
