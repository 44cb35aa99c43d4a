package com.lge.lgdrm;

import com.lge.config.ConfigBuildFlags;

/**
 * Define Constants for LGT of DRM API.
 */
public final class Drm
{
    /** DRM Version */
    public static final String DRM_VERSION = "5.1.0";
    
    /** DRM flag */
    public static boolean LGDRM = ConfigBuildFlags.CAPP_DRM;
    
    /**
     * The native library is loaded only here, once, when the class initializes. LGDRM is read for
     * this purpose at that moment only, so setting it to true later does not load the library.
     */
    static
    {
        // When LGDRM is false the library is never loaded, and any native call would fail. Because
        // of this, each DrmCertManager method tests Drm.LGDRM before its first native call. LGDRM
        // is not final, so reading it from another class also triggers this block first.
        if(LGDRM)
            System.loadLibrary("lgdrm_jni");
    }

    /**
     * Holds only constants and the load step above, so no instance is ever needed.
     */
    private Drm()
    {
        // This class cannot be instantiated.
    };

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    public static final String DRM_CATEGORY_IMAGE = "com.lge.lgdrm.IMAGE_CATEGORY";
    /**
     * Category names are plain strings. Senders and receivers compare them by value, so each must
     * stay exactly as written.
     */
    public static final String DRM_CATEGORY_AUDIO = "com.lge.lgdrm.AUDIO_CATEGORY";
    public static final String DRM_CATEGORY_VIDEO = "com.lge.lgdrm.VIDEO_CATEGORY";
    public static final String DRM_CATEGORY_GAME = "com.lge.lgdrm.GAME_CATEGORY";
    /**
     * Action names for broadcasts. Renaming one breaks matching with any receiver that still
     * filters on the old string.
     */
    public static final String ACTION_DRM_UPDATE_STATE = "com.lge.lgdrm.action.UPDATE_DRM_STATE";
    public static final String ACTION_DRM_UPDATE_WAIT_RESULT = "com.lge.lgdrm.action.DRM_PROCESS_RESULT";
    public static final String ACTION_DRM_RIGHTS_RECEIVED = "com.lge.lgdrm.action.RIGHTS_RECEIVED";
    public static final String ACTION_DRM_NOTIFICATION_SELECTED = "com.lge.lgdrm.action.NOTIFICATION_SELECTED";
    public static final String ACTION_DRM_NOTIFICATION_DELETED = "com.lge.lgdrm.action.NOTIFICATION_DELETED";
    public static final String ACTION_DRM_ACTIVATE_CONTENT = "com.lge.lgdrm.action.DRM_ACTIVATION";
    // For LGU+
    public static final String ACTION_DRM_LGU_UPDATE_WAIT_RESULT = "com.lge.lgdrm.action.DRM_LGU_PROCESS_RESULT";    
    /**
     * The LGU+ variants are separate strings from the general ones, so a receiver for one does not
     * see the other.
     */
    public static final String ACTION_DRM_LGU_ACTIVATE_CONTENT = "com.lge.lgdrm.action.DRM_LGU_ACTIVATION";
    public static final String ACTION_DRM_SYNC_TIME = "com.lge.lgdrm.action.DRM_SYNC_TIME";
    /**
     * Extra keys. Per the comments below, EXTRA_WAIT_RESULT carries a WAIT_RESULT_* value and
     * EXTRA_WAIT_ERR_CODE carries a WAIT_ERR_CODE_* value.
     */
    public static final String EXTRA_WAIT_RESULT  = "com.lge.lgdrm.extra.WAIT_RESULT";
    public static final String EXTRA_WAIT_TYPE  = "com.lge.lgdrm.extra.WAIT_TYPE";
    public static final String EXTRA_WAIT_ERR_CODE  = "com.lge.lgdrm.extra.WAIT_ERR_CODE";
    public static final String EXTRA_FILE_NAME  = "com.lge.lgdrm.extra.FILE_NAME";
    public static final String EXTRA_RECEIVER_NAME = "com.lge.lgdrm.extra.RECEIVER_NAME";
    public static final String EXTRA_CID = "com.lge.lgdrm.extra.CID";
    public static final String EXTRA_CONTENT_ACTION = "com.lge.lgdrm.extra.ACTION";
    public static final String EXTRA_ACTIVATION_URL = "com.lge.lgdrm.extra.ACTIVATION_URL";
    public static final String EXTRA_CONTENT_TYPE = "com.lge.lgdrm.extra.CONTENT_TYPE";
    public static final String EXTRA_DRM_TYPE = "com.lge.lgdrm.extra.DRM_TYPE";
    /**
     * Protected, so only this package sees it. ERR_LGDRM_PERM is the message of the
     * SecurityException that DrmCertManager throws when the caller check fails.
     */
    protected static final String ACCESS_LGDRM_PERM = "android.permission.ACCESS_LGDRM";
    protected static final String ERR_LGDRM_PERM = "Need proper permission to access drm";
    
