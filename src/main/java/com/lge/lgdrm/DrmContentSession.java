/*
 * Wraps one DRM-protected file in a session that hands out its content entries, checks and
 * consumes usage rights, opens decrypting streams and starts rights-renewal or time-sync flows.
 * newInstance checks the file through native calls and seeds defaultContent. Almost every
 * operation then acts on getSelectedContent(false), which is the entry picked by selectContent, or
 * defaultContent if none was picked. judgeRight and isSettingActionSupported write rightState,
 * permisson and autoRightState onto that entry. getSelectedRight, consumeRight, openDrmStream,
 * getDecryptionInfo and setDecryptionInfo read those fields back, so a right is normally judged
 * before content is used.
 */
package com.lge.lgdrm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileDescriptor;

public final class DrmContentSession {
	private static final String TAG                         = "DrmCntSes";
    /**
     * getIntent makes VIEW intents explicit to this package and class, but only when
     * isEnableCheckPackage finds the package installed and enabled.
     */
    private static final String DEFAULT_BROWSER_PACKAGE_NAME = "com.android.browser";
	private static final String DEFAULT_BROWSER_CLASS_NAME   = "com.android.browser.BrowserActivity";

	/**
	 * Session handle stored by setNextRequest and handed to the download client by startDldClient,
	 * which resets it to 0.
	 */
	private int nativeSession; /* opaque data */
	/**
	 * Cache filled by the first native listing in getContentList. Only copies of it leave the
	 * class, so callers cannot change the cached array.
	 */
	private DrmContent[] contentList;
	private DrmContent defaultContent; /* default selected */
	/**
	 * Null until selectContent succeeds. While null, getSelectedContent(false) falls back to
	 * defaultContent.
	 */
	private DrmContent selectedContent;
	private Context context;
	/**
	 * Pending download request built by setNextRequest and used once by startDldClient.
	 */
	private DrmDldRequest nextRequest;

	/**
	 * Private, so sessions come only from newInstance, which has already read the default entry's
	 * basic info.
	 */
	private DrmContentSession(DrmContent dc, Context c) throws NullPointerException{
		defaultContent = dc;
		context = c;
	}

	/**
	 * A null filename throws, and a file that nativeIsDRM reports as 0 raises DrmException. The
	 * default entry is created at index 0 and filled natively; any nonzero native status returns
	 * null instead of a session.
	 */
	static DrmContentSession newInstance(String filename, Context context) throws DrmException {
		if (filename == null)
			throw new NullPointerException("Parameter filename is null");

		if (nativeIsDRM(filename) == 0) {
			throw new DrmException("Not DRM protected content");
		}

		DrmContent dc = new DrmContent(filename, 0, 0);
		if(nativeGetContentBasicInfo (dc, filename, 0) != 0)
			return null;
		return new DrmContentSession(dc, context);
	}

	public boolean isValidSession() {
		if (defaultContent == null && selectedContent == null) {
			return false;
		}
		else {
			return true;
		}
	}

	public void destroySession() {
	}

	/**
	 * Works only for agentType 2. The cid is mapped to an index natively (-1 means not found), and
	 * a new entry is built at that index with the default entry's contentType before its basic
	 * info is read.
	 */
	public DrmContent getContent(String cid) {
		if (cid == null)
			throw new NullPointerException("Parameter cid is null");

		if(defaultContent == null)
			return null;
		
		if (defaultContent.agentType != 2)
			return null;

		int index = nativeGetIndexByCID(defaultContent.filename, cid);
		if(index == -1)
			return null;

		DrmContent content = new DrmContent(defaultContent.filename, index, defaultContent.contentType);
		if(nativeGetContentBasicInfo (content, defaultContent.filename, index) != 0)
			return null;

		return content;
	}

