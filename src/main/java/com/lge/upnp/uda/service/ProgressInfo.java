package com.lge.upnp.uda.service;

public class ProgressInfo {
	
	/**
	 * totalSentBytes in case of http send operation
	 * totalReceivedBytes in case of http request operation
	 */
	public ProgressInfo(long total, long totalSentBytes, boolean isCompleted,
			EError error, long totalReceivedBytes,String url) {
		// The EError is stored by reference, so later setErrorCode calls on that object show
		// through merror.
		this.mTotalLength = total;
		this.mTotalSentBytes = totalSentBytes;
		this.mIsCompleted = isCompleted;
		this.merror = error;
		this.mTotalReceivedBytes = totalReceivedBytes;
		this.mUrl = url;
	}

	public long mTotalLength;

	public long mTotalSentBytes;

	public boolean mIsCompleted;

	public long mTotalReceivedBytes;

	public EError merror;

	public String mUrl;
}
