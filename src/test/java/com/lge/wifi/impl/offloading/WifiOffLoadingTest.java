/*
 * Robolectric tests of Wi-Fi offloading. processingOffloading either opens the offloading dialog
 * when Wi-Fi is on and "notify me" is set, or turns Wi-Fi on in the background when it is off.
 * Joining an AP afterwards launches the auto-connect notice, unless background offloading was
 * disabled first. isOffloadingAvailable decides per requesting package from its permissions, a
 * blacklist and the reminder timer.
 */
package com.lge.wifi.impl.offloading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooper.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWifiInfo;
import wifi.ShadowTetheringConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class WifiOffLoadingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiOffLoading offloading = new WifiOffLoading();

    @Before
    public void startService() {
        // Granted so the offloading code may read the Wi-Fi state.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        offloading.startService(app);
    }

    /**
     * Installs a package that requests the given permissions and returns an intent naming that
     * package in the extra that isOffloadingAvailable reads.
     */
    private Intent from(String pkg, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
        return new Intent().putExtra("com.lge.intent.extra.PACKAGE_NAME", pkg);
    }

    @Test
    public void wifiOnWithNotifyMeOpensTheOffloadingDialog() {
        Settings.System.putInt(app.getContentResolver(), "com.lge.settings.wifi.wifiOffloadingNotifyMe", 1);
        offloading.processingOffloading();
        // The ongoing flag is set at once, but the dialog only starts after two seconds of looper
        // time.
        assertTrue(SystemProperties.getBoolean("wifi.lge.offloading.ongoing", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lge.wifisettings.WifiOffloadingDialog", dialog.getComponent().getClassName());
        assertTrue(dialog.getBooleanExtra("wifi_status", false));
    }

    @Test
    public void wifiOffWithAutoOnTurnsWifiOnInTheBackgroundAndOffersTheJoinedAp() throws Exception {
        WifiManager wifi = offloadWithWifiOff();
        // Background offloading records its start as Wifi_offloading_start = 1.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "Wifi_offloading_start", 0));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeAP");
        shadowOf(wifi).setConnectionInfo(info);
        joinAp();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lge.wifisettings.WifiOffloadingAutoConnectNoti", dialog.getComponent().getClassName());
        // The SSID reaches the notice quoted, as WifiInfo reports it; joining also clears the
        // ongoing flag.
        assertEquals("\"HomeAP\"", dialog.getStringExtra("SSID"));
        assertFalse(SystemProperties.getBoolean("wifi.lge.offloading.ongoing", true));
    }

    @Test
    public void anApJoinedAfterBackgroundOffloadingWasDisabledIsNotOffered() throws Exception {
        // Needed so disableBackgroundOffloading may turn Wi-Fi off again.
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = offloadWithWifiOff();
        offloading.disableBackgroundOffloading();
        idleUntil(() -> !wifi.isWifiEnabled());

        wifi.setWifiEnabled(true);
        joinAp();
        // With background offloading disabled, joining an AP starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Wi-Fi off with auto-on: offloading turns it on in the background. */
    private WifiManager offloadWithWifiOff() throws InterruptedException {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Wi-Fi off together with a reminder reset of 0 makes processingOffloading take the
        // background path.
        wifi.setWifiEnabled(false);
        offloading.resetWifioffloadTimerReminder(0);
        offloading.processingOffloading();
        // Wi-Fi is enabled asynchronously, so the helper waits for it.
        idleUntil(wifi::isWifiEnabled);
        return wifi;
    }

    private void joinAp() {
        // A connected TYPE_WIFI network state stands for joining an AP.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noDialogWhileTetheringOrWithoutNotifyMe() {
        // Without "notify me" no dialog opens; the second call adds "notify me" while rndis0 is
        // tethered, and still no dialog opens.
        offloading.processingOffloading();
        ShadowTetheringConnectivityManager.tethered.add("rndis0");
        Settings.System.putInt(app.getContentResolver(), "com.lge.settings.wifi.wifiOffloadingNotifyMe", 1);
        offloading.processingOffloading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offeredToNetworkAppsOutsideTheBlacklistAndTheReminderWindow() {
        String[] net = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        // Both INTERNET and ACCESS_NETWORK_STATE are required; com.lge.music is refused even
        // though it has both.
        assertTrue(offloading.isOffloadingAvailable(app, from("com.example.video", net)));
        assertFalse(offloading.isOffloadingAvailable(app, from("com.example.offline", Manifest.permission.INTERNET)));
        assertFalse(offloading.isOffloadingAvailable(app, from("com.lge.music", net)));

        assertTrue(offloading.resetWifioffloadTimerReminder(1));
        assertTrue(offloading.isOffloadingTimer_on());
        long now = ShadowSystem.currentTimeMillis();
        // The timer started one hour ago keeps offloading suppressed.
        Settings.System.putLong(app.getContentResolver(), "wifi_offloading_timer_start_time", now - 3600_000);
        assertFalse(offloading.isOffloadingAvailable(app, from("com.example.video", net)));
        // Twelve hours ago the window has passed, so offloading is offered again and the timer is
        // switched off.
        Settings.System.putLong(app.getContentResolver(), "wifi_offloading_timer_start_time", now - 12 * 3600_000);
        assertTrue(offloading.isOffloadingAvailable(app, from("com.example.video", net)));
        assertFalse(offloading.isOffloadingTimer_on());
    }
}
