/*
 * Tests LGTelephonyManagerImpl and the TelephonyManagerAO advice that pass modem diagnostics, RF
 * and data queries, DM requests and operator values through to a shared phone object and to system
 * properties. A reply is staged in the phone's pending map under a key, and reading it removes the
 * entry. Operator values depend on ro.build.target_operator and ril.card_operator, which each test
 * sets.
 */
package com.lge.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import telephony.TelephonyExStandIn;
import telephony.TelephonyStandIns;

@RunWith(RobolectricTestRunner.class)
public class LGTelephonyManagerImplTest {
    private final TelephonyManagerAO ao = TelephonyManagerAO.aspectOf();
    private final TelephonyManager tm = TelephonyManager.getDefault();

    /**
     * Builds n bytes where byte i is i*7 cut down to a byte, so calls with the same n give equal
     * arrays. For example, bytes(3) is 0, 7, 14.
     */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7);
        }
        return b;
    }

    @Test
    public void modemDiagnosticsGoThroughTheAdviceToThePhone() {
        TelephonyExStandIn phone = TelephonyStandIns.phone;
        byte[] mask = {1, 2, 4};
        // The mask passed in is returned as is. With no mask, the second advice returns the single
        // byte -1.
        assertArrayEquals(mask, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$1$e4c97ac(tm, mask, null));
        assertArrayEquals(new byte[]{-1}, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$2$7ec24256(tm, null, null));
        // The 40 set here comes back as the first of the two sizes, next to the 5000-byte length
        // of the staged log.
        ao.ajc$around$com_lge_telephony_TelephonyManagerAO$17$9b7dfc84(tm, 40, null);
        byte[] log = bytes(5000);
        phone.pending.put("oemssa", log);
        assertArrayEquals(new int[]{40, 5000}, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$18$80e08224(tm, null));
        // Reading the log returns all 5000 bytes and removes the oemssa entry from pending.
        assertArrayEquals(log, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$16$22c5f86e(tm, null));
        assertFalse(phone.pending.containsKey("oemssa"));

        ao.ajc$around$com_lge_telephony_TelephonyManagerAO$7$3ef4aa24(tm, null);
        // After the start advice the query map reports the state as started. The band 7 passed
        // along with LTE is later reported under "band", and the boolean call with true leaves the
        // phone in airplane mode.
        HashMap q = ao.ajc$around$com_lge_telephony_TelephonyManagerAO$9$4ff36e80(tm, null);
        assertEquals("started", q.get("state"));
        assertEquals(0, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$10$e377bf05(tm, "0000", "LTE", 7, null));
        assertEquals(0, ao.ajc$around$com_lge_telephony_TelephonyManagerAO$20$b8a4ab(tm, true, null));
        assertEquals("7", ao.ajc$around$com_lge_telephony_TelephonyManagerAO$19$af06d854(tm, null).get("band"));
        assertEquals(true, phone.airplane);

        LGTelephonyManagerImpl impl = new LGTelephonyManagerImpl();
        byte[] rf = bytes(2040);
        // The impl reads the same pending map. The RF key includes the parameter index, here rf3
        // for index 3, and the 2040-byte reply comes back whole.
        phone.pending.put("rf3", rf);
        assertArrayEquals(rf, impl.moca_get_RFParameter(3));
        phone.pending.put("uknight", bytes(10));
        assertArrayEquals(bytes(10), impl.uknight_get_data());
        impl.resetVoiceMessageCount();
        assertEquals(0, phone.voiceMessageCount);
        // Device IDs are looked up per subscription id in the subscription info map.
        TelephonyStandIns.subInfo.deviceIds.put(1, "A1000012345678");
        assertEquals("A1000012345678", impl.getDeviceIdForVZW(1));
    }

    @Test
    public void getDataWithNothingPendingIsNull() {
        LGTelephonyManagerImpl impl = new LGTelephonyManagerImpl();
        // With nothing staged in pending, each data getter returns null.
        assertNull(impl.uknight_get_data());
        assertNull(impl.moca_get_data());
        assertNull(impl.moca_get_misc(1));
    }

    @Test
    public void dmRequestIsRefusedWithoutTheKey() {
        SystemProperties.set("ro.build.target_operator", "VZW");
        LGTelephonyManagerImpl impl = new LGTelephonyManagerImpl();
        byte[] req = bytes(8);
        // Under VZW, only the first four bytes of each reply are compared. They are 2 for a null
        // key, 4 for the key MBSP, 6 for a 3-byte request and 3 for a null request; that last
        // reply is exactly four bytes long. With the operator cleared, the MBSP request still
        // gives 4.
        assertArrayEquals(new byte[]{2, 0, 0, 0}, Arrays.copyOf(impl.DMRequest(null, req), 4));
        assertArrayEquals(new byte[]{4, 0, 0, 0}, Arrays.copyOf(impl.DMRequest("MBSP".getBytes(), req), 4));
        assertArrayEquals(new byte[]{6, 0, 0, 0}, Arrays.copyOf(impl.DMRequest(new byte[4], bytes(3)), 4));
        assertArrayEquals(new byte[]{3, 0, 0, 0}, impl.DMRequest(new byte[4], null));
        SystemProperties.set("ro.build.target_operator", "");
        assertArrayEquals(new byte[]{4, 0, 0, 0}, Arrays.copyOf(impl.DMRequest("MBSP".getBytes(), req), 4));
    }

    @Test
    public void sprintOverridesOperatorValues() {
        LGTelephonyManagerImpl impl = new LGTelephonyManagerImpl();
        SystemProperties.set("ro.cdma.home.operator.alpha", "Sprint");
        SystemProperties.set("ro.cdma.home.operator.numeric", "310120");
        SystemProperties.set("ro.build.target_operator", "TMO");
        // Operator values are overridden only for SPR. Under TMO the name is empty, and under SPR
        // it comes from the CDMA home operator properties, with "us" as the country.
        assertEquals("", impl.getNetworkOperatorName(2));
        SystemProperties.set("ro.build.target_operator", "SPR");
        assertEquals("Sprint", impl.getNetworkOperatorName(2));
        assertEquals("us", impl.getNetworkCountryIso(2));
        // The SIM operator also needs ril.card_operator set to SPR before it returns the home
        // numeric.
        assertEquals("", impl.getSimOperator(1));
        SystemProperties.set("ril.card_operator", "SPR");
        assertEquals("310120", impl.getSimOperator(1));
        assertEquals("Sprint", impl.getSimOperatorName(1));
        assertEquals("us", impl.getSimCountryIso(5));
        assertEquals(2, impl.getLteOnCdmaPhoneType());
        // The network operator stays empty until the network type is LTE. The network country ISO
        // becomes empty once the phone is roaming.
        assertEquals("", impl.getNetworkOperator(1));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("310120", impl.getNetworkOperator(1));
        shadowOf(tm).setIsNetworkRoaming(true);
        assertEquals("", impl.getNetworkCountryIso(1));
    }
}
