/*
 * Constants shared by a provider of hidden messaging preferences and its clients: database and
 * table names, schema version, content authority and URI, MIME types built from the table name,
 * and preference key strings. Some values are system property names rather than preference keys,
 * marked by ro. or persist. prefixes.
 */
package com.lge.constants;

import android.net.Uri;

public class MmsHidden {

    //Database fields
    public static final String DATABASE_NAME         = "mmshiddenpref.db";
    public static final String TABLE_NAME            = "mmshiddenpref";
    public static final int    DATABASE_VERSION      = 7;

    //content provider for mms hidden pref
    public static final String AUTHORITY             = "mmshiddenpref";

    public static final Uri    MMSHIDDENPREF_URI     = Uri.parse("content://" + AUTHORITY);
    public static final int    URL_HIDDENPREF_ALL    = 1;

    /**
     * Derived values are "vnd.android.cursor.dir/mmshiddenpref" and
     * "vnd.android.cursor.item/mmshiddenpref", the Android forms for a set of rows and for one
     * row.
     */
    public static final String VND_ANDROID_DIR_MMSHIDDENPREF  = "vnd.android.cursor.dir/"  + TABLE_NAME;
    public static final String VND_ANDROID_ITEM_MMSHIDDENPREF = "vnd.android.cursor.item/" + TABLE_NAME;

    public static final String SPAM_SET                       = "spam_set";
    public static final String ANONY_SPAM_SET                 = "anony_spam_set";
    public static final String MODLESLIDESHOW_SET             = "modelshow_set"; //set slide show mode
    public static final String HONEST_SIM_COPY_MODE           = "honest_sim_copy_mode";
    public static final String DEVELOPER_MENU                 = "developer_menu";
    public static final String CHNAGE820                      = "change820";
    public static final String SMSMORE                        = "smsmore";
    public static final String SMSCODESET                     = "smscodeset"; // Encoding Type (SMS)
    public static final String MMSCODESET                     = "mmscodeset"; // Encoding Type (MMS)
    public static final String CONFIRM_SEND_MSG               = "confirm_send_msg";
    public static final String THRESHOLD                      = "pref_key_storage_threshold_percentage";
    public static final String DELETEUSIM                     = "pref_key_usim_delete_all";
    public static final String SENDMSG                        = "pref_key_send_msg";
    /**
     * KAF_SET and SKAF_SET are preference keys, while KAF_VALUE and SKAF_VALUE are system property
     * names; the persist. prefix keeps a property across reboots.
     */
    public static final String KAF_SET                        = "support_op_kaf";
    public static final String KAF_VALUE                      = "persist.service.kaf_set";
    public static final String SKAF_SET                       = "support_op_skaf";
    public static final String SKAF_VALUE                     = "persist.service.skaf_set";
    public static final String ROAMING_ENV                    = "roamingset";
    public static final String ROAMING_NONE                   = "roaming_none";
    public static final String ROAMING_APP                    = "roaming_app";
    public static final String ROAMING_FRAMEWORK              = "roaming_framework";
    public static final String ROAMING_STATE                  = "roaming_on_off";
    public static final String NEWMESSAGE_POPUP_VIEW_STATE    = "noti_new_message_popup";
    public static final String NOTIFICATION_SETTING_STATE     = "pref_key_enable_notifications";
    public static final String ROAMING_AREA                   = "roaming_area";
    public static final String SAVE_FILE_LOG                  = "save_file_log";
    public static final String MMS_NOTI_ONLY                  = "mms_noti_only";

    /**
     * TAG is a log tag string and is separate from the table and authority names above.
     */
    public static final String TAG                            = "MmsHiddenPrefProvider";
    /**
     * This is a system property name; the ro. prefix marks a read-only property that cannot be
     * changed once set.
     */
    public static final String SERVICE_PROVIDER               = "ro.telephony.service_provider";
}
