/*
 * Parses supplicant event lines into P2P configuration and provision-discovery objects, and
 * round-trips a parsed configuration through a Parcel. It also checks how WifiP2pGroupListEx picks
 * a network id for a group owner. Each event line is a command, a device address and optional
 * space-separated fields. The assertions pin which fields become the WPS setup value, the PIN and
 * the join and go flags.
 */
package android.net.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WpsInfo;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiP2pEventsTest {
    @Test
    public void parsesSupplicantEventsIntoConfigAndProvisionEvents() {
        WifiP2pConfigEx defer = new WifiP2pConfigEx("WFDS-PROV-DISC-DEFER 02:00:00:00:bb:01 dev_passwd_id=1 12345670");
        assertEquals("02:00:00:00:bb:01", defer.deviceAddress);
        assertEquals(WpsInfo.DISPLAY, defer.wps.setup);
        assertEquals("12345670", defer.pin);
        // dev_passwd_id=8 comes out as WPS setup value 5, so the id is mapped rather than copied
        // into setup.
        assertEquals(5, new WifiP2pConfigEx("P2P-GO-NEG-REQUEST 02:00:00:00:bb:01 dev_passwd_id=8").wps.setup);
        // The trailing 1234 does not become a PIN here, unlike the 12345670 in the DEFER line
        // above.
        assertNull(new WifiP2pConfigEx("P2P-GO-NEG-REQUEST 02:00:00:00:bb:01 dev_passwd_id=5 1234").pin);

        WifiP2pProvDiscEventEx event = new WifiP2pProvDiscEventEx("WFDS-PROV-DISC-DEF-PIN 02:00:00:00:bb:01 join");
        assertEquals(WifiP2pProvDiscEventEx.DEFAULT_PIN, event.event);
        assertTrue(event.join);
        assertFalse(event.go);
        // In an ENTER-PIN line, the token after the address becomes the pin field.
        assertEquals("4321", new WifiP2pProvDiscEventEx("WFDS-PROV-DISC-ENTER-PIN 02:00:00:00:bb:01 4321").pin);
    }

    @Test
    public void configKeepsItsPinThroughAParcel() {
        WifiP2pConfigEx config = new WifiP2pConfigEx("WFDS-PROV-DISC-DEFER 02:00:00:00:bb:01 dev_passwd_id=1 12345670");
        Parcel p = Parcel.obtain();
        config.writeToParcel(p, 0);
        // Rewinds to the first byte written; without this, CREATOR would start reading at the end
        // of the data.
        p.setDataPosition(0);
        WifiP2pConfigEx copy = WifiP2pConfigEx.CREATOR.createFromParcel(p);
        assertEquals("12345670", copy.pin);
        assertEquals("02:00:00:00:bb:01", copy.deviceAddress);
        assertEquals(WpsInfo.DISPLAY, copy.wps.setup);
    }

    @Test
    public void networkIdIsTheHighestOfTheOwnersGroups() {
        WifiP2pGroupList groups = new WifiP2pGroupList();
        groups.add(group(3, "02:00:00:00:bb:01"));
        groups.add(group(7, "02:00:00:00:BB:01"));
        groups.add(group(9, "02:00:00:00:cc:01"));
        WifiP2pGroupListEx ex = new WifiP2pGroupListEx(groups, null);
        // The owners of ids 3 and 7 differ only in letter case and the answer is 7, so owners
        // match ignoring case and the highest id wins; id 9 belongs to another owner and is
        // skipped.
        assertEquals(7, ex.getNetworkId("02:00:00:00:bb:01"));
        // An unknown owner address and a null address both give -1.
        assertEquals(-1, ex.getNetworkId("02:00:00:00:dd:01"));
        assertEquals(-1, ex.getNetworkId(null));
    }

    /**
     * Builds a group with only a network id and an owner address set, which are the two fields
     * these assertions depend on.
     */
    private static WifiP2pGroup group(int netId, String owner) {
        WifiP2pGroup group = new WifiP2pGroup();
        group.setNetworkId(netId);
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceAddress = owner;
        group.setOwner(device);
        return group;
    }
}
