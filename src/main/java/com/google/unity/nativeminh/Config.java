/*
 * Holds ad network identifiers as static constants; the AdMob app, interstitial and rewarded IDs
 * are read by VideoManager, InterstitialAds and RewardedVideoAds respectively.
 */
package com.google.unity.nativeminh;

public class Config {

    public final static String ID_APP_ADMOB ="YOUR_ADMOB_APP_ID";

    public final static String ID_POPUP_ADMOB ="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public final static String ID_VIDEO_ADMOB="YOUR_ADMOB_REWARDED_UNIT_ID";
    public final static String ID_APP_UNITY ="YOUR_UNITY_GAME_ID";
    public final static String ID_APP_VUNGLE ="";
    public final static String ID_VIDEO_VUNGLE ="";
    public final static String ID_POPUP_VUNGLE = "";

}
