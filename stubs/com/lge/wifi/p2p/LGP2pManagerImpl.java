// Stand-in for the vendor LGP2p manager (/system/framework/LGP2pManager.jar), which
// LGP2pManagerFactory loads by name, together with the "LGP2pService" behind it. Registered and
// advertised services live in memory; events reach the app's listener through an
// ILGP2pEventListener on the app's looper. No radio: the only peers found are those an
// out-of-band channel (NFC, BLE) reports through setOobDiscoverResult, and a connect ends at
// REQUEST_SENT.
package com.lge.wifi.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LGP2pManagerImpl extends LGP2pManager {
    private static final int LISTEN_FREQUENCY = 2412;

    private static class Channel implements LGP2pChannel {
        ILGP2pEventListener events;
        final Map<Integer, String> services = new HashMap<>();
        final Set<Integer> advertised = new HashSet<>();
        final LGP2pDeviceList found = new LGP2pDeviceList();
        int nextId = 1;
    }

    private static Channel ch(LGP2pChannel c) {
        return (Channel) c;
    }

    public LGP2pChannel initialize(Context context, Looper looper, final LGP2pEventListener listener) {
        final Handler handler = new Handler(looper);
        Channel c = new Channel();
        c.events = new ILGP2pEventListener.Stub() {
            public void onServiceRequested(String type, String name) {
                handler.post(() -> listener.onServiceRequested(type, name));
            }
            public void onDiscoverResult(LGP2pDevice device, boolean lost) {
                handler.post(() -> listener.onDiscoverResult(device, lost));
            }
            public void onConnectStatus(String address, LGP2pConnectStatus status, LGP2pConnectionInfo info) {
                handler.post(() -> listener.onConnectStatus(address, status, info));
            }
        };
        return c;
    }

    public void deinitialize(LGP2pChannel c) {
        ch(c).events = null;
    }

    public void registerService(LGP2pChannel c, String serviceDesc, String version, LGP2pRespIntListener l) {
        int id = ch(c).nextId++;
        ch(c).services.put(id, serviceDesc);
        l.onSuccess(id);
    }

    public void deregisterService(LGP2pChannel c, int id, LGP2pActionListener l) {
        ch(c).advertised.remove(id);
        if (ch(c).services.remove(id) != null) l.onSuccess(); else l.onFailure(LGP2pFailureReason.NO_SERVICE_REQUESTS);
    }

    public void advertiseService(LGP2pChannel c, String local, LGP2pRespIntListener l) {
        advertiseService(c, local, null, l);
    }

    public void advertiseService(LGP2pChannel c, String local, String p2pAdvData, LGP2pRespIntListener l) {
        int id = ch(c).nextId++;
        ch(c).services.put(id, local);
        ch(c).advertised.add(id);
        l.onSuccess(id);
    }

    public void advertiseService(LGP2pChannel c, int id, LGP2pActionListener l) {
        if (ch(c).services.containsKey(id) && ch(c).advertised.add(id)) l.onSuccess(); else l.onFailure(LGP2pFailureReason.ERROR);
    }

    public void stopAdvertiseService(LGP2pChannel c, int id, LGP2pActionListener l) {
        if (ch(c).advertised.remove(id)) l.onSuccess(); else l.onFailure(LGP2pFailureReason.ERROR);
    }

    public void discoverService(LGP2pChannel c, String serviceDesc, LGP2pRespIntListener l) {
        l.onSuccess(ch(c).nextId++);
    }

    public void discoverService(LGP2pChannel c, String serviceDesc, boolean tryBest, LGP2pRespIntListener l) {
        discoverService(c, serviceDesc, l);
    }

    public void stopDiscoverService(LGP2pChannel c, int id, LGP2pActionListener l) {
        l.onSuccess();
    }

    public LGP2pDeviceList getDiscoverResults(LGP2pChannel c) {
        return ch(c).found;
    }

    public void connect(LGP2pChannel c, String addressOrName, boolean invite, LGP2pActionListener l) {
        report(c, addressOrName, LGP2pConnectStatus.REQUEST_SENT, l);
    }

    public void connect(LGP2pChannel c, String addressOrName, String pin, boolean join, LGP2pActionListener l) {
        report(c, addressOrName, LGP2pConnectStatus.REQUEST_SENT, l);
    }

    public void connect(LGP2pChannel c, String addressOrName, int wpsConfig, boolean join, LGP2pActionListener l) {
        report(c, addressOrName, LGP2pConnectStatus.REQUEST_SENT, l);
    }

    public void disconnect(LGP2pChannel c, String addressOrName, LGP2pActionListener l) {
        report(c, addressOrName, LGP2pConnectStatus.DISCONNECTED, l);
    }

    public void cancelConnect(LGP2pChannel c, String addressOrName, LGP2pActionListener l) {
        report(c, addressOrName, LGP2pConnectStatus.REQUEST_CANCELED, l);
    }

    private void report(LGP2pChannel c, String address, LGP2pConnectStatus status, LGP2pActionListener l) {
        try {
            ch(c).events.onConnectStatus(address, status, new LGP2pConnectionInfo());
            l.onSuccess();
        } catch (RemoteException e) {
            l.onFailure(LGP2pFailureReason.ERROR);
        }
    }

    public LGP2pConnectionInfo getConnectionInfo(LGP2pChannel c) {
        return new LGP2pConnectionInfo();
    }

    public LGP2pOobAdvInfo getP2pAdvertiseInfo(LGP2pChannel c) {
        return new LGP2pOobAdvInfo(LISTEN_FREQUENCY);
    }

    public boolean setOobDiscoverResult(LGP2pChannel c, LGP2pOobDevice oobDevice, boolean ret) {
        LGP2pDevice device = new LGP2pDevice(oobDevice.mP2pDeviceName, oobDevice.mP2pDeviceAddress, new LGP2pServiceInfo());
        device.mOobTypeList.add(oobDevice.mOobType);
        ch(c).found.add(device);
        try {
            ch(c).events.onDiscoverResult(device, !ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    public void prepareOobConnection(LGP2pChannel c, LGP2pActionListener l) {
        l.onSuccess();
    }

    public void prepareOobConnection(LGP2pChannel c, int method, LGP2pActionListener l) {
        l.onSuccess();
    }

    public boolean p2pFind(LGP2pChannel c, int timeoutMillis) { return true; }
    public boolean p2pFind(LGP2pChannel c, int timeoutMillis, LGP2pFindType types, int discType) { return true; }
    public boolean p2pStopFind(LGP2pChannel c) { return true; }
    public boolean p2pStopFind(LGP2pChannel c, boolean block) { return true; }
    public boolean p2pFindBlock(LGP2pChannel c, boolean block) { return true; }
}
