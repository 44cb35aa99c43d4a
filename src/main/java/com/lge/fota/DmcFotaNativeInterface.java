package com.lge.fota;

/**
 * Receives the progress values forwarded by Native.Progress.
 */
public interface DmcFotaNativeInterface{
	
	/***
     * Called from native code to report update progress.
     */
    public void Progress(int iProgress);
}
