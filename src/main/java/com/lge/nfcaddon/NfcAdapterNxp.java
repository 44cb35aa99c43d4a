/*
 * Wraps the "nfcvendor" binder service when the lge.nfc.vendor property is "nxp". The binder is
 * looked up once, in the static initializer, and never again. getNfcAdapterNxp hands out an
 * instance only while that binder is non-null. The three route methods map a secure-element handle
 * string to a numeric id, send it to the service with the three flags, and turn every failure,
 * including an unknown handle, into IOException.
 */
package com.lge.nfcaddon;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.io.IOException;

public class NfcAdapterNxp {
    private static final boolean DBG = true;
    private static final String TAG = "NfcNxp";

    static NfcAdapterNxp sNfcAdapterNxp;
    private static boolean isBinded = false;
    private static INfcAdapterNxp sService;

    static {
        // Runs once at class load. A service registered after that is never picked up, so
        // getNfcAdapterNxp keeps returning null.
        sService = getNfcAdapterNxpInterface();
    }

    public static synchronized NfcAdapterNxp getNfcAdapterNxp() {
        // The vendor property is checked again on each call, apart from the one-time lookup.
        if (! SystemProperties.get("lge.nfc.vendor").equals("nxp")) {
            return null;
        }
        // isBinded is only ever assigned false in this class, so this condition holds and a new
        // instance replaces the cached one on every call.
        if ((sNfcAdapterNxp == null) || (!isBinded))
            sNfcAdapterNxp = new NfcAdapterNxp();

        if (sService == null || sNfcAdapterNxp == null) {
            if (DBG) Log.e(TAG, "Error : Could not create NfcAdapterNxp Interface or Adapter!");
            return null;
        }

        return sNfcAdapterNxp;
    }

    private static INfcAdapterNxp getNfcAdapterNxpInterface() {
        if (! SystemProperties.get("lge.nfc.vendor").equals("nxp")) return null;

        IBinder b = ServiceManager.getService("nfcvendor");
        if (b == null) {
            if (DBG) Log.e(TAG, "nfcnxp binder null!!");
            isBinded = false;
            return null;
        }
        return INfcAdapterNxp.Stub.asInterface(b);
    }

    public void MifareDesfireRouteSet(String handle, boolean on_off, boolean switchoff, boolean battery_off) throws IOException {
        try {
            int seId = 0;

            // Handle to id mapping: "com.nxp.uicc.ID" gives 2, "com.nxp.smart_mx.ID" gives 1 and
            // "com.nxp.host.ID" gives 0. For example, the smart_mx handle sends seId 1. A null
            // handle throws NullPointerException, which the generic catch below turns into
            // IOException.
            if (handle.equals("com.nxp.uicc.ID")) {
                seId = 0x02;
            } else if (handle.equals("com.nxp.smart_mx.ID")) {
                seId = 0x01;
            } else if (handle.equals("com.nxp.host.ID")) {
                seId = 0x00;
            } else {
                if (DBG) Log.e(TAG, "confMifareDesfireProtoRoute: wrong default route ID");
                throw new IOException("confMifareProtoRoute failed: Wrong default route ID");
            }
            if (DBG) Log.i(TAG, "calling Services");
            // A null sService also throws NullPointerException here, and that too ends up as the
            // generic IOException.
            sService.MifareDesfireRouteSet(seId, on_off, switchoff, battery_off);
        } catch (RemoteException e) {
            if (DBG) Log.e(TAG, "confMifareDesfireProtoRoute failed", e);
            throw new IOException("confMifareDesfireProtoRoute failed");
        } catch (Exception ee) {
            throw new IOException("Unknown exception" + ee);
        }
    }

    public void DefaultRouteSet(String handle, boolean on_off, boolean switchoff, boolean battery_off) throws IOException {
        try {
            int seId = 0;
            if (handle.equals("com.nxp.uicc.ID")) {
                seId = 0x02;
            } else if (handle.equals("com.nxp.smart_mx.ID")) {
                seId = 0x01;
            } else if (handle.equals("com.nxp.host.ID")) {
                seId = 0x00;
            } else {
                if (DBG) Log.e(TAG, "DefaultRouteSet: wrong default route ID");
                throw new IOException("DefaultRouteSet failed: Wrong default route ID");
            }

            // Same mapping and error handling as MifareDesfireRouteSet; only the remote method
            // differs.
            sService.DefaultRouteSet(seId, on_off, switchoff, battery_off);
        } catch (RemoteException e) {
            if (DBG) Log.e(TAG, "confsetDefaultRoute failed", e);
            throw new IOException("confsetDefaultRoute failed");
        } catch (Exception ee) {
            throw new IOException("Unknown exception" + ee);
        }
    }

    public void MifareCLTRouteSet(String handle, boolean on_off, boolean switchoff, boolean battery_off) throws IOException {
        try {
            int seId = 0;

            if (handle.equals("com.nxp.uicc.ID")) {
                seId = 0x02;
            } else if (handle.equals("com.nxp.smart_mx.ID")) {
                seId = 0x01;
            } else if (handle.equals("com.nxp.host.ID")) {
                seId = 0x00;
            } else {
                if (DBG) Log.e(TAG, "confMifareCLT: wrong default route ID");
                throw new IOException("confMifareCLT failed: Wrong default route ID");
            }
            // An unknown handle, a null handle or a null binder all end in the catch below as
            // IOException.
            sService.MifareCLTRouteSet(seId, on_off, switchoff, battery_off);
        } catch (RemoteException e) {
            if (DBG) Log.e(TAG, "confMifareCLT failed", e);
            throw new IOException("confMifareCLT failed");
        } catch (Exception ee) {
            throw new IOException("Unknown exception" + ee);
        }
    }

    public NfcSecureElement getNfcSecureElementService() {
        try {
            // A null binder or a failing interface call gives null here instead of an exception,
            // so callers must check the result.
            return new NfcSecureElement(sService.getNfcSecureElementInterface());
        } catch (Exception e) {
            if (DBG)Log.e(TAG, "getNfcSecureElementService failed", e);
            return null;
        }
    }
}
