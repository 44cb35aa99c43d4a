/*
 * Checks that Bluetooth device flags and feature settings are read from their config sources under
 * Robolectric. A device flag must be true only for a supported name. Feature checks and spec
 * strings come from the feature config, and changing the PAN feature also updates the
 * bluetooth.pan system property. The last test resets the loaded flag and the spec map to show
 * that asking for spec info first triggers loading.
 */
package com.lge.bluetooth;

import static org.junit.Assert.*;

import android.os.SystemProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LGBluetoothConfigTest {
    @Test
    public void deviceFlagsComeFromDeviceConfig() {
        assertTrue(LGBluetoothDeviceConfig.isDeviceSupported("BT_SUPPORT_OPP_1.2"));
        assertTrue(LGBluetoothDeviceConfig.isDeviceSupported("DISABLE_SAP"));
        // Both a different OPP version and a name missing from the file read as unsupported.
        assertFalse(LGBluetoothDeviceConfig.isDeviceSupported("BT_SUPPORT_OPP_1.1"));
        assertFalse(LGBluetoothDeviceConfig.isDeviceSupported("NOT_IN_FILE"));
    }

    @Test
    public void featuresAndSpecComeFromFeatureConfig() {
        assertTrue(LGBluetoothFeatureConfig.isSupportMap());
        assertFalse(LGBluetoothFeatureConfig.isSupportFtp());
        assertEquals("4.1", LGBluetoothFeatureConfig.getBluetoothSpecInfo("BT_BLUETOOTH_VERSION"));
        // An unknown spec key yields an empty string, not null.
        assertEquals("", LGBluetoothFeatureConfig.getBluetoothSpecInfo("NOT_IN_FILE"));
        assertTrue(LGBluetoothFeatureConfig.isSupportPan());
        assertEquals("true", SystemProperties.get("bluetooth.pan"));

        // set updates the feature and the matching system property; PAN is set back to true at the
        // end because the value lives in static state that later tests share.
        LGBluetoothFeatureConfig.set("BT_COMMON_FUNCTION_PAN_ENABLE", false);
        assertFalse(LGBluetoothFeatureConfig.isSupportPan());
        assertEquals("false", SystemProperties.get("bluetooth.pan"));
        LGBluetoothFeatureConfig.set("BT_COMMON_FUNCTION_PAN_ENABLE", true);
    }

    @Test
    public void specInfoAsTheFirstCallLoadsTheFeatureConfig() {
        // Clearing isFeatureLoaded and the spec map returns the class to its unloaded state, so
        // the spec lookup itself must reload the config to return 4.1.
        ReflectionHelpers.setStaticField(LGBluetoothFeatureConfig.class, "isFeatureLoaded", false);
        LGBluetoothFeatureConfig.sBtSpecFeature.clear();
        assertEquals("4.1", LGBluetoothFeatureConfig.getBluetoothSpecInfo("BT_BLUETOOTH_VERSION"));
    }
}
