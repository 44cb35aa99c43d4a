package com.lge.nfcaddon;

interface INfcAdapterBrcm {
    boolean enable(boolean saveState);
    boolean disable();
    boolean stop();
    boolean start(int patternNumber, in byte[] tlv);
    boolean config(int configNumber, int nav);
}
