package com.lge.wifi.impl.wifiSap;

import android.os.SystemProperties;
import android.util.LocalLog;
import android.util.Log;

/**
 * JNI bindings to the hostapd control interface. The instance wrappers run every command while
 * holding the static mLock.
 */
public class WifiHostapdNative {

    /**
     * True on any build type other than "user". It gates logging of NFC token strings and peer
     * NDEF data.
     */
    public static boolean UDBG = !SystemProperties.get("ro.build.type").equals("user");
    private static final boolean VDBG = false;
    private static final boolean DBG = true;
    private final String mTAG;
    public final String mInterfaceName;

    /**
     * Static, so commands from all instances are serialized, whatever the interface.
     */
    static final Object mLock = new Object();

    public WifiHostapdNative(String interfaceName) {
        mInterfaceName = interfaceName;
        mTAG = "WifiHostapdNative-" + interfaceName;
    }

    /**
     * Static and shared by all instances. It keeps at most 1024 entries.
     */
    private static final LocalLog mLocalLog = new LocalLog(1024);

    public LocalLog getLocalLog() {
        return mLocalLog;
    }

    private int mCmdId;

    /**
     * Callers must hold mLock. The counter is advanced once per command.
     */
    private int getNewCmdIdLocked() {
        return mCmdId++;
    }

    public static native String waitForHostapdEvent();

    public static native boolean HostapSendCommand(String Command);
    public static native String doStringCommandNative(String command);


    public static native boolean connectToHostapd();

    public static native void closeHostapdConnection();

    private native boolean doBooleanCommandNative(String command);

    private native int doIntCommandNative(String command);

    private native String waitForEventNative();

    public static native int setTxPower(int txPower);

    // WPS Control Info
    private native boolean doWpsNfcBooleanCommandNative(String command);
    private native int doWpsNfcIntCommandNative(String command);
    private native String doWpsNfcStringCommandNative(String command);

    private boolean doBooleanCommand(String command) {
        if (DBG)
            Log.d(mTAG, "doBoolean: " + command);
        synchronized (mLock) {
            boolean result;
            getNewCmdIdLocked();
            result = doBooleanCommandNative(command);
            if (DBG)
                Log.d(mTAG, "   returned " + result);
            return result;
        }
    }

    private int doIntCommand(String command) {
        if (DBG)
            Log.d(mTAG, "doInt: " + (command.startsWith("WPS_PIN") ? "WPS_PIN [hidden]" : command));
        synchronized (mLock) {
            int result;
            getNewCmdIdLocked();
            result = doIntCommandNative(command);
            if (DBG)
                Log.d(mTAG, "   returned " + result);
            return result;
        }
    }

    private String doStringCommand(String command) {
        if (DBG)
            Log.d(mTAG, "doString: " + command);
        synchronized (mLock) {
            String result;
            getNewCmdIdLocked();
            result = doStringCommandNative(command);
            if (DBG)
                Log.d(mTAG, "   returned " + result);
            return result;
        }
    }

    private boolean doWpsNfcBooleanCommand(String command) {
        if (DBG)
            Log.d(mTAG, "WPS: doWpsNfcBooleanCommand: " + command);
        synchronized (mLock) {
            boolean result;
            getNewCmdIdLocked();
            result = doWpsNfcBooleanCommandNative(command);
            if (DBG)
                Log.d(mTAG, "WPS:    returned " + result);
            return result;
        }
    }

    private int doWpsNfcIntCommand(String command) {
        // The command can carry a peer's NDEF data, so it is logged only when UDBG is set.
        if (UDBG)
            Log.d(mTAG, "WPS: doWpsNfcIntCommand: " + command);
        synchronized (mLock) {
            int result;
            getNewCmdIdLocked();
            result = doWpsNfcIntCommandNative(command);
            if (DBG)
                Log.d(mTAG, "WPS:    returned " + result);
            return result;
        }
    }

