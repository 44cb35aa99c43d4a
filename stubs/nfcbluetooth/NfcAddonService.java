// Stand-in for the phone's "nfcaddon" service (the maker's NFC add-on in the NFC process): adapter
// states (41..44 system, 11..14 card, 21..24 discovery, 31..34 P2P), add-on preferences, the NFC
// configuration map, vendor test commands, power and force-enable state, the LG-sharing payload
// callbacks, and the card-emulation and GSMA controller interfaces. failNext makes the next calls
// throw as a dead binder does.
package nfcbluetooth;

import android.os.DeadObjectException;
import android.os.RemoteException;
import com.lge.nfcaddon.ICardEmulationAddon;
import com.lge.nfcaddon.IGsmaNfcController;
import com.lge.nfcaddon.ILGSharingMessageCallback;
import com.lge.nfcaddon.INfcAdapterAddon;
import com.lge.nfcaddon.NfcTestCommand;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NfcAddonService extends INfcAdapterAddon.Stub {
    public static final String SERVICE_NAME = "nfcaddon";

    public int sysState, cardState, discoveryState, p2pState, failNext;
    public boolean wirelessCharging, testEnvironment;
    public int powerStatus, forceEnableState, presentUid;
    public final Map<Integer, Boolean> preferences = new HashMap<>();
    public final Map<String, String> config = new HashMap<>();
    public final Map<Integer, String> info = new HashMap<>();
    public final List<Integer> testCommands = new ArrayList<>();
    public final Map<String, ILGSharingMessageCallback> sharing = new HashMap<>();
    public final CardEmulationAddonService cardEmulation = new CardEmulationAddonService();
    public final GsmaNfcControllerService gsma = new GsmaNfcControllerService();

    void reset() {
        sysState = 43; cardState = 13; discoveryState = 23; p2pState = 31;
        failNext = 0; wirelessCharging = testEnvironment = false;
        powerStatus = forceEnableState = presentUid = 0;
        preferences.clear(); config.clear(); info.clear(); testCommands.clear(); sharing.clear();
        info.put(100, "NXP"); info.put(101, "PN547"); info.put(102, "1.0"); info.put(103, "8.1.24");
        cardEmulation.reset();
        gsma.reset();
    }

    private void alive() throws RemoteException {
        if (failNext > 0) {
            failNext--;
            throw new DeadObjectException();
        }
    }

    /** The NFC service pulls the payload to share from the app that registered for the package. */
    public byte[] pullPayload(String packageName) throws RemoteException {
        return sharing.get(packageName).createPayload();
    }

    @Override public int getNfcSysState() throws RemoteException { alive(); return sysState; }
    @Override public int getNfcCardState() throws RemoteException { alive(); return cardState; }
    @Override public int getNfcDiscoveryState() throws RemoteException { alive(); return discoveryState; }
    @Override public int getNfcP2pState() throws RemoteException { alive(); return p2pState; }
    @Override public boolean isNfcSystemEnabled() throws RemoteException { alive(); return sysState == 43; }
    @Override public boolean isNfcCardModeEnabled() throws RemoteException { alive(); return sysState == 43 && cardState == 13; }
    @Override public boolean isNfcRwModeEnabled() throws RemoteException { alive(); return sysState == 43 && discoveryState == 23; }
    @Override public boolean isNfcP2pModeEnabled() throws RemoteException { alive(); return sysState == 43 && p2pState == 33; }
    @Override public ICardEmulationAddon getCardEmulationInterface() throws RemoteException { alive(); return cardEmulation; }
    @Override public IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException { alive(); return gsma; }
    @Override public boolean isWirelessChargingModeOn() throws RemoteException { alive(); return wirelessCharging; }

    @Override
    public boolean sendNfcTestCommand(int cmdType, byte[] cmdData) throws RemoteException {
        alive();
        if (cmdType == NfcTestCommand.ACTION_TESTENV_ENABLE || cmdType == NfcTestCommand.ACTION_TESTENV_DISABLE) {
            testEnvironment = cmdType == NfcTestCommand.ACTION_TESTENV_ENABLE;
        } else if (!testEnvironment) {
            return false;
        }
        testCommands.add(cmdType);
        return true;
    }

    @Override
    public boolean getNfcAddonPreference(int prefNumber) throws RemoteException {
        alive();
        return Boolean.TRUE.equals(preferences.get(prefNumber));
    }

    @Override
    public boolean setNfcAddonPreference(int prefNumber, boolean prefValue) throws RemoteException {
        alive();
        preferences.put(prefNumber, prefValue);
        return true;
    }

    @Override
    public boolean setNfcPowerStatus(int powerStandbyValue) throws RemoteException {
        alive();
        powerStatus = powerStandbyValue;
        return true;
    }

    @Override
    public String getNfcConfigureValue(String key) throws RemoteException {
        alive();
        return config.get(key);
    }

    @Override
    public void setPresentUid(int uid) throws RemoteException {
        alive();
        presentUid = uid;
    }

    @Override
    public boolean setLGSharingModeCallback(String packageName, ILGSharingMessageCallback callback) throws RemoteException {
        alive();
        sharing.put(packageName, callback);
        return true;
    }

    @Override
    public String getNfcInfo(int item) throws RemoteException {
        alive();
        return item == 104 ? Integer.toString(cardEmulation.defaultRoute) : info.get(item);
    }

    @Override
    public boolean setForceEnableMode(int state) throws RemoteException {
        alive();
        if (state != 41 && state != 43) return false;
        forceEnableState = state;
        sysState = state;
        return true;
    }
}
