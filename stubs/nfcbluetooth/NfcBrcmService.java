// Stand-in for the Broadcom vendor NFC service ("nfcvendor" when lge.nfc.vendor=brcm): the
// controller's enabled state and the test pattern or configuration last applied.
package nfcbluetooth;

import com.lge.nfcaddon.INfcAdapterBrcm;

public class NfcBrcmService extends INfcAdapterBrcm.Stub {
    public boolean enabled, savedState, running;
    public int pattern = -1, configNumber = -1, nav;
    public byte[] tlv;

    @Override
    public boolean enable(boolean saveState) {
        enabled = true;
        savedState = saveState;
        return true;
    }

    @Override
    public boolean disable() {
        enabled = running = false;
        return true;
    }

    @Override
    public boolean stop() {
        boolean wasRunning = running;
        running = false;
        return wasRunning;
    }

    @Override
    public boolean start(int patternNumber, byte[] tlv) {
        if (!enabled) return false;
        pattern = patternNumber;
        this.tlv = tlv;
        running = true;
        return true;
    }

    @Override
    public boolean config(int configNumber, int nav) {
        if (!enabled) return false;
        this.configNumber = configNumber;
        this.nav = nav;
        return true;
    }
}