    /**
     * ERR_FAILURE (-1) is also what DrmCertManager returns when LGDRM is false. A -1 result
     * therefore does not tell a disabled build apart from a failed operation.
     */
    public static final int ERR_FAILURE = -1;
    /**
     * Success is 0 and specific errors are positive, so a result below zero means only the generic
     * failure.
     */
    public static final int ERR_SUCCESS = 0;
    public static final int ERR_OUT_OF_STORAGE = 1;
    public static final int ERR_UNSUPPORTED_RIGHT = 2;
    public static final int ERR_CERT_VERIFY = 3;
    public static final int ERR_CERT_MISMATCH = 4;
    public static final int ERR_CERT_ALREADY_EXIST = 5;

    // Agent Types
    public static final int AGENT_OMA_V1 = 1;
    /**
     * Agent values skip 4. New agents go after the last one, and AGENT_MAX (15) must stay one
     * above the highest value.
     */
    public static final int AGENT_OMA_V2 = 2;
    public static final int AGENT_CFM = 3;
    public static final int AGENT_WM = 5;
    public static final int AGENT_DIVX = 6;
    public static final int AGENT_PLAYREADY = 7;
    public static final int AGENT_SRM = 8;    
    public static final int AGENT_LGU = 9;
    public static final int AGENT_SKT = 10;
    public static final int AGENT_OMA_V1_FL = 11;
    public static final int AGENT_OMA_V1_FL_AUTO = 12;
    public static final int AGENT_OMA_V1_CD = 13;
    /**
     * The highest agent value is 14, which is why AGENT_MAX is 15. Adding an agent means raising
     * AGENT_MAX too.
     */
    public static final int AGENT_OMA_V1_SD = 14;

    /* Add new agent at here */

    protected static final int AGENT_MAX = 15;

    // defines download application type 
    /** General Browser for DCF's MIME type*/
    public static final int APP_DLD_BROWSER = 1;
    /** Wap push receiver for DRM MIME type*/
    public static final int APP_DLD_WAPPUSH = 2;
    /** ASAP agent for ROAP MIME type*/
    public static final int APP_DLD_ROAP_CLIENT = 3;
    /** DLA Client for WBORT MIME type*/
    public static final int APP_DLD_DLA_CLIENT = 4;
    /** Broadcasting application */
    public static final int APP_DLD_BCAST_CLIENT = 5;
    /** Others(ex, PC Sync), not listed in the above list*/
    public static final int APP_DLD_OTHERS = 6;
    
    // DRM supporting constants/////////////////////////////////////////////////
    
    public static final int FORMAT_UNKOWN = -1;
    /**
     * FORMAT_NOTDRM is 0 and FORMAT_UNKOWN is -1, so "not DRM" and "could not tell" stay distinct.
     */
    public static final int FORMAT_NOTDRM = 0;
    public static final int FORMAT_FL = 1;
    public static final int FORMAT_FLSD = 2;
    public static final int FORMAT_CD = 3;
    public static final int FORMAT_DCF = 4;
    public static final int FORMAT_DR = 5;
    public static final int FORMAT_DRC = 6;
    public static final int FORMAT_ODF = 7;
    public static final int FORMAT_ORO = 8;
    public static final int FORMAT_ROAP = 9;
    public static final int FORMAT_DRM2 = 10;
    
    // MIME or FILENAME /////////////////////////////////////////////////////
    
