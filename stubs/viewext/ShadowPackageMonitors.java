// Stand-in for the package manager service's package-monitor registry, which Robolectric's package
// manager lacks: registrations are kept, and no package change is ever reported on this host.
package viewext;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPackageMonitors extends ShadowApplicationPackageManager {
    private final Set<IRemoteCallback> monitors = new HashSet<>();

    @Implementation
    protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
        monitors.add(callback);
    }

    @Implementation
    protected void unregisterPackageMonitorCallback(IRemoteCallback callback) {
        monitors.remove(callback);
    }
}
