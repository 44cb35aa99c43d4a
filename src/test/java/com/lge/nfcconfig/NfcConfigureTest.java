/*
 * Checks that NfcConfigure builds its settings from several sources. These are the base
 * config.xml, an operator and country file chosen by the target_operator and target_country
 * properties, and a SIM profile file under the customization root. The test writes these XML files
 * into a temp directory and points the lge system properties at it. It then sets SIM state and
 * group id through the shadowed TelephonyManager and only after that calls getInstance, so every
 * input is in place before the fields are read. A second part checks NfcConfigGpriListParser
 * matching and how a changed group id alters the power status.
 */
package com.lge.nfcconfig;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class NfcConfigureTest {
    /**
     * Parent directories are created because the cust/config subpath does not exist in a fresh
     * temp directory. Each file gets an XML declaration prepended.
     */
    private static void write(File file, String xml) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml);
    }

    @Test
    public void configurationFollowsTargetFilesAndSimProfile() throws Exception {
        File dir = Files.createTempDirectory("nfcconfig").toFile();
        // The base config is copied from a path relative to the working directory, so the test
        // must run from the project root.
        Files.copy(Path.of("etc/nfc/config.xml"), new File(dir, "config.xml").toPath());
        // The name config_OPA_KR.xml joins the operator and country set below. The expected ese
        // result shows that the OPB entry's uicc value is not applied.
        write(new File(dir, "config_OPA_KR.xml"), "<NfcConfigList>\n"
                + " <Config operator=\"OPA\" country=\"KR\">\n"
                + "  <DefaultOnOffType>open</DefaultOnOffType>\n"
                + "  <MccMncSupport>true</MccMncSupport>\n"
                + "  <SecureElementType>ese</SecureElementType>\n"
                + "  <HandoverSupportType>directbeam,autoapplaunch</HandoverSupportType>\n"
                + "  <PopupDialogType targetdevice=\"otherphone, thirdphone\">vzw</PopupDialogType>\n"
                + "  <HostCardEmulationScenario>host, uicc, ese, na</HostCardEmulationScenario>\n"
                + " </Config>\n"
                + " <Config operator=\"OPB\" country=\"KR\"><SecureElementType>uicc</SecureElementType></Config>\n"
                + "</NfcConfigList>\n");
        // All three profiles share MCC 450 and MNC 08. The second adds group id A1 and the third
        // an IMSI pattern, so which one matches depends on the SIM data.
        write(new File(dir, "cust/config/config_nfc.xml"), "<profiles>\n"
                + " <profile><siminfo mcc=\"450\" mnc=\"08\" /><item name=\"nfc_default\">yes</item></profile>\n"
                + " <profile><siminfo mcc=\"450\" mnc=\"08\" gid=\"A1\" /><item name=\"nfc_default\">no</item></profile>\n"
                + " <profile><siminfo mcc=\"450\" mnc=\"08\" imsi=\"45008x9\" /><item name=\"nfc_default\">no</item></profile>\n"
                + "</profiles>\n");
        SystemProperties.set("ro.lge.nfc.config_path", dir + "/");
        SystemProperties.set("ro.lge.capp_cupss.rootdir", dir + "/cust");
        SystemProperties.set("ro.build.target_operator", "OPA");
        SystemProperties.set("ro.build.target_country", "KR");
        SystemProperties.set("ro.product.device", "testphone");
        SystemProperties.set("lge.nfc.vendor", "nxp");
        // The numeric operator 45008 is MCC 450 plus MNC 08, matching every profile above.
        SystemProperties.set("gsm.sim.operator.numeric", "45008");
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager sim = Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(0, TelephonyManager.SIM_STATE_READY);
        // Group id A1 makes the gid profile, whose nfc_default is no, the relevant one for the
        // initial configuration.
        sim.setGroupIdLevel1("A1");

        NfcConfigure nfc = NfcConfigure.getInstance(app);

        assertEquals(NfcConfigure.ChipSetList.nxp, nfc.mVendorType);
        assertEquals(NfcConfigure.SecureElementList.ese, nfc.mSecureElementType);
        // Neither the indicator type nor access control is set in the OPA file, so these
        // expectations come from the copied base config.
        assertEquals(NfcConfigure.IndicatorList.two_toggleN, nfc.mIndicatorType);
        // The list "directbeam,autoapplaunch" splits into the handover type directbeam and the
        // separate auto app launch flag asserted next.
        assertEquals(NfcConfigure.HandoverScenarioList.directbeam, nfc.mHandoverSupportType);
        assertTrue(nfc.mHandoverAutoAppLaunch);
        // The OPA file names vzw but only for targetdevice otherphone and thirdphone. With
        // ro.product.device set to testphone the vzw entry does not apply, and gsma is expected.
        assertEquals(NfcConfigure.PopupScenarioList.gsma, nfc.mPopupDialogType);
        assertTrue(nfc.mAccessControlEnable);
        // The expected uicc is the second entry of the list "host, uicc, ese, na".
        assertEquals(NfcConfigure.HCEScenarioList.uicc,
                nfc.mHostCardEmulationScenario.get(NfcConfigure.HCEScreenStateList.screen_locked));
        // The file says open, but the expected value is offp2p. The last assertion of this test
        // shows the SIM profile decides it: group id A1 gives offp2p, while B2 gives oncardrwp2p.
        assertEquals("offp2p", nfc.mDefaultOnOffType);

        NfcConfigGpriListParser gpri = new NfcConfigGpriListParser();
        // The pattern 45008x9 is matched with x standing for any single digit. 450081934567890 has
        // 9 after the wildcard position and gets no; 450081234567890 has 2 there, falls back to
        // the plain profile and gets yes.
        assertEquals("no", gpri.searchGPRI("450", "08", "", "450081934567890", ""));
        assertEquals("yes", gpri.searchGPRI("450", "08", "", "450081234567890", ""));

        sim.setGroupIdLevel1("B2");
        // Switching the group id to B2 and asking for the power status again makes the A1 profile
        // stop matching.
        assertEquals("oncardrwp2p", nfc.resetOpenarrayPowerStatus());
    }
}
