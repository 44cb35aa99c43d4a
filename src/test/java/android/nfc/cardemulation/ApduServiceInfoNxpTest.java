/*
 * Builds an ApduServiceInfoNxp for an off-host service whose metadata points at the
 * nxp_se_extensions XML resource. It checks the secure-element id and the power-state bits read
 * from that resource, and that the id survives a Parcel round trip. It also checks that passing
 * true as the third constructor argument leaves the id at -1.
 */
package android.nfc.cardemulation;

import static org.junit.Assert.*;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import com.lge.R;
import com.lge.nfcaddon.CardEmulationAddonTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApduServiceInfoNxpTest {
    @Test
    public void offHostServiceReadsItsSecureElementExtension() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApduServiceInfo service = CardEmulationAddonTest.service(RuntimeEnvironment.getApplication().getPackageName(),
                false, CardEmulation.CATEGORY_OTHER, 10042);
        android.content.pm.ResolveInfo ri = ApduServiceInfoEx.getService(service);
        // A new Bundle replaces the service's metadata, holding only the entry that names the
        // extension resource under NXP_NFC_EXT_META_DATA.
        ri.serviceInfo.metaData = new Bundle();
        ri.serviceInfo.metaData.putInt(OffHostApduServiceEx.NXP_NFC_EXT_META_DATA, R.xml.nxp_se_extensions);

        ApduServiceInfoNxp nxp = new ApduServiceInfoNxp(pm, ri, false);

        assertEquals(ApduServiceInfoNxp.SECURE_ELEMENT_ROUTE_ESE, nxp.getSEInfo().getSeId());
        // The power state is a bit mask, here the switch-on and battery-off flags ORed together.
        assertEquals(ApduServiceInfoNxp.POWER_STATE_SWITCH_ON | ApduServiceInfoNxp.POWER_STATE_BATTERY_OFF,
                nxp.getSEInfo().getPowerState());
        Parcel parcel = Parcel.obtain();
        nxp.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(ApduServiceInfoNxp.SECURE_ELEMENT_ROUTE_ESE,
                ApduServiceInfoNxp.CREATOR.createFromParcel(parcel).getSEInfo().getSeId());
        // The same ResolveInfo with true as the last argument gives an SE id of -1.
        assertEquals(-1, new ApduServiceInfoNxp(pm, ri, true).getSEInfo().getSeId());
    }
}
