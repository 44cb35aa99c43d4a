/*
 * Checks that the Bluetooth API adapter forwards calls to the service held in
 * NfcBluetoothStandIns.BLUETOOTH_API and reflects that service's state. The first test sets a
 * content protection type, reports a profile state change and toggles trust for one device. The
 * second registers a callback, then takes the service down and up. While the service is down,
 * calls must fail, and the callback must hear both events in order.
 */
package com.lge.bluetooth;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import nfcbluetooth.NfcBluetoothStandIns;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGBluetoothAPIAdapterTest {
    private final BluetoothDevice headset =
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    @Test
    public void callsReachTheBluetoothApiService() {
        LGBluetoothAPIAdapter adapter = LGBluetoothAPIAdapter.getDefaultAdapter();

        assertTrue(adapter.a2dpSetContentProtectionType(2));
        assertEquals(2, NfcBluetoothStandIns.BLUETOOTH_API.contentProtectionType);
        adapter.onProfileConnectionStateChanged(headset, BluetoothProfile.A2DP,
                BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING);
        assertEquals(Integer.valueOf(BluetoothProfile.STATE_CONNECTED),
                NfcBluetoothStandIns.BLUETOOTH_API.profileStates.get("00:11:22:33:44:55/" + BluetoothProfile.A2DP));
        assertFalse(adapter.getTrustState(headset));
        assertTrue(adapter.setTrustState(headset, true));
        assertTrue(adapter.getTrustState(headset));
    }

    @Test
    public void serviceDownAndUpReachEveryProxyAndGateTheCalls() throws Exception {
        LGBluetoothAPIAdapter adapter = LGBluetoothAPIAdapter.getDefaultAdapter();
        List<String> events = new ArrayList<>();
        // The callback only appends to a list, which is checked at the end for the order of
        // service events.
        adapter.getBluetoothService(new ILGBluetoothAPIAdapterCallback.Stub() {
            @Override public void onBluetoothServiceUp(ILGBluetoothAPIAdapter service) { events.add("up"); }
            @Override public void onBluetoothServiceDown() { events.add("down"); }
        });

        // While the service is down, trust calls return false; after serviceUp they succeed again.
        NfcBluetoothStandIns.BLUETOOTH_API.serviceDown();
        assertFalse(adapter.setTrustState(headset, true));
        assertFalse(adapter.getTrustState(headset));
        NfcBluetoothStandIns.BLUETOOTH_API.serviceUp();
        assertTrue(adapter.setTrustState(headset, true));
        assertEquals(List.of("down", "up"), events);
    }
}
