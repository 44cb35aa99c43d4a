package com.lge.systemservice.core;

interface IFeliCaManager {
    boolean cmdEXTIDM(in byte[] data);
    boolean cmdIDM(out String[] response);
    int cmdRFIDCK();
    boolean cmdFreqCalWrite(float value);
    boolean cmdFreqCalRead(out String[] response);
    boolean cmdFreqCalRange(out String[] response);
    boolean cmdSwitchRange(out String[] response);
    boolean cmdSwitchWrite(int value);
    boolean cmdSwitchRead(out String[] response);
    boolean cmdRFRegCalLoad();
    boolean cmdRFRegCalCheck();
}
