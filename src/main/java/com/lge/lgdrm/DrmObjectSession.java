package com.lge.lgdrm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * It manages users to process MIME registration, download and rendering
 */
public final class DrmObjectSession {
    /**
     * Cleared by destroySession, a failed processUpdate, a -1 status, or a handoff to a download
     * client. Nothing here sets it back to true.
     */
    private boolean validSession;
    private int downloadAgent;
    private String redirectURL;
    private String storedFilename;
    private String errorMsg;
    private int failReason;
    /**
     * Native session handle. It is zeroed when processInit takes it over or a client thread takes
     * it, so only one owner releases it.
     */
    private int nativeSession;
    /**
     * Non-zero between a successful processInit and processEnd.
     */
    private long nativeProcessHandle;
    /**
     * SL type from processInit. It gates setContentSize and picks the client type in
     * startDldClient.
     */
    private int nativeSLType;
    DrmDldRequest nextRequest;
    /**
     * True only when the last processStatus returned 1 or 3. processEnd accepts a result receiver
     * only then.
     */
    private boolean waitFlag;
    /**
     * Set on a -1 from processEnd and never reset, so getFailReason and getFailInfo stay available
     * afterwards.
     */
    boolean bEndError;
    private Context context;

    private static final String TAG = "DrmObjSes";
    /**
     * Indices into the long array returned by nativeProcessInit.
     */
    private static final int PINIT_HND = 0;
    private static final int PINIT_SL = 1;

    /**
     * Creates a DrmObjectSession Instance
     */
    private DrmObjectSession(int downloadAgent, Context context, int session) {
        this.downloadAgent = downloadAgent;
        this.context = context;

        this.nativeSession = session;

        this.validSession = true;
    }

