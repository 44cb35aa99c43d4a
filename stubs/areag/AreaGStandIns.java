// Registers the stand-in system services of area G (Bluetooth, BLE quiet mode, NFC) the way the
// phone's system server does. One instance of each per process, set back to a fresh boot per test.
package areag;

import android.app.Application;
import android.os.ServiceManager;

public final class AreaGStandIns {
    public static final LGBluetoothAPIService BLUETOOTH_API = new LGBluetoothAPIService();
    public static final BleQmService BLE_QM = new BleQmService();

    private AreaGStandIns() {}

    public static void install(Application app) {
        BLUETOOTH_API.reset();
        ServiceManager.addService(LGBluetoothAPIService.SERVICE_NAME, BLUETOOTH_API);
        BLE_QM.reset();
        ServiceManager.addService(BleQmService.SERVICE_NAME, BLE_QM);
    }
}
