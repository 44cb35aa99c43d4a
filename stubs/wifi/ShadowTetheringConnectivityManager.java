// Stand-in for the system server's tethering service behind ConnectivityManager's tethering queries
// (Robolectric's answer blocks for seconds): the interfaces being tethered and the USB and Bluetooth
// interface patterns that can be tethered.
package wifi;

import android.net.ConnectivityManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

@Implements(ConnectivityManager.class)
public class ShadowTetheringConnectivityManager extends ShadowConnectivityManager {
    public static final List<String> tethered = new ArrayList<>();

    @Implementation
    protected String[] getTetheredIfaces() {
        return tethered.toArray(new String[0]);
    }

    @Implementation
    protected String[] getTetherableUsbRegexs() {
        return new String[] {"rndis\\d"};
    }

    @Implementation
    protected String[] getTetherableBluetoothRegexs() {
        return new String[] {"bt-pan"};
    }

    public static void reset() {
        tethered.clear();
    }
}
