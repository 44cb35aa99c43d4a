/*
 * Gives access to the "nfcvendor" binder service, but only when the lge.nfc.vendor property is
 * "brcm". Each call to get() looks the binder up again and stores it in a static field that the
 * single instance uses. Each instance method checks that field, makes one remote call, and turns a
 * missing binder or a RemoteException into false. So false can mean refusal, no service, or a
 * failed call.
 */
package com.lge.nfcaddon;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class NfcAdapterBrcm {

    private static final boolean DBG = true;
    private static final String TAG = "NfcBrcm";
    private static final int CHECK_LOOP_MAX_COUNT = 2;
    private static INfcAdapterBrcm sService;
    private static NfcAdapterBrcm sSingleton;

    private NfcAdapterBrcm() {
        ;
    }

    private static INfcAdapterBrcm getNfcAdapterBrcmInterface() {
        // Returns null without any lookup when the vendor property is anything else. It also
        // returns null when no service is registered under that name.
        if (!  SystemProperties.get("lge.nfc.vendor").equals("brcm")) return null;

        IBinder b = ServiceManager.getService("nfcvendor");
        if (b == null) {
            if (DBG) Log.e(TAG, "nfcbrcm binder null!!");
            return null;
        }
        return INfcAdapterBrcm.Stub.asInterface(b);
    }

    private static void initServivce(NfcAdapter nfcAdapter) {

        if (DBG) Log.d(TAG, "initServivce()");

        // Makes at most CHECK_LOOP_MAX_COUNT lookups back to back with no delay. If none succeeds,
        // sService keeps its earlier value, so a binder found by an earlier get() survives.
        for (int loopCount = 0; loopCount < CHECK_LOOP_MAX_COUNT; ++loopCount) {
            INfcAdapterBrcm service = getNfcAdapterBrcmInterface();

            if (service != null) {
                if (DBG) Log.d(TAG, "[initServivce] get INfcAdapterBrcm service instance.");
                sService = service;
                break; // success
            }
            if (DBG) Log.e(TAG, "[initServivce] service is null...");
        }
    }

    public static NfcAdapterBrcm get(NfcAdapter nfcAdapter) {
        if (DBG) Log.d(TAG, "get()");
        // The context is only checked, not used; an NfcAdapter without one is rejected before any
        // lookup.
        Context context = nfcAdapter.getContext();
        if (context == null) {
            throw new UnsupportedOperationException("You must pass a context to your NfcAdapter to "
                    + "use the NFC AdapterBrcm APIs");
        }

        // The class lock serialises the lookup and singleton creation across threads calling
        // get().
        synchronized (NfcAdapterBrcm.class) {
            initServivce(nfcAdapter);

            if (sSingleton == null) {
                try {
                    sSingleton = new NfcAdapterBrcm();
                } finally {
                    // If the constructor threw, sSingleton is still null here, so the binder is
                    // cleared before the exception leaves.
                    if (sSingleton == null) {
                        sService = null;
                    }
                }
            }
            // The same instance is returned even when no binder was found; its methods then log
            // and return false.
            return sSingleton;
        }
    }

    public boolean enable(boolean saveState) {
        if (DBG) Log.d(TAG, "enable()");

       boolean result = false;
       if(sService == null) {
            if (DBG) Log.e(TAG, "NFC Brcm sServie is null ...");
            return result;
       }
       try
       {
           // A RemoteException is logged and reported as false, so a failed remote call is
           // indistinguishable from the service answering false.
           result = sService.enable(saveState);
       } catch (RemoteException e) { if (DBG) Log.e(TAG, "NFC brcm sServie is null ..."); return false; }
       return result;
    }

    public boolean disable() {
        if (DBG) Log.d(TAG, "disable()");

       boolean result = false;
       if (sService == null) {
            if (DBG) Log.e(TAG, "NFC Brcm sServie is null ...");
            return result;
       }
       try
       {
           result = sService.disable();
       } catch (RemoteException e) { if (DBG) Log.e(TAG, "NFC brcm sServie is null ..."); return false; }
       return result;
    }

    public boolean stop() {
        if (DBG) Log.d(TAG, "stop()");

       boolean result = false;
       if(sService == null) {
            if (DBG) Log.e(TAG, "NFC Brcm sServie is null ...");
            return result;
       }
       try
       {
           result = sService.stop();
       } catch (RemoteException e) { if (DBG) Log.e(TAG, "NFC brcm sServie is null ..."); return false; }
       return result;
    }

    public boolean start(int patternNumber, byte[] tlv) {
        if (DBG) Log.d(TAG, "start()");

       boolean result = false;
       if(sService == null) {
            if (DBG) Log.e(TAG, "NFC Brcm sServie is null ...");
            return result;
       }
       try
       {
           // tlv and patternNumber are passed to the service unchanged; no length or range check
           // is made here.
           result = sService.start(patternNumber, tlv);
       } catch (RemoteException e) { if (DBG) Log.e(TAG, "NFC brcm sServie is null ..."); return false; }
       return result;
    }

    public boolean config(int configNumber, int nav) {
        if (DBG) Log.d(TAG, "config()");

       boolean result = false;
       if (sService == null) {
            if (DBG) Log.e(TAG, "NFC Brcm sServie is null ...");
            return result;
       }
       try
       {
           result = sService.config(configNumber, nav);
       } catch (RemoteException e) { if (DBG) Log.e(TAG, "NFC brcm sServie is null ..."); return false; }
       return result;
    }
}