	public DrmContent[] getContentList() {
		if(defaultContent == null)
			return null;

		// Returns a fresh copy of the cached list on later calls, without another native call.
		if(contentList != null) {
			DrmContent[] dcs = new DrmContent[contentList.length];
			System.arraycopy(contentList, 0, dcs, 0, contentList.length);

			return dcs;
		}

		// Any agentType other than 2 has exactly one entry, the default one, and this
		// single-element result is not cached.
		if (defaultContent.agentType != 2) {
			DrmContent[] dcs = new DrmContent[1];
			dcs[0] = defaultContent;
			return dcs;
		}

		DrmContent[] dcs = nativeGetContentList(defaultContent.filename);
		if(dcs == null)
			return null;

		// Slot 0 of the native list is replaced by the existing defaultContent object, so that
		// entry keeps the state already written to it.
		dcs[0] = defaultContent;

		contentList = new DrmContent[dcs.length];
		if(contentList == null)
			return null;

		System.arraycopy(dcs, 0, contentList, 0, dcs.length);

		return dcs;
	}
	
	/**
	 * The entry must be a sibling of the default entry, otherwise IllegalArgumentException. The
	 * return value is -1 only when the session has no default entry.
	 */
	public int selectContent(DrmContent content) throws NullPointerException, IllegalArgumentException {
		if (content == null)
			throw new NullPointerException("Parameter content is null");
		
		if(defaultContent == null)
			return -1;
		
		if(!defaultContent.isSibling(content))
			throw new IllegalArgumentException("Invalid content to this session");
		
		selectedContent = content;
		return 0;
	}

	/**
	 * With includePreview true the default entry is returned even if another was selected. With
	 * false the selection wins, falling back to the default.
	 */
	public DrmContent getSelectedContent(boolean includePreview) {
		DrmContent dc = null;
		if(includePreview) {
			dc = defaultContent;
		}else{
			if(selectedContent == null)
				dc = defaultContent;
			else
				dc = selectedContent;
		}

		return dc;
	}

	/**
	 * Never returns: a permission in 1..128 throws UnsupportedOperationException, and any other
	 * value throws IllegalArgumentException.
	 */
	public DrmRight[] getRightList(int permission) throws UnsupportedOperationException, IllegalArgumentException  { 
		if(1 <= permission && permission <= 128)
			throw new UnsupportedOperationException("Rights selection is not supported");
		else
			throw new IllegalArgumentException("Invalid permission");
	}
	
	/**
	 * The only non-throwing outcome is -1 when there is no content; a matching right still ends in
	 * UnsupportedOperationException.
	 */
	public int selectRight(DrmRight right)  throws UnsupportedOperationException, NullPointerException, IllegalArgumentException {
		if (right == null)
			throw new NullPointerException("Parameter right is null");
		
		DrmContent dc = getSelectedContent(false);
		if(dc == null) {
			return -1;
		}

		if(!right.isMatched(dc)) {
			throw new IllegalArgumentException("Invalid right to this session");
		}

		throw new UnsupportedOperationException("Rights selection is not supported");
	}

	public DrmRight getSelectedRight(boolean includePreview) throws IllegalStateException {
		DrmContent dc = getSelectedContent(false);
		if(dc == null)
			return null;

		// rightState -4 blocks access unless a supported settings action has set autoRightState.
		// The same gate guards consumeRight, openDrmStream and getDecryptionInfo.
		if(dc.rightState == -4 && dc.autoRightState == false)
			throw new IllegalStateException("Select Right first");
		
		DrmRight dr = new DrmRight(dc, context);
		// The native call fills the new DrmRight using the permission last stored by judgeRight or
		// isSettingActionSupported; a nonzero status yields null.
		if(nativeGetRightInfo(dr, dc.filename, dc.index, dc.previewContent, dc.permisson) != 0)
			return null;
		
		return dr;
	}

	public long getDrmTime() {
		return nativeGetDrmTime();
	}

