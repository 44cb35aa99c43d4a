/*
 * Passes calls through to two Binder services looked up by name: "phone" as ITelephonyEx and
 * "iphonesubinfo" as IPhoneSubInfoEx. Failures become null, false or -1 returns. The log methods
 * follow one sequence: set a mask, then pull data in numbered chunks. Chunk 0 reports how many
 * chunks follow, chunks 1..n carry the bytes, and chunk 65535 closes the transfer. The SPR and
 * KDDI operator getters answer from system properties, constants and resources without any service
 * call. No field caches a service between calls, and DMRequest forwards a request only after an
 * XOR-decoded key matches a fixed string.
 */
package com.lge.telephony;

import android.app.ActivityThread;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.RILConstants;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.internal.R;
import com.lge.internal.telephony.IPhoneSubInfoEx;
import com.lge.internal.telephony.ITelephonyEx;
import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;

import java.util.HashMap;

/**
 * The only field is the log tag, so an instance keeps no state from one call to the next.
 */
public class LGTelephonyManagerImpl implements ILGTelephonyManager {
    private static final String TAG = "LGTelephonyManagerImpl";

    /**
     * Looks up the "phone" service on every call. asInterface returns null when no binder is
     * registered, so callers either test for null or rely on their NullPointerException catch.
     */
    private ITelephonyEx getITelephonyEx() {
        return ITelephonyEx.Stub.asInterface(ServiceManager.getService("phone"));
    }

    /**
     * Same per-call lookup for "iphonesubinfo". Only getDeviceIdForVZW uses this service.
     */
    private IPhoneSubInfoEx getSubscriberInfoEx() {
        return IPhoneSubInfoEx.Stub.asInterface(ServiceManager.getService("iphonesubinfo"));
    }

