/*
 * Forwards GSMA NFC controller requests to one binder held in a static field, so all instances
 * share it and each constructor replaces it. Every method catches any exception, runs recovery to
 * refresh the binder, and returns false, null or nothing. A caller therefore cannot tell a failed
 * call from a negative answer. The enable-card and disable-card calls first check the caller's own
 * package against the GSMA certificate list through the same binder, before making the real
 * request.
 */
package com.lge.nfcaddon;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.nfc.cardemulation.ApduServiceInfo;

import java.util.List;

public class GsmaNfcController {
    private static final String TAG = "GsmaNfcController";

    /** The Binder object **/
    private static IGsmaNfcController sService;
    private Context mContext;

    /** For dead service addon recovery **/
    private NfcAddonRecovery mRecovery;

    public interface NfcAddonRecovery {
        IGsmaNfcController getGsmaNfcControllerServiceInterface();
        void attemptDeadServiceAddonRecovery(Exception e);
    }

    /**
     * The context and the binder are required. A null recovery object only turns recovery off.
     */
    public GsmaNfcController(Context context, IGsmaNfcController gsmaNfcControllerService
            , NfcAddonRecovery recovery) {
        if (context == null || gsmaNfcControllerService == null) {
            throw new IllegalStateException();
        }
        mContext = context;
        sService = gsmaNfcControllerService;
        mRecovery = recovery;
    }

    /**
     * This constructor leaves mContext and mRecovery null. The enable controller and card
     * methods then return false, and failures skip recovery.
     */
    public GsmaNfcController(IGsmaNfcController gsmaNfcControllerService) {
        if (gsmaNfcControllerService == null) {
            throw new IllegalStateException();
        }
        sService = gsmaNfcControllerService;
    }

    public boolean enableNfcController(IGsmaNfcControllerCallback cb) {
        try {
            // The context is not sent to the service. Its absence, as with the single-argument
            // constructor, simply refuses the call.
            if (sService == null || mContext == null) {
                return false;
            }
            return sService.enableNfcControllerCallback(cb);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean enableNfcControllerConfirmPopup(IGsmaNfcControllerCallback cb) {
        try {
            if (sService == null || mContext == null) {
                return false;
            }
            return sService.enableNfcControllerPopupCallback(cb);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean enableNfcCard(IGsmaNfcControllerCallback cb) {
        if (mContext == null)
            return false;
        // isGSMACertificateAllowed returns false when there is no binder or the check fails. So a
        // service outage here shows up as SecurityException rather than as a false return.
        if (!isGSMACertificateAllowed(mContext.getPackageName()))
            throw new SecurityException();

        try {
            if (sService == null) {
                return false;
            }
            return sService.enableNfcCardCallback(cb);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean disableNfcCard(IGsmaNfcControllerCallback cb) {
        if (mContext == null)
            return false;
        // Same gate as enableNfcCard: a failed certificate lookup throws SecurityException before
        // the disable request is sent.
        if (!isGSMACertificateAllowed(mContext.getPackageName()))
            throw new SecurityException();

        try {
            if (sService == null) {
                return false;
            }
            return sService.disableNfcCardCallback(cb);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public void setEvt_TransactionFgDispatch(PendingIntent intent, IntentFilter[] filters) {
        ;
    }

    /**
     * Returns null both when no binder is held and when the remote call fails.
     */
    public String getActiveSecureElement() {
        try {
            if (sService == null) {
                return null;
            }
            return sService.getActiveSecureElement();
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return null;
    }

    /**
     * Any failure is absorbed after recovery, so the caller gets no sign that reception was not
     * enabled.
     */
    public void enableMultiEvt_transactionReception(String seName) {
        try {
            if (sService == null) {
                return;
            }
            sService.enableMultiEvt_transactionReception(seName);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return;
    }

    public boolean isGSMACertificateAllowed(String pkg) {
        try {
            if (sService == null) {
                return false;
            }
            return sService.isGSMACertificateAllowed(pkg);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * A null result means no binder or a failed call. It is not an all-false array, so callers
     * must check for null before indexing.
     */
    public boolean[] isGSMACertificateAllowed(String[] pkg) {
        try {
            if (sService == null) {
                return null;
            }
            return sService.isGSMACertificateAllowedArray(pkg);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return null;
    }
    public void commitGsmaOffHostService(ApduServiceInfo serviceInfo) {
        try {
            if (sService == null) {
                return;
            }
            sService.commitGsmaOffHostService(serviceInfo);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return;
    }

    public void releaseGsmaOffHostService(ApduServiceInfo serviceInfo) {
        try {
            if (sService == null) {
                return;
            }
            sService.releaseGsmaOffHostService(serviceInfo);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return;
    }

    public boolean isAvailableToAddService(ApduServiceInfo serviceInfo) {
        try {
            if (sService == null) {
                return false;
            }
            return sService.isAvailableToAddService(serviceInfo);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    public boolean getProperty(int flag) {
        try {
            if (sService == null) {
                return false;
            }
            return sService.getProperty(flag);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * aplList stays null if the remote call throws, so the method returns null after recovery.
     */
    public List getGsmaOffHostService() {
        List aplList = null;
        try {
            if (sService == null) {
                return null;
            }
            aplList = sService.getGsmaOffHostService();
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return aplList;
    }

    /**
     * Only this class's binder is refreshed. With no recovery object, the binder stays as it was
     * and later calls keep failing the same way.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (mRecovery == null) {
            return;
        }

        mRecovery.attemptDeadServiceAddonRecovery(e);
        sService = mRecovery.getGsmaNfcControllerServiceInterface();
    }

    private IGsmaNfcController getService() {
        return sService;
    }
}
