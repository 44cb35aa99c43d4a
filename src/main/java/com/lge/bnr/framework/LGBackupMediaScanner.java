/*
 * Runs the Android media scanner over a list of file paths and records the content Uri returned
 * for each. runMediaScan opens a MediaScannerConnection. Once it connects, onMediaScannerConnected
 * fixes the expected count and asks for each path to be scanned. Each onScanCompleted callback
 * stores the path-to-Uri pair and counts it; when the count reaches the expected total, the
 * completion flag is set and the connection closed. Callers poll IsCompleteScanning and then read
 * the map.
 */
package com.lge.bnr.framework;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class LGBackupMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private final String LOG_TAG = "BNR Media Scanner";

	protected Context mMediaScannerContext;

	protected MediaScannerConnection mMediaScan;

	protected ArrayList<String> mMediaScanFileList = new ArrayList<String>();

	protected HashMap<String, Uri> mMediaFileToUriMapper = new HashMap<String, Uri>();

	protected boolean mIsCompleteMediaScan = false;

	protected int mMediaScanCount = 0;

	private int mMediaScanExpectedCount = 0;
	
	/**
	 * The list is kept by reference, so changes made to it before scanning starts alter the
	 * expected count.
	 */
	public LGBackupMediaScanner(Context pContext, ArrayList<String> pMediaScanFileList) {
		mMediaScannerContext = pContext;
		mMediaScanFileList = pMediaScanFileList;
	}

	public LGBackupMediaScanner(Context pContext, String pMediaScanFile) {
		mMediaScannerContext = pContext;
		mMediaScanFileList.add(pMediaScanFile);
	}

	public boolean IsCompleteScanning() {
		return mIsCompleteMediaScan;
	}

	public HashMap<String, Uri> getMediaFileToUriMapper() {
		return mMediaFileToUriMapper;
	}

	public void runMediaScan() {
		mMediaScan = new MediaScannerConnection(mMediaScannerContext, this);
		mMediaScan.connect();
	}

	public void onMediaScannerConnected() {
		// Scans a snapshot, so paths added to the caller's list after this point are neither
		// scanned nor counted.
		ArrayList<String> sFileList = new ArrayList<String>(mMediaScanFileList);
		mMediaScanExpectedCount = sFileList.size();
		if (mMediaScanExpectedCount == 0) {
			mIsCompleteMediaScan = true;
			mMediaScan.disconnect();
			return;
		}
		for (String sFile : sFileList) {
			Log.v(LOG_TAG, "[media scanning file] " + sFile);
			mMediaScan.scanFile(sFile, null);
		}
	}

	public void onScanCompleted(String pFile, Uri pUri) {
		Log.v(LOG_TAG, "[complete media scanning file] " + pFile + " / " + pUri);

		mMediaFileToUriMapper.put(pFile, pUri);
		mMediaScanCount ++;

		// Completion is counted by callbacks, not by distinct paths. An empty list is
		// completed and disconnected as soon as the connection is made.
		if (mMediaScanCount == mMediaScanExpectedCount) {
			Log.v(LOG_TAG, "[complete all media scanning");
			mIsCompleteMediaScan = true;
			mMediaScan.disconnect();
		}
	}

	public static void sendMediaScan(Context pContext, String pPath) {
		pContext.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + pPath)));
	}
}
