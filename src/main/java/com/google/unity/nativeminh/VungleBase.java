/*
 * Initializes the Vungle SDK, loads one video and one popup placement, and plays whichever is
 * ready. Initialization and each placement's load retry themselves on specific error codes, each
 * with its own counter, and a failed load with code 9 re-runs initialization. The end of any
 * played ad reloads both placements. The first load is posted twenty seconds after construction,
 * and a load requested before Vungle reports itself initialized does nothing.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.os.Handler;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Random;

public class VungleBase {
    /**
     * Shared by every playAd call; showAd sets auto-rotate on it each time.
     */
    public AdConfig mAdConfig =new AdConfig();
    private Activity mActivity;
    /**
     * countTrial, countLoadVideo and countLoadPopup each count consecutive retries for one purpose
     * and go back to 0 on success.
     */
    private int countTrial = 0;
    private int countLoadVideo = 0;
    private int countLoadPopup = 0;

    public VungleBase(Activity mActivity) {
        this.mActivity = mActivity;
        initVungle();
        try {
           // new Handler() binds to the constructing thread's Looper, so the constructor must run
           // on a thread that has one, such as the UI thread. Otherwise the exception is caught
           // and no delayed load is scheduled.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   loadAd();
               }
           },20000);
        }catch (Exception e){

        }
    }
    private void initVungle() {
        try {
            // Callbacks from init, from either load and from playback can call initVungle again,
            // so this method may be re-entered many times over the object's life.
            Vungle.init( "YOUR_VUNGLE_APP_ID", mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    countTrial = 0;
                }

                @Override
                public void onError(Throwable throwable) {
                    try {
                        VungleException error = (VungleException) throwable;
                        int code = error.getExceptionCode();

                        // Code 9 re-runs init at most three times in a row. countTrial resets on
                        // success or when a failure finds it at 3, so after 3 failed retries a
                        // later failure gets three fresh tries.
                        if (code == 9 && countTrial < 3) {
                            countTrial++;
                            initVungle();
                            return;
                        }

                    } catch (ClassCastException cex) {
                        cex.printStackTrace();
                    }
                    if (countTrial >= 3) {
                        countTrial = 0;
                    }
                }
                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Video is requested before popup; each method catches its own exceptions, so one failing does
     * not stop the other.
     */
    public void loadAd() {
        loadAdVideo();
        loadAdPopup();
    }

    public void loadAdVideo() {
        try {
            // If the SDK is not initialized yet, nothing is requested and no retry is scheduled;
            // the next attempt has to come from another loadAd call.
            if (Vungle.isInitialized()) {
                Vungle.loadAd("YOUR_VUNGLE_VIDEO_PLACEMENT_ID", new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        countLoadVideo = 0;
                    }

                    @Override
                    public void onError(String placementId, Throwable throwable) {
                        try {
                            VungleException error = (VungleException) throwable;
                            int code = error.getExceptionCode();
                            // Code 11 retries this placement's load at most three times in a row,
                            // like init; code 9 re-initializes instead.
                            if (code == 11 && countLoadVideo < 3) {
                                countLoadVideo++;
                                loadAdVideo();
                            } else if (code == 11) {
                                countLoadVideo = 0;
                            }
                            // Code 9 re-runs initialization but does not retry this load
                            // afterwards.
                            if (code == 9) {
                                initVungle();
                            }

                        } catch (ClassCastException cex) {
                            cex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdPopup() {

        try {
            if (Vungle.isInitialized()) {
                Vungle.loadAd("YOUR_VUNGLE_POPUP_PLACEMENT_ID", new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        countLoadPopup = 0;
                    }

                    @Override
                    public void onError(String placementId, Throwable throwable) {

                        try {
                            VungleException error = (VungleException) throwable;
                            int code = error.getExceptionCode();
                            // Same policy as the video placement: code 11 retries the load at most
                            // three times in a row, and code 9 re-initializes.
                            if (code == 11 && countLoadPopup < 3) {
                                countLoadPopup++;
                                loadAdPopup();
                            } else if (code == 11) {
                                countLoadPopup = 0;
                            }
                            if (code == 9) {
                                initVungle();
                            }

                        } catch (ClassCastException cex) {
                            cex.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean isReadyVideo(){
        boolean isReady = false;
        try{
            // canPlayAd reports whether the placement has a playable ad; an SDK exception counts
            // as not ready.
            isReady = Vungle.canPlayAd("YOUR_VUNGLE_VIDEO_PLACEMENT_ID");
        }catch (Exception e){
            e.printStackTrace();
        }
        return isReady;
    }
    private boolean isReadyPopup(){
        boolean  isReady = false;
        try {
            isReady =  Vungle.canPlayAd("YOUR_VUNGLE_POPUP_PLACEMENT_ID");
        }catch (Exception e){
            e.printStackTrace();
        }
        return  isReady;
    }

    public boolean showAd() {
        mAdConfig.setAutoRotate(true);
        try {
            // A coin flip picks which placement is tried first, and the other is the fallback. For
            // example, a true flip with only the popup ready plays the popup and returns true.
            // With neither ready, both are reloaded and false is returned.
            if (new Random().nextBoolean()){
                if(isReadyVideo()){
                    Vungle.playAd("YOUR_VUNGLE_VIDEO_PLACEMENT_ID",mAdConfig,mPlayAdCallback);
                    return true;
                }else if(isReadyPopup()){
                    Vungle.playAd("YOUR_VUNGLE_POPUP_PLACEMENT_ID",mAdConfig,mPlayAdCallback);
                    return  true;
                }else {
                    loadAd();
                    return false;
                }
            }else {
                if (isReadyPopup()){
                    Vungle.playAd("YOUR_VUNGLE_POPUP_PLACEMENT_ID",mAdConfig,mPlayAdCallback);
                    return  true;
                }else if(isReadyVideo()){
                    Vungle.playAd("YOUR_VUNGLE_VIDEO_PLACEMENT_ID",mAdConfig,mPlayAdCallback);
                    return true;
                }else {
                    loadAd();
                    return  false;
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown before any return.
        return false;
    }
    /**
     * As a field initializer this runs before the constructor body, so the callback exists before
     * any play can start.
     */
    private  PlayAdCallback mPlayAdCallback =new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {

        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

            // Both placements are reloaded after every ad end, whether completed or not.
            loadAd();

        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            try {
                VungleException error = (VungleException) throwable;
                int code = error.getExceptionCode();
                if (code == 9){
                    initVungle();
                }
                // Code 10 calls showAd again, which plays whichever placement is ready or
                // otherwise reloads and returns false; its result is ignored here.
                if (code ==10){
                    showAd();
                }
            } catch (ClassCastException cex) {
                cex.printStackTrace();
            }



        }
    };

}
