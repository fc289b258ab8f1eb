/*
 * Follows one launch, from the manifest's launcher intent through the first timed ad, using the
 * stubs' log lines as the record. The checks fix a timeline. AdMob and Unity Ads are ready by 19
 * seconds. Vungle's two placements load once between 19 and 20 seconds. The first show comes after
 * 119.9 seconds but by 210.5.
 */
package com.telsalix.boosters.world.mastercraft.warsgame;

import static com.google.unity.nativeminh.AdHarness.field;
import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.logged;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.unity.nativeminh.InterstitialAds;
import com.google.unity.nativeminh.RewardedVideoAds;
import com.google.unity.nativeminh.UnityBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the game as Android does and runs its clock, printing the ads that load and
 * show (README: Start).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void launcherStartsGameActivityWhichLoadsAdsAndShowsOneOnItsTimer() throws Exception {
        fillAll();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent comes from the manifest that Robolectric reads, so this assert fails
        // if another activity is declared as the launcher.
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        Log.i("Start", "starting " + launch.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        idle(19);
        // field reads these private members by reflection; each must be declared on that class
        // itself, not inherited.
        Object video = field(game, "video");
        assertTrue(((InterstitialAds) field(video, "mInterstitialAds")).isReady());
        assertTrue(((RewardedVideoAds) field(video, "mRewardedVideoAds")).isReady());
        assertTrue(((UnityBase) field(video, "unity")).isReady());
        assertEquals(0, logged("Vungle", "loaded YOUR_VUNGLE_VIDEO_PLACEMENT_ID"));
        idle(1);
        assertEquals(1, logged("Vungle", "loaded YOUR_VUNGLE_VIDEO_PLACEMENT_ID"));
        assertEquals(1, logged("Vungle", "loaded YOUR_VUNGLE_POPUP_PLACEMENT_ID"));

        // 19 + 1 + 99.9 gives 119.9 seconds with no show; 90.6 more reaches 210.5 seconds.
        idle(99.9);
        assertTrue(shows().isEmpty());
        idle(90.6);
        assertFalse(shows().isEmpty());
        Log.i("Start", shows().size() + " ad(s) shown in 210.5 s of play");
    }
}
