// Stand-in for the vendor RF test library behind WifiHiddenNative: a device under test that must be
// opened before it transmits or receives, on the channel it was set to.
package wifi;

import com.lge.wifi.impl.WifiHiddenNative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WifiHiddenNative.class)
public class ShadowWifiHiddenNative {
    public static boolean open;
    public static boolean tx;
    public static boolean rx;
    public static int channel;

    @Implementation
    protected static boolean OpenDUT() {
        open = true;
        return true;
    }

    @Implementation
    protected static boolean CloseDUT() {
        open = tx = rx = false;
        return true;
    }

    @Implementation
    protected static boolean Channel(int ch, int bw) {
        if (!open) return false;
        channel = ch;
        return true;
    }

    @Implementation
    protected static boolean TxStart() {
        return tx = open && channel > 0;
    }

    @Implementation
    protected static boolean TxStop() {
        tx = false;
        return open;
    }

    @Implementation
    protected static boolean RxStart() {
        return rx = open && channel > 0;
    }

    @Implementation
    protected static boolean RxStop() {
        rx = false;
        return open;
    }

    @Implementation
    protected static boolean IsRunning() {
        return tx || rx;
    }

    public static void reset() {
        open = tx = rx = false;
        channel = 0;
    }
}
