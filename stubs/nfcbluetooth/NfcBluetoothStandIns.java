// Registers the Bluetooth, BLE quiet-mode and NFC stand-in system services the way the
// phone's system server does. One instance of each per process, set back to a fresh boot per test.
package nfcbluetooth;

import android.app.Application;
import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import org.robolectric.Shadows;

public final class NfcBluetoothStandIns {
    public static final LGBluetoothAPIService BLUETOOTH_API = new LGBluetoothAPIService();
    public static final BleQmService BLE_QM = new BleQmService();
    public static final NfcServiceStandIn NFC = new NfcServiceStandIn();
    public static final NfcAddonService NFC_ADDON = new NfcAddonService();
    public static final NfcBrcmService NFC_BRCM = new NfcBrcmService();
    public static final NfcNxpService NFC_NXP = new NfcNxpService();
    public static final NfcUtilityService NFC_SONY = new NfcUtilityService();

    private NfcBluetoothStandIns() {}

    public static void install(Application app) {
        BLUETOOTH_API.reset();
        ServiceManager.addService(LGBluetoothAPIService.SERVICE_NAME, BLUETOOTH_API);
        BLE_QM.reset();
        ServiceManager.addService(BleQmService.SERVICE_NAME, BLE_QM);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        NFC.state = NfcAdapter.STATE_ON;
        ServiceManager.addService(NfcServiceStandIn.SERVICE_NAME, NFC.binder);
        NFC_ADDON.reset();
        ServiceManager.addService(NfcAddonService.SERVICE_NAME, NFC_ADDON);
    }

    /** A device with the given NFC chip vendor ("brcm", "nxp", "sony"): its vendor service as "nfcvendor". */
    public static void installNfcVendor(String vendor) {
        SystemProperties.set("lge.nfc.vendor", vendor);
        IBinder service = vendor.equals("brcm") ? NFC_BRCM : vendor.equals("nxp") ? NFC_NXP : NFC_SONY;
        ServiceManager.addService("nfcvendor", service);
    }
}