    private String doWpsNfcStringCommand(String command) {
        if (DBG)
            Log.d(mTAG, "WPS: doWpsNfcStringCommand: " + command);
        synchronized (mLock) {
            String result;
            getNewCmdIdLocked();
            result = doWpsNfcStringCommandNative(command);
            // The NFC string result is logged only when UDBG is set, unlike the other wrappers,
            // which use DBG.
            if (UDBG)
                Log.d(mTAG, "WPS:    returned " + result);
            return result;
        }
    }

    /**
     * The command is still logged, but no command id is taken and the result is not logged.
     */
    private String doStringCommandWithoutLogging(String command) {
        if (DBG)
            Log.d(mTAG, "doString: " + command);
        synchronized (mLock) {
            return doStringCommandNative(command);
        }
    }

    private void localLog(String s) {
        if (mLocalLog != null)
            mLocalLog.log(mInterfaceName + ": " + s);
    }


    public static native String   getAllSta();
    public static native String   getAccessControlLists(int sap_macmode);
    public static native boolean  setAccessControlLists(int sap_macmode,String[] nActlMacdInfo);
    public static native boolean  HostapRemoveMacInList(int sap_macmode, String nDenyMacdInfo);

    /**
     *  This command can be used to change the WPS PIN.
     *  A non-zero expirationTime is passed along with the PIN;
     *  a value of 0 means no expiration.
     *
     * @param PinNum
     *           PIN to set; must not be null or empty
     * @return
     *    result of the command, or -1 if no PIN is given
     */
    public int setWpsPin(String PinNum,int expirationTime) {

        if (DBG) Log.d(mTAG, "WPS: setWpsPin()" );

        if (expirationTime == 0){
            Log.e(mTAG,  "expirationtime time value is set to 0, indicates noexpiration" );
        }

        // A null or empty PIN returns -1 without sending any command.
        if (PinNum == null || PinNum.length() == 0){
            Log.e(mTAG, " PIN NUMBER do NOT set, This parameter must be set !!");
            return -1;
        }

        // For example, PIN "12345670" with expirationTime 120 sends "WPS_PIN any 12345670 120".
        // With 0, the time is left out.
        if ( expirationTime != 0) {
            return doIntCommand("WPS_PIN any " + PinNum + " " + expirationTime);
        } else {
            return doIntCommand("WPS_PIN any " + PinNum );
        }
    }

    /**
     * This command can be used to stop a WPS registration that was started
     * with any of the previous commands.
     */
    public int setWpsCancel(){

        if (DBG) Log.d(mTAG, "WPS: setWpsCancel()" );
        return doIntCommand("WPS_CANCEL");
    }

    /**
     * This command can be used to trigger PBC (Push Button Configuration) on the
     * AP to start the PBC registration.
     */
    public int setWpsPbc(){

        if (DBG) Log.d(mTAG, "WPS: setWpsPbc()" );
        return doIntCommand("WPS_PBC");


    }

