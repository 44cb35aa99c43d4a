package com.android.ims;

/**
 * Supported LGImsReason Info. {@hide}
 *
 */
public class LGImsReasonInfo {

    /**
     * The callback for ecall retry from remote CP was rejected, the
     * call can retry later if needed.
     */
    public static final int CODE_LOCAL_ECALL_RETRY_REQUIRED = 171;

    /**
     * MO call busy by MT call
     */
    public static final int CODE_LOCAL_CALL_BUSY_BY_MT_CALL = 172;

    /**
     * srvcc call terminated,
     * and the locally held/waiting calls can resume
     */
    public static final int CODE_LOCAL_CALL_TERMINATED_BY_SRVCC = 173;

    /**
     * current network does not support IMS
     */
    public static final int CODE_LOCAL_NETWORK_BARRED = 174;

    /**
     * CsFallback Ecall failure - for
     * CP, CsFallbackEcall state failed
     */
    public static final int CODE_LOCAL_CS_ECALL_RETRY_REQUIRED = 175;

    /* SIP Response */

    /**
     * media session termination
     */
    public static final int CODE_MEDIA_SESSION_TERMINATED = 411;


    /* UT Network Error */

    /**
     * Cancel sending UT request
     */
    public static final int CODE_USER_CANCEL = 505;


    /* UT HTTP Error */

    /**
     * UT Extra HTTP Error, content conflict
     */
    public static final int CODE_UT_CONTENT_CONFLICT = 831;
}
