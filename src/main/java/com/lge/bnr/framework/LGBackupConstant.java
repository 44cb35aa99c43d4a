/*
 * Holds the string and int constants that the backup-and-restore framework and the apps it talks
 * to must share. These are intent actions for starting the remote service, querying apps and
 * requesting each app's data, and intent extra keys for mode, file path, offsets, settings and
 * version details. They also include the response action with its keys and the mode numbers.
 * Nothing here has behaviour: every value is compared as a literal, so a sender and a receiver
 * interoperate only if they use the same string or number, whatever the constant's name says.
 */
package com.lge.bnr.framework;

public class LGBackupConstant {

	/**
	 *  Intent Action
	 */
	public static final String ACTION_START_REMOTE_SERVICE = "com.lge.bnr.service.REMOTE_SERVICE";
	/**
	 * Query actions come in two namespaces: this general one sits under com.lge.bnr.intent.action,
	 * while the per-app query actions below use the shorter com.lge.bnr.QUERY_ form.
	 */
	public static final String ACTION_BNR_QUERY = "com.lge.bnr.intent.action.QUERY";
	public static final String ACTION_REQUEST_ALARMCLOCK = "com.lge.bnr.intent.action.REQUEST_ALARMCLOCK";
	public static final String ACTION_REQUEST_BOOKMARK = "com.lge.bnr.intent.action.REQUEST_BOOKMARK";
	public static final String ACTION_REQUEST_CALENDAR = "com.lge.bnr.intent.action.REQUEST_CALENDAR";
	public static final String ACTION_REQUEST_CALLLOG = "com.lge.bnr.intent.action.REQUEST_CALLLOG";
	public static final String ACTION_REQUEST_CONTACTS = "com.lge.bnr.intent.action.REQUEST_CONTACTS";
	public static final String ACTION_REQUEST_MESSAGE = "com.lge.bnr.intent.action.REQUEST_MESSAGE";
	/**
	 * The value ends in REQUEST_MEMO, not RICHNOTE, so receivers must filter on that string; the
	 * matching query action below does use RICHNOTE.
	 */
	public static final String ACTION_REQUEST_RICHNOTE = "com.lge.bnr.intent.action.REQUEST_MEMO";
	public static final String ACTION_REQUEST_NOTEBOOK = "com.lge.bnr.intent.action.REQUEST_NOTEBOOK";

	public final static String ACTION_REQUEST_VOICERECORDER = "com.lge.bnr.intent.action.REQUEST_VOICERECORDER";
	public final static String ACTION_REQUEST_TASK = "com.lge.bnr.intent.action.REQUEST_TASK";
	public final static String ACTION_REQUEST_QMEMOPLUS = "com.lge.bnr.intent.action.REQUEST_QMEMOPLUS";

	public final static String ACTION_REQUEST_LGHOME = "com.lge.bnr.intent.action.REQUEST_LGHOME";
	public static final String ACTION_REQUEST_SETTINGS = "com.lge.bnr.intent.action.REQUEST_SETTINGS";
	
	/**
	 * Every ACTION_REQUEST_ constant in this class starts with this prefix, so the prefix plus a
	 * suffix such as CALENDAR rebuilds ACTION_REQUEST_CALENDAR, and a startsWith check on it
	 * matches all of them.
	 */
	public static final String ACTION_REQUEST_PREFIX = "com.lge.bnr.intent.action.REQUEST_"; 

	/**
	 * Intent Extra - backup / restore mode
	 */
	public static final String INTENT_KEY_BNR_MODE = "BNR_MODE";

	/**
	 * Intent Extra - 앱별 보내는 값들..
	 */

	public static final String INTENT_KEY_LBF_PATH_AND_NAME = "LBF_PATH_AND_NAME";
	public static final String INTENT_KEY_ITEM_OFFSET = "ITEM_OFFSET";
	public static final String INTENT_KEY_ITEM_SIZE = "ITEM_SIZE";
	public static final String INTENT_KEY_OLD_FILELIST = "OLD_FILELIST";
	public static final String INTENT_KEY_UID = "UID";

