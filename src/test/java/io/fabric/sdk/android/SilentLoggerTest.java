/*
 * Tests SilentLogger. It should report level 7 both before and after setLogLevel(Log.DEBUG), say
 * that an error is not loggable, and accept every logging overload. A logger constructed while
 * "safedk.disabled" lists io.fabric.sdk.android should keep level 0.
 */
package io.fabric.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SilentLoggerTest {
    @After
    public void switchSdkBackOn() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void dropsEveryMessage() {
        Logger logger = new SilentLogger();
        Throwable cause = new IllegalStateException("cause");

        assertEquals(7, logger.getLogLevel());
        assertFalse(logger.isLoggable("Fabric", Log.ERROR));
        logger.setLogLevel(Log.DEBUG);
        assertEquals(7, logger.getLogLevel());
        // These calls assert nothing; the test only requires that none of them throws.
        logger.d("Fabric", "m");
        logger.d("Fabric", "m", cause);
        logger.v("Fabric", "m");
        logger.v("Fabric", "m", cause);
        logger.i("Fabric", "m");
        logger.i("Fabric", "m", cause);
        logger.w("Fabric", "m");
        logger.w("Fabric", "m", cause);
        logger.e("Fabric", "m");
        logger.e("Fabric", "m", cause);
        logger.log(Log.WARN, "Fabric", "m");
        logger.log(Log.WARN, "Fabric", "m", true);
    }

    @Test
    public void constructedWhileOffKeepsLevelZero() {
        System.setProperty("safedk.disabled", "io.fabric.sdk.android");
        Logger logger = new SilentLogger();
        // The property is cleared before the level is read, so level 0 must come from the state at
        // construction time.
        System.clearProperty("safedk.disabled");

        assertEquals(0, logger.getLogLevel());
    }
}
