/*
 * Holds an authentication mode, a security mode and an encryption mode, fixed in the constructor.
 * Unlike WifiSapSecurityTypeP it is not Parcelable, so WifiSapManager's binder calls use that
 * class instead.
 */
package com.lge.wifi.impl.wifiSap;

/**
 * {@label hide}
 * 
 * @hide
 * This class encapsulate the Security Mode, AuthenticationType and EncType.
 * 
 */
public class WifiSapSecurityType {
	private final WifiSapAuthMode mAuthMode;
	private final WifiSapSecurityMode mSecMode;
    private final WifiSapEncryptionMode mEncMode;
    
    public WifiSapSecurityType(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        mAuthMode = authMode;
        mSecMode = secMode;
        mEncMode = encMode;
    }
	public WifiSapAuthMode getAuthMode() {
       return mAuthMode;
   }
    public WifiSapEncryptionMode getEncMode() {
        return mEncMode;
    }
    public WifiSapSecurityMode getSecMode() {
        return mSecMode;
    }
}
