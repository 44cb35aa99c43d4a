// Stand-in for the phone's "ble_quietmode" service (BLE quiet mode in the Bluetooth process): the
// manager hands registered adapters the quiet-mode service and turns quiet mode on and off; the
// service reports the state (90 off .. 93 turning off) and the controller's LE capabilities.
package nfcbluetooth;

import com.lge.bluetooth.le.quietmode.ILGBleQmManagerCallback;
import com.lge.bluetooth.le.quietmode.ILGBleQmService;
import com.lge.systemservice.core.IBleQmManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleQmService extends IBleQmManager.Stub {
    public static final String SERVICE_NAME = "ble_quietmode";
    static final int STATE_OFF = 90, STATE_ON = 92;

    private final List<ILGBleQmManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    public int state;
    public boolean multiAdvertisement, offloadedFiltering, offloadedScanBatching;

    public final ILGBleQmService service = new ILGBleQmService.Stub() {
        @Override public boolean isEnabled() { return state == STATE_ON; }
        @Override public int getState() { return state; }
        @Override public boolean isMultiAdvertisementSupported() { return multiAdvertisement; }
        @Override public boolean isOffloadedFilteringSupported() { return offloadedFiltering; }
        @Override public boolean isOffloadedScanBatchingSupported() { return offloadedScanBatching; }
    };

    @Override
    public ILGBleQmService registerAdapter(ILGBleQmManagerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
        return service;
    }

    @Override
    public void unregisterAdapter(ILGBleQmManagerCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean enable() {
        state = STATE_ON;
        return true;
    }

    @Override
    public boolean disable() {
        state = STATE_OFF;
        return true;
    }

    /** A fresh boot: quiet mode off, a controller with multi-advertisement and offloaded filtering. */
    void reset() {
        state = STATE_OFF;
        multiAdvertisement = offloadedFiltering = true;
        offloadedScanBatching = false;
    }
}
