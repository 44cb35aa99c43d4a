// Stand-in for the vendor QSAP soft-AP library behind WifiQsapNative: its netlink channel takes
// "set key=value" and "get key" commands, keeps the soft AP's settings, its associated stations and
// MAC access-control lists (0 deny, 1 allow), and delivers the soft AP's on/off events.
package wifi;

import com.lge.wifi.impl.wifiSap.WifiQsapNative;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * QsapSendCommand answers get commands from the station list, the two ACLs or the stored settings.
 * Any other command stores a setting or edits a list or the stations. Storing enable_softap queues
 * the event that QsapWaitForEvent returns, which gives null after 50 ms when none waits.
 */
@Implements(WifiQsapNative.class)
public class ShadowWifiQsapNative {
    public static final Map<String, String> settings = new ConcurrentHashMap<>();
    public static final Set<String> stations = new LinkedHashSet<>();
    public static final List<Set<String>> acl = List.of(new LinkedHashSet<>(), new LinkedHashSet<>());
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /** A station associates with the soft AP. */
    public static synchronized void associate(String mac) {
        stations.add(mac);
    }

    @Implementation
    protected static boolean QsapOpenNetlink() {
        return true;
    }

    @Implementation
    protected static void QsapCloseNetlink() {
    }

    @Implementation
    protected static String QsapWaitForEvent() throws InterruptedException {
        return events.poll(50, TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected static synchronized String QsapSendCommand(String command) {
        if (command.startsWith("get ")) {
            String key = command.substring(4);
            String value = key.equals("sta_mac_list") ? String.join(" ", stations)
                    : key.equals("deny_list") ? String.join(" ", acl.get(0))
                    : key.equals("allow_list") ? String.join(" ", acl.get(1)) : settings.get(key);
            return value == null ? "failure" : "success " + key + "=" + value;
        }
        String[] kv = command.substring(4).split("=", 2);
        if (kv.length < 2) return "success"; // commit: the settings are already in force
        String key = kv[0];
        String value = kv[1].replaceAll("\\\\(.)", "$1");
        if (key.equals("modify_acl")) {
            String[] words = value.trim().split(" +");
            Set<String> list = acl.get(Integer.parseInt(words[0]));
            for (int i = 2; i < words.length; i++) {
                if (words[1].equals("0")) list.add(words[i]);
                else list.remove(words[i]);
            }
        } else if (key.equals("disassoc_sta")) {
            if (!stations.remove(value)) return "failure";
        } else {
            settings.put(key, value);
            if (key.equals("enable_softap")) events.add(value.equals("1") ? "100" : "101"); // AP on / off
        }
        return "success";
    }

    public static synchronized void reset() {
        settings.clear();
        stations.clear();
        acl.forEach(Set::clear);
        events.clear();
    }
}