    public static final int OBJINOF_MIME = 1;
    /**
     * Selects whether an object is identified by its MIME type or by its file name.
     */
    public static final int OBJINOF_FILENAME = 2;
    /**
     * MIME strings are matched as exact text, so their spelling must not change.
     */
    public static final String MIME_DR = "application/vnd.oma.drm.rights+xml";
    public static final String MIME_DRC = "application/vnd.oma.drm.rights+wbxml";
    public static final String MIME_DM = "application/vnd.oma.drm.message";
    public static final String MIME_DCF = "application/vnd.oma.drm.content";
    public static final String MIME_ORT = "application/vnd.oma.drm.roap-trigger+xml";
    public static final String MIME_ORU = "application/vnd.oma.drm.roap-pdu+xml";
    public static final String MIME_ORO = "application/vnd.oma.drm.ro+xml";
    public static final String MIME_ODF = "application/vnd.oma.drm.dcf";
    public static final String MIME_MP = "multipart/related";
    public static final String MIME_WBORT = "application/vnd.oma.drm.roap-trigger+wbxml";
    public static final String MIME_SRM = "application/vnd.oma.drm.srm-pdu";
    public static final String MIME_PR_INITIATOR = "application/vnd.ms-playready.initiator+xml";
    public static final String MIME_PR_PYA = "audio/vnd.ms-playrready.media.pya";
    public static final String MIME_PR_PYV = "video/vnd.ms-playrready.media.pyv";
    /**
     * Plain text/xml is a generic type, so matching on it alone does not single out PlayReady
     * data.
     */
    public static final String MIME_PR_TEXTXML = "text/xml";
    public static final String MIME_URL_ENCODED = "application/x-www-form-urlencoded";

    // Process request or response error cause( using DRMPROCSTAT::errorcode)
    public static final int PROC_REQERR_NONE = 0;
    /**
     * Stored as an error code for a request or response. 0 means no error.
     */
    public static final int PROC_REQERR_HTTP_404 = 1;
    public static final int PROC_REQERR_CONNECT = 2;
    public static final int PROC_REQERR_INTERNAL = 3;

    // Process attribute bit-flag
    public static final int PROC_ATTR_NONE = 0x00;
    /**
     * Bit flags, one bit each, to be combined with OR. For example, NO_FW | NO_RINGTONE |
     * NO_SCREEN = 0x07. PRELOAD at 0x40 is the highest bit in use.
     */
    public static final int PROC_ATTR_NO_FW = 0x01;     // do not forward-lock attached contents during process
    public static final int PROC_ATTR_NO_RINGTONE = 0x02;   // do not set ringtone of attached contents during process
    public static final int PROC_ATTR_NO_SCREEN = 0x04; // do not set wallpaper(startup or shutdown) of attached contents during process
    public static final int PROC_ATTR_SOAP = 0x08;      // trigger processing using SOAP(HTTPS)
    public static final int PROC_ATTR_CLKSYNCPET = 0x10;    // engine message using clock sync method
    public static final int PROC_ATTR_CLKSYNCRESP = 0x20;   // clock sync message is in soap.tag
    public static final int PROC_ATTR_PRELOAD = 0x40; // flag of RO Preload processing(LGU+, Only)
    
    // Process status
    public static final int PROC_STATUS_ERROR = -1;
    /**
     * Negative means error, 0 means success, and positive values mean the process is still waiting
     * on a response or a confirmation.
     */
    public static final int PROC_STATUS_SUCCESS = 0;
    public static final int PROC_STATUS_WAIT = 1;
    public static final int PROC_STATUS_CONFIRM = 2;
    public static final int PROC_STATUS_CONFIRM_WAIT = 3;

    // Process response
    public static final int PROC_RESP_CANCEL = 1;
    /**
     * The values start at 1, so 0 is never a valid response.
     */
    public static final int PROC_RESP_AGREE = 2;
    public static final int PROC_RESP_DISAGREE = 3;

    // Process result
    public static final int PROC_RESULT_ERROR = -1;         // means DRM_STAT_FAIL in CoreEngine
    public static final int PROC_RESULT_SUCCESS = 0;        // means DRM_STAT_OK in CoreEngine
    public static final int PROC_RESULT_ROAP = 1;           // means DRM_STAT_ROAP in CoreEngine
    public static final int PROC_RESULT_NOT_DOMAIN_MEMBER = 2;  // USED BY APPLICATION
    public static final int PROC_RESULT_RECV_RO = 3;        // USED BY APPLICATION
    public static final int PROC_RESULT_WAIT_NEXT_REQ = 4;  // means DRM_STAT_WAIT_ROAP_REQ in CoreEngine => roap request is still in processing

