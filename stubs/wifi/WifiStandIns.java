// Area C's host setup: what the phone's system server does at boot for the Wi-Fi extensions.
// Registers the phone, network-management, data-scheduler and Wi-Fi extension services, brings up
// mobile data as the active network, answers GWS scan-result requests as the Wi-Fi service does,
// makes the DHCP server's /data/misc/dhcp and drops the per-process singletons a previous boot
// left behind. The connectivity extension goes on "connectivity", and the default data
// subscription's TelephonyManager answers mobile data from the phone service.
package wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DataSchedulerManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import com.kt.wifiapi.GWSScanResult;
import com.kt.wifiapi.OEMExtension;
import java.io.File;
import java.util.ArrayList;
import com.lge.wifi.extension.LgWifiManager;
import com.lge.wifi.impl.WifiExtManager;
import com.lge.wifi.impl.aggregation.WiFiAggregationManager;
import com.lge.wifi.impl.mobilehotspot.MHPProxy;
import com.lge.wifi.impl.offloading.WiFiOffloadingManager;
import com.lge.wifi.impl.offloading.WiFiOffloadingService;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.WifiExtService;
import com.lge.wifi.impl.WifiServiceExtension;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public final class WifiStandIns {
    public static PhoneStandIn phone;
    public static ConnectivityServiceEx connectivity;
    public static DataSchedulerStandIn dataScheduler;
    public static NetworkManagementStandIn networkManagement;
    /** The Wi-Fi service's current GWS scan results, sent to whoever asks for an update. */
    public static ArrayList<GWSScanResult> gwsScanResults;

    public static void install(Context context) {
        ShadowWifiLgeExtNative.reset();
        ShadowWifiHiddenNative.reset();
        ShadowPPPOEExtNative.reset();
        ShadowTetheringConnectivityManager.reset();
        ShadowWifiHostapdNative.reset();
        ShadowWifiQsapNative.reset();
        ShadowSoftApWifiManager.reset();
        clear(LgWifiManager.class, "sWifiServiceExt", "sWifiMobileHotspot");
        clear(WifiExtManager.class, "mWifiExtManager", "mService");
        clear(DataSchedulerManager.class, "sInstance");
        ReflectionHelpers.setStaticField(WifiServiceExtension.class, "mIsProvisioned", false);
        clear(WiFiAggregationManager.class, "mWiFiAggregationManager", "mWiFiAggregationService");
        clear(WiFiOffloadingManager.class, "mWiFiOffloadingManager", "mWiFiOffloadingService");
        clear(WiFiOffloadingService.class, "mMHPProxy");
        clear(MHPProxy.class, "mProxy");
        clear(WifiSapManager.class, "mWifiSapManager", "mService");
        clear(OEMExtension.class, "mWifiLgeKTOEMExt", "mContext", "mGWSScanResults");

        phone = new PhoneStandIn(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        ServiceManager.addService(Context.TELEPHONY_SERVICE, phone);
        int dataSub = SubscriptionManager.getDefaultDataSubscriptionId();
        Shadows.shadowOf(context.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(dataSub,
                new TelephonyManager(context, dataSub) {
                    @Override
                    public boolean isDataEnabled() {
                        // dataSub is captured once at install, so this answer follows only that
                        // subscription, even if the default data subscription changes later.
                        return phone.dataEnabledSubs.contains(dataSub);
                    }
                });
        connectivity = new ConnectivityServiceEx(ServiceManager.getService(Context.CONNECTIVITY_SERVICE));
        ServiceManager.addService(Context.CONNECTIVITY_SERVICE, connectivity);
        new File(Environment.getDataDirectory(), "misc/dhcp").mkdirs();
        networkManagement = new NetworkManagementStandIn();
        ServiceManager.addService(Context.NETWORKMANAGEMENT_SERVICE, networkManagement);
        dataScheduler = new DataSchedulerStandIn();
        ServiceManager.addService(DataSchedulerManager.LG_DATASCHEDULER_SERVICE, dataScheduler);
        ServiceManager.addService(WifiExtManager.SERVICE_NAME, new WifiExtService(context));

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);

        gwsScanResults = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The list is copied, so the broadcast carries the results as they were when the
                // update was requested.
                c.sendBroadcast(new Intent("com.lge.wifi.WIFI_GWS_SCAN_RESULT")
                        .putParcelableArrayListExtra("gws_scan_result", new ArrayList<>(gwsScanResults)));
            }
        }, new IntentFilter("com.lge.wifi.WIFI_GWS_SCAN_UPDATE"));
    }

    static void clear(Class<?> type, String... fields) {
        for (String f : fields) ReflectionHelpers.setStaticField(type, f, null);
    }

    private WifiStandIns() {
    }
}
