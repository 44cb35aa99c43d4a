/*
 * Checks three things: that LGP2pManagerFactory finds the vendor manager class by name, that
 * LGP2pConnectionInfo parses a supplicant P2P-GROUP-STARTED line into group and IP details, and
 * that the P2P value types keep their fields when written to a Parcel and rebuilt through their
 * CREATOR by roundTrip.
 */
package com.lge.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGP2pManagerTest {
    @Test
    public void vendorManagerIsLoadedByName() {
        assertTrue(LGP2pManagerFactory.isEnabled());
        // The factory builds LGP2pManagerImpl because a class of that name is on the test
        // classpath.
        assertTrue(LGP2pManagerFactory.getInstance() instanceof LGP2pManagerImpl);
    }

    @Test
    public void groupStartedLineGivesGroupAndOwnAddress() throws Exception {
        // The line is in supplicant event form, with role "client" and a quoted ssid whose quotes
        // are dropped by the parser. The owner's device address is in go_dev_addr, and this
        // device's address is in ip_addr, apart from the owner's go_ip_addr.
        LGP2pConnectionInfo info = new LGP2pConnectionInfo("P2P-GROUP-STARTED p2p0 client ssid=\"DIRECT-nc\" freq=2412 "
                + "psk=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef go_dev_addr=02:00:00:00:bb:01 "
                + "ip_addr=192.168.49.23 ip_mask=255.255.255.0 go_ip_addr=192.168.49.1");
        assertTrue(info.isGroupFormed());
        assertEquals("DIRECT-nc", info.getWifiP2pGroup().getNetworkName());
        assertEquals("02:00:00:00:bb:01", info.getWifiP2pGroup().getOwner().deviceAddress);
        // The device's own address comes from ip_addr (.23), not from go_ip_addr (.1).
        assertEquals(InetAddress.getByName("192.168.49.23"), info.getLGP2pIpInfo().getMyAddress());
        // After the round trip, both the IP details and the group name must come back.
        LGP2pConnectionInfo copy = roundTrip(info, LGP2pConnectionInfo.CREATOR);
        assertEquals(info.getLGP2pIpInfo().getMyAddress(), copy.getLGP2pIpInfo().getMyAddress());
        assertEquals("DIRECT-nc", copy.getWifiP2pGroup().getNetworkName());
    }

    @Test
    public void valueTypesSurviveParcels() {
        LGP2pOobDevice oob = roundTrip(new LGP2pOobDevice(LGP2pOobType.DIRECT, "Peer", "02:00:00:00:bb:01", 5180), LGP2pOobDevice.CREATOR);
        assertEquals(LGP2pOobType.DIRECT, oob.mOobType);
        assertEquals(5180, oob.mP2pListenFrequency);
        LGP2pOobTypeList types = new LGP2pOobTypeList(LGP2pOobType.BLE);
        types.add(LGP2pOobType.DIRECT);
        assertEquals(types.getList(), roundTrip(types, LGP2pOobTypeList.CREATOR).getList());
        assertEquals(2437, roundTrip(new LGP2pOobAdvInfo(2437), LGP2pOobAdvInfo.CREATOR).getP2pListenFrequency());
        LGP2pServiceInfo service = roundTrip(new LGP2pServiceInfo("org.wi-fi.wfds.send.rx", "v2"), LGP2pServiceInfo.CREATOR);
        assertEquals("v2", service.mServiceInfo);
        // The connect status is itself Parcelable; the rebuilt value must equal the constant
        // written, here REQUEST_TIMEOUT.
        assertEquals(LGP2pConnectStatus.REQUEST_TIMEOUT, roundTrip(LGP2pConnectStatus.REQUEST_TIMEOUT, LGP2pConnectStatus.CREATOR));
    }

    /**
     * Writes the value, rewinds, and rebuilds it with the creator, giving a second object to
     * compare.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Writing leaves the position at the end of the data. Without the rewind, createFromParcel
        // would start reading there and would not get the written fields.
        p.setDataPosition(0);
        T copy = creator.createFromParcel(p);
        // The parcel is recycled only after the copy has been read from it.
        p.recycle();
        return copy;
    }
}