	/**
	 * Returns false when Drm.LGDRM is off, otherwise requires agentType 1..10. A native status of
	 * 0 maps to true.
	 */
	public static boolean getDrmTimeStatus(int agentType) throws IllegalArgumentException{
		if(Drm.LGDRM == false)
			return false;

		if(agentType < 1 || agentType > 10)
			throw new IllegalArgumentException("Invalid agentType");

		int retVal = nativeGetDrmTimeStatus(agentType);

		return retVal == 0 ? true : false;
	}
	
	/**
	 * Checks run in order: caller authorization, action 5 support, a non-null receiver and
	 * context. A non-Activity context only logs and returns 0, and so does a missing entry; 1
	 * means the sync activity was started.
	 */
	public int syncDrmTime(ComponentName resultReceiver) throws SecurityException, UnsupportedOperationException, NullPointerException {
		if(!nativeAuthCaller())
			throw new SecurityException("Need proper permission to access drm");
		
		if(!isActionSupported(5))
			throw new UnsupportedOperationException("Time sync is not supported");
		
		if (resultReceiver == null) {
			throw new NullPointerException("Parameter resultReceiver is null");
		}

		if (context == null) {
			throw new NullPointerException("context is null");
		}
		
		if(!(context instanceof Activity)) {
			Log.e(TAG, "Use activity context instead");
			return 0;
		}

		Intent intent = new Intent("com.lge.lgdrm.action.DRM_SYNC_TIME");
		DrmContent dc = getSelectedContent(false);
		if(dc == null) {
			return 0;
		}

		intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", dc.filename);
		intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", dc.getContentType());
		intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", dc.getDrmContentType());

		context.startActivity(intent);

		return 1;
	}

	/**
	 * Returns -1 when Drm.LGDRM is off, before the caller check. It requires agentType 1..10 and a
	 * nonzero time, and the native status is returned unchanged.
	 */
	public static int setDrmTime(int agentType, long time) throws SecurityException, IllegalArgumentException{
		if(Drm.LGDRM == false)
			return -1;

		if(!nativeAuthCaller())
			throw new SecurityException("Need proper permission to access drm");
		
		if(agentType < 1 || agentType > 10)
			throw new IllegalArgumentException("Invalid agentType");
		
		if(time == 0)
			throw new IllegalArgumentException("Invalid time");

		return nativeSetDrmTime(agentType, time);
	}

	/**
	 * Stores the permission and the native verdict on the selected entry, so later gate checks and
	 * consumeRight use them.
	 */
	public int judgeRight(int permission, boolean checkPreviewURL)  throws IllegalArgumentException {
		if(1 > permission || permission > 128)
			throw new IllegalArgumentException("Invalid permission");

		int retVal = 0;

		DrmContent content = getSelectedContent(false);
		if(content == null)
			return -1;
		
		// A preview-URL check for any agentType other than 2 returns 1 at once, with no native
		// call and no change to rightState.
		if(checkPreviewURL) {
			if(content.agentType != 2)
				return 1;
		}

		// Preview is judged when checkPreviewURL is true or the entry itself is preview content;
		// for example checkPreviewURL false with previewContent 1 still passes 1.
		int previewContent = 0;
		if(checkPreviewURL)
			previewContent = 1;
		else if(content.previewContent == 1)
			previewContent = 1;

		content.permisson = permission;

		retVal = nativeJudgeRight(content.filename, content.index, previewContent, permission);
		content.rightState = retVal;

		return retVal;
	}

	/**
	 * Both times must be non-negative and not both zero: (0, 5) passes, while (0, 0) and (-1, 5)
	 * throw.
	 */
	public int consumeRight(long start_time, long elapsed_time) throws IllegalArgumentException, IllegalStateException {
		if(start_time < 0 || elapsed_time < 0)
			throw new IllegalArgumentException("Invalid time");
		
		if(start_time == 0 && elapsed_time == 0)
			throw new IllegalArgumentException("Invalid time");

		int retVal;

		DrmContent content = getSelectedContent(false);
		if(content == null) {
			return -1;
		}

		// agentType 9 and 10 report success without consuming anything or checking the right
		// state.
		if(content.agentType == 9 || content.agentType == 10)
			return 0;
		
		if(content.rightState == -4 && content.autoRightState == false)
			throw new IllegalStateException("Select Right first");
		
		retVal = nativeConsumeRight (content.filename, content.index, content.previewContent, content.permisson, start_time, elapsed_time);

		return retVal;
	}

