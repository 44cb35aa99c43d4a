// Stand-in for the vendor hostapd control library behind WifiHostapdNative: a soft AP daemon with its
// associated stations, MAC access-control lists (0 deny, 1 accept), tx power and the control
// commands it accepts; station changes are reported as hostapd events.
package wifi;

import com.lge.wifi.impl.wifiSap.WifiHostapdNative;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps static state that tests seed through associate, disassociate and event, and that the
 * shadowed calls read. A new station joining, a known one leaving, or a join when the list is full
 * queues an event string; waitForHostapdEvent hands these out one per call and gives null after 50
 * ms when none waits. Each command string is logged in commands. Of these, only DISASSOCIATE and
 * SET max_num_sta change state, and reset restores every field.
 */
@Implements(WifiHostapdNative.class)
public class ShadowWifiHostapdNative {
    public static final Set<String> stations = new LinkedHashSet<>();
    public static final Map<Integer, List<String>> acl = new TreeMap<>();
    public static final List<String> commands = new CopyOnWriteArrayList<>();
    public static int maxStations = 10;
    public static int txPower;
    /** The configuration token hostapd hands out for NFC. */
    public static String nfcConfToken = "";
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    public static synchronized void associate(String mac) {
        if (stations.size() >= maxStations) {
            events.add("AP-STA-MAX-REACHED " + mac);
        } else if (stations.add(mac)) {
            events.add("AP-STA-CONNECTED " + mac);
        }
    }

    public static synchronized void disassociate(String mac) {
        if (stations.remove(mac)) events.add("AP-STA-DISCONNECTED " + mac);
    }

    public static void event(String event) {
        events.add(event);
    }

    @Implementation
    protected static boolean connectToHostapd() {
        return true;
    }

    @Implementation
    protected static void closeHostapdConnection() {
    }

    @Implementation
    protected static String waitForHostapdEvent() throws InterruptedException {
        return events.poll(50, TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected static String doStringCommandNative(String command) {
        commands.add(command);
        return "PING".equals(command) ? "PONG" : "OK";
    }

    @Implementation
    protected static boolean HostapSendCommand(String command) {
        commands.add(command);
        return true;
    }

    @Implementation
    protected static synchronized String getAllSta() {
        return stations.isEmpty() ? null : String.join("\n", stations);
    }

    @Implementation
    protected static synchronized String getAccessControlLists(int mode) {
        List<String> list = acl.get(mode);
        return list == null || list.isEmpty() ? null : String.join("\n", list);
    }

    @Implementation
    protected static synchronized boolean setAccessControlLists(int mode, String[] macs) {
        acl.put(mode, new ArrayList<>(List.of(macs)));
        return true;
    }

    /** mode: 0 every list, 1 accept list, 2 deny list; mac "all" empties the list. */
    @Implementation
    protected static synchronized boolean HostapRemoveMacInList(int mode, String mac) {
        for (int list : mode == 0 ? new int[] {0, 1} : new int[] {mode == 1 ? 1 : 0}) {
            List<String> l = acl.get(list);
            if (l == null) continue;
            if ("all".equals(mac)) l.clear();
            else l.remove(mac);
        }
        return true;
    }

    @Implementation
    protected static int setTxPower(int power) {
        txPower = power;
        return 0;
    }

    @Implementation
    protected int doIntCommandNative(String command) {
        commands.add(command);
        if (command.startsWith("DISASSOCIATE ")) {
            String mac = command.substring(13);
            if (!stations.contains(mac)) return -1;
            disassociate(mac);
        } else if (command.startsWith("SET max_num_sta ")) {
            maxStations = Integer.parseInt(command.substring(16).trim());
        }
        return 0;
    }

    @Implementation
    protected boolean doBooleanCommandNative(String command) {
        commands.add(command);
        return true;
    }

    @Implementation
    protected int doWpsNfcIntCommandNative(String command) {
        commands.add(command);
        return 0;
    }

    @Implementation
    protected boolean doWpsNfcBooleanCommandNative(String command) {
        commands.add(command);
        return true;
    }

    @Implementation
    protected String doWpsNfcStringCommandNative(String command) {
        commands.add(command);
        return nfcConfToken;
    }

    public static synchronized void reset() {
        stations.clear();
        acl.clear();
        commands.clear();
        events.clear();
        maxStations = 10;
        txPower = 0;
        nfcConfToken = "";
    }
}
