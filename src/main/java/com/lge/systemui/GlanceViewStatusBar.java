/*
 * Packs four status-bar bitmaps (operator, notification, status and system icons) into a Parcel
 * and rebuilds them on the other side. Each icon takes one slot in a fixed order, and
 * writeToParcel puts an int at the start of each slot. readIcon reads that int back, treating -1
 * as a missing icon and any other value as the start of a Bitmap. readFromParcel calls readIcon
 * four times in the same order the writer uses, so reordering either side shifts every later icon.
 */
package com.lge.systemui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class GlanceViewStatusBar implements Parcelable {
    private static final String TAG = GlanceViewStatusBar.class.getSimpleName();
    /**
     * Set to true, so every null icon written to a parcel is logged at debug level.
     */
    private static final boolean DEBUG = true;

    public Bitmap operatorIcon;
    public Bitmap notificationIcons;
    public Bitmap statusIcons;
    public Bitmap systemIcons;

    public static final Parcelable.Creator<GlanceViewStatusBar> CREATOR = new Creator<GlanceViewStatusBar>() {
        @Override
        public GlanceViewStatusBar createFromParcel(Parcel source) {
            return new GlanceViewStatusBar(source);
        }

        @Override
        public GlanceViewStatusBar[] newArray(int size) {
            return new GlanceViewStatusBar[size];
        }
    };

    /**
     * Leaves all four icons null; if written as is, it produces four -1 slots.
     */
    public GlanceViewStatusBar() {
    }

    public GlanceViewStatusBar(Bitmap operatorIcon, Bitmap notificationIcons,
            Bitmap statusIcons, Bitmap systemIcons) {
        this.operatorIcon = operatorIcon;
        this.notificationIcons = notificationIcons;
        this.statusIcons = statusIcons;
        this.systemIcons = systemIcons;
    }

    /**
     * Used by CREATOR; it reads the four icons in writing order via readFromParcel.
     */
    public GlanceViewStatusBar(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 as the bitmap's flags whatever flags this method was given.
        if (operatorIcon != null) {
            dest.writeInt(1);
            operatorIcon.writeToParcel(dest, 0);
        } else {
            if (DEBUG) {
                Log.d(TAG, "writeToParcel(), operatorIcon is null");
            }
            // A null icon still takes its slot as a null byte array (length -1), which keeps the
            // following icons in their positions; a present icon is marked by a 1 before it.
            dest.writeByteArray(null);
        }

        if (notificationIcons != null) {
            dest.writeInt(1);
            notificationIcons.writeToParcel(dest, 0);
        } else {
            if (DEBUG) {
                Log.d(TAG, "writeToParcel(), notificationIcons is null");
            }
            dest.writeByteArray(null);
        }

        if (statusIcons != null) {
            dest.writeInt(1);
            statusIcons.writeToParcel(dest, 0);
        } else {
            if (DEBUG) {
                Log.d(TAG, "writeToParcel(), statusIcons is null");
            }
            dest.writeByteArray(null);
        }

        if (systemIcons != null) {
            dest.writeInt(1);
            systemIcons.writeToParcel(dest, 0);
        } else {
            if (DEBUG) {
                Log.d(TAG, "writeToParcel(), systemIcons is null");
            }
            dest.writeByteArray(null);
        }
    }

    public void readFromParcel(Parcel src) {
        operatorIcon = readIcon(src);
        notificationIcons = readIcon(src);
        statusIcons = readIcon(src);
        systemIcons = readIcon(src);
    }

    /**
     * Consumes the marker int first, so for a present icon the Bitmap reader starts right after
     * the 1 that writeToParcel wrote. For a null icon the -1 is the whole slot and nothing more is
     * read.
     */
    private static Bitmap readIcon(Parcel src) {
        return src.readInt() == -1 ? null : Bitmap.CREATOR.createFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String ret = super.toString();
        ret += "\n    operatorIcon: [" + operatorIcon;
        ret += "\n    notificationIcons: [" + notificationIcons;
        ret += "\n    statusIcons: [" + statusIcons;
        ret += "\n    systemIcons: [" + systemIcons;
        ret += "]";
        return ret;
    }
}
