/*
 * Checks the two-way mapping between request service types and service UUIDs in LGBluetoothDevice.
 * Each type in the range from message access to HID access must survive a round trip through its
 * UUID. Some UUIDs map to platform types that have no reverse entry, while other UUIDs and null
 * fall back to a profile connection request.
 */
package com.lge.bluetooth;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGBluetoothDeviceTest {
    @Test
    public void requestTypesAndUuidsMapBothWays() {
        // The loop relies on the request type constants forming a contiguous range between the two
        // bounds.
        for (int type = LGBluetoothDevice.REQUEST_TYPE_MESSAGE_ACCESS;
                type <= LGBluetoothDevice.REQUEST_TYPE_HID_ACCESS; type++) {
            ParcelUuid uuid = LGBluetoothDevice.getServiceTypeToUuid(type);
            assertEquals("type " + type, type, LGBluetoothDevice.getRequestServiceType(uuid));
        }
        // The MNS UUID maps to the MNS type directly.
        assertEquals(LGBluetoothDevice.REQUEST_TYPE_MNS_ACCESS,
                LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.MNS));
    }

    @Test
    public void unknownUuidsAskForAProfileConnection() {
        assertEquals(BluetoothDevice.REQUEST_TYPE_PHONEBOOK_ACCESS,
                LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.PBOOK_ACC));
        assertEquals(BluetoothDevice.REQUEST_TYPE_PROFILE_CONNECTION,
                LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.SPP));
        assertEquals(BluetoothDevice.REQUEST_TYPE_PROFILE_CONNECTION,
                LGBluetoothDevice.getRequestServiceType(null));
        // The phonebook type has no UUID here, so the reverse lookup gives null even though
        // PBOOK_ACC maps forward to that type.
        assertNull(LGBluetoothDevice.getServiceTypeToUuid(BluetoothDevice.REQUEST_TYPE_PHONEBOOK_ACCESS));
    }
}
