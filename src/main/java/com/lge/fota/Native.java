/*
 * Loads the fotajni library when the class is initialised and declares the native entry points. It
 * also holds the one progress listener that native code reaches through the static Progress
 * method.
 */
package com.lge.fota;

class Native {
	static {
        	// Load the shared library
		System.loadLibrary("fotajni");        	
    }		
	private static final String LOG_TAG = "Native.java";
	
	/**
	 * Holds one listener at a time; SetCallback overwrites it and RemoveCallback clears it.
	 */
	private static DmcFotaNativeInterface m_FotaInterface;	
			
	/*************************************************************************************************
    * Native functions.
    **************************************************************************************************/	
	static native int GetUsd(int iOperation, int iMode);
	
	static native int DoAutotest(int iOperation, int iMode);
	
	static native int ClearUsd();
	
	static native int ValidatePackage();
	
	static native int GetResult(int iOperation);
	
	static native int PrepareUpdate(String cPackagePath);
	
	static native int DoUpdate(int iLanguage, int iOption);
	
	static native int DumpImage(int iOption, int iMode);

	static native String UpdateAgentV();
	
	static void SetCallback(DmcFotaNativeInterface FotaInterface) {
		m_FotaInterface = FotaInterface;
	}
	
	static void RemoveCallback() {
		m_FotaInterface = null;
	}
	
	/**
	 * Forwards a progress value to the registered listener, silently drops it when none is set,
	 * and always returns 0.
	 */
	static int Progress(int iProgress) {			
		if(m_FotaInterface != null)
		{
			m_FotaInterface.Progress(iProgress);
		}		
		return 0;
	}
}
