package com.lge.wifi.impl.offloading;

interface IWiFiOffloading {
    boolean init();
    boolean start(boolean persistSetting);
    boolean isWifiAPOn();
    boolean disable_background();
    int isWifiOffloadingEnabled();
    boolean isOffloadingTimer_on();
    int isOffloadingReminder_on();
    void disableWifioffloadTimerReminder();
    void stopWifioffloadTimer();
    boolean resetWifioffloadTimerReminder(int check);
    void setWifiOffloadOngoing(boolean offloadOngoing);
}
