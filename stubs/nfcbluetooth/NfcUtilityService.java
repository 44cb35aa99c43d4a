// Stand-in for the Sony vendor NFC utility service ("nfcvendor" when lge.nfc.vendor=sony): NFC lock
// and recovery mode, the Cashbee mode, polling data, and the SIM-boot waiters, which simBooted()
// (the SIM finishing its boot) calls back.
package nfcbluetooth;

import android.os.RemoteException;
import com.lge.nfcaddon.INfcUtility;
import com.lge.nfcaddon.INfcUtilityCallback;
import java.util.ArrayList;
import java.util.List;

public class NfcUtilityService extends INfcUtility.Stub {
    private final List<INfcUtilityCallback> waiters = new ArrayList<>();
    public boolean lock, recoveryMode, pollingData, simBooted;
    public int cashbeeState;

    @Override
    public boolean waitSimBootCallback(INfcUtilityCallback callback, boolean isLock) throws RemoteException {
        lock = isLock;
        if (simBooted) callback.SimBootComplete();
        else waiters.add(callback);
        return true;
    }

    public void simBooted() throws RemoteException {
        simBooted = true;
        lock = false;
        for (INfcUtilityCallback cb : waiters) cb.SimBootComplete();
        waiters.clear();
    }

    @Override public boolean isNfcLock() { return lock; }
    @Override public boolean isNfcRecoveryMode() { return recoveryMode; }
    @Override public int getCashbeeState() { return cashbeeState; }
    @Override public boolean getPollingData() { return pollingData; }

    @Override
    public boolean setCashbeeMode(int state) {
        if (state < 0) return false;
        cashbeeState = state;
        return true;
    }
}
