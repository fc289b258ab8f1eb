package com.telsalix.boosters.world.mastercraft.warsgame;

import android.os.Bundle;
import android.os.Handler;

import com.google.unity.nativeminh.VideoManager;
import com.google.unity.nativeminh.VungleBase;
import com.mojang.minecraftpe.MainActivity;

import java.util.Random;

public class GameActivity extends MainActivity
{   
    private Handler handler;
    private VideoManager video;
    private VungleBase vungle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	handler = new Handler();
        	initFist();
        }catch(Exception e2){
        	
        }
       scheduleAds();
    }
    @Override
    public void onResume(){
    	super.onResume();
    	if(video != null){
    		video.onResumeActivity();
    	}
    	
    	if (handler == null)
            handler = new Handler();
    	scheduleAds();
    }
    @Override
    public void onPause(){
    	super.onPause();
    	if(video != null){
    		video.onPauseActivity();
    	}
    	// Passing null removes every pending callback on this handler, which stops the scheduleAds
    	// loop while paused; onResume starts it again.
    	if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	if(video != null){
    		video.onDestroyActivity();
    	}
    }
    // Shows an ad after a random delay of 120 to 210 seconds, then reschedules itself
    private void scheduleAds(){
      // Each call replaces the pending run, so one self-rescheduling chain runs, however often it starts.
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new Runnable() {
         public void run() {
            showAds();
        	scheduleAds();
         }
      }, 120000+new Random().nextInt(90000));
    }
    private void initFist(){
    	vungle = new VungleBase(this);
    	try{
    		runOnUiThread(new Runnable() {
                public void run() {
    		video = new VideoManager(GameActivity.this);
                }
            });
    	}catch(Exception e2){}

    }
    private void showAds(){
    	try{
    		// A new Handler is used here, not the field, so onPause's removeCallbacksAndMessages
    		// does not cancel this 500 ms post.
    		new Handler().postDelayed(new Runnable() {
			  public void run() {
				  showVideo();
			  }
			}, 500);
    	}catch(Exception e){
    		 
    	}
    }
    // Prefers the Vungle ad about a quarter of the time, otherwise the video manager; falls back to the other one
    public void showVideo() {
    	// Any exception here is swallowed, including one from a video that was never created.
    	try{
    		// nextInt(20) returns 0 to 19; values 0 to 4 make 5 of 20, i.e. 25%.
    		if(new Random().nextInt(20)<5) {
    			if(!vungle.showAd()){
    				video.showAdsControl();
    			}
    		} else {
    			if(!video.showAdsControl()){
    				vungle.showAd();
    			}
    		}
    	}catch(Exception e){}
    }
}