    /**
     * Sends a log mask and returns the service's reply bytes. A null mask is replaced by a
     * one-byte array holding -1 (0xFF). A missing service or a RemoteException prints a stack
     * trace and yields null.
     */
    public byte[] uknight_log_set(byte[] mask) {
        try {
            if (mask == null) {
                return getITelephonyEx().uknightLogSet(new byte[]{(byte) -1});
            }
            Rlog.d(TAG, "uknight_log_set:: mask.length=" + mask.length);
            return getITelephonyEx().uknightLogSet(mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same null-mask substitution as uknight_log_set, applied to the event mask, and nothing is
     * logged.
     */
    public byte[] uknight_event_set(byte[] mask) {
        try {
            if (mask == null) {
                return getITelephonyEx().uknightEventSet(new byte[]{(byte) -1});
            }
            return getITelephonyEx().uknightEventSet(mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the service's boolean, so false covers both a refusal and any failure to reach the
     * service; callers cannot tell these apart.
     */
    public boolean uknight_state_change_set(int event) {
        try {
            return getITelephonyEx().uknightStateChangeSet(event);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The percentage goes to the service as given, since no range is enforced here.
     */
    public boolean uknight_mem_set(int persent) {
        try {
            return getITelephonyEx().uknightMemSet(persent);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Pulls the log in chunks. Request 0 yields the count n, requests 1..n yield data copied end
     * to end into an n * 2040 buffer, and uknight_get_data_result then closes and trims. A null
     * chunk reply or an overflow aborts with null.
     */
    public byte[] uknight_get_data() {
        byte[] logDataTemp = null;
        byte[] logDataResult = null;
        KNDataResponse knDataResp = null;
        int totBufNum = 0;
        int curBufNum = 0;
        int cumuDataSize = 0;
        Rlog.d(TAG, "uknightGetData()++");
        try {
            // Only send_buf_num is taken from this first reply; its data bytes are not copied.
            knDataResp = getITelephonyEx().uknightGetData(0);
            if (knDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
            } else {
                totBufNum = knDataResp.send_buf_num;
                // Only counts from 1 to 4095 are accepted. Any other count becomes 0, which skips
                // the loop and leaves logDataTemp null, so the result step sees zero bytes and
                // returns null.
                if (totBufNum <= 0 || totBufNum >= 4096) {
                    Rlog.d(TAG, "totBufNum=" + totBufNum + " is Invalid");
                    totBufNum = 0;
                } else {
                    // Each chunk is assumed to fit in 2040 bytes. For example, totBufNum 3 gives a
                    // 6120-byte buffer.
                    logDataTemp = new byte[(totBufNum * 2040)];
                    Rlog.d(TAG, "totBufNum=" + totBufNum + ", local buffer size=" + logDataTemp.length);
                }
                // Chunk numbers start at 1 because 0 was spent on the count. curBufNum is
                // incremented before the call, so the last request is exactly totBufNum.
                while (curBufNum < totBufNum) {
                    curBufNum++;
                    knDataResp = getITelephonyEx().uknightGetData(curBufNum);
                    if (knDataResp == null) {
                        Rlog.d(TAG, "Internal Loop ERROR  : KNDataResponse is NULL");
                        return null;
                    } else if (cumuDataSize + knDataResp.data_len > logDataTemp.length) {
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    } else {
                        // data_len, not data.length, decides how many bytes are copied. A null
                        // data array throws a NullPointerException, which is caught below and
                        // gives null.
                        System.arraycopy(knDataResp.data, 0, logDataTemp, cumuDataSize, knDataResp.data_len);
                        cumuDataSize += knDataResp.data_len;
                    }
                }
                // Reached after every chunk was copied, or after a rejected count with nothing
                // copied.
                logDataResult = uknight_get_data_result(cumuDataSize, logDataTemp);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return logDataResult;
    }

    /**
     * Finishes a uknight transfer. With zero bytes collected it returns null at once, before the
     * close request is sent. Otherwise it sends chunk 65535 and, if that reply is non-null,
     * returns the collected bytes.
     */
    private byte[] uknight_get_data_result(int cumuDataSize, byte[] logDataTemp) {
        if (cumuDataSize == 0) {
            Rlog.d(TAG, "uknightGetData()-- cumuDataSize=" + cumuDataSize);
            return null;
        }
        try {
            // Buffer number 65535 ends the transfer
            KNDataResponse knDataResp = getITelephonyEx().uknightGetData(65535);
            // A null reply to the close request makes the result null even though data was
            // collected.
            if (knDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : KNDataResponse is NULL");
            } else if (cumuDataSize < logDataTemp.length) {
                byte[] logDataResult = new byte[cumuDataSize];
                System.arraycopy(logDataTemp, 0, logDataResult, 0, cumuDataSize);
                Rlog.d(TAG, "uknightGetData()-- logDataResult.length=" + logDataResult.length);
                return logDataResult;
            } else {
                Rlog.d(TAG, "uknightGetData()-- logData.length=" + logDataTemp.length);
                return logDataTemp;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Hands back the service's int array unchanged, or null on any failure.
     */
    public int[] uknight_mem_check() {
        try {
            return getITelephonyEx().uknightMemCheck();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Start and stop return nothing, so a failure is only visible as a printed stack trace.
     */
    public void startMobileQualityInformation() {
        try {
            getITelephonyEx().startMobileQualityInformation();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counterpart of startMobileQualityInformation, with the same silent failure handling.
     */
    public void stopMobileQualityInformation() {
        try {
            getITelephonyEx().stopMobileQualityInformation();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Casts the service's map to HashMap. Both failure types return null without printing
     * anything, unlike the log methods.
     */
    public HashMap getMobileQualityInformation() {
        try {
            return (HashMap) getITelephonyEx().getMobileQualityInformation();
        } catch (RemoteException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Joins passcode and mode with a comma before sending. For example, "abc" and "lte" become
     * "abc,lte", and a null passcode becomes the text "null" through string concatenation.
     */
    public int setNetworkBand(String passcode, String mode, int band) {
        String mask = passcode + "," + mode;
        try {
            return getITelephonyEx().setNetworkBand(mask, band);
        } catch (RemoteException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /**
     * Returns null when the service is missing or the call fails.
     */
    public String getMobileDebugScreen() {
        try {
            return getITelephonyEx().getMobileDebugScreen();
        } catch (RemoteException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Uses the subscriber-info service rather than the phone service, and passes id through
     * unchanged.
     */
    public String getDeviceIdForVZW(int id) {
        try {
            return getSubscriberInfoEx().getDeviceIdForVZW(id);
        } catch (RemoteException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns 1 only when the operator is KDDI and RILConstants.PREFERRED_NETWORK_MODE is one of
     * the four LTE modes listed. Every other case returns 2, and no service is contacted.
     */
    public int getLteOnCdmaPhoneType() {
        if (LgeAutoProfiling.isOperator("KDDI")) {
            int cdmaPrefNwMode = RILConstants.PREFERRED_NETWORK_MODE;
            if (cdmaPrefNwMode == RILConstants.NETWORK_MODE_LTE_GSM_WCDMA || cdmaPrefNwMode == RILConstants.NETWORK_MODE_LTE_CDMA_EVDO_GSM_WCDMA || cdmaPrefNwMode == RILConstants.NETWORK_MODE_LTE_ONLY || cdmaPrefNwMode == RILConstants.NETWORK_MODE_LTE_WCDMA) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * On SPR builds, returns the property ro.cdma.home.operator.alpha in two cases: a CDMA phone
     * type, or LTE with ril.card_operator "SPR" and no roaming. Everything else returns an empty
     * string.
     */
    public String getNetworkOperatorName(int phoneType) {
        if (LgeAutoProfiling.isOperator("SPR")) {
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return SystemProperties.get("ro.cdma.home.operator.alpha");
            }
            // SystemProperties.get returns an empty string for an unset key, so calling equals on
            // it does not throw. The network type and roaming state come from the default
            // TelephonyManager.
            if (TelephonyManager.NETWORK_TYPE_LTE == TelephonyManager.getDefault().getNetworkType() && SystemProperties.get("ril.card_operator").equals("SPR") && !TelephonyManager.getDefault().isNetworkRoaming()) {
                return SystemProperties.get("ro.cdma.home.operator.alpha");
            }
        }
        return "";
    }

    /**
     * Same rules as getNetworkOperatorName but returns the numeric code. The CDMA case also needs
     * gsm.operator.numeric to be non-empty; when it is empty, the call falls through to the LTE
     * test.
     */
    public String getNetworkOperator(int phoneType) {
        if (LgeAutoProfiling.isOperator("SPR")) {
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA && !"".equals(SystemProperties.get("gsm.operator.numeric"))) {
                return SystemProperties.get("ro.cdma.home.operator.numeric");
            }
            if (TelephonyManager.NETWORK_TYPE_LTE == TelephonyManager.getDefault().getNetworkType() && SystemProperties.get("ril.card_operator").equals("SPR") && !TelephonyManager.getDefault().isNetworkRoaming()) {
                return SystemProperties.get("ro.cdma.home.operator.numeric");
            }
        }
        return "";
    }

    /**
     * Mirrors the other network getters but returns the fixed code "us" instead of a property
     * value.
     */
    public String getNetworkCountryIso(int phoneType) {
        if (LgeAutoProfiling.isOperator("SPR")) {
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return "us";
            }
            if (TelephonyManager.NETWORK_TYPE_LTE == TelephonyManager.getDefault().getNetworkType() && SystemProperties.get("ril.card_operator").equals("SPR") && !TelephonyManager.getDefault().isNetworkRoaming()) {
                return "us";
            }
        }
        return "";
    }

    /**
     * On SPR builds, returns ro.cdma.home.operator.numeric when ril.card_operator is "SPR", or
     * else when the config_uicc_simnotsupported resource is true. Otherwise it returns "", and
     * phoneType is not read.
     */
    public String getSimOperator(int phoneType) {
        if (LgeAutoProfiling.isOperator("SPR")) {
            if (SystemProperties.get("ril.card_operator").equals("SPR")) {
                return SystemProperties.get("ro.cdma.home.operator.numeric");
            }
            boolean hasSIMNotSupported = false;
            try {
                // Reads the flag through the current application's context. A null at any step of
                // this chain is caught below, which leaves the flag false.
                hasSIMNotSupported = ActivityThread.currentApplication().getApplicationContext().getResources().getBoolean(R.bool.config_uicc_simnotsupported);
            } catch (NullPointerException e) {
                Rlog.d(TAG, "Failed to get 'config_uicc_simnotsupported'!");
            }
            if (hasSIMNotSupported) {
                return SystemProperties.get("ro.cdma.home.operator.numeric");
            }
        }
        return "";
    }

    /**
     * Same decision as getSimOperator, returning the alpha name property instead of the numeric
     * one.
     */
    public String getSimOperatorName(int phoneType) {
        if (LgeAutoProfiling.isOperator("SPR")) {
            if (SystemProperties.get("ril.card_operator").equals("SPR")) {
                return SystemProperties.get("ro.cdma.home.operator.alpha");
            }
            boolean hasSIMNotSupported = false;
            try {
                hasSIMNotSupported = ActivityThread.currentApplication().getApplicationContext().getResources().getBoolean(R.bool.config_uicc_simnotsupported);
            } catch (NullPointerException e) {
                Rlog.d(TAG, "Failed to get 'config_uicc_simnotsupported'!");
            }
            if (hasSIMNotSupported) {
                return SystemProperties.get("ro.cdma.home.operator.alpha");
            }
        }
        return "";
    }

    /**
     * On SPR builds, returns "us" when ril.card_operator is "SPR" or the SIM state is absent or
     * unknown. For example, SIM_STATE_READY with any other card operator gives "".
     */
    public String getSimCountryIso(int simState) {
        if (LgeAutoProfiling.isOperator("SPR") && (SystemProperties.get("ril.card_operator").equals("SPR") || simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
            return "us";
        }
        return "";
    }

    /**
     * Tests the service for null directly and discards any failure without logging.
     */
    public void resetVoiceMessageCount() {
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx != null) {
                itelephonyEx.resetVoiceMessageCount();
            }
        } catch (RemoteException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Sends a start code with a log mask, and a null mask becomes a one-byte array of -1.
     * startcode is passed as given, even when null. A missing service returns null before any call
     * is made.
     */
    public byte[] oem_ssa_set_log(byte[] startcode, byte[] mask) {
        try {
            if (mask == null) {
                ITelephonyEx itelephonyEx = getITelephonyEx();
                if (itelephonyEx == null) {
                    return null;
                }
                return itelephonyEx.oemSsaSetLog(startcode, new byte[]{(byte) -1});
            }
            Rlog.d(TAG, "oem_ssa_set_log:: mask.length=" + mask.length);
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            return itelephonyEx.oemSsaSetLog(startcode, mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as oem_ssa_set_log without a start code, applied to the event mask.
     */
    public byte[] oem_ssa_set_event(byte[] mask) {
        try {
            if (mask == null) {
                ITelephonyEx itelephonyEx = getITelephonyEx();
                if (itelephonyEx == null) {
                    return null;
                }
                return itelephonyEx.oemSsaSetEvent(new byte[]{(byte) -1});
            }
            Rlog.d(TAG, "oem_ssa_set_event:: mask.length=" + mask.length);
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            return itelephonyEx.oemSsaSetEvent(mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern, sending the mask through oemSsaHdvAlarmEvent.
     */
    public byte[] oem_ssa_hdv_alarm_event(byte[] mask) {
        try {
            if (mask == null) {
                ITelephonyEx itelephonyEx = getITelephonyEx();
                if (itelephonyEx == null) {
                    return null;
                }
                return itelephonyEx.oemSsaHdvAlarmEvent(new byte[]{(byte) -1});
            }
            Rlog.d(TAG, "oem_ssa_hdv_alarm_event:: mask.length=" + mask.length);
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            return itelephonyEx.oemSsaHdvAlarmEvent(mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern, sending the mask through oemSsaAlarmEvent.
     */
    public byte[] oem_ssa_alarm_event(byte[] mask) {
        try {
            if (mask == null) {
                ITelephonyEx itelephonyEx = getITelephonyEx();
                if (itelephonyEx == null) {
                    return null;
                }
                return itelephonyEx.oemSsaAlarmEvent(new byte[]{(byte) -1});
            }
            Rlog.d(TAG, "oem_ssa_alarm_event:: mask.length=" + mask.length);
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            return itelephonyEx.oemSsaAlarmEvent(mask);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same chunk protocol as uknight_get_data through oemSsaGetData, fetching the service
     * once and reusing it for every chunk. The close request is made in one place after the loop,
     * so it is sent even when the count was rejected.
     */
    public byte[] oem_ssa_get_data() {
        byte[] logDataTemp = null;
        byte[] logDataResult = null;
        OEMSSADataResponse oemSsaDataResp = null;
        int totBufNum = 0;
        int curBufNum = 0;
        int cumuDataSize = 0;
        Rlog.d(TAG, "oemSsaGetData()++");
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            oemSsaDataResp = itelephonyEx.oemSsaGetData(0);
            if (oemSsaDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
            } else {
                totBufNum = oemSsaDataResp.send_buf_num;
                // A rejected count ends up as 0. The inner test only avoids assigning 0 to a value
                // that is already 0.
                if (totBufNum <= 0 || totBufNum >= 4096) {
                    Rlog.d(TAG, "totBufNum=" + totBufNum + " is Invalid");
                    if (totBufNum != 0) {
                        totBufNum = 0;
                    }
                } else {
                    logDataTemp = new byte[(totBufNum * 2040)];
                    Rlog.d(TAG, "totBufNum=" + totBufNum + ", local buffer size = " + logDataTemp.length);
                }
                while (curBufNum < totBufNum) {
                    curBufNum++;
                    oemSsaDataResp = itelephonyEx.oemSsaGetData(curBufNum);
                    if (oemSsaDataResp == null) {
                        Rlog.d(TAG, "Internal Loop ERROR  : OEMSSADataResponse is NULL");
                        return null;
                    }
                    // The overflow check runs before the copy. As in uknight_get_data, returning
                    // early here skips the close request.
                    if (cumuDataSize + oemSsaDataResp.data_len > logDataTemp.length) {
                        Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                        return null;
                    }
                    System.arraycopy(oemSsaDataResp.data, 0, logDataTemp, cumuDataSize, oemSsaDataResp.data_len);
                    cumuDataSize += oemSsaDataResp.data_len;
                }
                // Buffer number 65535 ends the transfer
                oemSsaDataResp = itelephonyEx.oemSsaGetData(65535);
                // If the close reply is null the method falls through to the final null, whatever
                // was collected.
                if (oemSsaDataResp == null) {
                    Rlog.d(TAG, "Internal Start ERROR : OEMSSADataResponse is NULL");
                } else if (cumuDataSize == 0) {
                    Rlog.d(TAG, "oemSsaGetData()-- cumuDataSize=" + cumuDataSize);
                } else if (cumuDataSize < logDataTemp.length) {
                    logDataResult = new byte[cumuDataSize];
                    System.arraycopy(logDataTemp, 0, logDataResult, 0, cumuDataSize);
                    Rlog.d(TAG, "oemSsaGetData()-- logDataResult.length=" + logDataResult.length);
                    return logDataResult;
                } else {
                    Rlog.d(TAG, "oemSsaGetData()-- logData.length=" + logDataTemp.length);
                    return logDataTemp;
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Both branches send the same value, so -1 only skips the log line. A missing service returns
     * false.
     */
    public boolean oem_ssa_set_mem(int percent) {
        try {
            if (percent == -1) {
                ITelephonyEx itelephonyEx = getITelephonyEx();
                if (itelephonyEx == null) {
                    return false;
                }
                return itelephonyEx.oemSsaSetMem(percent);
            }
            Rlog.d(TAG, "oem_ssa_set_mem:: percent=" + percent);
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return false;
            }
            return itelephonyEx.oemSsaSetMem(percent);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's array unchanged, or null when the service is missing or the call
     * fails.
     */
    public int[] oem_ssa_check_mem() {
        Rlog.d(TAG, "oem_ssa_check_mem");
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return null;
            }
            return itelephonyEx.oemSsaCheckMem();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the oem_ssa setters, the service is checked once, before branching on the mask. A
     * null mask again becomes a one-byte array of -1.
     */
    public byte[] moca_set_log(byte[] startcode, byte[] mask) {
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (mask != null) {
                Rlog.d(TAG, "moca_set_log:: mask.length=" + mask.length);
                return itelephonyEx.mocaSetLog(startcode, mask);
            } else {
                return itelephonyEx.mocaSetLog(startcode, new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same structure as moca_set_log, without a start code.
     */
    public byte[] moca_set_event(byte[] mask) {
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (mask != null) {
                Rlog.d(TAG, "moca_set_event:: mask.length=" + mask.length);
                return itelephonyEx.mocaSetEvent(mask);
            } else {
                return itelephonyEx.mocaSetEvent(new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the event before the lookup. False covers a missing service, a failed call, and a false
     * answer from the service.
     */
    public boolean moca_alarm_event_reg(int event) {
        Rlog.d(TAG, "moca_alarm_event_reg event = " + event);
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx != null) {
                return itelephonyEx.mocaAlarmEventReg(event);
            }
            Rlog.d(TAG, "telephony is null");
            return false;
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * A null mask is logged as a reset and sent as a one-byte array of -1.
     */
    public byte[] moca_alarm_event(byte[] mask) {
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            } else if (mask != null) {
                Rlog.d(TAG, "moca_alarm_event:: mask.length=" + mask.length);
                return itelephonyEx.mocaAlarmEvent(mask);
            } else {
                Rlog.d(TAG, "moca_alarm_event:: reset");
                return itelephonyEx.mocaAlarmEvent(new byte[]{(byte) -1});
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same chunk protocol over mocaGetData. A null reply to chunk 0 returns null
     * immediately, without a close request. A rejected count instead runs an empty loop and still
     * sends the close request.
     */
    public byte[] moca_get_data() {
        byte[] mocaLogData = null;
        byte[] mocaGetDataResult = null;
        MOCADataResponse mocaGetDataResp = null;
        int getDataTotBufNum = 0;
        int getDataCurBufNum = 0;
        int getDataCurDataSize = 0;
        Rlog.d(TAG, "moca_get_data()");
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            mocaGetDataResp = itelephonyEx.mocaGetData(0);
            if (mocaGetDataResp == null) {
                Rlog.d(TAG, "mocaGetDataResp = telephony.mocaGetData(getDataCurBufNum)");
                Rlog.d(TAG, "Internal Start ERROR : mocaGetDataResp is NULL");
                return null;
            }
            getDataTotBufNum = mocaGetDataResp.send_buf_num;
            Rlog.d(TAG, "getDataTotBufNum = " + getDataTotBufNum);
            // For example, send_buf_num 4096 is rejected and gives no chunks, while 4095 allocates
            // 4095 * 2040 = 8,353,800 bytes.
            if (getDataTotBufNum <= 0 || getDataTotBufNum >= 4096) {
                Rlog.d(TAG, "getDataTotBufNum is Invalid");
                if (getDataTotBufNum != 0) {
                    getDataTotBufNum = 0;
                }
            } else {
                mocaLogData = new byte[(getDataTotBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaLogData.length);
            }
            while (getDataCurBufNum < getDataTotBufNum) {
                getDataCurBufNum++;
                mocaGetDataResp = itelephonyEx.mocaGetData(getDataCurBufNum);
                if (mocaGetDataResp == null) {
                    Rlog.d(TAG, "mocaGetDataResp = (MOCADataResponse)telephony.mocaGetData(" + getDataCurBufNum + ");");
                    Rlog.d(TAG, "Internal Loop ERROR  : mocaGetDataResp is NULL");
                    return null;
                } else if (getDataCurDataSize + mocaGetDataResp.data_len > mocaLogData.length) {
                    Rlog.d(TAG, "[getRFParam] mocaLogData.length = " + mocaLogData.length);
                    Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                    return null;
                } else {
                    System.arraycopy(mocaGetDataResp.data, 0, mocaLogData, getDataCurDataSize, mocaGetDataResp.data_len);
                    getDataCurDataSize += mocaGetDataResp.data_len;
                    // The per-chunk summary is logged only after the last chunk is copied.
                    if (getDataCurBufNum == getDataTotBufNum) {
                        Rlog.d(TAG, "[getData] CurBufNum=" + getDataCurBufNum + ", CurDataSize=" + getDataCurDataSize + ", Resp.data_len=" + mocaGetDataResp.data_len);
                    }
                }
            }
            // Buffer number 65535 ends the transfer
            mocaGetDataResp = itelephonyEx.mocaGetData(65535);
            if (mocaGetDataResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : mocaGetDataResp is NULL");
            } else if (getDataCurDataSize == 0) {
                Rlog.d(TAG, "moca_get_data()-- getDataCurDataSize=" + getDataCurDataSize);
                Rlog.d(TAG, "moca_get_data()-- getDataTotBufNum=" + getDataTotBufNum);
            } else if (getDataCurDataSize < mocaLogData.length) {
                mocaGetDataResult = new byte[getDataCurDataSize];
                System.arraycopy(mocaLogData, 0, mocaGetDataResult, 0, getDataCurDataSize);
                Rlog.d(TAG, "moca_get_data()-- mocaGetDataResult.length=" + mocaGetDataResult.length);
                return mocaGetDataResult;
            } else {
                Rlog.d(TAG, "moca_get_data()-- mocaLogData.length=" + mocaLogData.length);
                return mocaLogData;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same chunk protocol as moca_get_data, with kindOfRFParameter sent on every request,
     * including chunk 0 and the close request. A null close reply returns null explicitly, the
     * same outcome as falling through.
     */
    public byte[] moca_get_RFParameter(int kindOfRFParameter) {
        byte[] mocaRFParamTemp = null;
        byte[] mocaRFParamResult = null;
        MOCARFParameterResponse mocaRFParamResp = null;
        int getRFParamTotBufNum = 0;
        int getRFParamCurBufNum = 0;
        int getRFParamCurDataSize = 0;
        Rlog.d(TAG, "moca_get_RFParameter(), kindOfRFParameter = " + kindOfRFParameter);
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            mocaRFParamResp = itelephonyEx.mocaGetRFParameter(kindOfRFParameter, 0);
            if (mocaRFParamResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : MOCARFParameterResponse is NULL");
                Rlog.d(TAG, "mocaRFParamResp = telephony.mocaGetRFParameter(" + kindOfRFParameter + ", " + getRFParamCurBufNum + ");");
                return null;
            }
            getRFParamTotBufNum = mocaRFParamResp.send_buf_num;
            // Counts outside 1..4095 become 0, leaving mocaRFParamTemp null and the loop skipped.
            if (getRFParamTotBufNum <= 0 || getRFParamTotBufNum >= 4096) {
                Rlog.d(TAG, "getRFParamTotBufNum=" + getRFParamTotBufNum + " is Invalid");
                if (getRFParamTotBufNum != 0) {
                    getRFParamTotBufNum = 0;
                }
            } else {
                Rlog.d(TAG, "getRFParamTotBufNum=" + getRFParamTotBufNum);
                mocaRFParamTemp = new byte[(getRFParamTotBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaRFParamTemp.length);
            }
            while (getRFParamCurBufNum < getRFParamTotBufNum) {
                getRFParamCurBufNum++;
                mocaRFParamResp = itelephonyEx.mocaGetRFParameter(kindOfRFParameter, getRFParamCurBufNum);
                if (mocaRFParamResp == null) {
                    Rlog.d(TAG, "Internal Loop ERROR  : MOCARFParameterResponse is NULL");
                    Rlog.d(TAG, "mocaRFParamResp = (MOCARFParameterResponse)telephony.mocaGetRFParameter(" + kindOfRFParameter + ", " + getRFParamCurBufNum + ")");
                    return null;
                } else if (getRFParamCurDataSize + mocaRFParamResp.data_len > mocaRFParamTemp.length) {
                    Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                    Rlog.d(TAG, "[getRFParam] mocaRFParamTemp.length = " + mocaRFParamTemp.length);
                    return null;
                } else {
                    System.arraycopy(mocaRFParamResp.data, 0, mocaRFParamTemp, getRFParamCurDataSize, mocaRFParamResp.data_len);
                    getRFParamCurDataSize += mocaRFParamResp.data_len;
                    if (getRFParamCurBufNum == getRFParamTotBufNum) {
                        Rlog.d(TAG, "[getRFParam] CurBufNum=" + getRFParamCurBufNum + ", CurDataSize=" + getRFParamCurDataSize + ", Resp.data_len=" + mocaRFParamResp.data_len);
                    }
                }
            }
            // Buffer number 65535 ends the transfer
            mocaRFParamResp = itelephonyEx.mocaGetRFParameter(kindOfRFParameter, 65535);
            if (mocaRFParamResp == null) {
                Rlog.d(TAG, "mocaGetRFParameter(kindOfRFParameter, 0xffff) is NULL");
                Rlog.d(TAG, "Internal Start ERROR : MOCARFParameterResponse is NULL");
                return null;
            } else if (getRFParamCurDataSize == 0) {
                Rlog.d(TAG, "moca_get_RFParameter()-- getRFParamTotBufNum = " + getRFParamTotBufNum);
                Rlog.d(TAG, "moca_get_RFParameter()-- kindOfRFParameter = " + kindOfRFParameter + "getRFParamCurDataSize=" + getRFParamCurDataSize);
            } else if (getRFParamCurDataSize < mocaRFParamTemp.length) {
                mocaRFParamResult = new byte[getRFParamCurDataSize];
                System.arraycopy(mocaRFParamTemp, 0, mocaRFParamResult, 0, getRFParamCurDataSize);
                Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamResult.length=" + mocaRFParamResult.length);
                return mocaRFParamResult;
            } else {
                Rlog.d(TAG, "[moca_get_RFParameter] kindOfRFParameter = " + kindOfRFParameter);
                Rlog.d(TAG, "[moca_get_RFParameter] mocaRFParamTemp.length=" + mocaRFParamTemp.length);
                return mocaRFParamTemp;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same chunk protocol, keyed by kindOfData on every request. A null close reply falls
     * through to the final null.
     */
    public byte[] moca_get_misc(int kindOfData) {
        byte[] mocaMiscTemp = null;
        byte[] mocaMiscResult = null;
        MOCAMiscResponse mocaMiscResp = null;
        int getMiscTotBufNum = 0;
        int getMiscCurBufNum = 0;
        int getMiscCurDataSize = 0;
        Rlog.d(TAG, "moca_get_misc()++, kindOfData = " + kindOfData);
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "telephony is null");
                return null;
            }
            mocaMiscResp = itelephonyEx.mocaGetMisc(kindOfData, 0);
            if (mocaMiscResp == null) {
                Rlog.d(TAG, "mocaMiscResp = telephony.mocaGetMisc(kindOfData, getMiscCurBufNum);");
                Rlog.d(TAG, "kindOfData = " + kindOfData + ", getMiscCurBufNum = " + getMiscCurBufNum + ");");
                Rlog.d(TAG, "Internal Start ERROR : MOCAMiscResponse is NULL");
                return null;
            }
            getMiscTotBufNum = mocaMiscResp.send_buf_num;
            if (getMiscTotBufNum <= 0 || getMiscTotBufNum >= 4096) {
                Rlog.d(TAG, "getMiscTotBufNum = " + getMiscTotBufNum + " is Invalid");
                if (getMiscTotBufNum != 0) {
                    getMiscTotBufNum = 0;
                }
            } else {
                mocaMiscTemp = new byte[(getMiscTotBufNum * 2040)];
                Rlog.d(TAG, "local buffer size = " + mocaMiscTemp.length);
                Rlog.d(TAG, "getMiscTotBufNum = " + getMiscTotBufNum);
            }
            while (getMiscCurBufNum < getMiscTotBufNum) {
                getMiscCurBufNum++;
                mocaMiscResp = itelephonyEx.mocaGetMisc(kindOfData, getMiscCurBufNum);
                if (mocaMiscResp == null) {
                    Rlog.d(TAG, "mocaMiscResp = (MOCAMiscResponse)telephony.mocaGetMisc(" + kindOfData + ", " + getMiscCurBufNum + ");");
                    Rlog.d(TAG, "Internal Loop ERROR  : MOCAMiscResponse is NULL");
                    return null;
                } else if (getMiscCurDataSize + mocaMiscResp.data_len > mocaMiscTemp.length) {
                    Rlog.d(TAG, "[getRFParam] mocaMiscTemp.length = " + mocaMiscTemp.length);
                    Rlog.d(TAG, "Internal Loop ERROR  : TOO Large data");
                    return null;
                } else {
                    System.arraycopy(mocaMiscResp.data, 0, mocaMiscTemp, getMiscCurDataSize, mocaMiscResp.data_len);
                    getMiscCurDataSize += mocaMiscResp.data_len;
                    if (getMiscCurBufNum == getMiscTotBufNum) {
                        Rlog.d(TAG, "[getMisc] CurBufNum=" + getMiscCurBufNum + ", CurDataSize=" + getMiscCurDataSize + ", Resp.data_len=" + mocaMiscResp.data_len);
                    }
                }
            }
            // Buffer number 65535 ends the transfer
            mocaMiscResp = itelephonyEx.mocaGetMisc(kindOfData, 65535);
            if (mocaMiscResp == null) {
                Rlog.d(TAG, "Internal Start ERROR : MOCAMiscResponse is NULL");
            } else if (getMiscCurDataSize == 0) {
                Rlog.d(TAG, "getMiscCurDataSize = " + getMiscCurDataSize);
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData);
                Rlog.d(TAG, "[moca_get_misc] getMiscTotBufNum = " + getMiscTotBufNum);
            } else if (getMiscCurDataSize < mocaMiscTemp.length) {
                mocaMiscResult = new byte[getMiscCurDataSize];
                System.arraycopy(mocaMiscTemp, 0, mocaMiscResult, 0, getMiscCurDataSize);
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", mocaMiscResult.length=" + mocaMiscResult.length);
                return mocaMiscResult;
            } else {
                Rlog.d(TAG, "[moca_get_misc] kindOfData = " + kindOfData + ", logData.length=" + mocaMiscTemp.length);
                return mocaMiscTemp;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The service null check comes before the percent branch. Both branches send the same value,
     * so -1 only skips the log line.
     */
    public boolean moca_set_mem(int percent) {
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                return false;
            }
            if (percent == -1) {
                return itelephonyEx.mocaSetMem(percent);
            }
            Rlog.d(TAG, "moca_set_mem:: percent=" + percent);
            return itelephonyEx.mocaSetMem(percent);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's array, or null when the service is missing or the call fails.
     */
    public int[] moca_check_mem() {
        Rlog.d(TAG, "moca_check_mem");
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx != null) {
                return itelephonyEx.mocaCheckMem();
            }
            Rlog.d(TAG, "telephony is null");
            return null;
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a reply of req.length + 4 bytes: a four-byte status code followed by a copy of req.
     * Only when the key, XOR-ed with the ro.build.target_operator bytes, reads "MBSP" is req
     * forwarded. In that case the service's own reply is returned, without the status prefix.
     */
    public byte[] DMRequest(byte[] inputKey, byte[] req) {
        // Read on every call. Its bytes form the repeating pattern XOR-ed with the key.
        byte[] byteOperator = SystemProperties.get("ro.build.target_operator").getBytes();
        byte[] decKey = null;
        String Key = "";
        int i = 0;
        int j = 0;
        String MagicCode = "MBSP";
        int result = 0;
        // Allocated before any check, so error replies echo req after the status bytes. With a
        // null req the reply is just the four status bytes.
        byte[] resultByte = new byte[(req == null ? 0 : req.length) + 4];
        Rlog.d(TAG, "[LGTelephonyManagerImpl.java] DMRequest");
        if (req != null) {
            System.arraycopy(req, 0, resultByte, 4, req.length);
        }
        try {
            ITelephonyEx itelephonyEx = getITelephonyEx();
            if (itelephonyEx == null) {
                Rlog.d(TAG, "[DMRequest] telephony is null");
                return null;
            }
            // The checks run in order and later ones overwrite result: a null key gives 2, a null
            // req gives 3, and a req shorter than 8 gives 6. For example, a null key with a 5-byte
            // req ends at 6, and a null key with a null req ends at 3.
            if (inputKey == null) {
                Rlog.d(TAG, "[DMRequest] inputKey is null");
                result = 2;
            }
            if (req == null) {
                Rlog.d(TAG, "[DMRequest] req is null");
                result = 3;
            }
            if (req != null && req.length < 8) {
                Rlog.d(TAG, "[DMRequest] req.length is short. req.length = " + req.length);
                result = 6;
            }
            // Decoding runs only when both inputs are present and req has at least 8 bytes, so
            // result is still 0 on entry here.
            if (inputKey != null && req != null && req.length >= 8) {
                Rlog.d(TAG, "[DMRequest] inputKey.length = " + inputKey.length);
                // The key is XOR-ed with the target operator name, repeated as needed
                decKey = new byte[inputKey.length];
                // j cycles through the operator bytes independently of i. For example, with a
                // 3-byte operator and a 4-byte key, key bytes 0..3 are XOR-ed with operator bytes
                // 0, 1, 2, 0.
                while (i < inputKey.length && byteOperator.length > 0) {
                    decKey[i] = (byte) (inputKey[i] ^ byteOperator[j]);
                    j++;
                    if (j >= byteOperator.length) {
                        j = 0;
                    }
                    i++;
                }
                // new String uses the platform default charset, matching getBytes above.
                Key = new String(decKey);
                Rlog.d(TAG, "[DMRequest] decoded key length = " + Key.length());
                // The match must be exact, so a decoded key with extra or missing characters
                // fails.
                if (MagicCode.equals(Key)) {
                    Rlog.d(TAG, "[DMRequest] Auth Success.");
                    Rlog.d(TAG, "[DMRequest] req.length = " + req.length);
                    return itelephonyEx.DMRequest(req);
                }
                Rlog.d(TAG, "[DMRequest] Auth Fail.");
                // Code 4 marks a failed key comparison. On this path no earlier code was set.
                result = 4;
            }
            // Error code in the first four bytes, little-endian, followed by the request
            resultByte[0] = (byte) (result & 255);
            resultByte[1] = (byte) ((result & 65280) >> 8);
            resultByte[2] = (byte) ((16711680 & result) >> 16);
            resultByte[3] = (byte) (((-16777216 & result) >> 24) & 255);
            return resultByte;
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same handling as getMobileQualityInformation, applied to the service's second quality
     * method.
     */
    public HashMap getMobileQualityInformation2() {
        try {
            return (HashMap) getITelephonyEx().getMobileQualityInformation2();
        } catch (RemoteException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns the service's int, or -1 when the service is unreachable or the call fails.
     */
    public int setAirplaneMode(boolean enable) {
        try {
            return getITelephonyEx().setAirplaneMode(enable);
        } catch (RemoteException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }
}
