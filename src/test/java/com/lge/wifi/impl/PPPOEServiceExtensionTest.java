/*
 * Drives PPPOEServiceExtension over a connected Wi-Fi interface and checks what it broadcasts:
 * completion intents with a result state, and link-configuration intents with link properties and
 * a status. ShadowPPPOEExtNative holds the accounts the native side accepts and records the last
 * command it received.
 */
package com.lge.wifi.impl;

import static testsupport.MainLooper.idleUntil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import wifi.ShadowPPPOEExtNative;

/** A Chinese build (its own sandbox: LgeWifiConfig reads the country once). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.config", "com.lge.wifi.extension"})
public class PPPOEServiceExtensionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> results = new CopyOnWriteArrayList<>();
    private final List<Intent> links = new CopyOnWriteArrayList<>();
    private PPPOEServiceExtension pppoe;

    @Before
    public void wifiConnectedOnAChineseBuild() {
        SystemProperties.set("ro.build.target_country", "CN");
        // One receiver sorts both actions: completion results go into results, everything else
        // into links.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                (PPPOEServiceExtension.PPPOE_COMPLETED_ACTION.equals(intent.getAction()) ? results : links)
                        .add(intent);
            }
        }, filter(PPPOEServiceExtension.PPPOE_COMPLETED_ACTION,
                PPPOEServiceExtension.PPPOE_LINK_CONFIGURATION_ACTION));
        pppoe = new PPPOEServiceExtension();
        // Initialised before the connected broadcast goes out; the main looper is idled afterwards
        // so that broadcast is delivered before any test starts a session.
        pppoe.initPPPOESerivceExt(app, "wlan0");
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();
        // Only this user and password are accepted; refusedLoginReportsTheDaemonErrorCode uses
        // another password.
        ShadowPPPOEExtNative.accounts.put("user01", "secret");
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter f = new IntentFilter();
        for (String a : actions) f.addAction(a);
        return f;
    }


    private static PPPOEConfig account(String user, String password) {
        PPPOEConfig config = new PPPOEConfig();
        config.username = user;
        config.password = password;
        // This mtu of 1480 shows up in the command line the native side receives.
        config.mtu = 1480;
        return config;
    }

    @Test
    public void sessionComesOnlineWithLinkAndGoesOfflineOnStop() throws Exception {
        pppoe.startPPPOE(account("user01", "secret"));
        idleUntil(() -> results.size() == 1);
        assertEquals("SUCCESS", results.get(0).getStringExtra(PPPOEServiceExtension.EXTRA_PPPOE_RESULT_STATE));
        // The command holds the interface, the configured 1480 among other sizes, the credentials
        // and two more numbers.
        assertEquals("wlan0 1452 1480 1492 user01 secret 30 4", ShadowPPPOEExtNative.lastCommand);
        LinkProperties lp = links.get(0).getParcelableExtra(PPPOEServiceExtension.EXTRA_LINK_PROPERTIES);
        assertEquals("ppp0", lp.getInterfaceName());
        assertEquals("10.64.0.2", lp.getLinkAddresses().get(0).getAddress().getHostAddress());
        assertEquals("[/10.64.0.1, /10.64.0.3]", lp.getDnsServers().toString());
        // The first link intent, for ppp0 with its address and two DNS servers, carries status 2;
        // the stop below brings a second one with 0.
        assertEquals(2, links.get(0).getIntExtra(PPPOEServiceExtension.EXTRA_LINK_STATUS, -1));
        assertEquals(PPPOEInfo.Status.ONLINE, pppoe.getPPPOEInfo().status);

        // Starting again while online opens no second session; it reports ALREADY_ONLINE as the
        // second result.
        pppoe.startPPPOE(account("user01", "secret"));
        idleUntil(() -> results.size() == 2);
        assertEquals("ALREADY_ONLINE", results.get(1).getStringExtra(PPPOEServiceExtension.EXTRA_PPPOE_RESULT_STATE));

        pppoe.stopPPPOE();
        // The stop is checked three ways: status OFFLINE, a second link intent with status 0, and
        // the daemon's init.svc property reading stopped.
        idleUntil(() -> pppoe.getPPPOEInfo().status == PPPOEInfo.Status.OFFLINE && links.size() == 2);
        assertEquals(0, links.get(1).getIntExtra(PPPOEServiceExtension.EXTRA_LINK_STATUS, -1));
        assertEquals("stopped", SystemProperties.get("init.svc.pppoe_extd"));
    }

    @Test
    public void refusedLoginReportsTheDaemonErrorCode() throws Exception {
        pppoe.startPPPOE(account("user01", "wrong"));
        idleUntil(() -> results.size() == 1);
        assertEquals("FAILURE", results.get(0).getStringExtra(PPPOEServiceExtension.EXTRA_PPPOE_RESULT_STATE));
        // The error code comes back as the string 19, and the session stays OFFLINE.
        assertEquals("19", results.get(0).getStringExtra(PPPOEServiceExtension.EXTRA_PPPOE_RESULT_ERROR_CODE));
        assertEquals(PPPOEInfo.Status.OFFLINE, pppoe.getPPPOEInfo().status);
    }
}
