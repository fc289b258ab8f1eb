/*
 * Checks VungleBase against the Vungle stub, using setTestFill to make the next requests fail with
 * a chosen VungleException code. Counting the stub's log lines shows which inits, loads and plays
 * went through. The cases cover loading only after a successful init, the show path and its
 * reloads, bounded retries of init and load, and the answer to each failure code.
 */
package com.google.unity.nativeminh;

import static com.google.unity.nativeminh.AdHarness.fillAll;
import static com.google.unity.nativeminh.AdHarness.host;
import static com.google.unity.nativeminh.AdHarness.idle;
import static com.google.unity.nativeminh.AdHarness.logged;
import static com.google.unity.nativeminh.AdHarness.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VungleBaseTest {
    private static final String VIDEO = "YOUR_VUNGLE_VIDEO_PLACEMENT_ID";
    private static final String POPUP = "YOUR_VUNGLE_POPUP_PLACEMENT_ID";
    private static final String INIT = "initialized YOUR_VUNGLE_APP_ID";

    @Before
    public void fill() {
        fillAll();
    }

    @Test
    public void loadsNothingWhileInitHasNotSucceeded() {
        Vungle.setTestFill(true, 1, VungleException.NO_SERVE);
        new VungleBase(host());
        idle(21);
        // The single NO_SERVE failure hits the init itself, and a load before init could not log
        // anyway. The zero init count is what shows that a NO_SERVE init failure is not retried
        // within 21 seconds.
        assertEquals(0, logged("Vungle", "loaded " + VIDEO) + logged("Vungle", "loaded " + POPUP));
        assertEquals(0, logged("Vungle", INIT));
    }

    @Test
    public void showAdPlaysALoadedPlacementElseLoadsBothAndBothReloadAfterAnAd() {
        VungleBase vungle = new VungleBase(host());
        idle(1);
        Vungle.setTestFill(true, 1, VungleException.NO_SERVE);
        // The timed loads come at 20 seconds. The one NO_SERVE failure is taken by the video load,
        // so video is requested before popup: one popup load, no video load.
        idle(20);
        assertEquals(1, logged("Vungle", "loaded " + POPUP));
        assertEquals(0, logged("Vungle", "loaded " + VIDEO));

        assertTrue(vungle.showAd());
        idle(1);
        assertEquals(1, logged("Vungle", "showing " + POPUP));
        // The popup was spent and the video never loaded, so showAd is expected to return false
        // and request both placements again.
        assertFalse(vungle.showAd());
        idle(1);
        assertEquals(2, logged("Vungle", "loaded " + POPUP));
        assertEquals(1, logged("Vungle", "loaded " + VIDEO));
        // The popup that played at about 21 seconds ends ten seconds later. Its end is expected to
        // reload both placements, even though the video was already loaded.
        idle(10);
        assertEquals(3, logged("Vungle", "loaded " + POPUP));
        assertEquals(2, logged("Vungle", "loaded " + VIDEO));
    }

    @Test
    public void initFailingWithCode9IsRetriedAtMostThreeTimesInARow() {
        Vungle.setTestFill(true, 4, VungleException.NOT_INITIALIZED);
        new VungleBase(host());
        idle(1);
        // Four failures outlast one init plus three retries, so the SDK stays uninitialized. With
        // three failures, the fourth attempt succeeds. Every attempt runs within the one second
        // idled.
        assertFalse(Vungle.isInitialized());

        Vungle.setTestFill(true, 3, VungleException.NOT_INITIALIZED);
        new VungleBase(host());
        idle(1);
        assertTrue(Vungle.isInitialized());
    }

    @Test
    public void loadFailingWithCode11IsRetriedAtMostThreeTimesInARow() {
        VungleBase vungle = new VungleBase(host());
        idle(1);
        Vungle.setTestFill(true, 4, VungleException.FAILED_TO_DOWNLOAD);
        vungle.loadAdVideo();
        idle(1);
        assertEquals(0, logged("Vungle", "loaded " + VIDEO));

        Vungle.setTestFill(true, 3, VungleException.FAILED_TO_DOWNLOAD);
        vungle.loadAdPopup();
        idle(1);
        assertEquals(1, logged("Vungle", "loaded " + POPUP));
    }

    @Test
    public void loadAndPlayFailuresAreAnsweredByTheirCode() {
        VungleBase vungle = new VungleBase(host());
        idle(1);
        Vungle.setTestFill(true, 1, VungleException.FAILED_TO_DOWNLOAD);
        // A FAILED_TO_DOWNLOAD failure on the timed video load is retried, so each placement still
        // ends up loaded once.
        idle(20);
        assertEquals(1, logged("Vungle", "loaded " + VIDEO));
        assertEquals(1, logged("Vungle", "loaded " + POPUP));

        // NOT_INITIALIZED on a load, and later on a play, is expected to start a new init, counted
        // by the INIT log line.
        Vungle.setTestFill(true, 1, VungleException.NOT_INITIALIZED);
        vungle.loadAdPopup();
        idle(1);
        assertEquals(2, logged("Vungle", INIT));

        Vungle.setTestFill(true, 1, VungleException.UNABLE_TO_PLAY);
        vungle.showAd();
        idle(1);
        assertEquals(1, shows().size());

        Vungle.setTestFill(true, 1, VungleException.NOT_INITIALIZED);
        vungle.showAd();
        idle(1);
        assertEquals(1, shows().size());
        assertEquals(3, logged("Vungle", INIT));
    }
}