    // Process failure cause(using DRMPROCSTAT::detailcode)
    public static final int PROC_FAIL_UNKNOWN = 0;
    /**
     * Detail codes that go with a failed process. 0 is the catch-all when no cause is known.
     */
    public static final int PROC_FAIL_DOMAIN_FULL = 1;
    public static final int PROC_FAIL_ROAP = 2;
    public static final int PROC_FAIL_RO_CORRUPTED = 3;
    public static final int PROC_FAIL_SOAPFAULT = 4;
    public static final int PROC_FAIL_OUT_OF_STORAGE = 5;

    // Additional infomation of Process failure(using DRMPROCSTAT::addinfocode)
    public static final int PROC_FAIL_INFO_MESSAGE = 1;
    /**
     * Tells what kind of extra data comes with a failure: a message or a redirect URL.
     */
    public static final int PROC_FAIL_INFO_REDIRECT_URL = 2;
    
    /* constants of roap wait type for Wait-Enabled-API
     * Not used at WAITPROCSTAT ,constants for WAITPROCOPT
     */
    public static final int WAIT_TYPE_ROPUSH = 0;
    /**
     * Wait types start at 0, while WAIT_RESULT_* values start at 1, so the two sets must not be
     * swapped.
     */
    public static final int WAIT_TYPE_ROAP = 1;
    /**
     * PREVIEW and ONEXPIRED line up with the RIGHT_OBTAIN_BY_* sources for preview and on-expired
     * URLs.
     */
    public static final int WAIT_TYPE_PREVIEW = 2;
    public static final int WAIT_TYPE_ROUPLOAD = 3;
    public static final int WAIT_TYPE_TIMESYNC = 4;
    public static final int WAIT_TYPE_ONEXPIRED = 5;

    // Result of Wait operations(using EXTRA_WAIT_RESULT)
    /** Success*/
    public static final int WAIT_RESULT_SUCCESS = 1;
    /** Connection error*/
    public static final int WAIT_RESULT_CONNERR = 2;
    /** Error, check detail in EXTRA_WAIT_ERR_CODE */
    public static final int WAIT_RESULT_ERROR = 3;

    // detail error code of PROCENGINE::detailcode for Wait operations(using EXTRA_WAIT_ERR_CODE)
    /** Error code is not set */
    public static final int WAIT_ERR_CODE_NONE = 0;
    /** OIPC: User canceled roap processing in PreviewDialog */
    public static final int WAIT_ERR_CODE_CANCELED = 1;
    /** OIPC: For "Airplane mode is on.", both "when process is canceled in ProgressBarDialog" and "when process is canceled in PreviewDialog" */
    public static final int WAIT_ERR_CODE_AIRPLANE = 2;
    
    /**
     * Minimum constant for integrity check
     */
    protected static final int PERMISSION_NONE = 0x0; 
    
    /** Playback for video or audio */
    public static final int PERMISSION_PLAY = 0x00000001;
    
    /** Display for image or video */
    public static final int PERMISSION_DISPLAY =  0x00000002;
    
    /** Execute for javascript or applet */
    public static final int PERMISSION_EXECUTE = 0x00000004;
    
    /** Print for image */
    public static final int PERMISSION_PRINT = 0x00000008;
    
    /** export, overwrite, extract */
    public static final int PERMISSION_EXPORT = 0x00000030;
    
    /** Access like get and set */
    public static final int PERMISSION_ACCESS = 0x00000040;        
    
    /** Move permission */
    public static final int PERMISSION_MOVE = 0x00000080;
    
    /**
     * Minimum constant for DRM right
     */

    /** Initial state */
    protected static final int RIGHT_STATE_INIT = -4;
    
    /** Failure Constant memory full. */
    public static final int RIGHT_STATE_MEMSTOREFULL = -3;
    
    /** Expired */
    public static final int RIGHT_STATE_EXPIRED = -2;
    
    /** Failure */
    public static final int RIGHT_STATE_FAILURE = -1;
    
