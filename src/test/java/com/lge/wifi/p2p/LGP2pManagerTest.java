package com.lge.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGP2pManagerTest {
    private final List<Object> events = new ArrayList<>();

    private final LGP2pManager.LGP2pEventListener listener = new LGP2pManager.LGP2pEventListener() {
        public void onChannelDisconnected() {}
        public void onSystemServiceRestarted() {}
        public void onServiceRequested(String name, String info) {}
        public void onDiscoverResult(LGP2pDevice device, boolean complete) { events.add(device); }
        public void onConnectStatus(String address, LGP2pConnectStatus status, LGP2pConnectionInfo info) {
            events.add(address + " " + status);
        }
    };

    @Test
    public void vendorManagerIsLoadedAndReportsToTheListener() {
        assertTrue(LGP2pManagerFactory.isEnabled());
        LGP2pManager manager = LGP2pManagerFactory.getInstance();
        LGP2pManager.LGP2pChannel c = manager.initialize(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), listener);
        manager.registerService(c, LGP2pManager.serviceIdToName(LGP2pManager.SERVICE_ID_WFDS_SEND), "1.0",
                new LGP2pManager.LGP2pRespIntListener() {
                    public void onSuccess(int id) { events.add(id); }
                    public void onFailure(LGP2pFailureReason reason) { events.add(reason); }
                });
        assertEquals(List.of(1), events);
        LGP2pOobDevice oob = new LGP2pOobDevice(LGP2pOobType.BLE, "Peer", "02:00:00:00:bb:01", 2437);
        assertTrue(manager.setOobDiscoverResult(c, oob, true));
        manager.connect(c, "02:00:00:00:bb:01", false, new LGP2pManager.LGP2pActionListener() {
            public void onSuccess() { events.add("ok"); }
            public void onFailure(LGP2pFailureReason reason) { events.add(reason); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        LGP2pDevice found = (LGP2pDevice) events.get(2);
        assertEquals("02:00:00:00:bb:01", found.mP2pDeviceAddress);
        assertTrue(found.mOobTypeList.contains(LGP2pOobType.BLE));
        assertEquals(List.of(1, "ok", found, "02:00:00:00:bb:01 REQUEST_SENT"), events);
        assertEquals(found, manager.getDiscoverResults(c).getDeviceList().get(0));
    }

    @Test
    public void groupStartedLineGivesGroupAndOwnAddress() throws Exception {
        LGP2pConnectionInfo info = new LGP2pConnectionInfo("P2P-GROUP-STARTED p2p0 client ssid=\"DIRECT-nc\" freq=2412 "
                + "psk=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef go_dev_addr=02:00:00:00:bb:01 "
                + "ip_addr=192.168.49.23 ip_mask=255.255.255.0 go_ip_addr=192.168.49.1");
        assertTrue(info.isGroupFormed());
        assertEquals("DIRECT-nc", info.getWifiP2pGroup().getNetworkName());
        assertEquals("02:00:00:00:bb:01", info.getWifiP2pGroup().getOwner().deviceAddress);
        assertEquals(InetAddress.getByName("192.168.49.23"), info.getLGP2pIpInfo().getMyAddress());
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
        assertEquals(LGP2pConnectStatus.REQUEST_TIMEOUT, roundTrip(LGP2pConnectStatus.REQUEST_TIMEOUT, LGP2pConnectStatus.CREATOR));
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        T copy = creator.createFromParcel(p);
        p.recycle();
        return copy;
    }
}
