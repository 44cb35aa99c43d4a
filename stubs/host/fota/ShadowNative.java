// Stand-in for the firmware update agent (libfotajni): it prepares a downloaded package, validates
// it, "applies" it while reporting progress through Native.Progress, and keeps the update status
// data (USD) and the last result. No firmware is written.
package host.fota;

import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.lge.fota.Native", isInAndroidSdk = false)
public class ShadowNative {
    static String packagePath;
    static int usd;
    static int result;
    public static int lastLanguage = -1;

    @Implementation
    protected static int PrepareUpdate(String path) {
        File f = new File(path);
        if (!f.isFile() || f.length() == 0) {
            return 0;
        }
        packagePath = path;
        return 1;
    }

    @Implementation
    protected static int ValidatePackage() {
        return packagePath != null && new File(packagePath).isFile() ? 1 : 0;
    }

    @Implementation
    protected static int DoUpdate(int language, int option) {
        lastLanguage = language;
        if (ValidatePackage() == 0) {
            result = 0;
            return 0;
        }
        Class<?> nativeClass = ReflectionHelpers.loadClass(ShadowNative.class.getClassLoader(), "com.lge.fota.Native");
        for (int p = 0; p <= 100; p += 25) {
            ReflectionHelpers.callStaticMethod(nativeClass, "Progress", ClassParameter.from(int.class, p));
        }
        usd = 1;
        result = 1;
        return 1;
    }

    @Implementation
    protected static int GetUsd(int operation, int mode) {
        return usd;
    }

    @Implementation
    protected static int ClearUsd() {
        usd = 0;
        return 0;
    }

    @Implementation
    protected static int GetResult(int operation) {
        return result;
    }

    @Implementation
    protected static String UpdateAgentV() {
        return "UA-standin-1.0";
    }

    public static void reset() {
        packagePath = null;
        usd = 0;
        result = 0;
        lastLanguage = -1;
    }
}