    /**
     * This command can be used to handle the password token for NFC handover.
     *
     * @param isEnabled
     *            0 disables the NFC password token.
     *            Otherwise a token is generated, enabled and the peer's
     *            NDEF is passed as read tag.
     * @return result
     *         result of the last command issued
     */
    public int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF) {
        int result = -1;
        if (DBG) Log.d(mTAG, "WPS: setWpsNfcPwToken()" );

        // When isEnabled is 0, only the disable command is sent and the peer NDEF is ignored.
        if (isEnabled == 0) {
            result = doWpsNfcIntCommand("WPS_NFC_TOKEN disable");
            return result;
        }

        else
        {

            // The steps run in order: generate a token (NDEF format when isNDEF is 1, otherwise
            // WPS), enable it, then pass the peer NDEF as a read tag. The generated token is only
            // logged.
            if ( isNDEF == 1) {
                String pwTokenString = doWpsNfcStringCommand("WPS_NFC_TOKEN NDEF");
                if (UDBG) Log.d(mTAG, "WPS: NDEF is " + pwTokenString);

            }
            else {
                String pwTokenString = doWpsNfcStringCommand("WPS_NFC_TOKEN WPS");
                if (UDBG) Log.d(mTAG, "WPS: WPS is " + pwTokenString);
            }

            result = doWpsNfcIntCommand("WPS_NFC_TOKEN enable");

            // If enable returns a negative result, that result is returned and the peer tag is
            // never read.
            if (result < 0) {
                Log.e(mTAG, "WPS: WPS_NFC_TOKEN enable failed !!");
                return result;
            }

            if (UDBG) Log.d(mTAG, "WPS: WPS NFC from peer is " + NDEF);
            result = doWpsNfcIntCommand("WPS_NFC_TAG_READ " + NDEF);
            return result;
        }
    }

    /**
     * This command can be used to fetch NFC configuration token.
     *
     * @return result
     *           the configuration token, or null if isEnabled is 0
     */
    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) {
        if (DBG) Log.d(mTAG, "WPS: getWpsNfcConfTokenFromAP()" );

        String confTokenString = null;

        // When isEnabled is 0, no command is sent and null is returned.
        if (isEnabled != 0) {

            if ( isNDEF == 1) {
                confTokenString = doWpsNfcStringCommand("WPS_NFC_CONFIG_TOKEN NDEF");
            }
            else {
                confTokenString = doWpsNfcStringCommand("WPS_NFC_CONFIG_TOKEN WPS");
            }
        }

        if (UDBG) Log.d(mTAG, "WPS: token Str  is " + confTokenString);

        return confTokenString;
    }

    /**
     * This command can be used to fetch the handover select message.
     *
     * @return the handover select message
     */
    public String getWpsNfcHandoverSelect(int isNDEF) {
        if (DBG) Log.d(mTAG, "WPS: getWpsNfcHandoverSelect()" );

        String hsSelString = null;

        // Any isNDEF other than 1 selects the WPS format.
        if ( isNDEF == 1) {
            hsSelString = doWpsNfcStringCommand("NFC_GET_HANDOVER_SEL NDEF WPS-CR");
        }
        else {
            hsSelString = doWpsNfcStringCommand("NFC_GET_HANDOVER_SEL WPS WPS-CR");
        }

        if (DBG) Log.d(mTAG, "WPS: HS select str  is " + hsSelString);
        return hsSelString;
    }

    /**
     * This command can be used to report results of an NFC handover.
     */
    public int setWpsNfcReportHandover(String reqNDEF, String selNDEF) {
        int result = -1;

        if (DBG) Log.d(mTAG, "WPS: setWpsNfcReportHandover()" );
        if (UDBG) Log.d(mTAG, "WPS: HS report reqstr  is " + reqNDEF );
        if (UDBG) Log.d(mTAG, "WPS: HS report selstr  is " + selNDEF );

        // Sends "NFC_REPORT_HANDOVER RESP WPS <reqNDEF> <selNDEF>" with both strings inserted as
        // given.
        result = doWpsNfcIntCommand("NFC_REPORT_HANDOVER RESP WPS " + reqNDEF + " " + selNDEF);
        return result;
    }

    /**
     * This command can be used to Set maximum number of clients allowed to be connected to hostapd.
     */
    public int setMaxClients(String maxcient) {
        // For example, maxcient "8" sends "SET max_num_sta 8". The string is passed through
        // unchecked.
        return doIntCommand("SET max_num_sta " + maxcient);

    }
    /**
     * This command can be used to Set the MAC address ACL mode of hostapd.
     */
    public int setMacaddracl(String macaddr_acl) {
        return doIntCommand("SET macaddr_acl " + macaddr_acl);

    }
    /**
     * This command can be used to Disconnect a sta
     */
    public int  setApDiassoc(String mac) {
            return doIntCommand("DISASSOCIATE " + mac);
    }

    /**
     * This command can be used to set ap_isolate.
     *
     * @return true if the command returned 0
     */

    public boolean setApIsolation(String apIsolation){
        // Any nonzero reply, including a negative one, gives false.
        if (doIntCommand("SET ap_isolate "+ apIsolation) == 0)
            return true;
        else
            return false;
    }
}
