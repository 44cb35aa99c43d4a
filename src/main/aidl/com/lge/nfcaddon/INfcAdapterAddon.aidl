package com.lge.nfcaddon;

import com.lge.nfcaddon.ICardEmulationAddon;
import com.lge.nfcaddon.IGsmaNfcController;
import com.lge.nfcaddon.ILGSharingMessageCallback;

interface INfcAdapterAddon {
    int getNfcSysState();
    int getNfcCardState();
    int getNfcDiscoveryState();
    int getNfcP2pState();
    boolean isNfcSystemEnabled();
    boolean isNfcCardModeEnabled();
    boolean isNfcRwModeEnabled();
    boolean isNfcP2pModeEnabled();
    ICardEmulationAddon getCardEmulationInterface();
    IGsmaNfcController getGsmaNfcControllerInterface();
    boolean sendNfcTestCommand(int cmdType, in byte[] cmdData);
    boolean getNfcAddonPreference(int prefNumber);
    boolean setNfcAddonPreference(int prefNumber, boolean prefValue);
    boolean isWirelessChargingModeOn();
    boolean setNfcPowerStatus(int powerStandbyValue);
    String getNfcConfigureValue(String key);
    void setPresentUid(int uid);
    boolean setLGSharingModeCallback(String packageName, ILGSharingMessageCallback callback);
    String getNfcInfo(int item);
    boolean setForceEnableMode(int state);
}
