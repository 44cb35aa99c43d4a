/*
 * Tests LEDManager and the older EmotionalLedManager against the LedService registered as
 * "emotionled". Pattern records are stored on the service keyed by package name, alongside
 * brightness and LED type. Failures come back as ErrorNums values: for a null record, a missing
 * record and a service that cannot be reached.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import systemservice.LedService;

@RunWith(RobolectricTestRunner.class)
public class LEDManagerTest {
    /**
     * A new test instance runs the field initializer again, so every test gets the service
     * registered as "emotionled" at that point.
     */
    private final LedService service = (LedService) ServiceManager.getService("emotionled");

    @Test
    public void patternsArePlayedUpdatedAndStopped() {
        LEDManager led = new LEDManager();
        LGLedRecord record = new LGLedRecord();
        record.color = 0xFF00FF00;
        assertEquals(LEDManager.ErrorNums.VALID, led.startPattern("com.example", 1, record));
        assertEquals(0xFF00FF00, service.records.get("com.example").color);
        // A null record is rejected with NULL_RECORD.
        assertEquals(LEDManager.ErrorNums.NULL_RECORD, led.updatePattern("com.example", 1, null));
        assertEquals(LEDManager.ErrorNums.VALID, led.stopPattern("com.example", 0));
        // The first stop removed the record, so a second stop reports NO_RECORD_IN_LEDLIST.
        assertEquals(LEDManager.ErrorNums.NO_RECORD_IN_LEDLIST, led.stopPattern("com.example", 0));
        assertEquals(LEDManager.ErrorNums.VALID, led.setBrightnessLed(80, 2));
        // The brightness 80 reaches the service; the second argument is not checked.
        assertEquals(80, service.brightness);
        assertEquals(LedService.LED_TYPE, led.getEmotionalLedType());
    }

    @Test
    public void deprecatedManagerCallsThrough() {
        EmotionalLedManager led = new EmotionalLedManager();
        led.start("com.example", 1, new LGLedRecord());
        assertTrue(service.records.containsKey("com.example"));
        // clearAllLeds empties the service's record map, not just this package's entry.
        led.clearAllLeds();
        assertTrue(service.records.isEmpty());
    }

    @Test
    public void unreachableServiceGivesNoService() {
        // The binder registered under "emotionled" throws DeadObjectException on every
        // transaction, so any call from a manager fails in transit.
        ServiceManager.addService("emotionled", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        LEDManager led = new LEDManager();
        assertEquals(LEDManager.ErrorNums.NO_SERVICE, led.startPattern("com.example", 1, new LGLedRecord()));
        // With the service unreachable, getEmotionalLedType returns -1 and startPattern returns
        // NO_SERVICE.
        assertEquals(-1, led.getEmotionalLedType());
    }
}