    /**
     * Creates a DrmObjectSession Instance
     * 
     * @param downloadAgent The download agent type, from 1 to 6
     * @param context The android.content.Context
     */
    static DrmObjectSession newInstance(int downloadAgent, Context context, int session) {
        // A context is required because startDldClient and postWaitResult use it.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (downloadAgent < 1 || downloadAgent > 6) {
            throw new IllegalArgumentException("Invalid appType"); 
        }
        return new DrmObjectSession(downloadAgent, context, session);
    }

    /**
     * Checks status of session that is returned from processStatus method
     * 
     * @return true valid<br> false invalid
     */
    public boolean isValidSession() {
        return validSession;
    }

    /**
     * Releases resources held by native resources of DrmObjectSession object
     * 
     * @param reason The close reason, from 0 to 3. 0 leaves the session untouched
    */
    public void destroySession(int reason) throws IllegalArgumentException {
        if (reason < 0 || reason > 3) {
            throw new IllegalArgumentException("Invalid reason");
        }

        // Reason 0 is a no-op and leaves the session valid.
        if (reason == 0) {
            return;
        } 
        // Cleared before processEnd, which still works because a cancel (1) is the one response
        // allowed on an invalid session.
        validSession = false;

        // An open processing handle is released by cancelling it rather than through
        // nativeDestroySession.
        if (nativeProcessHandle != 0) {
            processEnd(1, null);
        } else if (nativeSession != 0) {
            nativeDestroySession(this.nativeSession, reason);
        }

        // Both handles are zeroed so a later finalize does not release them again.
        this.nativeSession = 0;
        this.nativeProcessHandle = 0;
    }

    /**
     * Creates a native handler of processing
     * 
     * @param drmMimeType Expected MIME type that can be used subsequently.
     * @param filename Filename for caching
     * @param attribute Processing attribute
     * @return 0 Success<br> -1 Error
     */
    public int processInit(String drmMimeType, String filename, int attribute)
        throws IllegalStateException {
        long[] nativeHnds = null;

        if (validSession == false) {
            throw new IllegalStateException("Session is invalid");
        }

        nativeHnds = nativeProcessInit(nativeSession, drmMimeType, filename, attribute, downloadAgent);
        // Success needs a non-null array and a non-zero handle. On failure the session stays valid
        // and keeps nativeSession, so init can be retried.
        if (nativeHnds != null && nativeHnds[PINIT_HND] != 0) {
            // The native session is now owned through the processing handle.
            nativeSession = 0;
            nativeProcessHandle = nativeHnds[PINIT_HND];
            nativeSLType = (int)nativeHnds[PINIT_SL];
            return 0;
        }

        return -1;
    }

    /**
     * Confirms this information prior to gaining information of DRM object
     * 
     * @param buf The buf.content[] will specify the partial DRM header of the DRM filename
     * @param length The length of buf.content
     * @return The native result; any non-zero value invalidates the session
     */
    public int processUpdate(byte[] buf, int length) 
        throws IllegalStateException, NullPointerException, IllegalArgumentException {
        return processUpdate(buf, 0, length);
    }

    /**
     * Confirms this information prior to gaining information of DRM object
     * 
     * @param buf The buf.content[] will specify the partial DRM header of the DRM filename
     * @param offset The offset number of start point
     * @param length The length of buf.content
     * @return The native result; any non-zero value invalidates the session
     */
    public int processUpdate(byte[] buf, int offset, int length) 
        throws IllegalStateException, NullPointerException, IllegalArgumentException {
        int retval;

        if (validSession == false) {
            throw new IllegalStateException("Session is invalid");
        }

        if (nativeProcessHandle == 0) {
            throw new IllegalStateException("Init was not called successfully");
        }

        if (buf == null) {
            throw new NullPointerException("Parameter buf is null");
        }

        // offset may equal buf.length only together with length 0.
        if (offset < 0 || offset > buf.length) {
            throw new IllegalArgumentException("Invalid offset");
        }

        // Written as buf.length - offset so it cannot overflow. For example, offset 10 with length
        // Integer.MAX_VALUE would wrap if summed.
        if (length < 0 || length > buf.length - offset) {
            throw new IllegalArgumentException("Invalid length");
        }

        retval = nativeProcessUpdate(nativeProcessHandle, buf, offset, length);

        if (retval != 0) {
            // The handle stays set, so processEnd(1, ...) is still needed to release it.
            validSession = false;
        }

        return retval;
    }

    /**
     * Gains DRM object status
     * 
     * @return The native status; -1 is an error and invalidates the session,
     *         1 and 3 set the wait flag
     */
    public int processStatus() 
        throws IllegalStateException {
        int retVal = 0;

        if (validSession == false) {
            throw new IllegalStateException("Session is invalid");
        }

        if (nativeProcessHandle == 0) {
            throw new IllegalStateException("Init was not called successfully");
        }

        retVal = nativeProcessStatus(nativeProcessHandle);

        // -1 invalidates the session. Only a cancel through processEnd is then accepted.
        if (retVal == -1) {
            validSession = false;
        }

        if (retVal == 1 || retVal == 3) {
            waitFlag = true;
        } else {
            waitFlag = false;
        }

        return retVal;
    }

    /**
     * Ends the native handler from processInit()
     * 
     * @param userResponse The user response, from 1 to 3; 1 cancels
     * @param resultReceiver Component receiving the result, only used while waiting
     * @return -1 Error, otherwise the native result
     */
    public int processEnd(int userResponse, ComponentName resultReceiver)
        throws IllegalStateException, IllegalArgumentException {
        int retVal = 0;
        String intentReceiver = null;

        // The handle is zeroed on every end, so a second processEnd throws here.
        if (nativeProcessHandle == 0) {
            throw new IllegalStateException("Init was not called successfully");
        }
        if (userResponse < 1 || userResponse > 3) {
            throw new IllegalArgumentException("Invalid userResponse");
        }
        if (validSession == false && userResponse != 1) {
            throw new IllegalArgumentException("Invalid userResponse. Only permit PROC_RESP_CANCEL");
        }

        if (resultReceiver != null) {
            if (waitFlag == true) {
                // Encoded as "package;class". postWaitResult splits it on ";".
                intentReceiver = (resultReceiver.getPackageName() + ";" + resultReceiver.getClassName());
            } else {
                // A receiver given without a waiting status is dropped, and the native side
                // receives null.
                Log.e(TAG, "processEnd() : Invalid resultReceiver. Setup only based on processStatus()");
            }
        }

        retVal = nativeProcessEnd(nativeProcessHandle, userResponse, intentReceiver);

        // Cleared whatever the native result, so the handle is never ended twice.
        nativeProcessHandle = 0;
        this.waitFlag = false;

        if (retVal == -1) {
            this.bEndError = true;
        } else if (retVal == 4 &&
                (this.downloadAgent == 6 || 
                this.downloadAgent == 2)) {
            // Continue the download on a separate client thread
            retVal = 0;
            if (startDldClient() != 0) {
                retVal = -1;
            }
        }
        return retVal;
    }

    /**
     * Gains the error code of processEnd()
     * 
     * @return The error code
     */
    public int getFailReason()
        throws IllegalStateException {
        if (this.bEndError == false) {
            throw new IllegalStateException("No error was occurred");
        }

        return this.failReason;
    }

    /**
     * Gets detailed error text
     * 
     * @param type 1 Obtains error description<br>
     *             2 Obtains redirect URL<br>
     * @return The error description or the redirect URL
     */
    public String getFailInfo(int type)
        throws IllegalStateException, IllegalArgumentException {
        if (this.bEndError == false) {
            throw new IllegalStateException("No error was occurred");
        }

        if (type == 1) {
            return this.errorMsg;
        } else if (type == 2) {
            return this.redirectURL;
        }
        throw new IllegalArgumentException("Invalid type");
    }

    /**
     * Returns full filename of saved object
     * 
     * @return The stored filename<br> null if not set
     */
    public String getStoredFilename() {
        return this.storedFilename;
    }
    
    /**
     * Returns the pending download request and clears it
     * 
     * @return The pending download request
     */
    public DrmDldRequest getNextRequest()
        throws IllegalStateException {
        // Read before the checks. If they throw, the pending request is kept.
        DrmDldRequest request = this.nextRequest;

        if (validSession == false) {
            throw new IllegalStateException("Session is invalid");
        }

        if (request == null) {
            throw new IllegalStateException("Not exist next message");
        }

        this.nextRequest = null;
        return request;
    }

    /**
     * Passes the encrypted content size to the native handler
     * 
     * @param size The encrypted content size
     * @return The native result, 0 when not needed
     */
    public int setContentSize(long size) 
        throws IllegalStateException, IllegalArgumentException {

        if (validSession == false) {
            throw new IllegalStateException("Session is invalid");
        }

        if (nativeProcessHandle == 0) {
            throw new IllegalStateException("Init was not called successfully");
        }
        // Size must be positive even when the SL type makes the call a no-op.
        if (size <= 0) {
            throw new IllegalArgumentException("Invalid size");
        }

        // Only SL type 3 needs the content size
        if (nativeSLType != 3) {
            return 0;
        }
        return nativeSetContentSize(nativeProcessHandle, size);
    }

    /**
     * Releases native resources still held by this object
     * 
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (nativeProcessHandle != 0) {
                Log.e(TAG, "finalize() : There still exists valid processing handle. Check impl");
                // Same release order as destroySession: a processing handle is cancelled,
                // otherwise the native session is destroyed with reason 3.
                processEnd(1, null);
            } else if (nativeSession != 0) {
                Log.e(TAG, "finalize() : There still exists valid session. Check impl");
                destroySession(3);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Set failure information
     * 
     * @param failReason The fail reason
     * @param errorMsg The error message
     * @param redirectURL The redirect URL
     */
    private void setFailInfo(int failReason, String errorMsg, String redirectURL) {
        this.failReason = failReason;
        this.errorMsg = errorMsg;
        this.redirectURL = redirectURL;
    }

    /**
     * Set filename which was stored temporarily
     * 
     * @param filename full filename of saved object
     */
    private void setStoredFilename(String filename) {
        this.storedFilename = filename;
    }

    /**
     * Set contents for download
     * 
     * @param session The native session
     * @param msgID The ID for this message
     * @param method The client's method
     * @param url The client's URL
     * @param data The data message for client's request
     * @return int 0 obtained successfully, -1 Error
     */
    private int setNextRequest(int session, int msgID, int method, String url, byte[] data) {
        // Adopts the native session supplied with the request and replaces any pending request.
        this.nativeSession = session;

        this.nextRequest = new DrmDldRequest();
        if (this.nextRequest == null) {
            return -1;
        }
        this.nextRequest.requestType = msgID;
        this.nextRequest.httpMethod = method;
        this.nextRequest.url = url;
        this.nextRequest.data = data;

        return 0;
    }

    /**
     * Creates and starts DRM client thread.
     */
    private int startDldClient() {
        // Type 4 by default, 3 when SL type is 2. Both are valid download agent types.
        int type = 4;

        if (this.nativeSLType == 2) {
            type = 3;
        }
        DrmObjectSession objSes = new DrmObjectSession(type, this.context, this.nativeSession);
        DrmDldClient dldClient = new DrmDldClient(objSes, this.nextRequest, this.context);
        // This object gives up the session and request before the thread starts, so only the
        // client object can release them.
        this.nativeSession = 0;
        this.nextRequest = null;
        dldClient.start();
        // After the handoff this object is invalid, and getNextRequest on it throws.
        this.validSession = false;

        return 0;
    }

    /**
     * Posts the wait result for a stored file to the receiving application, or opens it for viewing.
     * 
     * @param resultReceiver Receiver as "package;class"
     * @param waitResult The wait result
     * @param waitType Type of wait
     * @param filename The saved filename
     */
    private void postWaitResult(
            String resultReceiver, int waitResult, int waitType, String filename) {
        Intent intent;
        Uri path = null;
        String[] component = null;
        DrmContent content = null;
        boolean downloadProvider = false;

        Log.d(TAG, "postWaitResult() : result = " + waitResult +
                   " waitType = " + waitType + " filename = " + filename);

        // Parse application name
        if (resultReceiver == null || filename == null) {
            Log.e(TAG, "postWaitResult() : Invalid parameters");
            return;
        }

        // "pkg;cls" gives two parts. A string without ";" gives one, and so does "pkg;", since
        // split drops trailing empty strings.
        component = resultReceiver.split(";");
        if (component.length == 1) {
            Log.e(TAG, "postWaitResult() : Fail to devide package;class");
            return;
        }

        // Make new file information
        content = new DrmContent(filename, 0, 0);
        if (nativeGetContentBasicInfo(content, filename, 0) != 
                0) {
            content = null;
        }
        // If the file's DRM info cannot be read, nothing is posted, not even the media scan.
        if (content == null) {
            return;
        }

        // Make URI with filename
        path = Uri.fromFile(new File(filename));
        if (path == null) {
            Log.e(TAG, "postWaitResult() : Fail to make URI");
            return;
        }

        // The scan is requested before deciding what to post, so it happens even if a later check
        // returns early.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", path));

        // Download provider check
        if (component[0].equalsIgnoreCase("com.android.providers.downloads") == true) {
            downloadProvider = true;
        }

        // Decide action
        if ((waitType == 2) || (downloadProvider == true)) {
            intent = new Intent("com.lge.lgdrm.action.DRM_PROCESS_RESULT");
            intent.setComponent(new ComponentName(component[0], component[1]));
            Log.d(TAG, "postWaitResult() : Intent (action wait result)");

            intent.putExtra("com.lge.lgdrm.extra.WAIT_RESULT", waitResult);
            intent.putExtra("com.lge.lgdrm.extra.WAIT_TYPE", waitType);
            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            Log.d(TAG, "postWaitResult() : Intent (action view)");

            // Set data and type
            int unsupportCase = 0;
            String drmMime = null;
            int drmType = content.getDrmContentType();

            // Bits are tested in this order and the first match wins. With none set, nothing is
            // posted.
            if ((drmType & 0x10) != 0) {
                drmMime = "application/vnd.oma.drm.message";
            } else if ((drmType & 0x100) != 0) {
                drmMime = "application/vnd.oma.drm.content";
            } else if ((drmType & 0x1000) != 0) {
                drmMime = "application/vnd.oma.drm.dcf";
            } else {
                unsupportCase = 1;
            }

            if (unsupportCase == 0) {
                intent.setDataAndType(path, drmMime);
            } else {
                return;
            }

            // add category
            switch (content.getContentType()) {
                case 1:
                    intent.addCategory("com.lge.lgdrm.IMAGE_CATEGORY");
                    break;
                case 2:
                    intent.addCategory("com.lge.lgdrm.AUDIO_CATEGORY");
                    break;
                case 3:
                    intent.addCategory("com.lge.lgdrm.VIDEO_CATEGORY");
                    break;
                case 4:
                    intent.addCategory("com.lge.lgdrm.GAME_CATEGORY");
                    break;
                default:
                    return;
            }
        }

        // Post result to target application
        try {
            if (downloadProvider == true) {
                context.sendBroadcast(intent);
                return;
            }

            if (waitType == 2) {
                context.sendBroadcast(intent);
                return;
            }

            int drmType = content.getDrmContentType();

            // Content with bit 0x100 gets a RIGHTS_RECEIVED broadcast carrying info 3 as the CID,
            // instead of a view.
            if ((drmType & 0x100) != 0) {
                intent = new Intent("com.lge.lgdrm.action.RIGHTS_RECEIVED");
                intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
                intent.putExtra("com.lge.lgdrm.extra.CID", 
                        content.getContentInfo(3));
                context.sendBroadcast(intent);
                return;
            }

            // Sessions of agent 3 or 4, the types startDldClient creates, never launch an
            // activity.
            if (this.downloadAgent == 3 ||
                this.downloadAgent == 4) {
                return;
            }

            // Needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Native functions
    private native void nativeDestroySession(int nativeSession, int reason);

    private native long[] nativeProcessInit(int nativeSession, String mimeType,
            String fileName, int urlfile, int downloadAgent);

    private native int nativeProcessUpdate(long nativeProcessHandle, byte[] buf, int offset, int len);

    private native int nativeProcessStatus(long nativeProcessHandle);

    private native int nativeProcessEnd(long nativeProcessHandle, int usrResponse, String task);

    private native int nativeSetContentSize(long nativeProcessHandle, long len);

    private native int nativeGetContentBasicInfo(DrmContent content, String filename, int flags);
}
