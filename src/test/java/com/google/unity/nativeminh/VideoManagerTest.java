/*
 * Drives VideoManager's four private rotations by reflection, each on a fresh manager whose
 * networks have had one second to load. The network behind every call is compared with the
 * expected cycle. Each rotation is also checked with AdMob out of fill, where every call is
 * expected to fall back to Unity Ads, and when called from a worker thread. showAdsControl is
 * checked against today's weekday or weekend counters.
 */
package com.google.unity.nativeminh;

import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.host;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    private static final String A = "AdMob";
    private static final String U = "UnityAds";

    @Before
    public void fill() {
        fillAll();
    }

    @Test
    public void weekdayPopupCycleOfFourPrefersTheReadyInterstitial() throws Exception {
        // In the interstitial cycle of four, only the fourth call goes to Unity Ads; the fifth
        // starts the cycle again with AdMob.
        assertEquals(List.of(A, A, A, U, A), calls(manager(), "showInterstitial", 5));
        MobileAds.setTestFill(false);
        assertEquals(List.of(U, U, U, U), calls(manager(), "showInterstitial", 4));
    }

    @Test
    public void weekdayVideoCycleOfFivePrefersTheReadyRewardedVideoOnCallsOneTwoAndFour() throws Exception {
        // Calls three and five of the five-call cycle go to Unity Ads, and call six starts again
        // with AdMob.
        assertEquals(List.of(A, A, U, A, U, A), calls(manager(), "showVideo", 6));
        MobileAds.setTestFill(false);
        assertEquals(List.of(U, U, U, U, U), calls(manager(), "showVideo", 5));
    }

    @Test
    public void weekendPopupCycleOfThreePicksAtRandomOnCallTwo() throws Exception {
        List<String> filled = calls(manager(), "showPopupWeekend", 4);
        assertEquals(List.of(A, A), List.of(filled.get(0), filled.get(2)));
        assertTrue(List.of(A, U).contains(filled.get(1)));
        assertEquals(A, filled.get(3));

        MobileAds.setTestFill(false);
        VideoManager video = manager();
        assertEquals(List.of(U), calls(video, "showPopupWeekend", 1));
        MobileAds.setTestFill(true);
        String second = calls(video, "showPopupWeekend", 1).get(0);
        // AdMob had no fill at construction, so the random second call may show Unity Ads.
        // Otherwise it shows nothing, and the interstitial must then be ready after eleven
        // seconds, matching failedLoad in AdMobAdsTest.
        assertTrue(second.equals(U) || second.isEmpty() && video.mInterstitialAds.isReady());
    }

    @Test
    public void weekendVideoCycleOfThreeUsesUnityOnCallTwo() throws Exception {
        assertEquals(List.of(A, U, A, A), calls(manager(), "showVideoWeekend", 4));
        MobileAds.setTestFill(false);
        assertEquals(List.of(U, U, U), calls(manager(), "showVideoWeekend", 3));
    }

    @Test
    public void showAdsControlMovesTheRotationOfTodaysKind() {
        VideoManager video = manager();
        assertTrue(video.showAdsControl());
        // The expectation follows the device clock, so which counter moves depends on the day the
        // test runs; Saturday and Sunday count as weekend.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY ? 1 : 0;
        assertEquals(weekend, video.countpopweekend + video.countvidweekend);
        assertEquals(1 - weekend, video.count_popup + video.count_video);
    }

    @Test
    public void everyRotationCalledOffTheUiThreadReturnsWhatTheUiThreadShowed() throws Exception {
        VideoManager video = manager();
        for (String rotation : List.of("showInterstitial", "showVideo", "showPopupWeekend", "showVideoWeekend")) {
            Method method = VideoManager.class.getDeclaredMethod(rotation);
            method.setAccessible(true);
            FutureTask<Object> call = new FutureTask<>(() -> method.invoke(video));
            new Thread(call).start();
            // The test thread runs the main looper, so it keeps idling ten milliseconds at a time
            // while the call is pending. A rotation that waits on the UI thread could otherwise
            // never return.
            while (!call.isDone()) {
                idle(0.01);
            }
            assertEquals(rotation, true, call.get());
            idle(11);
        }
    }

    private static VideoManager manager() {
        VideoManager video = new VideoManager(host());
        idle(1);
        return video;
    }

    /** Calls a rotation the given times, an ad's length apart; each entry names what that call showed. */
    private static List<String> calls(VideoManager video, String rotation, int times) throws Exception {
        Method method = VideoManager.class.getDeclaredMethod(rotation);
        method.setAccessible(true);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            int before = shows().size();
            method.invoke(video);
            // Eleven seconds let each ad run its ten seconds and close, so the next call finds the
            // networks ready again. A call that showed nothing records an empty string.
            idle(11);
            shown.add(String.join(",", shows().subList(before, shows().size())));
        }
        return shown;
    }
}
