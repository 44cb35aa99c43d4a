// Stand-in for the system server's network management service ("network_management", netd behind
// INetworkManagementService): IP forwarding, NAT between the hotspot and its upstream interface,
// tethering and interface configurations.
package wifi;

import android.os.INetworkManagementService;
import android.net.InterfaceConfiguration;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class NetworkManagementStandIn extends Binder {
    public volatile boolean ipForwarding;
    /** "iface>upstream" pairs with NAT on. */
    public final Set<String> nat = new LinkedHashSet<>();
    public final Map<String, InterfaceConfiguration> interfaces = new HashMap<>();
    public volatile boolean tethering = true;
    /**
     * Methods not overridden come from the AIDL Default class, which does nothing and returns
     * zero, false or null instead of reaching netd.
     */
    private final INetworkManagementService service = new INetworkManagementService.Default() {
        @Override
        public boolean getIpForwardingEnabled() {
            return ipForwarding;
        }

        @Override
        public void setIpForwardingEnabled(boolean enable) {
            ipForwarding = enable;
        }

        @Override
        public void enableNat(String iface, String upstream) {
            nat.add(iface + ">" + upstream);
        }

        @Override
        public void disableNat(String iface, String upstream) {
            nat.remove(iface + ">" + upstream);
        }

        @Override
        public void stopTethering() {
            tethering = false;
        }

        @Override
        public void untetherInterface(String iface) {
            nat.removeIf(n -> n.startsWith(iface + ">"));
        }

        @Override
        public InterfaceConfiguration getInterfaceConfig(String iface) {
            return interfaces.computeIfAbsent(iface, i -> new InterfaceConfiguration());
        }

        @Override
        public void setInterfaceConfig(String iface, InterfaceConfiguration config) {
            interfaces.put(iface, config);
        }

        @Override
        public IBinder asBinder() {
            return NetworkManagementStandIn.this;
        }
    };

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return "android.os.INetworkManagementService".equals(descriptor) ? service : null;
    }
}
