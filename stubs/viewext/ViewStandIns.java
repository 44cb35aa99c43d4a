// Registers area F's stand-in system services the way the phone's system server does: the window
// manager's, activity manager's, lock settings' and wallpaper service's extensions on their
// platform binders.
package viewext;

import android.app.ActivityManagerEx;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class ViewStandIns {
    public static void install(Application app) {
        WindowManagerExStandIn.INSTANCE.reset(ServiceManager.getService("window"));
        ServiceManager.addService("window", WindowManagerExStandIn.INSTANCE);
        ActivityManagerExStandIn.INSTANCE.reset(ServiceManager.getService("activity"));
        ServiceManager.addService("activity", ActivityManagerExStandIn.INSTANCE);
        // The maker's framework answers ACTIVITY_SERVICE with its ActivityManagerEx.
        Shadows.shadowOf(app).setSystemService(Context.ACTIVITY_SERVICE, ReflectionHelpers.callConstructor(ActivityManagerEx.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(Handler.class, new Handler(Looper.getMainLooper()))));
        LockSettingsExStandIn.INSTANCE.reset();
        ServiceManager.addService("lock_settings", LockSettingsExStandIn.INSTANCE);
        WallpaperExStandIn.INSTANCE.fixed = false;
        ServiceManager.addService("wallpaper", WallpaperExStandIn.INSTANCE);
    }

    private ViewStandIns() {
    }
}
