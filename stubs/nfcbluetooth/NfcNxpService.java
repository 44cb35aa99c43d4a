// Stand-in for the NXP vendor NFC service ("nfcvendor" when lge.nfc.vendor=nxp): the routing table
// (route kind -> secure element id 0 host, 1 smart MX, 2 UICC, with the power-state flags) and the
// secure-element service binder.
package nfcbluetooth;

import android.os.Binder;
import android.os.IBinder;
import com.lge.nfcaddon.INfcAdapterNxp;
import java.util.HashMap;
import java.util.Map;

public class NfcNxpService extends INfcAdapterNxp.Stub {
    public final Map<String, String> routes = new HashMap<>();
    public final IBinder secureElement = new Binder();

    private static String route(int seId, boolean onOff, boolean switchOff, boolean batteryOff) {
        return seId + ":" + onOff + ":" + switchOff + ":" + batteryOff;
    }

    @Override
    public void MifareDesfireRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff) {
        routes.put("desfire", route(seId, onOff, switchOff, batteryOff));
    }

    @Override
    public void DefaultRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff) {
        routes.put("default", route(seId, onOff, switchOff, batteryOff));
    }

    @Override
    public void MifareCLTRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff) {
        routes.put("clt", route(seId, onOff, switchOff, batteryOff));
    }

    @Override
    public IBinder getNfcSecureElementInterface() {
        return secureElement;
    }
}