	/**
	 * Intent Extra - settings
	 */
	public static final String INTENT_KEY_B_SETTINGS_SOUND = "bSETTINGS_SOUND";
	public static final String INTENT_KEY_B_SETTINGS_DISPLAY = "bSETTINGS_DISPLAY";
	public static final String INTENT_KEY_B_SETTINGS_ACCESS = "bSETTINGS_ACCESS";
	public static final String INTENT_KEY_B_SETTINGS_WIFI = "bSETTINGS_WIFI";
	public static final String INTENT_KEY_B_SETTINGS_CALL = "bSETTINGS_CALL";

	/**
	 * Intent Extra - version and header info
	 */
	public static final String INTENT_KEY_I_VERSION_CODE = "nVersionCode";
	public static final String INTENT_KEY_S_VERSION_NAME = "sVersionName";
	public static final String INTENT_KEY_S_EXTRA_HEADER = "sExtraHeader";
	public static final String INTENT_KEY_S_PRODUCT_INFO = "sProductInfo";

	/**
	 * Intent Action - to response
	 */
	public final static String ACTION_BNR_REPONSE = "com.lge.bnr.REPONSE";

	/**
	 * Keys for the extras sent with ACTION_BNR_REPONSE; like the action, the key strings are
	 * matched exactly as their values are written.
	 */
	public final static String INTENT_KEY_REPONSE_PACKAGENAME = "sPackageName";
	public final static String INTENT_KEY_REPONSE_BACKUP_SIZE = "BackupSize";

	/**
	 * Three distinct mode numbers, 1 to 3; code that exchanges a mode compares these ints, so
	 * their values, not the constant names, must stay fixed.
	 */
	public static final int BACKUP_MODE = 1;
	public static final int RESTROE_MODE = 2;
	public static final int RESTROE_MODE_OLD = 3;

	/**
	 * Intent Extra - contacts
	 */
	public final static String INTENT_KEY_B_CONTACTS_CONTACTS = "bCONTACTS_CONTACTS";
	/**
	 * The value reads bCONTACTS_CALLOG, which differs from the constant's name; only the string
	 * value counts when an extra is looked up.
	 */
	public final static String INTENT_KEY_B_CONTACTS_CALLLOG = "bCONTACTS_CALLOG";

	/**
	 * Query action extra : for backup
	 */
	public static final String ACTION_BNR_QUERY_ENABLE_BACKUP = "com.lge.bnr.QUERY_EXTRA_BACKUP";
	/**
	 * Query action extra : for restore
	 */
	public static final String ACTION_BNR_QUERY_ENABLE_RESTORE = "com.lge.bnr.QUERY_EXTRA_RESTORE";
	/**
	 * Alarm app query action
	 */
	public static final String ACTION_BNR_QUERY_ALARM = "com.lge.bnr.QUERY_ALARM";
	/**
	 * Browser Bookmark app query action
	 */
	public static final String ACTION_BNR_QUERY_BOOKMARK = "com.lge.bnr.QUERY_BOOKMARK";
	/**
	 * Calendar app query action
	 */
	public static final String ACTION_BNR_QUERY_CALENDAR = "com.lge.bnr.QUERY_CALENDAR";
	/**
	 * CallLog app query action
	 */
	public static final String ACTION_BNR_QUERY_CALLLOG = "com.lge.bnr.QUERY_CALLLOG";
	/**
	 * Contacts app query action
	 */
	public static final String ACTION_BNR_QUERY_CONTACTS = "com.lge.bnr.QUERY_CONTACTS";
	/**
	 * Message app query action
	 */
	public static final String ACTION_BNR_QUERY_MESSAGE = "com.lge.bnr.QUERY_MESSAGE";
	/**
	 * Quick Memo app query action
	 */
	public static final String ACTION_BNR_QUERY_RICHNOTE = "com.lge.bnr.QUERY_RICHNOTE";
	/**
	 * NoteBook app query action
	 */
	public static final String ACTION_BNR_QUERY_NOTEBOOK = "com.lge.bnr.QUERY_NOTEBOOK";
	/**
	 * Quick Memo+ app query action
	 */
	public static final String ACTION_BNR_QUERY_MEMO = "com.lge.bnr.QUERY_MEMO";
	/**
	 * Task app query action
	 */
	public static final String ACTION_BNR_QUERY_TASK = "com.lge.bnr.QUERY_TASK";
	/**
	 * LGHome query action
	 */
	public static final String ACTION_BNR_QUERY_LGHOME = "com.lge.bnr.QUERY_LGHOME";

	
}
