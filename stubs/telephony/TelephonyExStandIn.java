// Stand-in for the vendor phone process's ITelephonyEx on "phone" (modem behind the RIL): keeps the
// masks, memory limits, band and airplane state it is given, and serves the modem's pending log data
// in the chunked protocol the callers follow (buffer 0: count; 1..N: data; 65535: end).
// Other interfaces asked of "phone" go to the binder that was there before.
package telephony;

import android.os.IBinder;
import android.os.IInterface;
import com.lge.internal.telephony.ITelephonyEx;
import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TelephonyExStandIn extends ITelephonyEx.Stub {
    static final int CHUNK = 2040;
    /** The modem's pending log data by kind ("uknight", "oemssa", "moca", "rf<kind>", "misc<kind>"). */
    public final Map<String, byte[]> pending = new HashMap<>();
    public final Map<String, byte[]> masks = new HashMap<>();
    public final Map<String, Integer> memPercent = new HashMap<>();
    public final HashMap<String, String> quality = new HashMap<>();
    public int stateEvent;
    public int alarmEventReg;
    public int band = -1;
    public boolean airplane;
    public int voiceMessageCount = 1;
    private final IBinder previous;

    public TelephonyExStandIn(IBinder previous) {
        this.previous = previous;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        IInterface mine = super.queryLocalInterface(descriptor);
        return mine != null || previous == null ? mine : previous.queryLocalInterface(descriptor);
    }

    private byte[] set(String key, byte[] mask) {
        masks.put(key, mask);
        return mask;
    }

    private <T extends KNDataResponse> T chunk(String kind, int bufNum, T resp) {
        byte[] data = pending.getOrDefault(kind, new byte[0]);
        if (bufNum == 0) {
            resp.send_buf_num = (data.length + CHUNK - 1) / CHUNK;
        } else if (bufNum == 65535) {
            pending.remove(kind);
        } else {
            int from = (bufNum - 1) * CHUNK;
            resp.data = Arrays.copyOfRange(data, from, Math.min(data.length, from + CHUNK));
            resp.data_len = resp.data.length;
        }
        return resp;
    }

    private int[] mem(String kind) {
        int percent = memPercent.getOrDefault(kind, 100);
        int used = pending.getOrDefault(kind, new byte[0]).length;
        return new int[]{percent, used};
    }

    public byte[] uknightLogSet(byte[] mask) { return set("uknight_log", mask); }
    public byte[] uknightEventSet(byte[] mask) { return set("uknight_event", mask); }
    public boolean uknightStateChangeSet(int event) { stateEvent = event; return true; }
    public boolean uknightMemSet(int percent) { memPercent.put("uknight", percent); return true; }
    public KNDataResponse uknightGetData(int bufNum) { return chunk("uknight", bufNum, new KNDataResponse()); }
    public int[] uknightMemCheck() { return mem("uknight"); }

    public void startMobileQualityInformation() { quality.put("state", "started"); }
    public void stopMobileQualityInformation() { quality.put("state", "stopped"); }
    public Map getMobileQualityInformation() { return new HashMap<>(quality); }
    public Map getMobileQualityInformation2() {
        HashMap<String, String> m = new HashMap<>(quality);
        m.put("band", String.valueOf(band));
        return m;
    }

    public int setNetworkBand(String mask, int band) { this.band = band; return 0; }
    public String getMobileDebugScreen() { return "band=" + band + " airplane=" + airplane + " " + quality; }
    public void resetVoiceMessageCount() { voiceMessageCount = 0; }
    public int setAirplaneMode(boolean enable) { airplane = enable; return 0; }
    /**
     * This stub returns the request bytes unchanged as the response and does not reply the way the
     * modem would.
     */
    public byte[] DMRequest(byte[] req) { return req; }

    public byte[] oemSsaSetLog(byte[] startcode, byte[] mask) { return set("oemssa_log", mask); }
    public byte[] oemSsaSetEvent(byte[] mask) { return set("oemssa_event", mask); }
    public byte[] oemSsaHdvAlarmEvent(byte[] mask) { return set("oemssa_hdv_alarm", mask); }
    public byte[] oemSsaAlarmEvent(byte[] mask) { return set("oemssa_alarm", mask); }
    public OEMSSADataResponse oemSsaGetData(int bufNum) { return chunk("oemssa", bufNum, new OEMSSADataResponse()); }
    public boolean oemSsaSetMem(int percent) { memPercent.put("oemssa", percent); return true; }
    public int[] oemSsaCheckMem() { return mem("oemssa"); }

    public byte[] mocaSetLog(byte[] startcode, byte[] mask) { return set("moca_log", mask); }
    public byte[] mocaSetEvent(byte[] mask) { return set("moca_event", mask); }
    public byte[] mocaAlarmEvent(byte[] mask) { return set("moca_alarm", mask); }
    public boolean mocaAlarmEventReg(int event) { alarmEventReg = event; return true; }
    public MOCADataResponse mocaGetData(int bufNum) { return chunk("moca", bufNum, new MOCADataResponse()); }
    public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufNum) {
        return chunk("rf" + kind, bufNum, new MOCARFParameterResponse());
    }
    public MOCAMiscResponse mocaGetMisc(int kind, int bufNum) { return chunk("misc" + kind, bufNum, new MOCAMiscResponse()); }
    public boolean mocaSetMem(int percent) { memPercent.put("moca", percent); return true; }
    public int[] mocaCheckMem() { return mem("moca"); }
}
