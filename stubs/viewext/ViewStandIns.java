// Registers area F's stand-in system services the way the phone's system server does: the window
// manager's, activity manager's, lock settings' and wallpaper service's extensions on their
// platform binders.
package viewext;

import android.app.Application;
import android.os.ServiceManager;

public final class ViewStandIns {
    public static void install(Application app) {
        WindowManagerExStandIn.INSTANCE.reset(ServiceManager.getService("window"));
        ServiceManager.addService("window", WindowManagerExStandIn.INSTANCE);
        ActivityManagerExStandIn.INSTANCE.reset(ServiceManager.getService("activity"));
        ServiceManager.addService("activity", ActivityManagerExStandIn.INSTANCE);
        LockSettingsExStandIn.INSTANCE.reset();
        ServiceManager.addService("lock_settings", LockSettingsExStandIn.INSTANCE);
        WallpaperExStandIn.INSTANCE.fixed = false;
        ServiceManager.addService("wallpaper", WallpaperExStandIn.INSTANCE);
    }

    private ViewStandIns() {
    }
}
