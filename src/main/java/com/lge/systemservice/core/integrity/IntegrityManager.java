package com.lge.systemservice.core.integrity;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.systemservice.core.LGContext;

/**
 * Client wrapper for the binder registered as SERVICE_NAME. Every call returns a failure value
 * instead of throwing when the service is absent or the call fails.
 */
public final class IntegrityManager {
	private static final String TAG = IntegrityManager.class.getSimpleName();
	private static final String PRELOG_LGIS = "[LGIS] ";
	/**
	 * Debug logs are written only on builds whose type is not "user".
	 */
	private static final boolean DEBUG = !Build.TYPE.equals("user");

	public static final String SERVICE_NAME = "integrity";

	/** 
	 * To use this feature, you must include this line 
	 * in your manifest XML file.
	 * 	<uses-feature android:name="com.lge.software.integrity"/>
	 * */
	public static final String FEATURE_NAME = "com.lge.software.integrity";

	/**
	 * Action - Indicates that verification is failed.
	 **/
	public static final String REPORT_INTEGRITY_VERIFICATION_FAILED = "com.lge.integrity.FAIL";

	/** Integrity verification - function is disabled */
	public static final int SERVICE_DISABLED = 0;

	/** Integrity verification - Enable to verify only user-installed apps */
	public static final int SERVICE_ENABLED_APP = 1;

	/** Block Verification failed Applications */
	public static final int BLOCK_NOT_MATCHING = 0x0000010;

	/** Block Applications with no baseline fingerprint */
	public static final int BLOCK_NO_BASELINE_HASH = 0x0000020;

	/** Block all cases, including Verification Failed Applications & Applications with no baseline fingerprint*/
	public static final int BLOCK_ALL = 0x00000F0;

	/*
	 * Integrity result code definitions 1 = Success >0 = Specific case -1 =
	 * Failure <0 = Specific case
	 */
	public static final int RES_SUCCESS = 1;
	/**
	 * RES_* and REP_* values overlap: -1 is both RES_FAILURE and REP_APPHASH_NOT_MATCH, and -3 is
	 * both RES_EXCEPTION_ERROR and REP_APPHASH_NO_CURRENT_HASH. A -3 from
	 * verifyIntegrityForApplication can therefore mean either.
	 */
	public static final int RES_DISABLED = 0;
	public static final int RES_FAILURE = -1;
	public static final int RES_BYPASS_PACKAGE = -2;
	public static final int RES_EXCEPTION_ERROR = -3;
	public static final int RES_SERVICE_NOT_WORK = -4;
	public static final int RES_PERMISSION_DENIED = -5;

	/*
	 * Integrity report status code definitions
	 */
	public static final int REP_APPHASH_MATCH = 1;
	public static final int REP_APPHASH_NOT_MATCH = -1;
	public static final int REP_APPHASH_NO_BASELINE_HASH = -2;
	public static final int REP_APPHASH_NO_CURRENT_HASH = -3;

	private Context mContext = null;

	private static IntegrityManager mIntegrityManager = null;

	public IntegrityManager(Context context) {
		debugLog("new IntegrityManager");
		mContext = context;
	}

	private void debugLog(String comment) {
		if (DEBUG) {
			Log.i(TAG, PRELOG_LGIS + comment);
		}
	}

	/**
	 * Looked up again on every call, never cached. This is null when no binder is registered under
	 * SERVICE_NAME, because asInterface(null) yields null.
	 */
	private IIntegrityManager getService() {
		IIntegrityManager service = IIntegrityManager.Stub
				.asInterface(ServiceManager.getService(SERVICE_NAME));
		if (service == null) {
			debugLog("getService : Integrity service didn't work!!");
		}
		return service;
	}

	// Singleton
	public static IntegrityManager getInstance(Context context) {
		// Only the first call creates the instance, so later calls ignore their context argument.
		// The check and the assignment are not synchronized.
		if (mIntegrityManager == null) {
			mIntegrityManager = (IntegrityManager) new LGContext(context)
					.getLGSystemService(SERVICE_NAME);
		}

		return mIntegrityManager;
	}

