/*
 * Checks several configuration readers under Robolectric: Configs log levels from resources, the
 * 3LM MDM flags from system properties, the USB configuration count and sensor user calibration.
 */
package com.lge.config;

import static org.junit.Assert.*;

import android.hardware.Sensor;
import com.lge.hardware.sensors.SensorUserCal;
import com.lge.hardware.usb.LGUsbManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ConfigsTest {
    @Test
    public void logLevelsFollowTheResource() {
        // Before any Context is supplied, the no-argument getConfigs answers false for level 1.
        // After it is built from the application, the no-argument form returns that same instance.
        assertFalse(Configs.getConfigs().logLevel1());
        Configs configs = Configs.getConfigs(RuntimeEnvironment.getApplication());
        assertTrue(configs.logLevel1());
        assertTrue(configs.logLevel2());
        assertFalse(configs.logLevel3());
        assertSame(configs, Configs.getConfigs());
    }

    @Test
    public void threelmFlagsAreReadFromSystemProperties() {
        // The override sets ro.3lm.build.lg to "true", which THREELM_MDM then reflects; the SD
        // encryption flag stays false.
        ShadowSystemProperties.override("ro.3lm.build.lg", "true");
        assertTrue(ThreelmMdmConfig.THREELM_MDM);
        assertFalse(ThreelmMdmConfig.THREELM_MDM_SDENCRYPTION);
    }

    @Test
    public void usbConfigurationCountIsZeroWithoutSysfs() {
        // With no configuration source present the count is 0.
        assertEquals(0, LGUsbManager.getMultipleConfiguration());
    }

    @Test
    public void userCalibrationNeedsTheSensor() {
        assertEquals(0, SensorUserCal.performUserCal((byte) Sensor.TYPE_ACCELEROMETER, (byte) 1));
        assertEquals(0, SensorUserCal.performUserCal((byte) Sensor.TYPE_GYROSCOPE, (byte) 1));
        // Accelerometer and gyroscope return 0 while pressure returns -1, so pressure is not
        // accepted for user calibration.
        assertEquals(-1, SensorUserCal.performUserCal((byte) Sensor.TYPE_PRESSURE, (byte) 1));
    }
}
