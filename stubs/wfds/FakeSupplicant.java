// Stand-in for the vendor wpa_supplicant with the WFDS/ASP command extensions, reached through the
// JNI library behind WifiP2pExtNative: a Robolectric shadow of its natives. It keeps the state the
// commands change (advertisements, seeks, config method, capability, pending provision discovery,
// known peers), answers from it, and serves the event lines that the air would bring (event()).
package wfds;

import com.lge.wifi.p2p.WifiP2pExtNative;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = WifiP2pExtNative.class, isInAndroidSdk = false)
public class FakeSupplicant {
    private static final String CLOSED = "";
    public static final String MAC = "02:00:00:00:aa:01";
    public static final List<String> commands = new ArrayList<>();
    private static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private static volatile boolean connected;
    private static final Set<Thread> readers = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> advertised = new HashSet<>();
    private static final Set<Integer> seeks = new HashSet<>();
    private static final Map<String, String> peers = new HashMap<>();
    private static int nextId = 1;
    private static int configMethod = 1;
    private static String pdPeer;

    /** An event line as the supplicant would send it; a peer's PD request stays pending. */
    public static synchronized void event(String line) {
        if (line.startsWith("WFDS-PROV-DISC-DEFER ") || line.startsWith("WFDS-PROV-DISC-REQ ")) {
            pdPeer = line.split(" ")[1];
        }
        events.add(line);
    }

    /** A peer the supplicant has discovered (answers P2P_PEER). */
    public static void addPeer(String mac, String name) {
        peers.put(mac, mac + "\npri_dev_type=10-0050F204-5\ndevice_name=" + name
                + "\nmanufacturer=m\nmodel_name=m\nmodel_number=1\nserial_number=1"
                + "\nconfig_methods=0x188\ndev_capab=0x25\ngroup_capab=0x0\n");
    }

    public static synchronized boolean sent(String prefix) {
        for (String c : commands) {
            if (c.startsWith(prefix)) return true;
        }
        return false;
    }

    @Implementation
    protected static boolean connectToSupplicant() {
        connected = true;
        return true;
    }

    @Implementation
    protected static void closeSupplicantConnection() {
        connected = false;
        events.add(CLOSED);
    }

    /** Blocks for the next event line; null once the connection is closed. */
    @Implementation
    protected static String waitForEvent() {
        readers.add(Thread.currentThread());
        try {
            String line = events.take();
            return line == CLOSED ? null : line;
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Implementation
    protected static synchronized boolean doBooleanCommandNative(String iface, String command) {
        commands.add(command);
        String[] t = command.split(" ");
        switch (t[0]) {
            case "WFDS_CANCEL_ADVERTISE": return advertised.remove(intValue(t[1]));
            case "WFDS_CHANGE_SERVICE_STATUS": return advertised.contains(intValue(t[2]));
            case "WFDS_CANCEL_SEEK": return seeks.remove(intValue(t[1]));
            case "WFDS_SET_CONFIG_METHOD": configMethod = Integer.parseInt(t[1]); return true;
            case "WFDS_REQUEST_SERVICE":
                if (!peers.containsKey(t[1])) return false;
                pdPeer = t[1];
                events.add("WFDS-PROV-DISC-SENT " + t[1]);
                return true;
            case "WFDS_ACCEPT_REQUESTED_SERVICE":
            case "WFDS_REJECT_REQUESTED_SERVICE": return t[1].equals(pdPeer);
            default: return true;
        }
    }

    @Implementation
    protected static synchronized int doIntCommandNative(String iface, String command) {
        commands.add(command);
        if (command.startsWith("WFDS_ADVERTISE")) {
            advertised.add(nextId);
            return nextId++;
        } else if (command.startsWith("WFDS_SEEK")) {
            seeks.add(nextId);
            return nextId++;
        } else if (command.startsWith("WFDS_GET_CONFIG_METHOD")) {
            return configMethod;
        }
        return -1;
    }

    @Implementation
    protected static synchronized String doStringCommandNative(String iface, String command) {
        commands.add(command);
        String[] t = command.split(" ");
        switch (t[0]) {
            case "WFDS_GET_MAC_ADDRESS": return MAC;
            case "GET_CAPABILITY": return "1 6 11 36 149";
            case "P2P_PEER": return peers.get(t[1]);
            case "WFDS_CLEAR_PD_INFO": String peer = pdPeer; pdPeer = null; return peer;
            default: return null;
        }
    }

    private static int intValue(String nameValue) {
        return Integer.parseInt(nameValue.substring(nameValue.indexOf('=') + 1));
    }

    /** Closes the connection and waits until the monitors' reader has ended. */
    @Resetter
    public static void reset() throws InterruptedException {
        if (connected) closeSupplicantConnection();
        for (Thread reader : readers) reader.join(2000);
        readers.clear();
        synchronized (FakeSupplicant.class) {
            events.clear();
            commands.clear();
            advertised.clear();
            seeks.clear();
            peers.clear();
            nextId = 1;
            configMethod = 1;
            pdPeer = null;
        }
    }
}
