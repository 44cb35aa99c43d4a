// Stand-in for the phone's system server's service registry: Robolectric's ServiceManager drops what
// addService registers; this shadow keeps it and answers it from getService/checkService, falling
// back to Robolectric's own services.
package host;

import android.os.IBinder;
import android.os.ServiceManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class HostServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> added = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        added.put(name, service);
    }

    /**
     * Android uses allowIsolated to let isolated processes fetch the service and dumpPriority for
     * dumpsys; this stub ignores both and only stores the binder by name.
     */
    @Implementation
    protected static void addService(String name, IBinder service, boolean allowIsolated) {
        added.put(name, service);
    }

    @Implementation
    protected static void addService(String name, IBinder service, boolean allowIsolated, int dumpPriority) {
        added.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder b = added.get(name);
        return b != null ? b : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder b = added.get(name);
        return b != null ? b : ShadowServiceManager.checkService(name);
    }

    @Resetter
    public static void reset() {
        added.clear();
        ShadowServiceManager.reset();
    }
}
