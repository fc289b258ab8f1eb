/*
 * Runs the whole GameActivity through Robolectric's activity controller and checks the ad layer
 * across its lifecycle. Timed ads stop while paused and start again on resume. showVideo falls
 * back between Vungle and the other networks. A paused RewardedVideoAd holds its show until
 * resume, and destroy drops it.
 */
package com.telsalix.boosters.world.mastercraft.warsgame;

import static com.google.unity.nativeminh.AdHarness.field;
import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.google.unity.nativeminh.RewardedVideoAds;
import com.google.unity.nativeminh.VideoManager;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Before
    public void fill() {
        fillAll();
    }

    @Test
    public void adsGoOnWhilePlayingStopWhilePausedAndStartAgainOnResume() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // GameStartTest puts the first timed show between 119.9 and 210.5 seconds after launch, so
        // exactly one show is expected here.
        idle(210.5);
        int first = shows().size();
        assertEquals(1, first);
        idle(210.5);
        assertTrue(shows().size() > first);

        game.pause();
        idle(1);
        int paused = shows().size();
        idle(600);
        assertEquals(paused, shows().size());

        game.resume();
        idle(210.5);
        assertTrue(shows().size() > paused);
    }

    @Test
    public void showVideoFallsBackToTheOtherSource() {
        Vungle.setTestFill(false, 0, 0);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Twenty-one seconds pass the Vungle loads due at 20 seconds; with Vungle out of fill,
        // those loads fail.
        idle(21);
        game.showVideo();
        idle(1);
        assertEquals(1, shows().size());
        assertNotEquals("Vungle", shows().get(0));

        fillAll();
        MobileAds.setTestFill(false);
        UnityAds.setTestFill(false);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(21);
        game.showVideo();
        idle(1);
        // The log keeps both activities' shows, so the Vungle show is the second entry. Neither
        // activity reaches its first timed show in these 44 seconds.
        assertEquals("Vungle", shows().get(1));
    }

    @Test
    public void pauseHoldsTheRewardedAdResumeDeliversAndDestroyDrops() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        VideoManager video = (VideoManager) field(game.get(), "video");
        RewardedVideoAds rewarded = (RewardedVideoAds) field(video, "mRewardedVideoAds");
        game.pause();
        assertTrue(rewarded.showVideo());
        idle(1);
        // The stub holds the show callback while paused, so nothing may appear until the activity
        // resumes and the callback is released.
        assertTrue(shows().isEmpty());
        game.resume();
        idle(11);
        assertEquals(1, shows().size());

        game.pause();
        assertTrue(rewarded.showVideo());
        game.stop().destroy();
        // In the stub, destroy dropped both the listener and the held callback, so a resume after
        // it must show nothing.
        video.onResumeActivity();
        idle(11);
        assertEquals(1, shows().size());
    }
}