	/**
	 * Accepts 1..8, but only 1, 2-4, 5 and 7 have checks. Actions 6 and 8 keep retVal -1 and yield
	 * false, as does a session with no content.
	 */
	public boolean isActionSupported(int action) throws IllegalArgumentException {
		if(action < 1 || action > 8)
			throw new IllegalArgumentException("Invalid action");

		int retVal = -1;

		DrmContent content = getSelectedContent(false);
		if(content == null)
			return false;

		// A helper result of 0 means supported. The settings check for 2-4 can also change the
		// entry's permission and autoRightState.
		if(action == 1)
			retVal = isForwardActionSupported (content);
		else if(action == 2 || action == 3
			||action == 4)
			retVal = isSettingActionSupported (content, action);
		else if(action == 7)
			retVal = isRightRenewalActionSupported (content);
		else if(action == 5)
			retVal = isTimeSyncActionSupported (content);

		if(retVal == -1)
			return false;
		else
			return true;
	}

	/**
	 * Needs caller authorization and a passed right gate. It opens the selected entry by name and
	 * index, and a native handle of 0 gives null.
	 */
	public DrmStream openDrmStream() throws SecurityException, IllegalStateException {
		if(!nativeAuthCaller())
			throw new SecurityException("Need proper permission to access drm");
		
		DrmContent content = getSelectedContent(false);
		if(content == null) {
			return null;
		}
		
		if(content.rightState == -4 && content.autoRightState == false)
			throw new IllegalStateException("Select Right first");
		
		long drmptr = nativeDrmOpen(content.filename, content.index, null, content.previewContent, null);
		if(drmptr == 0)
			return null;
		
		return new DrmStream(content.filename, drmptr);
	}

	/**
	 * Opens without a caller check, using the supplied decryption info instead of a session entry.
	 * It always uses index 0 and no preview.
	 */
	public static DrmStream openDrmStream(String filename, byte []decInfo) throws NullPointerException {
		if(Drm.LGDRM == false)
			return null;

		if (filename == null)
			throw new NullPointerException("Parameter filename is null");

		if (decInfo == null)
			throw new NullPointerException("Parameter decInfo is null");

		/* open for public access without authCaller */

		long drmptr = nativeDrmOpen(filename, 0, null, 0, decInfo);
		if(drmptr == 0)
			return null;

		return new DrmStream(filename, drmptr);
	}

	/**
	 * Same as the filename variant, but the native side reads from the descriptor, so the stream
	 * has no filename.
	 */
	public static DrmStream openDrmStream(FileDescriptor fd, byte []decInfo) throws NullPointerException {
		if(Drm.LGDRM == false)
			return null;

		if (fd == null)
			throw new NullPointerException("Parameter fd is null");

		if (decInfo == null)
			throw new NullPointerException("Parameter decInfo is null");

		/* open for public access without authCaller */

		long drmptr = nativeDrmOpen(null, 0, fd, 0, decInfo);
		if(drmptr == 0)
			return null;

		return new DrmStream(null, drmptr);
	}
	
	/**
	 * Needs caller authorization and the right gate before the native call returns the key data
	 * for the selected entry.
	 */
	public byte [] getDecryptionInfo() throws SecurityException, IllegalStateException {
		if(!nativeAuthCaller())
			throw new SecurityException("Need proper permission to access drm");
		
		DrmContent content = getSelectedContent(false);
		if(content == null)
			return null;
		else if(content.rightState == -4 && content.autoRightState == false)
			throw new IllegalStateException("Select Right first");
		
		return nativeGetDecryptionInfo (content.agentType, content.filename, content.index, content.previewContent);
	}