    /** Valid */
    public static final int RIGHT_STATE_VALID = 0;
    
    /** Invalid */
    public static final int RIGHT_STATE_INVALID = 1;
    
    /** Invalid SIM*/
    public static final int RIGHT_STATE_INVALIDSIM = 3;
    
    /** Not ready */
    public static final int RIGHT_STATE_NOTREADY = 4;

    /** confirm getting rights */
    public static final int RIGHT_STATE_TRUSTEDURL = 5;
    
    /** needs to set preview */
    public static final int RIGHT_STATE_UNRELIABLEURL = 6;
    
    /** needs to set launch */
    public static final int RIGHT_STATE_ROAMINGURL = 7;
    
    /** before synchronizing time */
    public static final int RIGHT_STATE_SYNCCLK = 8;
    
    /** agreement form of meter device */
    public static final int RIGHT_STATE_METERCONSENT = 9;
    
    /** agreement form of meter device(confirm for you are using) */
    public static final int RIGHT_STATE_METERCONSENTORUSE = 10;

    /**check valid timer on expired  */
    public static final int RIGHT_STATE_ONEXPIREDURL = 11;
    /**start the authorization   */
    public static final int RIGHT_STATE_UNAUTHORIZED = 12;
    
    /**check current RO state */
    public static final int RIGHT_STATE_CORRUPTED = 13;
    
    /**check HDS Mismatch */
    public static final int RIGHT_STATE_HDS_MISMATCH = 14;

    /**check HDS Not Exist */
    public static final int RIGHT_STATE_HDS_NOT_EXIST = 15;

    /** Obtain Right by ActivateURL */
    public static final int RIGHT_OBTAIN_BY_ACTIVATE_URL = 1;        
    /** Obtain Right by PreviewURL */
    public static final int RIGHT_OBTAIN_BY_PREVIEW_URL = 2;        
    /** Obtain Right by OnExpiredURL */
    public static final int RIGHT_OBTAIN_BY_ONEXPIRED_URL = 3;     
    /** Upload Right by OnExpiredURL */
    protected static final int RIGHT_UPLOAD = 4;
    
    /** Constants for summary type */
    public static final int SUMMARY_VALID_FOR = 1;
    /**
     * Two ways to summarize a right: by time it stays valid or by uses left.
     */
    public static final int SUMMARY_USE_LEFT = 2;

    /**
     * Minimum constant for constraint type
     */
    public static final int CONSTRAINT_NONE = 0;
    /**
     * 0 means no constraint. CONSTRAINT_MAX (8) is one above SYSTEM (7), and a new type must go
     * below it with MAX raised to match.
     */
    public static final int CONSTRAINT_COUNT = 1;
    public static final int CONSTRAINT_DATETIME = 2;    //anytime s* ~ e*(absolute time)
    public static final int CONSTRAINT_INTERVAL = 3;    //anytime cons->interval
    public static final int CONSTRAINT_TIMEDCOUNT =4;     //if orgduration complete [day] then validcount=count cons->freshonly
    public static final int CONSTRAINT_ACCUMULATED = 5; //s* ~ e* on first-use if "useduration = anytime cons->accumulated
    public static final int CONSTRAINT_INDIVIDUAL = 6;
    public static final int CONSTRAINT_SYSTEM = 7;
    /**
     * Protected upper bound. It is not itself a constraint type.
     */
    protected static final int CONSTRAINT_MAX = 8;
    
    /**
     * Minimum constant for content action
     */

    /** CONTENT_ACT_FORWARD(0x00000001): Forward. */
    public static final int CONTENT_ACT_FORWARD = 0x00000001;
    
    /** CONTENT_ACT_RINGTONE(0x00000002): Set DRM Ringtone. */
    public static final int CONTENT_ACT_RINGTONE = 0x00000002;
    
    /** CONTENT_ACT_WALLPAPER(0x00000003): Set DRM Wallpaper. */
    public static final int CONTENT_ACT_WALLPAPER = 0x00000003;

    /** CONTENT_ACT_TV_OUT( 0x00000004): Set TV Output. */
    public static final int CONTENT_ACT_TV_OUT = 0x00000004;
    
    /** CONTENT_ACT_TIME_SYNC( 0x00000005) Synchronize clock. */
    public static final int CONTENT_ACT_TIME_SYNC = 0x00000005;

