// Stand-in for the package manager service's package-monitor registry, which Robolectric's package
// manager lacks: registrations are kept, and no package change is ever reported on this host.
package viewext;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;
import com.android.internal.content.PackageMonitor;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitors {
    private static final Set<PackageMonitor> registered = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private PackageMonitor monitor;

    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
        registered.add(monitor);
    }

    @Implementation
    protected void unregister() {
        registered.remove(monitor);
    }
}