	public int setDecryptionInfo(boolean disable) throws SecurityException, IllegalStateException {
		DrmContent content = getSelectedContent(false);
		if(content == null) {
			return -1;
		}
		else {
			// An entry already cleared by a settings action skips the caller authorization check.
			if(content.autoRightState == true || nativeAuthCaller()) {
				// go ahead
			}
			else {
				throw new SecurityException("Need proper permission to access drm");
			}
		}

		// Only enabling decryption needs a passed right gate; a disable request goes through in
		// any right state.
		if (!disable && (content.rightState == -4 && content.autoRightState == false)) {
			throw new IllegalStateException("Select Right first");
		}

		return nativeSetDecryptionInfo (disable, content.agentType, content.filename, content.index, content.previewContent);
	}

	/**
	 * Needs action 7 support, a receiver and a context. Method 1 activates content, through an
	 * intent for agentType 9 or natively otherwise. Other methods run ROAP only for agentType 2,
	 * and every other combination returns 0.
	 */
	public int obtainNewRight(int method, ComponentName resultReceiver)  throws UnsupportedOperationException, NullPointerException {
		int retVal = 0;
		
		if(!isActionSupported(7))
			throw new UnsupportedOperationException("Rights renewal is not supported");
		
		if (resultReceiver == null || context == null) {
			throw new NullPointerException("Invalid parameters");
		}

		DrmContent content = getSelectedContent(false);
		if(content == null)
			return 0;

		// Packs the receiver as "package;class". getIntent splits it on ';' again, so "a.b;a.b.R"
		// becomes ["a.b", "a.b.R"].
		String intentReceiver = resultReceiver.getPackageName() + ";" + resultReceiver.getClassName();
		if(method == 1) {
			if(content.agentType == 9) {
				retVal = activateContent(null, intentReceiver);
				// activateContent signals success with 0, which becomes 1 here, so the caller gets
				// a positive value on success.
				if(retVal == 0)
					retVal = 1;
			}
			else {
				retVal = nativeActivateContent(content.agentType, content.filename, content.index, intentReceiver);			
			}
		}
		else if(content.agentType == 2) {
			// A positive ROAP result means a download request is pending, and it is handed to a
			// new download client.
			retVal = nativeDoRoap(method, content.filename, content.index, intentReceiver);
			if(retVal > 0)
				startDldClient(content);
		}
	
		// Failure codes are clamped, for example -1 from activateContent becomes 0, so callers see
		// 0 for failure or for nothing started.
		if(retVal <= 0) {
			retVal = 0;
		}
		
		return retVal;
	}

	/**
	 * After the receiver and context checks, the only non-throwing outcome is 0 when there is no
	 * content; otherwise it throws UnsupportedOperationException.
	 */
	public int uploadRight(ComponentName resultReceiver) throws UnsupportedOperationException, NullPointerException {
		if (resultReceiver == null) {
			throw new NullPointerException("Parameter resultReceiver is null");
		}

		if (context == null) {
			throw new NullPointerException("context is null");
		}

		DrmContent content = getSelectedContent(false);
		if(content == null) {
			return 0;
		}

		throw new UnsupportedOperationException("Rights upload is not supported");
	}