    /** CONTENT_ACT_RIGHT_SELECTION( 0x00000006) Show every right-objects of the selected content. */
    public static final int CONTENT_ACT_RIGHT_SELECTION = 0x00000006;
    
    /** CONTENT_ACT_RIGHT_RENEWAL( 0x00000007) Show expired and valid time renewable rights-object.*/
    public static final int CONTENT_ACT_RIGHT_RENEWAL = 0x00000007;
    
    /** CONTENT_ACT_RIGHT_UPLOAD( 0x00000008) Show use-count uploadable rights-object.*/
    public static final int CONTENT_ACT_RIGHT_UPLOAD = 0x00000008;
    
    /** CONTENT_ACT_META_EIDT( 0x0000000F) Edit Meta Info.*/
    public static final int CONTENT_ACT_META_EIDT = 0x0000000F;
    
    /**
     * Minimum constant for DRM type
     */

    /** Not a DRM */
    public static final int CONTENT_TYPE_NOTDRM = 0x00000000;
    
    /** No forward-lock */
    public static final int CONTENT_TYPE_NOFW = 0x00000001;
    
    /** Forward-lock: Cannot forward by default */
    public static final int CONTENT_TYPE_WARNFW = 0x00000002;

    /** Domain media: for Preset Domain */
    public static final int CONTENT_TYPE_DM = 0x00000010;  

    /** OMA Separate (forward-locked) : SD(contents)+FL(key) */
    public static final int CONTENT_TYPE_FL = 0x00000031;

    /** OMA Combined Delivery : FL+CD(contents) */
    public static final int CONTENT_TYPE_CD= 0x00000051;

    /** FL type with FL auto-delivery (by FL dualmode engine) */
    public static final int CONTENT_TYPE_FLLCK= 0x00000091;    
    
    /** OMA Version 2 SD encrypted */
    public static final int CONTENT_TYPE_DCF= 0x00000100;    
    
    /** OMA-f1-IND-ISDU_SD-V1_0 */
    public static final int CONTENT_TYPE_SD = 0x00000300;
    
    /** SD, with auto-delivery (by FL dualmode engine) */
    public static final int CONTENT_TYPE_SDWARN= 0x00000302;

    /** OMA-f1-IND-ISDU_FLSD-V1_0 */
    public static final int CONTENT_TYPE_FLSD = 0x00000301;

    /** SKT Enhanced Domain*/
    public static final int CONTENT_TYPE_SKT = 0x00000501;
    
    /** OMA Version 2 ODF encrypted */
    public static final int CONTENT_TYPE_ODF = 0x00001000;
    
    /** LGU Music Locking*/
    public static final int CONTENT_TYPE_LGU = 0x00001800;
    
    /**OMA v2.0 DCF Protected Contents. Non Distributable*/
    public static final int CONTENT_TYPE_DCFV2= 0x00003000;
    
    /**OMA v2.0 Distributable PDCF */
    public static final int CONTENT_TYPE_PDCF= 0x00005000;    

    /** CFM Contents */
    public static final int CONTENT_TYPE_CFM= 0x00008001;    
    
    /** WM DRM 10 ASF Contents */
    public static final int CONTENT_TYPE_WMDRM= 0x00010000;

    /** WM DRM 10 WMA Contents */
    public static final int CONTENT_TYPE_WMA= 0x00030000;

    /** WM DRM 10 WMV Contents */
    public static final int CONTENT_TYPE_WMV= 0x00050000;

    /** DivX DRM */
    public static final int CONTENT_TYPE_DIVX= 0x00080000;

    /** Playready DRM */
    public static final int CONTENT_TYPE_PR_PMF= 0x00100000;

    /**
     * PYA (0x00300000) and PYV (0x00500000) both include the PR_PMF bit 0x00100000. So value &
     * CONTENT_TYPE_PR_PMF is nonzero for all three, in the same way that WMA (0x00030000) and WMV
     * (0x00050000) include WMDRM (0x00010000).
     */
    public static final int CONTENT_TYPE_PR_PYA= 0x00300000;

    public static final int CONTENT_TYPE_PR_PYV= 0x00500000;    

