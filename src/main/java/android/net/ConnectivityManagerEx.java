/*
 * Adds vendor network calls to ConnectivityManager by reusing the same service binder as a second,
 * extended interface. Most calls forward to that interface and turn a RemoteException into a fixed
 * fallback: 0, -1, 2, null or nothing. Mobile-data state is read from the telephony service
 * instead, and the global roaming capability comes from a system resource.
 */
package android.net;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ITelephony;
import com.lge.internal.R;

public class ConnectivityManagerEx extends ConnectivityManager {
    public static final int TYPE_MOBILE_VZWAPP = 16;
    public static final int TYPE_MOBILE_VZW800 = 17;
    public static final int TYPE_MOBILE_EMERGENCY = 20;
    public static final int TYPE_MOBILE_ADMIN = 22;

    private final IConnectivityManagerEx  mServiceEx;

    public ConnectivityManagerEx(Context context, IConnectivityManager service) {
        super(context, service);
        // The binder passed to the superclass is cast again as the extended interface, so both
        // interfaces must be served by the same remote object.
        mServiceEx = IConnectivityManagerEx.Stub.asInterface(service.asBinder());
    }

    /**
     * Returns 0 when the remote call fails, so callers cannot tell a failure from a real reading
     * of 0.
     */
    public int getLteRssi() {
        try {
            return mServiceEx.getLteRssi();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public boolean getMobileDataEnabled() {
        // Returns false when the phone service is not registered or the remote call fails;
        // otherwise it reports the data setting for the default data subscription.
        IBinder b = ServiceManager.getService("phone");
        if (b != null) {
            try {
                ITelephony it = ITelephony.Stub.asInterface(b);
                int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                return it.getDataEnabled(subId);
            } catch (RemoteException e) { return false; }
        }
        return false;
    }

    /**
     * Returns -1 when the remote call fails.
     */
    public int startusingEPDGFeature(String feature) {
        try {
            return mServiceEx.startusingEPDGFeature(feature);
        } catch (RemoteException e) {
            return -1;
        }
    }

    public int stopusingEPDGFeature(String feature) {
        try {
            return mServiceEx.stopusingEPDGFeature(feature);
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * Registers the listener's binder callback, not the listener itself; events is a bitmask built
     * from the ePDGStateListener LISTEN_ constants.
     */
    public void ePDGlisten(ePDGStateListener le, int events) {
        try {
            mServiceEx.ePDGlisten(le.callback, events);
        } catch (RemoteException e) {}
    }

    public void setFQDN(boolean enableWifi, String fqdn){
        try {
            mServiceEx.setFQDN(enableWifi, fqdn);
        } catch (RemoteException e) {}
    }

    public int getNetPrefer(String fqdn){
        try {
            return mServiceEx.getNetPrefer(fqdn);
        } catch (RemoteException e) {}
        // Reached only after a RemoteException, so 2 is the fallback result.
        return 2;
    }

    public double[] getDebugInfo(int infoType, int userSelect) {
        try {
            return mServiceEx.getDebugInfo(infoType, userSelect);
        } catch (RemoteException e) {}
        return null;
    }

    public void ePDGHandOverStatus(int handoverSuccess) {
        try {
            mServiceEx.ePDGHandOverStatus(handoverSuccess);
        } catch (RemoteException e) {}
    }
    
    public enum Roaming {
        NOT_SUPPORT,
        WCDMA,
        LTE
    };
    /**
     * The config value maps 0, 1 and 2 to the three enum values; any other value leaves retValue
     * null.
     */
    public Roaming getGlobalRoamingCapability() {
        Roaming retValue = null;
        int value = Resources.getSystem().getInteger(R.integer.config_support_global_roaming);
        switch (value) {
            case 0:
                retValue = Roaming.NOT_SUPPORT;    // global roaming not support.
                break;

            case 1:
                retValue = Roaming.WCDMA;    // global roaming support by GW
                break;

            case 2:
                retValue = Roaming.LTE;    // global roaming support by LTE
                break;
        }
        return retValue;
    }

}
