/*
 * Checks InterstitialAds and RewardedVideoAds against the AdMob stubs with two generic helpers,
 * each given the wrapper's constructor, readiness check and show method. showCycle expects three
 * things: a ready ad after the first load, a spent ad while it plays, and a reloaded ad after it
 * closes. failedLoad expects a failed load to stay unretried until a show asks for one.
 */
package com.google.unity.nativeminh;

import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.host;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;
import java.util.function.Predicate;

/** InterstitialAds and RewardedVideoAds keep the same load and show cycle. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdsTest {
    @Before
    public void fill() {
        fillAll();
    }

    @Test
    public void readyAfterLoadSpentWhenShownAndReloadedAfterClose() {
        showCycle(InterstitialAds::new, InterstitialAds::isReady, InterstitialAds::showInterstitial);
        showCycle(RewardedVideoAds::new, RewardedVideoAds::isReady, RewardedVideoAds::showVideo);
        assertEquals(2, shows().size());
    }

    @Test
    public void failedLoadIsRetriedOnlyByTheNextShow() {
        failedLoad(InterstitialAds::new, InterstitialAds::isReady, InterstitialAds::showInterstitial);
        failedLoad(RewardedVideoAds::new, RewardedVideoAds::isReady, RewardedVideoAds::showVideo);
        assertTrue(shows().isEmpty());
    }

    private static <T> void showCycle(Function<Activity, T> create, Predicate<T> ready,
                                      Predicate<T> show) {
        T ads = create.apply(host());
        idle(1);
        assertTrue(ready.test(ads));
        assertTrue(show.test(ads));
        idle(1);
        assertFalse(ready.test(ads));
        // The stub opens the ad at about one second and closes it ten seconds later. By twelve
        // seconds both the close and the reload it is expected to start have run.
        idle(10);
        assertTrue(ready.test(ads));
    }

    private static <T> void failedLoad(Function<Activity, T> create, Predicate<T> ready,
                                       Predicate<T> show) {
        MobileAds.setTestFill(false);
        T ads = create.apply(host());
        idle(1);
        MobileAds.setTestFill(true);
        // Fill is back on, yet five minutes pass with nothing loaded, so no timed retry may follow
        // a failed load.
        idle(300);
        assertFalse(ready.test(ads));
        assertFalse(show.test(ads));
        idle(1);
        assertTrue(ready.test(ads));
    }
}