	/********************************************************************************
	 * internal functions
	********************************************************************************/
	private int activateContent(String contentUrl, String resultReceiver) {
		// Starts an activation activity for the selected entry. A URL is required except for
		// agentType 9, and 0 means started while -1 means no intent could be built.
		Intent intent = null;
		DrmContent content = getSelectedContent(false);
		if (content == null || (contentUrl == null && content.agentType != 9))
			return -1;

		if (content.agentType == 9) {
			intent = getIntent(content, "com.lge.lgdrm.action.DRM_LGU_ACTIVATION", contentUrl, resultReceiver);
		}
		else {
			// The DRM_ACTIVATION screen is used only for drm content type 12288 from an Activity
			// context. Everything else opens the URL with VIEW, which getIntent marks as a new
			// task.
			if(content.getDrmContentType() == 12288 && context instanceof Activity)
				intent = getIntent(content, "com.lge.lgdrm.action.DRM_ACTIVATION", contentUrl, resultReceiver);
			else
				intent = getIntent(content, "android.intent.action.VIEW", contentUrl, resultReceiver);
		}

		if (intent == null)
			return -1;

		context.startActivity(intent);

		return 0;
	}

    /********************************************************************************
     * internal functions for DldClient
     ********************************************************************************/
	private int setNextRequest(int session, int reqType, int method, String url, byte[] body) {
		// Replaces any earlier pending request. The fields are copied as given, without checking
		// reqType or method against the DrmDldRequest constants.
		nativeSession = session;
		nextRequest = new DrmDldRequest();

		if (nextRequest == null)
			return -1;

		nextRequest.requestType = reqType;
		nextRequest.httpMethod = method;
		nextRequest.url = url;
		nextRequest.data = body;

		return 0;
	}

	private void startDldClient(DrmContent content) {
		// Object-session type 3 is chosen for agentType 2 and 4 for every other agentType.
		int type = (content.agentType == 2) ? 3 : 4;
		DrmObjectSession session = DrmObjectSession.newInstance(type, context, nativeSession);
		DrmDldClient client = new DrmDldClient(session, nextRequest, context);

		// Both fields are cleared after the hand-off, so a later ROAP run cannot reuse this
		// session handle or request.
		nativeSession = 0;
		nextRequest = null;
		client.start();
	}

