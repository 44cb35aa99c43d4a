/*
 * Parcelable form of the security setting that WifiSapManager exchanges with the service: an
 * authentication mode, a security mode and an encryption mode, each fixed at construction.
 * writeToParcel emits three strings holding the constant names in the order auth, security,
 * encryption, and CREATOR reads them back in that same order; swapping either side would hand a
 * name to the wrong enum's valueOf.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@label hide}
 * 
 * @hide
 * This class encapsulate the Security Mode, AuthenticationType and EncType.
 * 
 */
public class WifiSapSecurityTypeP implements Parcelable{
	private final WifiSapAuthMode mAuthModeValue;
	private final WifiSapSecurityMode mSecModeValue;
    private final WifiSapEncryptionMode mEncModeValue;
    public WifiSapSecurityTypeP(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        mAuthModeValue = authMode;
        mSecModeValue = secMode;
        mEncModeValue = encMode;
    }
	public WifiSapAuthMode getAuthMode() {
       return mAuthModeValue;
   }
    public WifiSapEncryptionMode getEncMode() {
        return mEncModeValue;
    }
    public WifiSapSecurityMode getSecMode() {
        return mSecModeValue;
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the three may be null and is written as a null string; for example, a value built
        // with a null encMode writes two names followed by null, and createFromParcel maps that
        // null back to null.
        dest.writeString(mAuthModeValue == null ? null : mAuthModeValue.name());
        dest.writeString(mSecModeValue == null ? null : mSecModeValue.name());
        dest.writeString(mEncModeValue == null ? null : mEncModeValue.name());
    }
    public static final Parcelable.Creator<WifiSapSecurityTypeP> CREATOR =
      new Parcelable.Creator<WifiSapSecurityTypeP>() {
          public WifiSapSecurityTypeP createFromParcel(Parcel in) {
        	  String sAuthMode = in.readString();
        	  String sSecMode = in.readString();
        	  String sEncMode = in.readString();
              // valueOf throws IllegalArgumentException for a name that the local enum does not
              // define, so unmarshalling fails instead of producing a partial value.
              return new WifiSapSecurityTypeP(
                      sAuthMode == null ? null : WifiSapAuthMode.valueOf(sAuthMode),
                      sSecMode == null ? null : WifiSapSecurityMode.valueOf(sSecMode),
                      sEncMode == null ? null : WifiSapEncryptionMode.valueOf(sEncMode));
          }
          public WifiSapSecurityTypeP[] newArray(int size) {
              return new WifiSapSecurityTypeP[size];
          }
      };
}
