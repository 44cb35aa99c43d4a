// Stand-in for the package manager service's package-monitor registry, which Robolectric's package
// manager lacks: registering and unregistering do nothing, as no package change is ever reported on
// this host.
package viewext;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;
import com.android.internal.content.PackageMonitor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitors {
    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }

    @Implementation
    protected void unregister() {
    }
}
