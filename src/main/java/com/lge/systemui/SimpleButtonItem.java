/*
 * Describes one button entry (id, activity name, position in sequence, visibility) that can be
 * sent through a Parcel and compared by value. The writer and readFromParcel use the same field
 * order, with visible stored as an int. equals and hashCode both use all four fields, so equal
 * items hash alike, and dump logs a list of items one by one.
 */
package com.lge.systemui;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class SimpleButtonItem implements Parcelable {
    public static final boolean DEBUG = true;
    private static final String TAG = "SimpleButtonItem";
    public String id;
    public String activityName;
    public int sequence;
    public boolean visible;

    public SimpleButtonItem() {
    }

    public SimpleButtonItem(String id, String activityName, int sequence, boolean visible) {
        this.id = id;
        this.activityName = activityName;
        this.sequence = sequence;
        this.visible = visible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(activityName);
        dest.writeInt(sequence);
        // The boolean goes out as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(visible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SimpleButtonItem> CREATOR = new Parcelable.Creator<SimpleButtonItem>() {
        public SimpleButtonItem createFromParcel(Parcel in) {
            // Builds an empty item and then fills it, so the field order in readFromParcel decides
            // the result.
            SimpleButtonItem r = new SimpleButtonItem();
            r.readFromParcel(in);
            return r;
        }

        public SimpleButtonItem[] newArray(int size) {
            return new SimpleButtonItem[size];
        }
    };

    public void readFromParcel(Parcel in) {
        id = in.readString();
        activityName = in.readString();
        sequence = in.readInt();
        visible = in.readInt() == 1;
    }

    @Override
    public String toString() {
        String ret = super.toString() +
                "\n\tid: [" + id +
                "]\n\tactivityName: [" + activityName +
                "]\n\tsequence: [" + sequence +
                "]\n\tvisible: [" + visible +
                "]";
        return ret;
    }

    /**
     * Compares id, sequence and visible first, then activityName; two null names count as equal,
     * while one null name counts as unequal.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            if (obj == null) {
                return false;
            }
            // An object of another type fails this cast and is reported as unequal through the
            // ClassCastException handler.
            SimpleButtonItem item = (SimpleButtonItem) obj;
            if ((item.id == null ? this.id != null : !item.id.equals(this.id))
                    || item.sequence != this.sequence
                    || item.visible != this.visible) {
                return false;
            }

            if (item.activityName == null && this.activityName == null) {
                return true;
            }

            if (item.activityName != null && this.activityName != null) {
                if (item.activityName.equals(this.activityName)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the four fields with the factor 31. For example, with id and activityName null,
        // sequence 2 and visible true, the steps give 0, 0, 2, then 31*2+1 = 63.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (activityName != null ? activityName.hashCode() : 0);
        result = 31 * result + sequence;
        result = 31 * result + (visible ? 1 : 0);
        return result;
    }

    public static void dump(ArrayList<SimpleButtonItem> sbl) {
        Log.d(TAG, "------------------");
        for (SimpleButtonItem button : sbl) {
            Log.d(TAG, button.toString());
        }
        Log.d(TAG, "------------------");
    }
}
