package com.lge.systemservice.core;

interface ILGPowerManagerHelper {
    void turnOffThermald();
    int setPowerModePolicy(int policy, boolean enable);
    int boost(int id);
    int boostCancel(int id);
    void setGoToSleep();
    boolean isThermalActionTriggered(String action);
}
