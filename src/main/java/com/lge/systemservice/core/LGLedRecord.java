/*
 * Carries one LED request as a Parcelable value. The ID_ constants choose a pattern, sMatchPathMap
 * turns a pattern id into a pattern file name, and the instance fields hold colour, pulse timing,
 * priority, owner and which LEDs to set. A caller fills in a record and sends it across a Binder
 * with writeToParcel, and the receiving side rebuilds it through CREATOR and the Parcel
 * constructor. clone, equals and hashCode copy and compare records field by field, and toString
 * gives a one-line dump for logs. Nothing here checks that an id, priority or LED selection is one
 * of the listed constants.
 */
package com.lge.systemservice.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable LED request. The Parcel constructor and writeToParcel must handle the same fields in
 * the same order. A new field has to go into both at the same position, and into clone, equals
 * and hashCode as well.
 */
public class LGLedRecord implements Parcelable {
    /** 
     * Show lights only when notification is on while LED is off.
     */
    public static final int FLAG_SHOW_LIGHTS_ONLY_LED_OFF  = 0;
    /** 
     * Show lights only when notification is on while LED is on.
     */
    public static final int FLAG_SHOW_LIGHTS_ONLY_LED_ON  = 1;
    /** 
     * Show lights whenever notification is on.
     */
    public static final int FLAG_SHOW_LIGHTS_FORCE  = 2;

    /**
     * These deprecated values are the same as SET_ALL_LED, SET_FRONT_LED and SET_BACK_LED, so an
     * old caller that puts them into whichLedPlay gets the same selection.
     */
    @Deprecated
    public static final int ALL_LED_PLAY  = 3;
    @Deprecated
    public static final int ONLY_FRONT_LED_PLAY = 1;
    @Deprecated
    public static final int ONLY_BACK_LED_PLAY = 2;
    
    /** 
     * LED Setting to indicate that LED lights will turn on and set both Front LED and Back LED. 
     */
    public static final int SET_ALL_LED  = 3;
    /** 
     * LED Setting to indicate that LED lights will turn on and set Front LED only.
     */
    public static final int SET_FRONT_LED = 1;
    /** 
     * LED Setting to indicate that LED lights will turn on and set Back LED only.
     */
    public static final int SET_BACK_LED = 2;

    /**
     * Pattern ids for patternId are not contiguous: 15 and 16, 49 to 90 and 93 to 100 are unused
     * here. ID_STOP (0) is also the patternId of a newly built record.
     */
    public static final int ID_STOP = 0;
    public static final int ID_POWER_ON = 1;
    public static final int ID_LCD_ON = 2;
    public static final int ID_CHARGING = 3;
    public static final int ID_CHARGING_FULL = 4;
    public static final int ID_CALENDAR_REMIND = 5;
    public static final int ID_POWER_OFF = 6;
    public static final int ID_MISSED_NOTI = 7;
    public static final int ID_ALARM = 8;
    public static final int ID_CALL_01 = 9;
    public static final int ID_CALL_02 = 10;
    public static final int ID_CALL_03 = 11;
    public static final int ID_VOLUME_UP = 12;
    public static final int ID_VOLUME_DOWN = 13;
    public static final int ID_FAVORITE_MISSED_NOTI = 14;
    public static final int ID_MISSED_NOTI_PINK = 17;
    public static final int ID_MISSED_NOTI_BLUE = 18;
    public static final int ID_MISSED_NOTI_ORANGE = 19;
    public static final int ID_MISSED_NOTI_YELLOW = 20;
    public static final int ID_INCALL_PINK = 21;
    public static final int ID_INCALL_BLUE = 22;
    public static final int ID_INCALL_ORANGE = 23;
    public static final int ID_INCALL_YELLOW = 24;
    public static final int ID_INCALL_TURQUOISE = 25;
    public static final int ID_INCALL_PURPLE = 26;
    public static final int ID_INCALL_RED = 27;
    public static final int ID_INCALL_LIME = 28;
    public static final int ID_MISSED_NOTI_TURQUOISE = 29;
    public static final int ID_MISSED_NOTI_PURPLE = 30;
    public static final int ID_MISSED_NOTI_RED = 31;
    public static final int ID_MISSED_NOTI_LIME = 32;
    public static final int ID_TANGILE_CONNECT = 33;
    public static final int ID_SOUND_RECORDING = 34;
    public static final int ID_CALLING = 35;
    public static final int ID_REAR_MISSED_NOTI = 36;
    public static final int ID_URGENT_CALL_MISSED_NOTI = 37;
    public static final int ID_INCOMING_CALL = 38;
    public static final int ID_MISSED_NOTI_ONCE = 39;
    public static final int ID_MISSED_NOTI_PINK_ONCE = 40;
    public static final int ID_MISSED_NOTI_BLUE_ONCE = 41;
    public static final int ID_MISSED_NOTI_ORANGE_ONCE = 42;
    public static final int ID_MISSED_NOTI_YELLOW_ONCE = 43;
    public static final int ID_MISSED_NOTI_TURQUOISE_ONCE = 44;
    public static final int ID_MISSED_NOTI_PURPLE_ONCE = 45;
    public static final int ID_MISSED_NOTI_RED_ONCE = 46;
    public static final int ID_MISSED_NOTI_LIME_ONCE = 47;
    public static final int ID_URGENT_INCOMING_CALL = 48;
    public static final int ID_MISSED_NOTI_SECRET = 91;
    public static final int ID_MISSED_NOTI_SECRET_ONCE = 92;
    public static final int ID_FELICA_ON = 101;
    public static final int ID_GPS_ENABLED = 102;
    public static final int ID_KNOCK_ON = 103;
    public static final int ID_FAILED_CHECKPASSWORD = 104;
    public static final int ID_BT_CONNECTED = 105;
    public static final int ID_BT_DISCONNECTED = 106;

