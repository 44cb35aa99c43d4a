/*
 * Exercises the soft-AP service four ways: direct calls on WifiSapService, calls made through a
 * Binder proxy as another app would make them, the QSAP backend WifiQsapApi, and the
 * WifiSapManager singleton. Results are read from the shadows of the native layers.
 * ShadowWifiHostapdNative.acl holds the MAC lists pushed to hostapd: in these tests the deny list
 * is at index 0 and the allow list at index 1. ShadowWifiQsapNative supplies the associated
 * stations. Each test builds its own objects from the Robolectric application.
 */
package com.lge.wifi.impl.wifiSap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wifi.ShadowWifiHostapdNative;
import wifi.ShadowWifiQsapNative;

/** A build without the mobile hotspot: the framework's tethering runs the soft AP. */
@RunWith(RobolectricTestRunner.class)
public class WifiSapServiceTest {
    @Test
    public void deniedClientsAreForgottenOnceTetheringEndsWithTheApOff() {
        Application app = RuntimeEnvironment.getApplication();
        WifiSapService service = new WifiSapService(app);
        // The MAC reaches hostapd's list 0 as soon as it is added, with no soft AP started first.
        assertTrue(service.addMacFilterDenyList("a4:5e:60:00:00:01", 0));
        assertEquals(List.of("a4:5e:60:00:00:01"), ShadowWifiHostapdNative.acl.get(0));

        // A tether-state broadcast with no extras is enough for the service to drop the deny list
        // while the AP is off.
        app.sendBroadcast(new Intent(ConnectivityManager.ACTION_TETHER_STATE_CHANGED));
        // The broadcast is only queued until the main looper is idled. Without this line the
        // receiver would not have run, and the list would still hold the MAC.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowWifiHostapdNative.acl.get(0).isEmpty());
    }

    @Test
    public void anotherAppNeedsTheWifiChangePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiSapService service = new WifiSapService(app);
        // asInterface wraps a plain Binder with no local interface attached, so it returns a
        // proxy. Every call is then written to a Parcel and replayed through service.transact, the
        // path a call from another app takes.
        IWifiSapManager otherApp = IWifiSapManager.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
        // Before the grant, the service's permission check rejects the call and the
        // SecurityException reaches the caller.
        assertThrows(SecurityException.class, () -> otherApp.setSsid("Open"));
        // The grant goes to the test's own application, which is the context the service was built
        // with.
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        assertTrue(otherApp.setSsid("LG Hotspot"));
        // The read goes through the same proxy, so the SSID has passed through parcels in both
        // directions.
        assertEquals("LG Hotspot", otherApp.getSsid());
    }

    @Test
    public void oneMacIsDeletedFromTheAllowList() {
        WifiSapService service = new WifiSapService(RuntimeEnvironment.getApplication());
        // The count is set before the entries, so indexes 0 and 1 are in range when they are
        // filled.
        service.setMacFilterCount(2);
        service.setMacFilterByIndex(0, "a4:5e:60:00:00:01");
        service.setMacFilterByIndex(1, "a4:5e:60:00:00:02");
        service.setMacFilterMode(new WifiSapMacFilterModeP(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST));
        // After the mode is set, hostapd's list 1 holds both entries in index order.
        assertEquals(List.of("a4:5e:60:00:00:01", "a4:5e:60:00:00:02"), ShadowWifiHostapdNative.acl.get(1));

        // Called with 1, this takes the MAC out of the list rather than adding it. The list is
        // then pushed again, leaving only the second entry.
        assertTrue(service.addMacFilterAllowList("a4:5e:60:00:00:01", 1));
        assertEquals(List.of("a4:5e:60:00:00:02"), ShadowWifiHostapdNative.acl.get(1));
    }

    @Test
    public void qsapBackendKeepsTheSettingsAndReportsStations() {
        WifiQsapApi qsap = new WifiQsapApi();
        assertTrue(qsap.SetSsid("LG QSAP"));
        assertTrue(qsap.SetChannel(6));
        assertTrue(qsap.SetSecurityType(new WifiSapSecurityType(WifiSapAuthMode.OPEN_SYSTEM_AUTH,
                WifiSapSecurityMode.WPA2_PSK, WifiSapEncryptionMode.CCMP)));
        // A station is seeded on the QSAP shadow before any instance asks for stations.
        ShadowWifiQsapNative.associate("a4:5e:60:00:00:01");

        WifiQsapApi again = new WifiQsapApi();
        // A second instance reads the settings back through SyncConfigVaules, so they must be kept
        // outside the first object, which is not used again.
        again.SyncConfigVaules();
        assertEquals("LG QSAP", again.GetSsid());
        assertEquals(6, again.GetChannel());
        // Only the security and encryption modes are checked on the way back; the auth mode passed
        // in is not asserted.
        assertEquals(WifiSapSecurityMode.WPA2_PSK, again.GetSecurityType().getSecMode());
        assertEquals(WifiSapEncryptionMode.CCMP, again.GetSecurityType().getEncMode());
        // The station list is fetched first; GetAllAssocMacList then returns it as an array, here
        // holding only the seeded MAC.
        assertTrue(again.RetrieveAssoStaMacList());
        assertArrayEquals(new String[] {"a4:5e:60:00:00:01"}, again.GetAllAssocMacList());
    }

    @Test
    public void withoutTheSoftApServiceTheManagerAnswersItsFallbacks() {
        // The test runs without the soft-AP service, so each call below gets the manager's
        // fallback: false for actions and null for the station list, with no exception thrown.
        WifiSapManager sap = WifiSapManager.getInstance();
        assertFalse(sap.enableSoftAp(true));
        assertFalse(sap.addMacFilterDenyList("a4:5e:60:00:00:01", 0));
        assertNull(sap.getAllAssocMacList());
        assertFalse(sap.setMacFilterMode(new WifiSapMacFilterModeP(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST)));
    }
}
