// Stand-in for the GSMA NFC controller of the phone's "nfcaddon" service: packages whose GSMA
// certificate is allowed (none until a test adds one), controller and card-emulation switching with
// the app's callback, the active secure element, transaction-event reception per secure element,
// and the committed off-host services.
package nfcbluetooth;

import android.nfc.cardemulation.ApduServiceInfo;
import android.os.RemoteException;
import com.lge.nfcaddon.IGsmaNfcController;
import com.lge.nfcaddon.IGsmaNfcControllerCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GsmaNfcControllerService extends IGsmaNfcController.Stub {
    public final Set<String> allowedPackages = new HashSet<>();
    public final Set<String> transactionReception = new HashSet<>();
    public final List<ApduServiceInfo> offHostServices = new ArrayList<>();
    public boolean controllerOn, cardOn;
    public String activeSecureElement;

    void reset() {
        allowedPackages.clear();
        transactionReception.clear();
        offHostServices.clear();
        controllerOn = cardOn = false;
        activeSecureElement = "SIM1";
    }

    private boolean answer(IGsmaNfcControllerCallback cb, boolean result) throws RemoteException {
        if (cb != null) cb.onResult(result);
        return true;
    }

    @Override
    public boolean enableNfcControllerCallback(IGsmaNfcControllerCallback cb) throws RemoteException {
        controllerOn = true;
        return answer(cb, true);
    }

    @Override
    public boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback cb) throws RemoteException {
        return enableNfcControllerCallback(cb);
    }

    @Override
    public boolean enableNfcCardCallback(IGsmaNfcControllerCallback cb) throws RemoteException {
        cardOn = controllerOn;
        return answer(cb, cardOn);
    }

    @Override
    public boolean disableNfcCardCallback(IGsmaNfcControllerCallback cb) throws RemoteException {
        cardOn = false;
        return answer(cb, true);
    }

    @Override
    public String getActiveSecureElement() {
        return activeSecureElement;
    }

    @Override
    public void enableMultiEvt_transactionReception(String seName) {
        transactionReception.add(seName);
    }

    @Override
    public boolean isGSMACertificateAllowed(String pkg) {
        return allowedPackages.contains(pkg);
    }

    @Override
    public boolean[] isGSMACertificateAllowedArray(String[] pkgs) {
        boolean[] allowed = new boolean[pkgs.length];
        for (int i = 0; i < pkgs.length; i++) allowed[i] = allowedPackages.contains(pkgs[i]);
        return allowed;
    }

    @Override
    public void commitGsmaOffHostService(ApduServiceInfo serviceInfo) {
        if (isAvailableToAddService(serviceInfo)) offHostServices.add(serviceInfo);
    }

    @Override
    public void releaseGsmaOffHostService(ApduServiceInfo serviceInfo) {
        offHostServices.remove(serviceInfo);
    }

    @Override
    public boolean isAvailableToAddService(ApduServiceInfo serviceInfo) {
        return !serviceInfo.isOnHost() && !offHostServices.contains(serviceInfo);
    }

    @Override
    public boolean getProperty(int flag) {
        return flag == 0 ? controllerOn : flag == 1 && cardOn;
    }

    @Override
    public List getGsmaOffHostService() {
        return new ArrayList<>(offHostServices);
    }
}
