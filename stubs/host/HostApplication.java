// The host: what the phone's system server does before apps run. Makes the project's resources part
// of the system resources and registers the stand-in system services (one line for each area).
package host;

import android.app.Application;

public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HostServiceManager.reset();
        HostResources.system = getResources();
        // Stand-in system services, one installer call per area:
        wfds.WfdsStandIns.install(this);
        wifi.WifiStandIns.install(this);
        upnp.Upnp.reset();
        systemservice.SystemServiceStandIns.install(this);
        RemoteBackupService.install(this);
        nfcbluetooth.NfcBluetoothStandIns.install(this);
        telephony.TelephonyStandIns.install(this);
        host.media.MediaStandIns.install(this);
        FloatingStandIns.install(this);
        viewext.ViewStandIns.install(this);
    }
}
