// Stand-in for the phone's system resources, which hold the maker's resource package: once the host
// application is up, Resources.getSystem() answers the application's resources (framework + project).
package host;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowResources;

@Implements(Resources.class)
public class HostResources extends ShadowResources {
    static volatile Resources system;

    @Implementation
    protected static Resources getSystem() {
        Resources r = system;
        return r != null ? r : ShadowResources.getSystem();
    }

    @Resetter
    public static void reset() {
        system = null;
        ShadowResources.reset();
    }
}
