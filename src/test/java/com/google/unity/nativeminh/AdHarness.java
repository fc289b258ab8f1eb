/*
 * Static helpers for the Robolectric tests. fillAll resets the stubs' static fill, and host gives
 * the ad code an activity to run in. idle advances the main looper's clock so the stubs' posted
 * callbacks run. shows and logged read back the load and show lines that the stubs write to
 * ShadowLog.
 */
package com.google.unity.nativeminh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** For the tests: the game clock, a host activity, the stand-ins' fill and what they logged. */
public final class AdHarness {
    private AdHarness() {
    }

    public static Activity host() {
        // setup runs create, start and resume, so the activity is already resumed when a wrapper
        // receives it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Every network fills every request, as the stand-ins do unless a test says otherwise. */
    public static void fillAll() {
        MobileAds.setTestFill(true);
        UnityAds.setTestFill(true);
        // Zero failures also clears any Vungle requests left set to fail by an earlier test.
        Vungle.setTestFill(true, 0, 0);
    }

    /** Runs the main looper through the given seconds of clock. */
    public static void idle(double seconds) {
        // Seconds are rounded to whole milliseconds: 210.5 becomes 210500 ms and 0.01 becomes 10
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** The network of each ad shown so far, in order. */
    public static List<String> shows() {
        return ShadowLog.getLogs().stream().filter(line -> line.msg.startsWith("showing "))
                .map(line -> line.tag).collect(Collectors.toList());
    }

    /** How many times the network logged this line. */
    public static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(line -> line.msg.equals(message)).count();
    }

    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the owner's own class, so a field declared in a
        // superclass is not found and this throws.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
