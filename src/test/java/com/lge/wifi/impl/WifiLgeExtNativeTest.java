package com.lge.wifi.impl;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wifi.ShadowWifiLgeExtNative;

@RunWith(RobolectricTestRunner.class)
public class WifiLgeExtNativeTest {
    @Test
    public void driverCommandsCarryOnlyInRangeRoamingValues() {
        assertTrue(WifiLgeExtNative.setL2RoamingTrigger(-75, 10, 0));
        // Of this call only the scan period goes out: the -120 trigger and the 0 delta are
        // dropped, and so is the 0 scan period of the call above, which leaves five commands in
        // all.
        assertTrue(WifiLgeExtNative.setL2RoamingTrigger(-120, 0, 20));
        assertTrue(WifiLgeExtNative.setWifiAutoConnectValue(2));
        assertTrue(WifiLgeExtNative.sendDisableStaAutoConnect());
        assertEquals(List.of("DRIVER SETROAMTRIGGER -75", "DRIVER SETROAMDELTA 10",
                "DRIVER SETROAMSCANPERIOD 20", "CONFIRM_RESULT 2", "DISABLE_STA_AUTO_CONNECT"),
                ShadowWifiLgeExtNative.commands);
    }
}
