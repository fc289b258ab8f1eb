/*
 * Wraps one AdMob interstitial. It loads the ad on the UI thread and uses listener callbacks to
 * track whether a loaded ad is waiting to be shown. The constructor posts creation and the first
 * load, and closing an ad triggers the next load, so after the first success one ad is kept in
 * flight. Callers poll isReady and call showInterstitial, which shows when loaded and otherwise
 * requests a load.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds extends AdBase {
    private InterstitialAd interstitialAd;
    /**
     * Set true only by onAdLoaded; every other listener callback clears it, so it is true just
     * between a successful load and the ad opening, closing, failing or leaving the app.
     */
    private boolean isLoaded = false;

    protected InterstitialAds(Activity activity) {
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

    private void initAd(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A second call would reuse the existing ad and listener and only issue
                    // another load.
                    if (interstitialAd==null){
                        interstitialAd= new InterstitialAd(mActivity);
                        interstitialAd.setAdUnitId(Config.ID_POPUP_ADMOB);
                        interstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                isLoaded = false;
                                // Reloading on close keeps an ad coming for the next show without
                                // the caller asking.
                                loadAd();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdLoaded() {
                                isLoaded = true;
                                Log.d("SDK_TEST", "admob_inter_isloaded");
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                isLoaded = false;
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isLoaded = false;
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                isLoaded = false;
                                super.onAdOpened();
                            }
                        });
                    }
                    loadAd();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public void loadAd(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If initAd's runnable has not yet created the ad, this throws
                    // NullPointerException, which is caught and printed, and no load happens.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public boolean isReady(){
        return isLoaded;
    }
    public boolean showInterstitial(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isReady()) {
                        interstitialAd.show();
                    }else {
                        loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The flag is read on the calling thread. Off the UI thread it is the value before the
        // posted show runs. On the UI thread, runOnUiThread has already run the task, so it is the
        // value after show() returned.
        return isLoaded;
    }
}
