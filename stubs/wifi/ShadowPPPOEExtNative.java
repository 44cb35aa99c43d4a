// Stand-in for the vendor PPPoE library and daemon (pppoe_extd) behind PPPOEExtNative: an access
// concentrator that accepts the accounts it holds; on success the daemon runs and publishes the
// ppp0 addresses as system properties, on a refused login its error code is 19 (authentication).
package wifi;

import android.os.SystemProperties;
import com.lge.wifi.impl.PPPOEExtNative;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PPPOEExtNative.class)
public class ShadowPPPOEExtNative {
    public static final Map<String, String> accounts = new HashMap<>();
    public static String lastCommand;
    private static int errorCode;

    /** command: interface MSS MTU MRU user password lcp-interval lcp-failure. */
    @Implementation
    protected static boolean startPppoe(String command) {
        lastCommand = command;
        String[] f = command.split(" ");
        if (f.length != 8 || !f[5].equals(accounts.get(f[4]))) {
            errorCode = 19;
            return false;
        }
        errorCode = 0;
        SystemProperties.set("net.ppp0.ipaddress", "10.64.0.2");
        SystemProperties.set("net.ppp0.gateway", "10.64.0.1");
        SystemProperties.set("net.ppp0.dns1", "10.64.0.1");
        SystemProperties.set("net.ppp0.dns2", "10.64.0.1");
        SystemProperties.set("init.svc.pppoe_extd", "running");
        return true;
    }

    @Implementation
    protected static boolean stopPppoe() {
        SystemProperties.set("init.svc.pppoe_extd", "stopped");
        return true;
    }

    @Implementation
    protected static int getPppoeErrorCode() {
        return errorCode;
    }

    public static void reset() {
        accounts.clear();
        lastCommand = null;
        errorCode = 0;
    }
}
