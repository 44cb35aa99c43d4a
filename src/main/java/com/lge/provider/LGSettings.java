/*
 * Holds one Settings.System Uri per vendor tone setting. Each Uri is built once, when the class
 * loads, from its setting name.
 */
package com.lge.provider;

import android.net.Uri;
import android.provider.Settings;

/** The vendor default-tone settings, one Uri per setting name of RingtoneManagerEx. */
public final class LGSettings {
    /**
     * getUriFor only appends the name to the settings content Uri, so every Uri here exists
     * whether or not its setting was ever written.
     */
    public static final Uri DEFAULT_RINGTONE_VIDEOCALL_URI = Settings.System.getUriFor("ringtone_videocall");
    public static final Uri DEFAULT_RINGTONE_SIM2_URI = Settings.System.getUriFor("ringtone_sim2");
    public static final Uri DEFAULT_NOTIFICATION_SIM2_URI = Settings.System.getUriFor("notification_sound_sim2");
    public static final Uri DEFAULT_TIMER_ALERT_URI = Settings.System.getUriFor("timer_alert");
    public static final Uri DEFAULT_RINGTONE_SIM3_URI = Settings.System.getUriFor("ringtone_sim3");
    public static final Uri DEFAULT_NOTIFICATION_SIM3_URI = Settings.System.getUriFor("notification_sound_sim3");
    public static final Uri DEFAULT_RINGFORME_URI = Settings.System.getUriFor("ringforme");
}
