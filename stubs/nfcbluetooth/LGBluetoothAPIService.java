// Stand-in for the phone's "lg_bluetoothapi_service" (the maker's Bluetooth API service in the
// Bluetooth process): the manager hands registered adapters the API service while Bluetooth is up,
// and tells them when it goes up or down. The API service keeps the A2DP content-protection type,
// the last profile state per device and profile, and a trust flag per device address.
package nfcbluetooth;

import android.bluetooth.BluetoothDevice;
import com.lge.bluetooth.ILGBluetoothAPIAdapter;
import com.lge.bluetooth.ILGBluetoothAPIAdapterCallback;
import com.lge.systemservice.core.ILGBluetoothAPIManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LGBluetoothAPIService extends ILGBluetoothAPIManager.Stub {
    public static final String SERVICE_NAME = "lg_bluetoothapi_service";

    private final List<ILGBluetoothAPIAdapterCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean up;
    public int contentProtectionType = -1;
    public final Map<String, Integer> profileStates = new HashMap<>();
    public final Map<String, Boolean> trusted = new HashMap<>();

    public final ILGBluetoothAPIAdapter adapter = new ILGBluetoothAPIAdapter.Stub() {
        @Override
        public boolean a2dpSetContentProtectionType(int cpType) {
            if (!up) return false;
            contentProtectionType = cpType;
            return true;
        }

        @Override
        public void onProfileConnectionStateChanged(BluetoothDevice device, int profileId, int state, int prevState) {
            profileStates.put(device.getAddress() + "/" + profileId, state);
        }

        @Override
        public boolean getTrustState(BluetoothDevice device) {
            return Boolean.TRUE.equals(trusted.get(device.getAddress()));
        }

        @Override
        public boolean setTrustState(BluetoothDevice device, boolean value) {
            if (!up) return false;
            trusted.put(device.getAddress(), value);
            return true;
        }
    };

    @Override
    public ILGBluetoothAPIAdapter registerAdapter(ILGBluetoothAPIAdapterCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
        return up ? adapter : null;
    }

    @Override
    public void unregisterAdapter(ILGBluetoothAPIAdapterCallback callback) {
        callbacks.remove(callback);
    }

    /** A fresh boot with Bluetooth on. */
    void reset() {
        up = true;
        contentProtectionType = -1;
        profileStates.clear();
        trusted.clear();
    }

    /** Bluetooth turned on: every registered adapter gets the API service. */
    public void serviceUp() throws android.os.RemoteException {
        up = true;
        for (ILGBluetoothAPIAdapterCallback cb : callbacks) cb.onBluetoothServiceUp(adapter);
    }

    /** Bluetooth turned off: every registered adapter loses the API service. */
    public void serviceDown() throws android.os.RemoteException {
        up = false;
        for (ILGBluetoothAPIAdapterCallback cb : callbacks) cb.onBluetoothServiceDown();
    }
}
