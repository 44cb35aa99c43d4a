/*
 * Carries a WifiSapOperationMode across binder calls such as WifiSapManager's getOperationMode and
 * setOperationMode. It writes only the constant's name (or null) as one string, and CREATOR
 * rebuilds the constant with valueOf, so both ends need an enum with matching constant names.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@label hide}
 *
 * This class encapsulate the Operation mode for SoftApCfg.
 * 
 * @hide
 */
public class WifiSapOperationModeP implements Parcelable {
	private final WifiSapOperationMode mOpModeValue;

	public WifiSapOperationModeP(WifiSapOperationMode opMode) {
        mOpModeValue = opMode;
    }
	public WifiSapOperationMode getOpMode() {
        return mOpModeValue;
    }
	
	public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        // A null mode is written as a null string so that createFromParcel restores null instead
        // of calling valueOf.
        dest.writeString(mOpModeValue == null ? null : mOpModeValue.name());
    }
    public static final Parcelable.Creator<WifiSapOperationModeP> CREATOR =
      new Parcelable.Creator<WifiSapOperationModeP>() {
          public WifiSapOperationModeP createFromParcel(Parcel in) {
              String sOpMode = in.readString();

              return new WifiSapOperationModeP(
                      sOpMode == null ? null : WifiSapOperationMode.valueOf(sOpMode));
          }

          public WifiSapOperationModeP[] newArray(int size) {
              return new WifiSapOperationModeP[size];
          }
      };
}
