/*
 * Calls ActivityManagerEx and IWallpaperManagerEx through the system service lookups. Then checks
 * the values the service objects recorded or returned. The recent-task check starts two activities
 * so the list has a known order, with the most recent task first.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import com.lge.frameworks.IActivityTrigger;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import viewext.ActivityManagerExStandIn;

@RunWith(RobolectricTestRunner.class)
public class ManagerExtensionsTest {
    @Test
    public void activityManagerExtensionsReachTheService() throws Exception {
        // The assertions read this object's public fields after each call.
        ActivityManagerExStandIn service = ActivityManagerExStandIn.INSTANCE;
        // Activities with actions "first" and then "second" give two tasks, and the later one must
        // come first in the recent list.
        Robolectric.buildActivity(Activity.class, new Intent("first")).setup();
        Robolectric.buildActivity(Activity.class, new Intent("second")).setup();
        IActivityTrigger trigger = new IActivityTrigger.Stub() {
        };
        // The activity service from the application must be an ActivityManagerEx, so the cast
        // itself is part of the check.
        ActivityManagerEx am = (ActivityManagerEx) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

        // Argument order matters: the service's flags map must hold 42 as the key and
        // BLOCK_SCREEN_SHOT as the value.
        am.updateFlag(ActivityManagerEx.BLOCK_SCREEN_SHOT, 42);
        am.registerActivityTrigger(trigger);
        am.showLockTaskToastEx();
        am.setISStatus(1);
        // A limit of 5 with only two tasks returns both, each with its own taskId.
        List<RecentTaskInfoEx> tasks = am.getRecentTasksForUserEx(5, 0, 0);

        assertEquals(Integer.valueOf(ActivityManagerEx.BLOCK_SCREEN_SHOT), service.flags.get(42));
        assertSame(trigger, service.trigger);
        assertEquals(1, service.lockTaskToasts);
        assertEquals(1, service.isStatus);
        assertEquals(2, tasks.size());
        assertEquals("second", tasks.get(0).baseIntent.getAction());
        assertEquals("first", tasks.get(1).baseIntent.getAction());
        assertNotEquals(tasks.get(0).taskId, tasks.get(1).taskId);
        // A limit of 1 keeps only the newest task, "second".
        assertEquals("second", am.getRecentTasksForUserEx(1, 0, 0).get(0).baseIntent.getAction());
        assertEquals(1, am.getRecentTasksForUserEx(1, 0, 0).size());
    }

    @Test
    public void fixedWallpaperTypeRoundTrips() throws Exception {
        // The wallpaper type starts false and reads back true after it is set.
        IWallpaperManagerEx wallpaper = IWallpaperManagerEx.Stub.asInterface(ServiceManager.getService("wallpaper"));

        assertFalse(wallpaper.getWallpaperType());
        wallpaper.setWallpaperType(true);
        assertTrue(wallpaper.getWallpaperType());
    }
}
