// Stand-in for the phone's /data partition: Environment.getDataDirectory() answers a directory of
// the test's own (on the phone, dnsmasq writes its DHCP leases under /data/misc/dhcp).
package wfds;

import android.os.Environment;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;

@Implements(Environment.class)
public class HostEnvironment extends ShadowEnvironment {
    private static File data;

    @Implementation
    protected static File getDataDirectory() {
        if (data == null) data = RuntimeEnvironment.getTempDirectory().create("data").toFile();
        return data;
    }

    @Resetter
    public static void reset() {
        data = null;
        ShadowEnvironment.reset();
    }
}
