/*
 * Checks that RuntimeLibraryLoader hands out instance creators by name and that the split window
 * and interaction loaders launch their services. There is no creator for MDM. The cliptray creator
 * gives nothing without a context and one cached manager with a context. The volume vibrator
 * stores a ring vibrate level and drives the Vibrator shadow. The split window helper keeps one
 * policy until recoverService replaces it with a fresh one.
 */
package com.lge.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;
import android.view.View;
import com.lge.loader.cliptray.ICliptrayManagerLoader;
import com.lge.loader.interaction.InteractionManagerLoader;
import com.lge.loader.splitwindow.ISplitWindow;
import com.lge.loader.splitwindow.SplitWindowCreatorHelper;
import com.lge.loader.volumevibrator.IVolumeVibratorLoader;
import com.lge.zdi.interaction.InteractionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLibraryLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void vendorManagersAreLoadedByName() {
        assertNull(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.MDM));
        InstanceCreator cliptray = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.CLIPTRAY_MANAGER);
        // Without a context the cliptray creator yields null; the context overload builds the
        // manager, and later calls return that same object.
        assertNull(cliptray.getDefaultInstance());
        ICliptrayManagerLoader tray = (ICliptrayManagerLoader) cliptray.getDefaultInstance(app);
        assertTrue(tray.isServiceConnected());
        assertEquals(View.GONE, tray.getVisibility());
        assertSame(tray, cliptray.getDefaultInstance(app));

        IVolumeVibratorLoader vibrator = (IVolumeVibratorLoader) RuntimeLibraryLoader
                .getCreator(RuntimeLibraryLoader.VOLUME_MANAGER).getDefaultInstance();
        // Level 3, set for the ring type, is what getVibrateVolume reports, and a 200 ms vibrate
        // reaches the Vibrator shadow unchanged.
        vibrator.setVibrateVolume(IVolumeVibratorLoader.VIBRATE_TYPE_RING, 3);
        assertEquals(3, vibrator.getVibrateVolume());
        vibrator.vibrate(200, vibrator.getVibrateVolume());
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void splitWindowPolicyIsLaunchedAndRecovered() throws Exception {
        SplitWindowCreatorHelper.launchService(app);
        ISplitWindow.ISplitWindowPolicy policy = SplitWindowCreatorHelper.getPolicyService();
        policy.prepareSplitMode();
        // The handle returned by createScreen is the key later passed to getScreenInfo.
        int screen = policy.createScreen(ISplitWindow.IScreenInfo.SCREEN_ZONE_A, 0);
        assertEquals(ISplitWindow.IScreenInfo.SCREEN_ZONE_A, policy.getScreenInfo(screen).getScreenZone());
        assertSame(policy, SplitWindowCreatorHelper.getPolicyService());
        // The recovered policy is a different object and reports that it is not in split mode.
        ISplitWindow.ISplitWindowPolicy recovered = SplitWindowCreatorHelper.recoverService();
        assertNotSame(policy, recovered);
        assertFalse(recovered.isSplitMode());
    }

    @Test
    public void interactionServiceIsLaunchedAndReady() {
        InteractionManagerLoader.launchService(app);
        InteractionManagerLoader.serviceSystemReady();
        // launchedWith and systemReady record the launch context and the ready call on the
        // manager.
        InteractionManager manager = (InteractionManager) InteractionManagerLoader.getServiceManager();
        assertSame(app, manager.launchedWith);
        assertTrue(manager.systemReady);
    }
}