	/**
	 * Null arguments throw. The result is true only when the package is found, has application
	 * info, matches the name and is enabled; a missing package logs and returns false.
	 */
	private boolean isEnableCheckPackage(Context ctx, String pkg) {
		if (ctx == null || pkg == null) {
			throw new IllegalArgumentException("context = " + ctx + ", packageName = " + pkg);
		}

		PackageManager pm = ctx.getPackageManager();
		if (pm == null) return false;

		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "isEnableCheckPackage() is not found(" + pkg + ")");
			return false;
		}

		if (info.applicationInfo == null) return false;

		if (pkg.equals(info.packageName) &&
		info.applicationInfo.enabled) {
			Log.w(TAG, "isEnableCheckPackage() is exist(" + pkg + ")");
			return true;
		}

		return false;
	}

	/**
	 * agentType 5 or 7 is never forwardable, and neither is contentType with bit 1 or bit 2 set.
	 * For example contentType 3 is refused and contentType 4 is allowed.
	 */
	private int isForwardActionSupported(DrmContent content) {
		int retVal = -1;

		if(content.agentType == 5 ||
           content.agentType == 7)
			retVal = -1;
		else if((content.contentType & 1) != 0 || ((content.contentType & 2) != 0))
			retVal = -1;
		else
			retVal = 0;

		return retVal;
	}

	private int isSettingActionSupported(DrmContent content, int action) {
		int retVal = -1;

		retVal = nativeIsSettingsAvailable (content.filename, content.index, action);
		// On native approval the entry's permission becomes 1 for actions 2 and 4 and 2 for action
		// 3. autoRightState is set, which lifts the right gate and the caller check in
		// setDecryptionInfo.
		if(retVal == 0) {
			if(action == 2 || action == 4)
				content.permisson = 1;
			else if(action == 3)
				content.permisson = 2;
			content.autoRightState = true;
		}

		return retVal;
	}

	/**
	 * agentType 2, 7 and 9 always allow renewal, and agentType 1 only for contentType 768 or 769.
	 * Every other agentType returns -1.
	 */
	private int isRightRenewalActionSupported(DrmContent content) {
		int retVal = -1;

		if(content.agentType == 2 || content.agentType == 7) {
			retVal = 0;
		}
		else if(content.agentType == 9) {
			retVal = 0;
		}
		else if(content.agentType == 1) {
			if(content.contentType == 768 || content.contentType == 769)
				retVal = 0;
			else
				retVal = -1;
		}

		return retVal;
	}

	private int isTimeSyncActionSupported(DrmContent content) {
		int retVal = -1;

		if(content.agentType == 1) {
			// Besides 81, any contentType with bit 0x100 passes, so 768 (0x300) and 769 (0x301)
			// both qualify.
			if(content.contentType == 81 || (content.contentType & 0x100) != 0 )
				retVal = 0;
			else
				retVal = -1;
		}
		else
			retVal = -1;

		return retVal;
	}

	/**
	 * Builds the intent for one of three actions and returns null for any other action.
	 */
	private Intent getIntent(DrmContent content, String action, String contentUrl, String resultReceiver) {
		Intent intent = new Intent(action);

		if(action.equals("com.lge.lgdrm.action.DRM_LGU_ACTIVATION")) {
			intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);
			intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", content.getContentType());
			intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", content.getDrmContentType());

			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if(!(context instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		else if(action.equals("com.lge.lgdrm.action.DRM_ACTIVATION")) {
			intent.putExtra("com.lge.lgdrm.extra.ACTIVATION_URL", contentUrl);
			intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);
			intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", content.getContentType());
			intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", content.getDrmContentType());
		}
		else if(action.equals("android.intent.action.VIEW")) {
			intent.setData(Uri.parse(contentUrl));
			if(isEnableCheckPackage(context, DEFAULT_BROWSER_PACKAGE_NAME)) {
				intent.setClassName(DEFAULT_BROWSER_PACKAGE_NAME,
				DEFAULT_BROWSER_CLASS_NAME);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);

			if(resultReceiver != null) {
				// The split yields package and class as separate array elements, which are sent as
				// one string-array extra.
				String[] receiver = resultReceiver.split(";");

				if(receiver == null)
					return null;

				intent.putExtra("com.lge.lgdrm.extra.RECEIVER_NAME", receiver);
			}
		}
		else {
			return null;
		}

		return intent;
	}

    /********************************************************************************
     * functions implemented in native code
     ********************************************************************************/
	private static native boolean nativeAuthCaller();
	private native int nativeGetIndexByCID(String filename, String cid);
	/**
	 * Fills dc with the file's info at the given index. Every caller treats a nonzero status as
	 * failure.
	 */
	private static native int nativeGetContentBasicInfo (DrmContent dc, String filename, int index);
	private native DrmContent[] nativeGetContentList(String filename);
	private native int nativeGetRightInfo(DrmRight dr, String filename, int index, int previewContent, int permisson);
	private native long nativeGetDrmTime();
	private static native int nativeGetDrmTimeStatus(int agentType);
	private static native int nativeSetDrmTime(int agentType, long curTime);
	private native int nativeJudgeRight(String filename, int index, int previewContent, int permisson);
	private native int nativeConsumeRight(String filename, int index, int previewContent, int permisson, long start_time, long elapsed_time);
	private native int nativeIsSettingsAvailable(String filename, int index, int action);
	private static native long nativeDrmOpen(String filename, int index, FileDescriptor fd, int previewContent, byte []decInfo);
	private native byte[] nativeGetDecryptionInfo(int agentType, String filename, int index, int previewContent);
	private native int nativeSetDecryptionInfo(boolean disable, int agentType, String filename, int index, int previewContent);
	private native int nativeActivateContent(int agentType, String filename, int index, String resultReceiver);
	private native int nativeDoRoap(int roapType, String filename, int index, String resultReceiver);
	private native void nativeDestroySession(int session, int type);
	private static native int nativeIsDRM(String filename);
}
