/*
 * Mutable record handed to IHttpPayloadListener.nextPayloadBufferInfo, holding a byte buffer, a
 * total length, a start position and a completion flag.
 */
package com.lge.upnp.uda.http;

public class PayloadInfo
{
	public byte[] mBuffer;
	public long mTotalLength;
	public long mStartPos;
	public boolean mIsCompleted;
	
	public PayloadInfo(byte[] buffer, long totalLength, long startPos, boolean isCompleted)
	{
		mBuffer									= buffer;
		mTotalLength							= totalLength;
		mStartPos								= startPos;
		mIsCompleted							= isCompleted;
	}
	
	/**
	 * Leaves mBuffer null and sets the other fields to zero and false.
	 */
	public PayloadInfo()
	{
		mStartPos								= 0;
		mTotalLength							= 0;
		mIsCompleted							= false;
	}
}
