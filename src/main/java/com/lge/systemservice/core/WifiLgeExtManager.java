/*
 * Forwards a set of Wi-Fi test and measurement commands to a system service that it looks up by
 * name in ServiceManager, and turns each remote call into a plain return value. Every public
 * method first gets the cached binder proxy through getIWifiLgeExtManager, then calls the method
 * of the same name on it, passing its arguments through unchanged. The proxy is the only shared
 * state: it is fetched lazily on first use and cleared when the remote process dies, so a later
 * call looks the service up again. Failures never reach the caller as exceptions; after logging,
 * boolean methods return false and int methods return -1 or 0.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Holds no per-call state besides the cached proxy, so one instance can serve any sequence of the
 * commands below. No method here enforces an order between calls such as start and stop, which
 * leaves any such rule to the service.
 */
public class WifiLgeExtManager {

    private static final String TAG = "WifiLgeExtManager";
    /**
     * Name under which the service is registered with ServiceManager. It is package-visible rather
     * than private, so other code in this package can use the same key.
     */
    static final String SERVICE_NAME = "wifiLgeExtService";
    /**
     * Cached proxy. It is null until the first successful lookup, and it is set back to null when
     * the service dies or when the death link cannot be set up.
     */
    private IWifiLgeExtManager mWifiLgeExtManager;

    /* package */ WifiLgeExtManager(Context context) {
    }

