// Stand-in for the platform NFC service "nfc" (INfcAdapter, in the NFC process): answers the
// adapter state; the other calls keep INfcAdapter.Default's answers.
package nfcbluetooth;

import android.nfc.INfcAdapter;
import android.nfc.NfcAdapter;
import android.os.Binder;

public class NfcServiceStandIn extends INfcAdapter.Default {
    public static final String SERVICE_NAME = "nfc";
    public int state = NfcAdapter.STATE_ON;
    public final Binder binder = new Binder();

    NfcServiceStandIn() {
        binder.attachInterface(this, "android.nfc.INfcAdapter");
    }

    @Override
    public int getState() {
        return state;
    }
}
