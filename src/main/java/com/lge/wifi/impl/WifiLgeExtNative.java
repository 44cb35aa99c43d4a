/*
 * Declares the JNI entry points for Wi-Fi extension commands and wraps a few driver text commands
 * built as strings. Callers use the public natives directly. The remaining helpers build a command
 * string and send it through doBooleanCommand, which serializes those calls on mLock.
 */
package com.lge.wifi.impl;

/**
 * This class provides native methods for Wi-Fi extension commands.
 */
public class WifiLgeExtNative {

    /**
     * Held by doBooleanCommand, so commands sent through that helper run one at a time.
     */
    static final Object mLock = new Object();

    public native static byte[] statusCommand_byte();
    public native static byte[] scanResultsCommand_byte();

    public native static byte[] waitForEvent_byte();

    public native static byte[] getNetworkVariableCommand_byte(
            int netCmdID, String name);
    public native static boolean setNetworkVariableCommand_byte(
            int netCmdID, String name, byte[] value);
    public native static String sendSetScanIntervalMax(int interval);
    public native static String getGWSscanResults();
    public native static boolean setMaxNumOfStation(int maxno);
    /**
     * The only non-static native here, so it needs an instance to be called.
     */
    public native boolean setRssiBasedOperation(String ssid, boolean enable);
    public native static boolean selectDualbandAP(int band);
    public native static boolean setPasspointEnable(int iEnable);
    public native static String setWPSNfcTokenEnable(int iEn);
    public native static boolean setWpsNfcReadNDEF(String sNdefMsg);
    public native static String getWpsNfcHandoverNdef(int iNdefType);
    public native static boolean setWpsNfcRxHandover(String sNdefMsg);
    public native static boolean setWpsNfcReportHandoverMsg(
            int iNdefType, String aNdefMsg, String aNegoMac);
    public native static String setKTScanInterval();                     
    public native static String setManualConnection(int networkId);
    public native static String setDisConnectRssiLevel(int level);
    public native static int getNetworkIdCommand();
    public native static boolean setProhibitConnectAP(int iValue);                          

    public native static boolean setKeepAlivePacketInterval(int iIntervalMS);

    public native static boolean setLowPowerScanGeoFence(int iValue, int nStaReason, int nLowRssi, String aGeoFence);

    public native static boolean setDynamicBeaconWakeup(boolean bEnable);

    public native static String getMacAddress();

    public native static String sendAutoJoinStatus(int status);
    public native static boolean notiWifiOff(int reason);

    public native static boolean setFastL2Roaming(int bEnable);

    /**
     * Private, so command strings reach this native only through doBooleanCommand and its lock.
     */
    private native static boolean doBooleanCommandNative(
            String command);
    private static boolean doBooleanCommand(String command) {
        synchronized (mLock) {
            return doBooleanCommandNative(command);
        }
    }
    // Only in-range values are sent to the driver; the result is always true.
    public static boolean setL2RoamingTrigger(int roamtrigger,int rssidelta,int scanperiod) {
        // The trigger must lie strictly between -100 and 0. For example, -75 sends "DRIVER
        // SETROAMTRIGGER -75", while 0 or -100 sends nothing.
        if (roamtrigger > -100 && roamtrigger < 0) {
            doBooleanCommand("DRIVER SETROAMTRIGGER " + roamtrigger);
        }
        // A zero or negative delta or scan period sends no command for that setting, and each
        // command's own result is ignored.
        if (rssidelta > 0) {
            doBooleanCommand("DRIVER SETROAMDELTA " + rssidelta);
        }
        if (scanperiod > 0) {
            doBooleanCommand("DRIVER SETROAMSCANPERIOD " + scanperiod);
        }
        return true;
    }

    // Sets the CONFIRM_RESULT value.
    public static boolean setWifiAutoConnectValue(int value) {
        // For value 1 the command string is "CONFIRM_RESULT 1", and the native result is returned
        // as is.
        return doBooleanCommand("CONFIRM_RESULT " + value);
    }

    public static boolean sendDisableStaAutoConnect() {
        return doBooleanCommand("DISABLE_STA_AUTO_CONNECT");
    }

}
