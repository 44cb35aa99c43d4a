/*
 * Wraps two binders, one for card-emulation routing and service lists and one for GSMA certificate
 * checks. Both are held in static fields shared by all instances, and each constructor call
 * overwrites them. Each method checks its binder for null. On an exception it runs the recovery
 * hook, which refreshes both static binders, and then reports the failure as an IOException, or as
 * null for getServices. The call is not retried here.
 */
package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfo;
import android.os.RemoteException;
import android.os.UserHandle;

import java.io.IOException;
import java.util.List;

public final class CardEmulationAddon {
    private static final String TAG = "CardEmulationAddon";

    /**
     * getDefaultRoute returns this when no card-emulation binder is held.
     */
    public static final int INVALID_SECURE_ELEMENT_ROUTE = -1;
    public static final int SECURE_ELEMENT_ROUTE_HOST = 0;
    public static final int SECURE_ELEMENT_ROUTE_UICC = 0xF3;
    public static final int SECURE_ELEMENT_ROUTE_ESE  = 0xF4;

    /** The Binder objects **/
    private static ICardEmulationAddon sService;
    private static IGsmaNfcController  sGsmaService;

    /** For dead service addon recovery **/
    private NfcAddonRecovery mRecovery;

    /**
     * The owner implements this. Recovery runs first, and then the two getters are read to replace
     * the static binders.
     */
    public interface NfcAddonRecovery {
        ICardEmulationAddon getCardEmulationAddonServiceInterface();
        IGsmaNfcController getGsmaNfcControllerServiceInterface();
        void attemptDeadServiceAddonRecovery(Exception e);
    }

    public CardEmulationAddon(ICardEmulationAddon cardEmulationService, IGsmaNfcController gsmaNfcControllerService
            , NfcAddonRecovery recovery) {
        sService = cardEmulationService;
        sGsmaService = gsmaNfcControllerService;
        mRecovery = recovery;
    }

    public int getDefaultRoute() throws IOException {
        try {
            return (sService != null) ? sService.getDefaultRoute() : INVALID_SECURE_ELEMENT_ROUTE;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("getDefaultRoute Exception!");
        }
    }

    public boolean setDefaultRoute(int route) throws IOException {
        try {
            // With no binder this returns false without any remote call, the same as a refused
            // route change.
            return (sService != null) ? sService.setDefaultRoute(route) : false;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("getDefaultRoute Exception!");
        }
    }

    public boolean isCertificateAllowed(String pkg) throws IOException {
        boolean retVal = false;
        try {
            if (sGsmaService != null)
                retVal = sGsmaService.isGSMACertificateAllowed(pkg);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("isCertificateAllowed Exception!");
        }
        return retVal;
    }

    public boolean[] isCertificateAllowed(String[] pkg) throws IOException {
        // Stays null when no GSMA binder is held, so callers must handle a null array as well as
        // an IOException.
        boolean[] retVal = null;
        try {
            if (sGsmaService != null)
                retVal = sGsmaService.isGSMACertificateAllowedArray(pkg);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("isCertificateAllowed Exception!");
        }
        return retVal;
    }

    public ICardEmulationAddon getService() {
        return sService;
    }

    public List<ApduServiceInfo> getServices (String category) {
        try {
            // This call has no null check. A RemoteException runs recovery and gives null, and a
            // null sService throws NullPointerException.
            return sService.getServices(UserHandle.myUserId(), category);
        } catch (RemoteException e) {
            attemptDeadServiceAddonRecovery(e);
            return null;
        }
    }

    /**
     * A null recovery object leaves both binders as they were, so the next call fails the same
     * way.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (mRecovery == null) {
            return;
        }

        // The owner's recovery must run before the getters are read, so that the refreshed binders
        // are the ones stored.
        mRecovery.attemptDeadServiceAddonRecovery(e);
        sGsmaService = mRecovery.getGsmaNfcControllerServiceInterface();
        sService = mRecovery.getCardEmulationAddonServiceInterface();
    }
}
