// Stand-in for the system server's connectivity-service extension (IConnectivityManagerEx, on the
// connectivity binder): keeps the ePDG features in use, the Wi-Fi preference per FQDN, the modem's
// LTE RSSI and debug values, and calls the registered ePDG listeners when their state changes.
// The binder still answers IConnectivityManager (Robolectric's), with this binder as its asBinder().
package wifi;

import android.net.IConnectivityManager;
import android.net.IConnectivityManagerEx;
import android.net.IePDGStateListener;
import android.net.ePDGStateListener;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConnectivityServiceEx extends IConnectivityManagerEx.Stub {
    public int lteRssi;
    public final Map<Integer, double[]> debugInfo = new HashMap<>();
    public final Set<String> epdgFeatures = new HashSet<>();
    public final Map<String, Boolean> wifiPreferred = new HashMap<>();
    public int handOverStatus = -1;
    private final Map<IePDGStateListener, Integer> listeners = new LinkedHashMap<>();
    private final IInterface connectivity;

    public ConnectivityServiceEx(IBinder platform) {
        IInterface cm = platform.queryLocalInterface("android.net.IConnectivityManager");
        connectivity = (IInterface) Proxy.newProxyInstance(IConnectivityManager.class.getClassLoader(),
                new Class<?>[] {IConnectivityManager.class},
                (proxy, m, args) -> m.getName().equals("asBinder") ? this : m.invoke(cm, args));
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return descriptor.equals("android.net.IConnectivityManager") ? connectivity : super.queryLocalInterface(descriptor);
    }

    @Override
    public int getLteRssi() {
        return lteRssi;
    }

    /** 1 when the ePDG connection is requested, 0 when it is already active. */
    @Override
    public int startusingEPDGFeature(String feature) throws RemoteException {
        if (!epdgFeatures.add(feature)) return 0;
        for (Map.Entry<IePDGStateListener, Integer> e : listeners.entrySet()) {
            if ((e.getValue() & ePDGStateListener.LISTEN_PDP_STATE) != 0) {
                e.getKey().onPDPStateChanged(new int[] {epdgFeatures.size()});
            }
        }
        return 1;
    }

    @Override
    public int stopusingEPDGFeature(String feature) throws RemoteException {
        if (!epdgFeatures.remove(feature)) return -1;
        for (Map.Entry<IePDGStateListener, Integer> e : listeners.entrySet()) {
            if ((e.getValue() & ePDGStateListener.LISTEN_PDP_STATE) != 0) {
                e.getKey().onPDPStateChanged(new int[] {epdgFeatures.size()});
            }
        }
        return 1;
    }

    @Override
    public void ePDGlisten(IePDGStateListener callback, int events) {
        if (events == ePDGStateListener.LISTEN_NONE) listeners.remove(callback);
        else listeners.put(callback, events);
    }

    @Override
    public void setFQDN(boolean enableWifi, String fqdn) throws RemoteException {
        wifiPreferred.put(fqdn, enableWifi);
        for (Map.Entry<IePDGStateListener, Integer> e : listeners.entrySet()) {
            if ((e.getValue() & ePDGStateListener.LISTEN_WIFI_STATUS) != 0) {
                e.getKey().onWiFiStatusChanged(enableWifi);
            }
        }
    }

    /** 1 Wi-Fi preferred, 0 cellular preferred, 2 no preference known for the FQDN. */
    @Override
    public int getNetPrefer(String fqdn) {
        Boolean wifi = wifiPreferred.get(fqdn);
        return wifi == null ? 2 : wifi ? 1 : 0;
    }

    @Override
    public double[] getDebugInfo(int infoType, int userSelect) {
        return debugInfo.get(infoType);
    }

    @Override
    public void ePDGHandOverStatus(int handoverSuccess) throws RemoteException {
        handOverStatus = handoverSuccess;
        if (handoverSuccess != 0) return;
        for (Map.Entry<IePDGStateListener, Integer> e : listeners.entrySet()) {
            if ((e.getValue() & ePDGStateListener.LISTEN_ERROR_STATUS) != 0) {
                e.getKey().onErrorStatusChanged(handoverSuccess);
            }
        }
    }
}
