// Stand-in for the "FeliCaService" factory service (the FeliCa chip is a device): keeps the
// frequency calibration and the switch value within the chip's ranges, and the IDm, and answers
// the reads from them.
package systemservice;

import com.lge.systemservice.core.IFeliCaManager;

public class FeliCaService extends IFeliCaManager.Stub {
    private static final float FREQ_MIN = -10f;
    private static final float FREQ_MAX = 10f;
    private static final int SWITCH_MAX = 255;
    public String idm = "0000000000000000";
    public float freqCal;
    public int switchValue;
    public boolean regCalLoaded;

    private static boolean answer(String[] response, String value) {
        if (response == null || response.length == 0) {
            return false;
        }
        response[0] = value;
        return true;
    }

    @Override
    public boolean cmdEXTIDM(byte[] data) {
        if (data == null || data.length != 8) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        idm = sb.toString();
        return true;
    }

    @Override public boolean cmdIDM(String[] response) { return answer(response, idm); }
    @Override public int cmdRFIDCK() { return 0; }
    @Override
    public boolean cmdFreqCalWrite(float value) {
        if (value < FREQ_MIN || value > FREQ_MAX) {
            return false;
        }
        freqCal = value;
        return true;
    }

    @Override public boolean cmdFreqCalRead(String[] response) { return answer(response, String.valueOf(freqCal)); }
    @Override public boolean cmdFreqCalRange(String[] response) { return answer(response, FREQ_MIN + "," + FREQ_MAX); }
    @Override public boolean cmdSwitchRange(String[] response) { return answer(response, "0," + SWITCH_MAX); }
    @Override
    public boolean cmdSwitchWrite(int value) {
        if (value < 0 || value > SWITCH_MAX) {
            return false;
        }
        switchValue = value;
        return true;
    }

    @Override public boolean cmdSwitchRead(String[] response) { return answer(response, String.valueOf(switchValue)); }
    @Override public boolean cmdRFRegCalLoad() { regCalLoaded = true; return true; }
    @Override public boolean cmdRFRegCalCheck() { return regCalLoaded; }
}
