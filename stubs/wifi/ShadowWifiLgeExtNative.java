// Stand-in for the vendor Wi-Fi extension JNI library (libwifiext_jni) behind WifiLgeExtNative: a
// Wi-Fi driver that keeps the commands it is sent, its MAC address and the beacon wake-up setting.
package wifi;

import com.lge.wifi.impl.WifiLgeExtNative;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WifiLgeExtNative.class)
public class ShadowWifiLgeExtNative {
    public static final List<String> commands = new ArrayList<>();
    public static String macAddress = "00:90:4c:11:22:33";
    public static boolean dynamicBeaconWakeup = true;

    @Implementation
    protected static boolean doBooleanCommandNative(String command) {
        commands.add(command);
        return true;
    }

    @Implementation
    protected static String getMacAddress() {
        return macAddress;
    }

    @Implementation
    protected static boolean setDynamicBeaconWakeup(boolean enable) {
        dynamicBeaconWakeup = enable;
        return true;
    }

    public static void reset() {
        commands.clear();
        macAddress = "00:90:4c:11:22:33";
        dynamicBeaconWakeup = true;
    }
}