    /**
     * Returns the cached proxy, or fetches it when the field is null. The binder is looked up by
     * name and wrapped with Stub.asInterface, which yields null for a null binder, so an
     * unregistered service sends every public caller into its "Cannot get" branch. There is no
     * retry within a call; the next call simply tries the lookup again.
     */
    private final IWifiLgeExtManager getIWifiLgeExtManager() {
        if (mWifiLgeExtManager == null) {
            // ServiceManager.getService returns null when nothing is registered under the name; in
            // that case the lookup result is stored as null and the link step below is skipped.
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            mWifiLgeExtManager = IWifiLgeExtManager.Stub.asInterface(b);

            // A death link is only attempted on a real proxy; a null result falls straight through
            // to the return with the field still null.
            if (mWifiLgeExtManager != null) {
                try {
                    // Drop the cached proxy when the service dies so the next call looks it up again.
                    mWifiLgeExtManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Runs on a binder thread after the remote process dies, and resets
                            // only the field. A caller that already copied the old proxy into a
                            // local variable keeps using it, and its call then fails with a
                            // RemoteException (DeadObjectException), which the wrappers turn into
                            // false or a numeric fallback.
                            mWifiLgeExtManager = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws RemoteException when the binder is already dead. Clearing
                    // the field here makes this call return null and forces a fresh lookup next
                    // time, instead of caching a proxy that would never get a death notice.
                    mWifiLgeExtManager = null;
                }
            }
        }
        // May still be null at this point, which is why each public method checks the returned
        // reference before using it.
        return mWifiLgeExtManager;
    }
    /**
     * Returns false in three cases: no proxy is available, the call throws RemoteException, or it
     * throws NullPointerException. Otherwise the service's own boolean comes back unchanged, so a
     * false meaning "refused" and a false meaning "failed" look the same to the caller.
     */
    public boolean OpenDUT_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] OpenDUT_HiddenMenu is called.");
            // The enabled flag is passed through untouched, so its meaning and the returned result
            // depend entirely on the service.
            return wifiLgeExtManager.OpenDUT_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Same shape as OpenDUT_HiddenMenu: it takes the same enabled flag, forwards it unchanged, and
     * has the same three paths that end in false.
     */
    public boolean CloseDUT_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] CloseDUT_HiddenMenu is called.");
            return wifiLgeExtManager.CloseDUT_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Forwards the flag as-is. A false result may come from the service or from any of the three
     * local failure paths, and the caller cannot tell which.
     */
    public boolean TxStart_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
            return wifiLgeExtManager.TxStart_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Unlike the earlier wrappers, each catch returns false itself, so no return follows the try.
     * The outcomes are the same: the service's value on success and false otherwise.
     */
    public boolean TxStop_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
            return wifiLgeExtManager.TxStop_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
            return false;
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
            return false;
        }
    }

    /**
     * The RemoteException catch returns inside itself, while the NullPointerException catch falls
     * through to the final return; both paths give false.
     */
    public boolean RxStart_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] RxStart_HiddenMenu is called.");
            return wifiLgeExtManager.RxStart_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
            return false;
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Both catches return false directly, as in TxStop_HiddenMenu, so every exit is either the
     * service's result or false.
     */
    public boolean RxStop_HiddenMenu(boolean enabled) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] RxStop_HiddenMenu is called.");
            return wifiLgeExtManager.RxStop_HiddenMenu(enabled);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
            return false;
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
            return false;
        }
    }

    /**
     * Passes the rate string unchanged, and no null or format check happens here. Any parsing or
     * rejection is done by the service and shows up only through its boolean result.
     */
    public boolean TxDataRate_HiddenMenu(String Datarate) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate_HiddenMenu(Datarate);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Counterpart of TxDataRate_HiddenMenu that forwards a string in the same way to a separate
     * service method; the choice between the two is made by the caller, not here.
     */
    public boolean TxDataRate5G_HiddenMenu(String Datarate) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate5G_HiddenMenu(Datarate);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * The three ints are forwarded in their declared order with no range check or conversion. For
     * example, a call with (7, 1, 0) reaches the service as exactly 7, 1, 0.
     */
    public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate11n_HiddenMenu(nDataRate, nFrameFormat, nGI);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Same three-int signature as TxDataRate11n_HiddenMenu, routed to a different service method.
     * Because every parameter is an int, arguments swapped at a call site are not caught by the
     * compiler.
     */
    public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate11n40M_HiddenMenu(nDataRate, nFrameFormat, nGI);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Another three-int variant with the same forwarding and the same false fallbacks. Picking the
     * right variant is the caller's job, since this class does not inspect the values.
     */
    public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate11n5G_HiddenMenu(nDataRate, nFrameFormat, nGI);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Last of the three-int rate variants. It forwards nDataRate, nFrameFormat and nGI in that
     * order and returns the service's boolean or false.
     */
    public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate11n5G40M_HiddenMenu(nDataRate, nFrameFormat, nGI);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Forwards four ints in the order nDataRate, nBandWidth, nChannel, nGI, which is also the
     * order the service method receives them. A call such as (9, 80, 36, 0) arrives unchanged; no
     * check ties the bandwidth to the channel here.
     */
    public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel,
        int nGI) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is called.");
            return wifiLgeExtManager.TxDataRate11ac_HiddenMenu(nDataRate, nBandWidth, nChannel, nGI);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Channel and BondingInfo are forwarded together in one call. No range check happens on this
     * side, so an unsupported pair is reported only through the service's false.
     */
    public boolean Channel_HiddenMenu(int Channel, int BondingInfo) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Channel_HiddenMenu is called.");
            return wifiLgeExtManager.Channel_HiddenMenu(Channel, BondingInfo);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Same pair of ints as Channel_HiddenMenu, sent to the service's 5G method; the caller chooses
     * which band method to use.
     */
    public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Channel5G_HiddenMenu is called.");
            return wifiLgeExtManager.Channel5G_HiddenMenu(Channel, BondingInfo);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * The gain value is forwarded as given. Negative or very large ints are not filtered here, so
     * limits depend on the service.
     */
    public boolean TxGain_HiddenMenu(int TxGain) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxGain_HiddenMenu is called.");
            return wifiLgeExtManager.TxGain_HiddenMenu(TxGain);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * The SIFS argument goes through unchanged as an int; the units and allowed range are whatever
     * the service applies.
     */
    public boolean TxBurstInterval_HiddenMenu(int SIFS) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
             Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
              return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is called.");
            return wifiLgeExtManager.TxBurstInterval_HiddenMenu(SIFS);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Forwards the payload length unchanged, so a zero or negative length reaches the service, and
     * acceptance shows up only in its boolean result.
     */
    public boolean TxPayloadLength_HiddenMenu(int payLength) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is called.");
            return wifiLgeExtManager.TxPayloadLength_HiddenMenu(payLength);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Frame count forwarded as-is. Whether zero means something special is decided by the service,
     * not this wrapper.
     */
    public boolean TxBurstFrames_HiddenMenu(int FrameNumber) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is called.");
            return wifiLgeExtManager.TxBurstFrames_HiddenMenu(FrameNumber);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * The destination address string is passed through without parsing or null checks. A malformed
     * address is therefore rejected, if at all, by the service and shows up here as false.
     */
    public boolean TxDestAddress_HiddenMenu(String dstMacAddr) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxDestAddress_HiddenMenu is called.");
            return wifiLgeExtManager.TxDestAddress_HiddenMenu(dstMacAddr);
        } catch (RemoteException e) {
             Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Forwards the preamble int unchanged and collapses both exception types to false, the same as
     * the other setters.
     */
    public boolean SetPreamble_HiddenMenu(int Preamble) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] SetPreamble_HiddenMenu is called.");
            return wifiLgeExtManager.SetPreamble_HiddenMenu(Preamble);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * The 11n counterpart of SetPreamble_HiddenMenu, with the same single-int forwarding and the
     * same false fallbacks.
     */
    public boolean Set11nPreamble_HiddenMenu(int Preamble) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is called.");
            return wifiLgeExtManager.Set11nPreamble_HiddenMenu(Preamble);
        } catch (RemoteException e) {
             Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is failed");
        } catch (NullPointerException e1) {
             Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is is failed.");
        }
        return false;
    }

    /**
     * Returns the service's count unchanged, or -1 when there is no proxy or the call throws. A
     * genuine -1 from the service would look the same as a failure to the caller.
     */
    public int FRTotal_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {

            Log.v(TAG, "[WifiManager] FRTotal_HiddenMenu is called.");
            // Both exception paths fall through to the final return, so every failure case of this
            // reader yields -1.
            return wifiLgeExtManager.FRTotal_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     * Same pattern as FRTotal_HiddenMenu: the service's int on success, and -1 for no proxy,
     * RemoteException or NullPointerException.
     */
    public int FRGood_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] FRGood_HiddenMenu is called.");
            return wifiLgeExtManager.FRGood_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
           Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     * Reads another counter from the service with the same -1 fallback on every failure path.
     * Callers combining it with the other counters should check each one for -1 first.
     */
    public int FRError_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] FRError_HiddenMenu is called.");
            return wifiLgeExtManager.FRError_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     * Returns the service's int as-is, or -1 on any failure. The sentinel is the same -1 used by
     * the counter readers above.
     */
    public int RSSI_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "[WifiManager] RSSI_HiddenMenu is called.");
            return wifiLgeExtManager.RSSI_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
        }
        return -1;
    }

    /**
     * Forwards the band string and the channel number together, unchanged. On failure the
     * RemoteException is logged at debug level and the NullPointerException at error level; both
     * still end in false.
     */
    public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu called.");
            return wifiLgeExtManager.FrequencyAccuracy_HiddenMenu(band, ChannelNo);
        } catch (RemoteException e) {
            Log.d(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] FrequencyAccuracy_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * The 5G counterpart of FrequencyAccuracy_HiddenMenu, taking the same (band, ChannelNo) pair
     * and following the same false paths.
     */
    public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu called.");
            return wifiLgeExtManager.FrequencyAccuracy5G_HiddenMenu(band, ChannelNo);
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] FrequencyAccuracy5G_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * The channel number is forwarded alone; no bandwidth or band argument is sent by this
     * wrapper.
     */
    public boolean TXBW_40M_HiddenMenu(int ChannelNo){
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu called.");
            return wifiLgeExtManager.TXBW_40M_HiddenMenu(ChannelNo);
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] TXBW_40M_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Same single-int forwarding as TXBW_40M_HiddenMenu, routed to the service's 80M method.
     */
    public boolean TXBW_80M_HiddenMenu(int ChannelNo){
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu called.");
            return wifiLgeExtManager.TXBW_80M_HiddenMenu(ChannelNo);
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][asmith] TXBW_80M_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Takes no arguments, so the result depends only on the service state and on whether the proxy
     * call succeeds.
     */
    public boolean OtaEnable_HiddenMenu(){
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] OtaEnable_HiddenMenu called.");
            return wifiLgeExtManager.OtaEnable_HiddenMenu();
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][jdoe] OtaEnabled_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] OtaEnabled_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * No-argument partner of OtaEnable_HiddenMenu with the same three false fallbacks. Nothing
     * here tracks whether an enable came first.
     */
    public boolean OtaDisable_HiddenMenu(){
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] OtaDisable_HiddenMenu called.");
            return wifiLgeExtManager.OtaDisable_HiddenMenu();
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][jdoe] OtaDisable_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] OtaDisable_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Takes no arguments and returns the service's boolean. Its log text reuses the name
     * TxStart_HiddenMenu, so log lines from this method and from TxStart_HiddenMenu read the same.
     */
    public boolean NoModTxStart_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
            return wifiLgeExtManager.NoModTxStart_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Forwards a single channel int to the service's NoModTxStart_BCM_HiddenMenu, unlike the
     * no-argument NoModTxStart_HiddenMenu.
     */
    public boolean NoModTxStart_BCM_HiddenMenu(int channel) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is called.");
            return wifiLgeExtManager.NoModTxStart_BCM_HiddenMenu(channel);
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * No-argument stop call. Its log text also reads TxStop_HiddenMenu, the same as the modulated
     * stop wrapper.
     */
    public boolean NoModTxStop_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
            return wifiLgeExtManager.NoModTxStop_HiddenMenu();
        } catch (RemoteException e) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
        }
        return false;
    }

    /**
     * Returns the service's boolean, but false also covers a missing proxy and both exception
     * paths. A false here therefore does not prove the service reported "not running".
     */
    public boolean IsRunning_HiddenMenu() {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
        }
        try {
            Log.v(TAG, "[WifiManager] IsRunning_HiddenMenu called.");
            return wifiLgeExtManager.IsRunning_HiddenMenu();
        } catch (RemoteException e) {
             Log.d(TAG, "[WifiManager][jdoe] IsRunning_HiddenMenu failed");
        } catch (NullPointerException e1) {
            Log.e(TAG, "[WifiManager][jdoe] IsRunning_HiddenMenu failed.");
        }
        return false;
    }

    /**
     * Returns the service's int for the named interface, -1 when no proxy is available, and 0 when
     * the call throws. The two kinds of failure therefore give different values, and a thrown call
     * returns the same 0 a service could return.
     */
    public int TxPER_HiddenMenu(String ifname) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "TxPER_HiddenMenu called.");
            return wifiLgeExtManager.TxPER_HiddenMenu(ifname);
        }
        catch (RemoteException e) {
            Log.d(TAG, "TxPER_HiddenMenu failed");
        }catch (NullPointerException e) {
            Log.e(TAG, "TxPER_HiddenMenu failed.");
        }
        // Reached only after one of the catches, so a RemoteException or NullPointerException ends
        // as 0 rather than the -1 used for a missing proxy.
        return 0;
    }

    /**
     * Same return pattern as TxPER_HiddenMenu: the service's value, -1 without a proxy, 0 after an
     * exception. The interface name string is forwarded unchanged.
     */
    public int RxPER_HiddenMenu(String ifname) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "RxPER_HiddenMenu called.");
            return wifiLgeExtManager.RxPER_HiddenMenu(ifname);
        }
        catch (RemoteException e) {
            Log.d(TAG, "RxPER_HiddenMenu failed");
        }catch (NullPointerException e) {
            Log.e(TAG, "RxPER_HiddenMenu failed.");
        }
        return 0;
    }

    /**
     * Forwards the interface name and returns the service's int. The failure values are -1 (no
     * proxy) and 0 (exception), as in the other ifname readers.
     */
    public int    OpMode_HiddenMenu(String ifname) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "OpMode_HiddenMenu called.");
            return wifiLgeExtManager.OpMode_HiddenMenu(ifname);
        }
        catch (RemoteException e) {
            Log.d(TAG, "OpMode_HiddenMenu failed");
        }catch (NullPointerException e) {
            Log.e(TAG, "OpMode_HiddenMenu failed.");
        }
        return 0;
    }

    /**
     * Last of the ifname readers, with the same -1 and 0 fallbacks. Callers that only test for -1
     * will read a failed call as a result of 0.
     */
    public int    CodeRate_HiddenMenu(String ifname) {
        IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
        if (wifiLgeExtManager == null) {
            Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1;
        }
        try {
            Log.v(TAG, "CodeRate_HiddenMenu called.");
            return wifiLgeExtManager.CodeRate_HiddenMenu(ifname);
        }
        catch (RemoteException e) {
            Log.d(TAG, "CodeRate_HiddenMenu failed");
        }catch (NullPointerException e) {
            Log.e(TAG, "CodeRate_HiddenMenu failed.");
        }
        return 0;
    }

    /**
     * Forwards chainValue unchanged. The NullPointerException path logs a separate "failed2"
     * message, so the logs show which exception led to false.
     */
    public boolean SetChain_HiddenMenu(int chainValue) {
                IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
                if (wifiLgeExtManager == null) {
                    Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
                    return false;
                }
                try {
                    Log.v(TAG, "[WifiManager] SetChain_HiddenMenu is called.");
                    return wifiLgeExtManager.SetChain_HiddenMenu(chainValue);
                } catch (RemoteException e) {
                    Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed.");
                } catch (NullPointerException e) {
                    Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed2.");
                }
                return false;
    }
    /**
     * Same forwarding and "failed2" logging as SetChain_HiddenMenu, sent to the service's extended
     * chain method.
     */
    public boolean SetChainExt_HiddenMenu(int chainValue) {
                IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
                if (wifiLgeExtManager == null) {
                    Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return false;
                }
                try {
                    Log.v(TAG, "[WifiManager] SetChainExt_HiddenMenu is called.");
                    return wifiLgeExtManager.SetChainExt_HiddenMenu(chainValue);
                } catch (RemoteException e) {
                    Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed.");
                } catch (NullPointerException e) {
                    Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed2.");
                }
                return false;
    }
    /**
     * Forwards a single int to the service's SetTxBF_HiddenMenu. Success returns the service's
     * boolean; a missing proxy or either exception returns false after logging.
     */
    public boolean SetTxBF_HiddenMenu(int Value) {
                IWifiLgeExtManager wifiLgeExtManager = getIWifiLgeExtManager();
                if (wifiLgeExtManager == null) {
                    Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
                    return false;
                }
                try {
                    Log.v(TAG, "[WifiManager] SetTxBF_HiddenMenu is called.");
                    return wifiLgeExtManager.SetTxBF_HiddenMenu(Value);
                } catch (RemoteException e) {
                    Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed.");
                } catch (NullPointerException e) {
                    Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed2.");
                }
                return false;
    }

}