    /**
     * ENY (0x00800000) does not share the 0x00100000 bit, so a test against PR_PMF leaves it out.
     */
    public static final int CONTENT_TYPE_PR_ENY= 0x00800000;    
    
    /**
     * Minimum constant for DRM Information
     */
    
    /* constants for request information oftype in Get/Set-information-API */
    public static final int CONTENT_INFO_MIME = 1;
    /**
     * Information kinds start at 1. Each value chooses which field a get/set call reads or writes.
     */
    public static final int CONTENT_INFO_EXTENSION = 2;
    public static final int CONTENT_INFO_CID = 3;
    public static final int CONTENT_INFO_RI_URL = 4;
    public static final int CONTENT_INFO_CONTENT_URL = 5;
    public static final int CONTENT_INFO_TTID = 6;    
    
    /* constants for meta attribute in Get/Set_content_meta_info API */
    public static final int CONTENT_METAINFO_NONE = 0;
    /**
     * Attributes run from 0 (NONE) to 13 (DURATION). CONTENT_METAINFO_MAX must stay one above the
     * last attribute.
     */
    public static final int CONTENT_METAINFO_TITLE = 1;
    public static final int CONTENT_METAINFO_DESC = 2;
    public static final int CONTENT_METAINFO_COPYR = 3;
    public static final int CONTENT_METAINFO_PERF = 4;
    public static final int CONTENT_METAINFO_AUTHOR = 5;
    public static final int CONTENT_METAINFO_GNRE = 6;  
    public static final int CONTENT_METAINFO_CLSF = 7;
    public static final int CONTENT_METAINFO_ALBM = 8;
    public static final int CONTENT_METAINFO_YRRC = 9;
    public static final int CONTENT_METAINFO_COVERURI = 10;
    public static final int CONTENT_METAINFO_LYRICS = 11;
    public static final int CONTENT_METAINFO_TRACK = 12;
    public static final int CONTENT_METAINFO_DURATION = 13;
    
    /**
     * Upper limit only. Adding an attribute means raising this to one past the new highest value.
     */
    protected static final int CONTENT_METAINFO_MAX = 14;   //upper limit

    /**
     * Minimum constant for DRM Media type
     */

    /** Unkown type */
    public static final int MEDIA_TYPE_UNKNOWN = 0;
    
    /** Image type */
    public static final int MEDIA_TYPE_IMAGE = 1;
    
    /** Audio type */
    public static final int MEDIA_TYPE_AUDIO = 2;    
    
    /** Video type */
    public static final int MEDIA_TYPE_VIDEO = 3;
    
    /** Game type */
    public static final int MEDIA_TYPE_GAME =   4;
    
    /** Flash type */
    public static final int MEDIA_TYPE_FLASH = 5;    
    
    /** Svg type */
    public static final int MEDIA_TYPE_SVG = 6; 
    
    /**
     * DRM certificate information
     */

    /** information of issuer name */
    public static final int CERT_INFO_ISSUER_NAME = 1;
    
    /** information of certificate type(0:test sdcard, 1:test drmapp, 2:test_romdir, 3:real_appdir, 4:realromdir */
    public static final int CERT_INFO_TYPE = 2;

    // Certificate and key writing type //////////////////////////////////////////////
    public static final int CERT_WRITE_ROOT = 1;    //rootcert
    /**
     * DrmCertManager.write accepts only values from CERT_WRITE_ROOT (1) to CERT_WRITE_DEVPKEY (4).
     * A new write type above 4 also needs that range check widened.
     */
    public static final int CERT_WRITE_DEVCA = 2;   //devicecacert
    public static final int CERT_WRITE_DEV = 3;     //devicecert(if last device_rsa_key is existed, test-set)
    public static final int CERT_WRITE_DEVPKEY = 4; //devicersakey
    
    /**
     * Operation codes that DrmCertManager passes to nativeManageCertificate. They are protected
     * because callers reach them only through its methods.
     */
    protected static final int CERT_MGR_VERIFY = 1;
    protected static final int CERT_MGR_IS_TESTSET = 2;
    protected static final int CERT_MGR_LOAD_PRESET = 3;
    protected static final int CERT_MGR_LOAD_ONDEMAND = 4;    
    protected static final int CERT_MGR_RESET = 5;
    protected static final int CERT_MGR_SET_INDEX = 6;
    protected static final int CERT_MGR_GET_INDEX = 7;

