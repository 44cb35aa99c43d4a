/*
 * Carries a package name, a PendingIntent and an Intent across binder calls as a Parcelable, such
 * as the response passed to DeathMonitor.register. The fields are written and read in one fixed
 * order, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.lge.systemservice.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class DeathMonitorResponse implements Parcelable {
    String              mPackageName     = null;
    PendingIntent       mPendingIntent   = null;
    Intent              mIntent          = null;

    public DeathMonitorResponse(String packageName, PendingIntent pendingIntent, Intent intent) {
        mPackageName = packageName;
        mPendingIntent = pendingIntent;
        mIntent = intent;
    }

    public DeathMonitorResponse(Parcel in) {
        readFromParcel(in);
    }

    public String getPackageName() {
        return mPackageName;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        // writeValue tags each object with its type and accepts null, so either intent may be
        // absent.
        dest.writeValue(mPendingIntent);
        dest.writeValue(mIntent);
    }

    /**
     * Must read in exactly the order writeToParcel writes: string, pending intent, intent.
     * Changing one side without the other misreads the data.
     */
    public void readFromParcel(Parcel in) {
        mPackageName = in.readString();
        mPendingIntent = (PendingIntent) in.readValue(null);
        mIntent = (Intent) in.readValue(null);
    }

    public static final Parcelable.Creator<DeathMonitorResponse> CREATOR = new Parcelable.Creator<DeathMonitorResponse>() {
        public DeathMonitorResponse createFromParcel(Parcel in) {
            return new DeathMonitorResponse(in);
        }

        public DeathMonitorResponse[] newArray(int size) {
            return new DeathMonitorResponse[size];
        }
    };
}