    /**
     * Maps a pattern id to a bare file name with no directory part. The static block fills it
     * once, and get returns null for an id without an entry, such as ID_STOP, ID_BT_CONNECTED or
     * ID_BT_DISCONNECTED.
     */
    public static final Map<Integer,String> sMatchPathMap = new HashMap<Integer,String>();
    
    static {
        sMatchPathMap.put(LGLedRecord.ID_POWER_ON, "Power_On.txt");
        sMatchPathMap.put(LGLedRecord.ID_LCD_ON, "Lcd_On.txt");
        sMatchPathMap.put(LGLedRecord.ID_CHARGING, "Charging.txt");
        sMatchPathMap.put(LGLedRecord.ID_CHARGING_FULL, "Charging_Full.txt");
        sMatchPathMap.put(LGLedRecord.ID_CALENDAR_REMIND, "Calendar_Reminder.txt");
        sMatchPathMap.put(LGLedRecord.ID_POWER_OFF, "Power_Off.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI, "Missed_Noti.txt");
        sMatchPathMap.put(LGLedRecord.ID_ALARM, "Alarm.txt");
        sMatchPathMap.put(LGLedRecord.ID_CALL_01, "Incoming_Call01.txt");
        sMatchPathMap.put(LGLedRecord.ID_CALL_02, "Incoming_Call02.txt");
        sMatchPathMap.put(LGLedRecord.ID_CALL_03, "Incoming_Call03.txt");
        sMatchPathMap.put(LGLedRecord.ID_VOLUME_UP, "Volume_Up.txt");
        sMatchPathMap.put(LGLedRecord.ID_VOLUME_DOWN, "Volume_Down.txt");
        sMatchPathMap.put(LGLedRecord.ID_FAVORITE_MISSED_NOTI, "Favorite_Missed_Noti.txt");

        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_PINK, "Missed_Noti_Pink.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_BLUE, "Missed_Noti_Blue.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_ORANGE, "Missed_Noti_Orange.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_YELLOW, "Missed_Noti_Yellow.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_PINK, "Incoming_Call_Pink.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_BLUE, "Incoming_Call_Blue.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_ORANGE, "Incoming_Call_Orange.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_YELLOW, "Incoming_Call_Yellow.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_TURQUOISE, "Incoming_Call_Turquoise.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_PURPLE, "Incoming_Call_Purple.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_RED, "Incoming_Call_Red.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCALL_LIME, "Incoming_Call_Lime.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_TURQUOISE, "Missed_Noti_Turquoise.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_PURPLE, "Missed_Noti_Purple.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_RED, "Missed_Noti_Red.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_LIME, "Missed_Noti_Lime.txt");
        sMatchPathMap.put(LGLedRecord.ID_TANGILE_CONNECT, "Tangible_Connect.txt");
        // A file name can't always be derived from the constant name. ID_SOUND_RECORDING gives
        // SoundRecording.txt and ID_URGENT_INCOMING_CALL gives UrgentIncomingCall.txt without
        // underscores, and the ID_INCALL_ ids use Incoming_Call_ names, so each new id needs its
        // own entry here.
        sMatchPathMap.put(LGLedRecord.ID_SOUND_RECORDING, "SoundRecording.txt");
        sMatchPathMap.put(LGLedRecord.ID_CALLING, "Calling.txt");
        sMatchPathMap.put(LGLedRecord.ID_REAR_MISSED_NOTI, "Rear_Missed_Noti.txt");
        sMatchPathMap.put(LGLedRecord.ID_URGENT_CALL_MISSED_NOTI, "Urgent_Call_Missed_Noti.txt");
        sMatchPathMap.put(LGLedRecord.ID_INCOMING_CALL, "Incoming_Call.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_ONCE, "Missed_Noti_Once.txt");
        // The _ONCE ids put Once before the colour in the file name; for example,
        // ID_MISSED_NOTI_PINK_ONCE gives Missed_Noti_Once_Pink.txt.
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_PINK_ONCE, "Missed_Noti_Once_Pink.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_BLUE_ONCE, "Missed_Noti_Once_Blue.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_ORANGE_ONCE, "Missed_Noti_Once_Orange.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_YELLOW_ONCE, "Missed_Noti_Once_Yellow.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_TURQUOISE_ONCE, "Missed_Noti_Once_Turquoise.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_PURPLE_ONCE, "Missed_Noti_Once_Purple.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_RED_ONCE, "Missed_Noti_Once_Red.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_LIME_ONCE, "Missed_Noti_Once_Lime.txt");
        sMatchPathMap.put(LGLedRecord.ID_URGENT_INCOMING_CALL, "UrgentIncomingCall.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_SECRET, "Missed_Noti_Secret.txt");
        sMatchPathMap.put(LGLedRecord.ID_MISSED_NOTI_SECRET_ONCE, "Missed_Noti_Secret_Once.txt");
        sMatchPathMap.put(LGLedRecord.ID_FELICA_ON, "Felica_On.txt");
        sMatchPathMap.put(LGLedRecord.ID_GPS_ENABLED, "Gps_Enabled.txt");
        sMatchPathMap.put(LGLedRecord.ID_KNOCK_ON, "Knock_On.txt");
        sMatchPathMap.put(LGLedRecord.ID_FAILED_CHECKPASSWORD, "Failed_CheckPassword.txt");
    }
    
    /**
     * Priorities run from PRIORITY_MIN (-2) to PRIORITY_MAX (2), with PRIORITY_DEFAULT at 0.
     * priority is a plain int, so a value outside this range is still parceled and compared as
     * given.
     */
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_MIN = -2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;

    /**
     * The default 0 equals FLAG_SHOW_LIGHTS_ONLY_LED_OFF. The flag constants are 0, 1 and 2 rather
     * than separate bits, so the field holds one of them and they can't be combined with OR.
     */
    public int flags = 0; // Flags of FLAG_SHOW_LIGHTS_ONLY_LED_OFF/ON/FORCE
    public int patternId = 0; // Pattern Id
    /**
     * toString prints this value with Integer.toHexString, so 0xFFFF0000 shows as ffff0000, and
     * leading zeros are dropped, so 0x0000FF00 shows as ff00.
     */
    public int color; // ARGB Hex value
    /**
     * onMS and offMS are parceled, cloned and compared, but toString leaves them out.
     */
    public int onMS; // ms time for pulse on
    public int offMS; // ms time for pulse off
    public int priority = PRIORITY_DEFAULT;  // Priority Level
    public int recordId = 0; // int id, Notification ID
    public String pkgName = null; // package name
    /**
     * Both booleans travel through the Parcel as the ints 1 and 0.
     */
    public boolean mExceptional = false; // in case of exceptional case(ex.LGE android class),true.
    public boolean mNativeNotification = false; // true for a native notification
    /**
     * infinite is parceled last, after patternFilePath, and clone copies it. equals and hashCode
     * leave it out, so two records that differ only here are equal and hash alike.
     */
    public boolean infinite = true; // flag for play its function infinitely
    public int whichLedPlay = SET_ALL_LED; // indicate whether front led or back led or all leds should be set as default.
    /**
     * May be null: writeString and readString carry null across the Parcel, and equals treats two
     * nulls as equal.
     */
    public String patternFilePath = null;

    /**
     * Rebuilds records when they are read back from a Parcel. newArray only allocates, so every
     * slot of the array starts as null.
     */
    public static final Parcelable.Creator<LGLedRecord> CREATOR 
        = new Parcelable.Creator<LGLedRecord>() {
        public LGLedRecord createFromParcel(Parcel in) {
            return new LGLedRecord(in);
        }

        public LGLedRecord[] newArray(int size) {
            return new LGLedRecord[size];
        }
    };

    /**
     * Sets every parceled field back to its initial value. infinite is not set here and keeps its
     * initializer value, true.
     */
    public LGLedRecord() {
        flags = 0;
        patternId = 0;
        color = 0;
        onMS = 0;
        offMS = 0;
        priority = PRIORITY_DEFAULT;
        recordId = 0;
        pkgName = null;
        mExceptional = false;
        mNativeNotification = false;
        /* by default, set leds as all led. */
        whichLedPlay = LGLedRecord.SET_ALL_LED;
        patternFilePath = null;
    }

    /**
     * Reads thirteen values in exactly the order writeToParcel writes them. A boolean comes back
     * true only for 1, so any other int reads as false.
     */
    public LGLedRecord(Parcel in) {
        flags = in.readInt();
        patternId = in.readInt();
        color = in.readInt();
        onMS = in.readInt();
        offMS = in.readInt();
        priority = in.readInt();
        recordId = in.readInt();
        pkgName = in.readString();
        mExceptional = (in.readInt() == 1) ? true : false;
        mNativeNotification = (in.readInt() == 1) ? true : false;
        whichLedPlay = in.readInt();
        patternFilePath = in.readString();
        infinite = (in.readInt() == 1) ? true : false;
    }

    @Override
    public LGLedRecord clone() {
        // Builds the copy through the no-arg constructor instead of super.clone, so no
        // CloneNotSupportedException can arise. The copy shares the two String references with the
        // original; Strings are immutable, so later reassigning a field in one record leaves the
        // other unchanged.
        LGLedRecord record = new LGLedRecord();
        record.flags = flags;
        record.patternId = patternId;
        record.color = color;
        record.onMS = onMS;
        record.offMS = offMS;
        record.priority = priority;
        record.recordId = recordId;
        record.pkgName = pkgName;
        record.mExceptional = mExceptional;
        record.mNativeNotification = mNativeNotification;
        record.whichLedPlay = whichLedPlay;
        record.infinite = infinite;
        record.patternFilePath = patternFilePath;
        return record;
    }

    /**
     * Compares the same twelve fields that hashCode hashes, using a null-aware check for the two
     * strings. A null or non-LGLedRecord argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LGLedRecord)) {
        	return false;
        }
        LGLedRecord r = (LGLedRecord) o;
        if( this.flags != r.flags  
            ||  this.patternId != r.patternId
            ||  this.color != r.color
            ||  this.onMS != r.onMS
            ||  this.offMS != r.offMS
            ||  this.priority != r.priority
            ||  this.recordId != r.recordId
            ||  !(pkgName == null ? r.pkgName == null : pkgName.equals(r.pkgName))
            ||  this.mExceptional != r.mExceptional
            ||  this.mNativeNotification != r.mNativeNotification
            ||  this.whichLedPlay != r.whichLedPlay
            ||  !(patternFilePath == null ? r.patternFilePath == null : patternFilePath.equals(r.patternFilePath))
        ) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Boxes the same twelve fields that equals compares into an array, so equal records get
        // equal hashes. A null string counts as 0 in Arrays.hashCode.
        return Arrays.hashCode(new Object[] { flags, patternId, color, onMS, offMS, priority,
                recordId, pkgName, mExceptional, mNativeNotification, whichLedPlay, patternFilePath });
    }

    /**
     * Returns 0 because the record carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
    
    /**
     * The flags parameter shadows the field, which is why the first write uses this.flags; the
     * parameter itself is never read.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.flags);
        out.writeInt(patternId);
        out.writeInt(color);
        out.writeInt(onMS);
        out.writeInt(offMS);
        out.writeInt(priority);
        out.writeInt(recordId);
        out.writeString(pkgName);
        // Booleans go out as 1 or 0 to match the == 1 checks in the Parcel constructor.
        out.writeInt((mExceptional == true) ? 1 : 0);
        out.writeInt((mNativeNotification == true) ? 1 : 0);
        out.writeInt(whichLedPlay);
        out.writeString(patternFilePath);
        out.writeInt((infinite == true) ? 1 : 0);
    }

    /**
     * Starts with the identity hash in hex, so two equal records still print differently. Because
     * the method is final, subclasses keep this format.
     */
    @Override
    public final String toString() {
        return "LGLedRecord{"
            + Integer.toHexString(System.identityHashCode(this))
            + " flags=" + flags
            + " patternId=" + patternId
            + " color=" + Integer.toHexString(color)
            + " priority=" + priority
            + " recordId=" + recordId
            + " pkg=" + pkgName
            + " infinite=" + infinite
            + " mExceptional=" + this.mExceptional
            + " mNativeNotification=" + this.mNativeNotification
            + " whichLedPlay=" + this.whichLedPlay
            + " patternFilePath=" + this.patternFilePath
            + "}";
    }

}