    /**
     * Minimum constant for DBMS operations
     */

    public static final int DBOP_RESET_FACTORY = 0;
    /**
     * Values 11 to 14 are unused. DBOP_MAX (16) is one above the highest value, RESET_LGURIGHTS
     * (15).
     */
    public static final int DBOP_RESET_DOMAIN = 1;
    public static final int DBOP_RESET_RI = 2;
    public static final int DBOP_RESET_RIGHTS = 3;
    public static final int DBOP_RESET_METER = 4;
    public static final int DBOP_RESET_BCAST = 5;    
    public static final int DBOP_CLEAN_BCAST = 6;        
    public static final int DBOP_INIT_HDS = 7;
    public static final int DBOP_CLOSE_HDS = 8;    
    public static final int DBOP_PRELOAD_RIGHT = 9;
    public static final int DBOP_CLOSE_DBMS = 10; // Instant shutdown DBMS
    public static final int DBOP_RESET_LGURIGHTS = 15;

    public static final int DBOP_MAX = 16;

    /**
     * Gen info operations
     */
    public static final int AGENT_INFO_VERSION = 0;
    /**
     * Selects which piece of agent information is requested.
     */
    public static final int AGENT_INFO_MODTIME = 1;
    public static final int AGENT_INFO_SYSTEM_ID = 2;
   
    /**
     * Debug operations
     */    
    public static final int DBG_OP_CFG = 0;        
    /**
     * PROFILE_START and PROFILE_STOP form a pair, and so do DB_TR_START and DB_TR_END.
     */
    public static final int DBG_OP_PROFILE_START = 1;        
    public static final int DBG_OP_PROFILE_STOP = 2;    
    public static final int DBG_OP_DB_RIGHTS_DUMP = 3;
    public static final int DBG_OP_DB_RIGHTS_RESTORE = 4;    
    public static final int DBG_OP_DB_CHANGE_DBMS = 5;
    public static final int DBG_OP_DB_TR_START = 6;
    public static final int DBG_OP_DB_TR_END = 7;    
    public static final int DBG_OP_CONNECT_URL = 8;
    public static final int DBG_OP_HEAP_USAGE = 9;
    
    /**
     * DRM data bit-flags
     */
    
    public static final int DBG_DATA_CLEAR = 0x00000001;
    /**
     * Bit flags, one bit each, combined with OR. The three log levels are separate bits rather
     * than a count, so LOW | HIGH = 0x0A is a valid value.
     */
    public static final int DBG_DATA_LOG_LOW = 0x00000002;
    public static final int DBG_DATA_LOG_MID = 0x00000004;
    public static final int DBG_DATA_LOG_HIGH = 0x00000008;
    public static final int DBG_DATA_PERF_API = 0x00000010;
    public static final int DBG_DATA_PERF_SEC = 0x00000020;
    public static final int DBG_DATA_PERF_DBMS = 0x00000040;
    public static final int DBG_DATA_PERF_XML = 0x00000080;
    public static final int DBG_DATA_PERF_XMLWR = 0x00000100;
    public static final int DBG_DATA_PERF_WBXML = 0x00000200;    
    public static final int DBG_DATA_DUMP_ROAP = 0x00000400;
    public static final int DBG_DATA_DUMP_RELV1 = 0x00000800;
    public static final int DBG_DATA_DUMP_DM = 0x00001000;    
    public static final int DBG_DATA_DUMP_SEED = 0x00002000;    
    public static final int DBG_DATA_DUMP_IMSI = 0x00004000;    
    public static final int DBG_DATA_DUMP_SRM = 0x00008000;
    /**
     * The flags from here up continue the same one-bit pattern, up to FSCOUNT at 0x00200000.
     */
    public static final int DBG_DATA_MKROAMING = 0x00010000;
    public static final int DBG_DATA_LEAVEMETDB = 0x00020000;    
    public static final int DBG_DATA_MULTI_OCSP = 0x00040000;
    public static final int DBG_DATA_TRTRACKING = 0x00080000;
    public static final int DBG_DATA_FETCH_SILENT = 0x00100000;
    public static final int DBG_DATA_FSCOUNT = 0x00200000;

    public static final int BCAST_KEY_LEN = 16;
}
