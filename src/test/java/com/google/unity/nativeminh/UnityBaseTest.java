/*
 * Checks UnityBase against the Unity Ads stub: ready one second after construction, one show per
 * showVideo, and no show once fill is off, because the stub then reports every placement not
 * ready.
 */
package com.google.unity.nativeminh;

import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.host;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBaseTest {
    @Test
    public void readyAfterInitShowsWhenReadyAndNothingWithoutFill() {
        fillAll();
        UnityBase unity = new UnityBase(host());
        idle(1);
        assertTrue(unity.isReady());
        assertTrue(unity.showVideo());
        // Eleven seconds cover the ten-second video, so the placement is free again before fill is
        // cut.
        idle(11);
        assertEquals(List.of("UnityAds"), shows());

        UnityAds.setTestFill(false);
        assertFalse(unity.showVideo());
        idle(11);
        assertEquals(1, shows().size());
    }
}
