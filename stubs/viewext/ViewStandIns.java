// Registers the view and window stand-in system services the way the phone's system server does:
// the window manager's, activity manager's, lock settings' and wallpaper service's extensions on
// their platform binders.
package viewext;

import android.app.Activity;
import android.app.ActivityManagerEx;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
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
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManagerExStandIn.INSTANCE.taskStarted(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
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