	/**
	 * Set the Integrity Verification function is enabled or disabled *
	 * 
	 * @param enable
	 *            <br>
	 *            SERVICE_DISABLED = 0 : function is disabled <br>
	 *            SERVICE_ENABLED_APP = 1 : Enable to verify only user-installed
	 *            apps
	 * @return <br>
	 *         'true' : Success to set the enablement<br>
	 *         'false' : Failure to set the enablement
	 */
	public boolean setIntegrityVerificationEnabled(int enable){
		debugLog("setIntegrityVerificationEnabled : " + enable);
		IIntegrityManager integrityService = getService();
		try {
			// In this method a missing service, a RemoteException and any other exception all
			// return false, so the caller cannot tell which one happened.
			if (integrityService == null) {
				debugLog("setIntegrityVerificationEnabled : service call Fail!!");
				return false;
			} else{
				return integrityService.setIntegrityVerificationEnabled(enable);
			}
		} catch (RemoteException e) {
			debugLog("setIntegrityVerificationEnabled : RemoteException!!");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			debugLog("setIntegrityVerificationEnabled : Exception!!");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Gets whether the Integrity Verification function is enabled
	 * 
	 * @return <br>
	 *         RES_SERVICE_NOT_WORK = -4 : Service is not working <br>
	 *         SERVICE_DISABLED = 0 : function is disabled<br>
	 *         SERVICE_ENABLED_APP = 1 : Enable to verify only user-installed
	 *         apps
	 */
	public int getIntegrityVerificationEnabled() {
		debugLog("getIntegrityVerificationEnabled");
		IIntegrityManager integrityService = getService();
		try {
			// Failures return negative codes (-4 or -3), so callers must compare against
			// SERVICE_ENABLED_APP rather than treat any nonzero value as enabled.
			if (integrityService == null) {
				debugLog("getIntegrityVerificationEnabled : service call Fail!!");
				return RES_SERVICE_NOT_WORK;
			} else{
				return integrityService.getIntegrityVerificationEnabled();
			}
		} catch (RemoteException e) {
			debugLog("getIntegrityVerificationEnabled : RemoteException!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		} catch (Exception e) {
			debugLog("getIntegrityVerificationEnabled : Exception!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		}
	}

	/**
	 * Generate an integrity fingerprint for the application <br>
	 * 
	 * @param packagename
	 *            Package name for the application
	 * @param sourcedir
	 *            Application source for the target
	 * @return <br>
	 *         RES_SERVICE_NOT_WORK = -4 : Service is not working <br>
	 *         RES_EXCEPTION_ERROR = -3 : IntegrityService error <br>
	 *         0 : function is disabled<br>
	 */
	public int generateFingerprintForApplication(String packagename,
			String sourcedir) {
		debugLog("generateFingerprintForApplication : packagename = "
				+ packagename + "sourcedir" + sourcedir);
		IIntegrityManager integrityService = getService();
		try {
			// The arguments go to the service unchecked, so null or empty names are the service's
			// concern. Only a missing binder (-4) or a thrown exception (-3) is decided here.
			if (integrityService == null) {
				debugLog("generateFingerprintForApplication : service call Fail!!");
				return RES_SERVICE_NOT_WORK;
			} else{
				return integrityService.generateFingerprintForApplication(
						packagename, sourcedir);
			}
		} catch (RemoteException e) {
			debugLog("generateFingerprintForApplication : RemoteException!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		} catch (Exception e) {
			debugLog("generateFingerprintForApplication : Exception!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		}
	}

	/**
	 * Verify the integrity for Application package <br>
	 * 
	 * @param packagename
	 *            Package name for the application
	 * @return <br>
	 *         RES_SERVICE_NOT_WORK = -4 : Service is not working <br>
	 *         RES_EXCEPTION_ERROR = -3 : IntegrityService error <br>
	 *         REP_APPHASH_MATCH = 1 : package had been verified successfully
	 *         REP_APPHASH_NOT_MATCH = -1 : package was modified <br>
	 *         REP_APPHASH_NO_BASELINE_HASH = -2 : You should call
	 *         generateFingerprintForApplication before calling this <br>
	 *         REP_APPHASH_NO_CURRENT_HASH = -3 : Fail to calculate fingerprint
	 *         correctly
	 */
	public int verifyIntegrityForApplication(String packagename) {
		debugLog("verifyIntegrityForApplication : packagename = " + packagename);
		IIntegrityManager integrityService = getService();
		try {
			// A successful call returns the service's REP_* value unchanged.
			if (integrityService == null) {
				debugLog("verifyIntegrityForApplication : service call Fail!!");
				return RES_SERVICE_NOT_WORK;
			} else{
				return integrityService.verifyIntegrityForApplication(packagename);
			}
		} catch (RemoteException e) {
			debugLog("verifyIntegrityForApplication : RemoteException!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		} catch (Exception e) {
			debugLog("verifyIntegrityForApplication : Exception!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		}
	}

	/**
	 * Clear the baseline fingerprint for the application package <br>
	 * 
	 * @param packagename
	 *            Package name for the application
	 * @return <br>
	 *         RES_SERVICE_NOT_WORK = -4 : Service is not working <br>
	 *         RES_EXCEPTION_ERROR = -3 : IntegrityService error <br>
	 *         RES_SUCCESS = 1 : Clearing fingerprint success
	 *
	 */
	public int clearFingerprintForApplication(String packagename) {
		debugLog("clearFingerprintForApplication : packagename = " + packagename);
		IIntegrityManager integrityService = getService();
		try {
			// The result is whatever the service reports. Only -4 and -3 are produced locally.
			if (integrityService == null) {
				debugLog("clearFingerprintForApplication : service call Fail!!");
				return RES_SERVICE_NOT_WORK;
			} else{
				return integrityService.clearFingerprintForApplication(packagename);
			}
		} catch (RemoteException e) {
			debugLog("clearFingerprintForApplication : RemoteException!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		} catch (Exception e) {
			debugLog("clearFingerprintForApplication : Exception!!");
			e.printStackTrace();
			return RES_EXCEPTION_ERROR;
		}
	}
}
