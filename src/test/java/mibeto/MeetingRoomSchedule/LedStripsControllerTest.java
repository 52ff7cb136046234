/*
 * Checks the LED strip call of LedStripsController against a receiver, PhilipsLedStandIn, that
 * records each frame it gets, and checks that an unreadable colour makes the call return false
 * without an uncaught exception.
 */
package mibeto.MeetingRoomSchedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PhilipsLedStandIn;

@RunWith(RobolectricTestRunner.class)
public class LedStripsControllerTest {

    @Test
    public void philipsFrameCarriesColourModeAndChecksumTwice() throws Exception {
        PhilipsLedStandIn.start();
        // The frame list is static, so frames left by earlier tests are dropped first.
        PhilipsLedStandIn.frames.clear();

        assertTrue(new LedStripsController().philipsLedStrips("#FF0000", true));

        byte[] red = {9, 1, 0, (byte) 243, 1, (byte) 255, 0, 0, 5};
        // Two identical frames are expected for one call.
        assertEquals(2, PhilipsLedStandIn.awaitFrames(2).size());
        assertArrayEquals(red, PhilipsLedStandIn.frames.get(0));
        assertArrayEquals(red, PhilipsLedStandIn.frames.get(1));
    }

    @Test
    public void aColourThatCannotBeReadFailsWithoutStoppingTheApp() {
        // A one-element array lets the lambda record the exception, since captured locals must be
        // effectively final.
        Throwable[] uncaught = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler sees exceptions that escape on any thread; the previous one is
        // restored in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            assertFalse(new LedStripsController().philipsLedStrips("", true));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(uncaught[0]);
    }
}
