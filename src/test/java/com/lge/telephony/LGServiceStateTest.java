/*
 * Tests the vendor state kept alongside each android ServiceState and reached through
 * LGServiceState. It also tests the ServiceStateAO aspect that carries this state through parcels,
 * bundles, copies, equality, hashing and toString. The aspect's advice methods are called directly
 * with the arguments the woven join points would pass. Around advice gets its proceed step from
 * Aspects.closure, here the plain equals, hashCode or toString.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.ServiceState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class LGServiceStateTest {
    private final ServiceStateAO ao = ServiceStateAO.aspectOf();

    @Test
    public void vendorFieldsAreReadAndSetPerServiceState() {
        // Two separate states show that vendor values are kept per ServiceState object. Setting
        // voice searching on b leaves it false on a.
        ServiceState a = new ServiceState();
        ServiceState b = new ServiceState();
        LGServiceState.getDefault(a).setVoiceNetworkName("Home");
        LGServiceState.getDefault(a).setDataRoaming(true);
        LGServiceState.setVoiceSearching(b, true);
        assertEquals("Home", LGServiceState.getDefault(a).getVoiceNetworkName());
        assertTrue(LGServiceState.getDefault(a).getDataRoaming());
        assertFalse(LGServiceState.isVoiceSearching(a));
        assertTrue(LGServiceState.isVoiceSearching(b));

        // A CDMA roaming indicator of 74 is classed as international roaming, and 2 as domestic.
        a.setCdmaRoamingIndicator(74);
        assertEquals(LGServiceState.INTERNATIONAL_ROAMING, LGServiceState.getRoamingType(a));
        a.setCdmaRoamingIndicator(2);
        assertEquals(LGServiceState.DOMESTIC_ROAMING, LGServiceState.getRoamingType(a));
        assertTrue(LGServiceState.isCdmaFormat(ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT));
        assertFalse(LGServiceState.isCdmaFormat(ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD));
        assertTrue(LGServiceState.isEhrpd(ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD));
    }

    @Test
    public void vendorFieldsTravelThroughParcelBundleCopyAndEquality() {
        ServiceState ss = new ServiceState();
        LGServiceState lg = LGServiceState.getDefault(ss);
        lg.setVoiceNetworkName("Voice");
        lg.setDataSearching(true);
        lg.setCheck64QAM(1);

        // The after advice runs on the same parcel right after the stock write. The read side
        // mirrors this order, stock constructor first and then its advice, so both sides stay
        // aligned on where the vendor fields begin.
        Parcel p = Parcel.obtain();
        ss.writeToParcel(p, 0);
        ao.ajc$after$com_lge_telephony_ServiceStateAO$3$e4eadb8d(ss, p, 0);
        p.setDataPosition(0);
        ServiceState fromParcel = new ServiceState(p);
        ao.ajc$after$com_lge_telephony_ServiceStateAO$2$e6991489(fromParcel, p);
        assertEquals("Voice", LGServiceState.getDefault(fromParcel).getVoiceNetworkName());
        assertEquals(1, LGServiceState.getDefault(fromParcel).getCheck64QAM());

        // Bundles use a separate pair of advice methods. One fills the bundle from ss, and the
        // other sets the vendor fields of fromBundle from that bundle.
        Bundle bundle = new Bundle();
        ao.ajc$after$com_lge_telephony_ServiceStateAO$9$f5edf0a6(ss, bundle);
        ServiceState fromBundle = new ServiceState();
        ao.ajc$after$com_lge_telephony_ServiceStateAO$8$2e5c520a(fromBundle, bundle);
        assertTrue(LGServiceState.isDataSearching(fromBundle));

        ServiceState copy = new ServiceState();
        // The copy advice gives copy the vendor values of ss. Equality through the around advice
        // holds until the 64QAM values differ, and at that point the hash differs too.
        ao.ajc$after$com_lge_telephony_ServiceStateAO$1$a9883178(copy, ss);
        assertTrue(equal(copy, ss));
        LGServiceState.getDefault(copy).setCheck64QAM(2);
        assertFalse(equal(copy, ss));
        assertNotEquals(hash(copy), hash(ss));
        // The around toString advice keeps the stock text at the start and adds vendor text that
        // includes the voice network name.
        String s = ao.ajc$around$com_lge_telephony_ServiceStateAO$6$efc0afa3(ss, Aspects.closure(args -> args[0].toString()));
        assertTrue(s.startsWith(ss.toString()));
        assertTrue(s.contains("Voice"));
    }

    /**
     * Runs equality through the aspect's around advice, with plain equals as the proceed step. The
     * hash helper below works the same way with hashCode.
     */
    private boolean equal(ServiceState a, ServiceState b) {
        return ao.ajc$around$com_lge_telephony_ServiceStateAO$5$e30eb264(a, b, Aspects.closure(args -> args[0].equals(args[1])));
    }

    private int hash(ServiceState s) {
        return ao.ajc$around$com_lge_telephony_ServiceStateAO$4$d63fef4a(s, Aspects.closure(args -> args[0].hashCode()));
    }
}
