// Stand-in for the "wifiLgeExtService" Wi-Fi RF test service (the Wi-Fi chip's test mode is a
// device): keeps the DUT and Tx/Rx state and the last value of each setting; the counters read
// back what the test put in.
package systemservice;

import com.lge.systemservice.core.IWifiLgeExtManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiLgeExtService extends IWifiLgeExtManager.Stub {
    public final Map<String, List<Object>> settings = new HashMap<>();
    public final Map<String, Integer> counters = new HashMap<>();
    public boolean dutOpen;
    public boolean running;

    @Override
    public boolean OpenDUT_HiddenMenu(boolean enabled) {
        dutOpen = true;
        settings.put("OpenDUT", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean CloseDUT_HiddenMenu(boolean enabled) {
        dutOpen = false;
        settings.put("CloseDUT", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean TxStart_HiddenMenu(boolean enabled) {
        running = dutOpen;
        settings.put("TxStart", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean TxStop_HiddenMenu(boolean enabled) {
        running = false;
        settings.put("TxStop", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean RxStart_HiddenMenu(boolean enabled) {
        running = dutOpen;
        settings.put("RxStart", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean RxStop_HiddenMenu(boolean enabled) {
        running = false;
        settings.put("RxStop", Arrays.<Object>asList(enabled));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate_HiddenMenu(String Datarate) {
        settings.put("TxDataRate", Arrays.<Object>asList(Datarate));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate5G_HiddenMenu(String Datarate) {
        settings.put("TxDataRate5G", Arrays.<Object>asList(Datarate));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        settings.put("TxDataRate11n", Arrays.<Object>asList(nDataRate, nFrameFormat, nGI));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        settings.put("TxDataRate11n40M", Arrays.<Object>asList(nDataRate, nFrameFormat, nGI));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        settings.put("TxDataRate11n5G", Arrays.<Object>asList(nDataRate, nFrameFormat, nGI));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
        settings.put("TxDataRate11n5G40M", Arrays.<Object>asList(nDataRate, nFrameFormat, nGI));
        return dutOpen;
    }

    @Override
    public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel, int nGI) {
        settings.put("TxDataRate11ac", Arrays.<Object>asList(nDataRate, nBandWidth, nChannel, nGI));
        return dutOpen;
    }

    @Override
    public boolean Channel_HiddenMenu(int Channel, int BondingInfo) {
        settings.put("Channel", Arrays.<Object>asList(Channel, BondingInfo));
        return dutOpen;
    }

    @Override
    public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) {
        settings.put("Channel5G", Arrays.<Object>asList(Channel, BondingInfo));
        return dutOpen;
    }

    @Override
    public boolean TxGain_HiddenMenu(int TxGain) {
        settings.put("TxGain", Arrays.<Object>asList(TxGain));
        return dutOpen;
    }

    @Override
    public boolean TxBurstInterval_HiddenMenu(int SIFS) {
        settings.put("TxBurstInterval", Arrays.<Object>asList(SIFS));
        return dutOpen;
    }

    @Override
    public boolean TxPayloadLength_HiddenMenu(int payLength) {
        settings.put("TxPayloadLength", Arrays.<Object>asList(payLength));
        return dutOpen;
    }

    @Override
    public boolean TxBurstFrames_HiddenMenu(int FrameNumber) {
        settings.put("TxBurstFrames", Arrays.<Object>asList(FrameNumber));
        return dutOpen;
    }

    @Override
    public boolean TxDestAddress_HiddenMenu(String dstMacAddr) {
        settings.put("TxDestAddress", Arrays.<Object>asList(dstMacAddr));
        return dutOpen;
    }

    @Override
    public boolean SetPreamble_HiddenMenu(int Preamble) {
        settings.put("SetPreamble", Arrays.<Object>asList(Preamble));
        return dutOpen;
    }

    @Override
    public boolean Set11nPreamble_HiddenMenu(int Preamble) {
        settings.put("Set11nPreamble", Arrays.<Object>asList(Preamble));
        return dutOpen;
    }

    @Override
    public int FRTotal_HiddenMenu() {
        return counters.getOrDefault("FRTotal", 0);
    }

    @Override
    public int FRGood_HiddenMenu() {
        return counters.getOrDefault("FRGood", 0);
    }

    @Override
    public int FRError_HiddenMenu() {
        return counters.getOrDefault("FRError", 0);
    }

    @Override
    public int RSSI_HiddenMenu() {
        return counters.getOrDefault("RSSI", 0);
    }

    @Override
    public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) {
        settings.put("FrequencyAccuracy", Arrays.<Object>asList(band, ChannelNo));
        return dutOpen;
    }

    @Override
    public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) {
        settings.put("FrequencyAccuracy5G", Arrays.<Object>asList(band, ChannelNo));
        return dutOpen;
    }

    @Override
    public boolean TXBW_40M_HiddenMenu(int ChannelNo) {
        settings.put("TXBW_40M", Arrays.<Object>asList(ChannelNo));
        return dutOpen;
    }

    @Override
    public boolean TXBW_80M_HiddenMenu(int ChannelNo) {
        settings.put("TXBW_80M", Arrays.<Object>asList(ChannelNo));
        return dutOpen;
    }

    @Override
    public boolean OtaEnable_HiddenMenu() {
        settings.put("OtaEnable", Arrays.<Object>asList());
        return dutOpen;
    }

    @Override
    public boolean OtaDisable_HiddenMenu() {
        settings.put("OtaDisable", Arrays.<Object>asList());
        return dutOpen;
    }

    @Override
    public boolean NoModTxStart_HiddenMenu() {
        running = dutOpen;
        settings.put("NoModTxStart", Arrays.<Object>asList());
        return dutOpen;
    }

    @Override
    public boolean NoModTxStart_BCM_HiddenMenu(int channel) {
        settings.put("NoModTxStart_BCM", Arrays.<Object>asList(channel));
        return dutOpen;
    }

    @Override
    public boolean NoModTxStop_HiddenMenu() {
        running = false;
        settings.put("NoModTxStop", Arrays.<Object>asList());
        return dutOpen;
    }

    @Override
    public boolean IsRunning_HiddenMenu() {
        return running;
    }

    @Override
    public int TxPER_HiddenMenu(String ifname) {
        return counters.getOrDefault("TxPER", 0);
    }

    @Override
    public int RxPER_HiddenMenu(String ifname) {
        return counters.getOrDefault("RxPER", 0);
    }

    @Override
    public int OpMode_HiddenMenu(String ifname) {
        return counters.getOrDefault("OpMode", 0);
    }

    @Override
    public int CodeRate_HiddenMenu(String ifname) {
        return counters.getOrDefault("CodeRate", 0);
    }

    @Override
    public boolean SetChain_HiddenMenu(int chainValue) {
        settings.put("SetChain", Arrays.<Object>asList(chainValue));
        return dutOpen;
    }

    @Override
    public boolean SetChainExt_HiddenMenu(int chainValue) {
        settings.put("SetChainExt", Arrays.<Object>asList(chainValue));
        return dutOpen;
    }

    @Override
    public boolean SetTxBF_HiddenMenu(int Value) {
        settings.put("SetTxBF", Arrays.<Object>asList(Value));
        return dutOpen;
    }
}
