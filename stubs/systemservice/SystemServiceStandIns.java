// Registers the stand-ins for the maker's system services that the managers of
// com.lge.systemservice.core call, under the names the managers look up (as the phone's system
// server does).
package systemservice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.ServiceManager;
import android.provider.CallLog;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;

public final class SystemServiceStandIns {
    // LGContext keeps each manager, and the manager its service, for the life of the process: the
    // network service that MHPManager reaches through LGContext is therefore one for all tests,
    // emptied at each start.
    public static final NetworkManagementService NETWORK = new NetworkManagementService();

    private SystemServiceStandIns() {
    }

    public static void install(Context context) {
        // The phone declares the features of the services it runs (LGContext hands their managers
        // out only then), has the motion sensors that the user calibration covers, a call log, and
        // external storage mounted with free space (4 GiB in 4 KiB blocks).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowPackageManager features = Shadows.shadowOf(context.getPackageManager());
        ShadowSensorManager sensors = Shadows.shadowOf(context.getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        add("emotionled", new LedService());
        features.setSystemFeature("com.lge.software.led", true);
        add("lgsdencryption", new SdEncService());
        features.setSystemFeature("com.lge.software.sdencryption", true);
        add("lgdevencryption", new DevEncService());
        add("cliptray", new CliptrayService());
        features.setSystemFeature("com.lge.software.cliptray", true);
        add("logcatcher", new LogCatcherService(context));
        add("lgdataui", new DataUiService());
        add("infocollector", new InfoCollectorService());
        features.setSystemFeature("com.lge.software.infocollector", true);
        add("BTFM", new BtFmService());
        add("wifiLgeExtService", new WifiLgeExtService());
        add("FeliCaService", new FeliCaService());
        add("wfdService", new WfdService());
        add("nfcLgService", new NfcLgService());
        add("nvitemservice", new NvService());
        add("lgdisplay", new DisplayService());
        add("lgpowermanagerhelper", new PowerManagerHelperService());
        add("deathmonitor", new DeathMonitorService(context));
        NETWORK.rules.clear();
        add("lgnetworkmanagementservice", NETWORK);
        add("mirrorlinkservice", new MirrorLinkService());
        add("leccp", new LeccpService());
        features.setSystemFeature("com.lge.software.leccp", true);
        add("glanceview", new GlanceViewService());
        add("quicktools", new QuickToolsService());
        add("integrity", new IntegrityService());
        features.setSystemFeature("com.lge.software.integrity", true);
    }

    private static void add(String name, IBinder service) {
        ServiceManager.addService(name, service);
    }
}
