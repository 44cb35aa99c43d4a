package com.lge.lgdrm;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.Date;

/**
 * Before using LGDRM, you should choose what type of LGDRM you will use.<br>
 * Here, this class implements the file lock (encrypt) and file unlock (decrypt) interface of LGDRM.
 * If you want to decrypt the DRM-MESSAGE (.dm) contents, you can use {@link DrmContentSession} class
 * instead of this class.
 */

public class DrmFileLockClient
{
    /**
     * Events to indicate success or failure.
     * They are passed to the callback registered with {@link #setOnEventListener(OnEventListener)}.
     * @see #setOnEventListener(OnEventListener)
     */
    public static final int LOCK_FILE_ERROR = -10; /**< File lock is failed. */
    public static final int LOCK_FILE_COMPLETE = 10; /**< File lock is complete.*/
    public static final int UNLOCK_FILE_ERROR = -20; /**< File unlock is failed.*/
    public static final int UNLOCK_FILE_COMPLETE = 20; /**< File unlock is complete.*/
    public static final int SRC_FILE_MODIFIED_ERROR = -30; /**< Source file is modified.*/

    /**
     * File IO unit sizes to be passed the parameter of open sessions.
     * Larger buffer size is recommended.
     * @see #openFileLockSession(String, String, String, int, int, int)
     * @see #openFileUnlockSession(String, String, int, int)
     */
    public static final int FILE_IO_UNIT_1KB = 1024;
    public static final int FILE_IO_UNIT_2KB = 2048;
    public static final int FILE_IO_UNIT_4KB = 4096;
    public static final int FILE_IO_UNIT_8KB = 8192;
    public static final int FILE_IO_UNIT_16KB = 16384;
    public static final int FILE_IO_UNIT_32KB = 32768;
    public static final int FILE_IO_UNIT_64KB = 65536;
    public static final int FILE_IO_UNIT_128KB = 131072;
    public static final int FILE_IO_UNIT_256KB = 262144;

    private static final String TAG = "DrmFileLockClient";

    private OnEventListener mOnEventListener;

    private long mLockSessionID = 0;
    private long mUnlockSessionID = 0;
    private String mSrcFilePath = null;
    private String mDstFilePath = null;
    private long mSrcFileSize = 0;
    private long mStartTime = 0;

    private final int FILE_SIZE_TO_OBSERVE = 10 * 1024 * 1024; // 10 MByte
    private FileObserver mObserver = null;

    /**
     * This interface allows an application to listen to events to indicate success or failure.
     * Interface definition for a callback to be invoked when a file lock or unlock job is finished.
     * @see #setOnEventListener
     */
    public interface OnEventListener
    {
        /**
         * Called when processing finished.
         * @param client The Drm client that finished.
         * @param event The event that finished.
         * Events to indicate success or failure may include below events:
         * <li> {@link #LOCK_FILE_ERROR}
         * <li> {@link #LOCK_FILE_COMPLETE}
         * <li> {@link #UNLOCK_FILE_ERROR}
         * <li> {@link #UNLOCK_FILE_COMPLETE}
         * <li> {@link #SRC_FILE_MODIFIED_ERROR}
         */
        void onEvent(DrmFileLockClient client, int event);
    }

    /**
     * Register a callback to be invoked when an event occurs.
     * @param listener the callback that will be run
     * @see OnEventListener
     */
    public synchronized void setOnEventListener(OnEventListener listener)
    {
        // A null listener is ignored, so a registered listener cannot be cleared by passing null;
        // the previous one stays in place.
        if (null != listener)
        {
            mOnEventListener = listener;
        }
    }

    /**
     * Get source file path
     * @return source file path
     */
    public String getSrcFilePath()
    {
        return mSrcFilePath;
    }

    /**
     * Get destination file path
     * @return destination file path
     */
    public String getDstFilePath()
    {
        return mDstFilePath;
    }

    /**
     * Get remaining time of creating destination file
     * @param sessionID ID of session
     * @return remaining time of creating destination file (msec)
     * @see #openFileLockSession(String, String, String, int)
     * @see #openFileLockSession(String, String, String, int, int, int)
     * @see #openFileUnlockSession(String, String)
     * @see #openFileUnlockSession(String, String, int, int)
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public long getRemainingTime(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        // Only the ID of the currently open lock or unlock session is accepted; 0 and -1 are the
        // error values the open methods return.
        if (-1 == sessionID || 0 == sessionID || sessionID != mLockSessionID &&
                sessionID != mUnlockSessionID)
        {
            Log.e(TAG, "getRemainingTime() : sessionID is invalid.");
            return -1;
        }

        // Source size was captured when the session was opened, not re-read here.
        long srcSize = mSrcFileSize; // Save on local variable
        // File.length() gives 0 for a missing destination, which the check below turns into -1.
        long dstSize = (new File(mDstFilePath)).length();

        if (srcSize == 0 || dstSize == 0)
        {
            Log.e(TAG, "getRemainingTime() : file size is wrong");
            return -1;
        }

        // The 2 KB padding keeps the estimate above zero until the destination grows past the
        // source size plus 2 KB; beyond that the result goes negative.
        srcSize += 2 * 1024; // increase more two kilobytes

        Date today = new Date();
        long todayMs = today.getTime();
        // Elapsed time since the session was opened; mStartTime is reset to 0 when a session is
        // closed.
        long timeMs = (todayMs - mStartTime);

        // Linear extrapolation. Example: source 10485760 + 2048 = 10487808, destination 5242880,
        // elapsed 4000 ms: 10487808 / 5242880 * 4000 = 8001, minus 4000 gives 4001 ms left.
        return (long)((double)srcSize / dstSize * timeMs) - timeMs;
    }

    /**
     * Checks whether lock is allowed
     * @param srcFile name of source file
     * @param srcMimeType MIME type of source file
     * @param srcMediaType MediaType of source file, one of 1, 2 or 3
     * @return Lock is allowed or not
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public static boolean isFileLockAllowed(String srcFile, String srcMimeType, int srcMediaType)
        throws SecurityException, NullPointerException
    {
        if (!Drm.LGDRM)
            return false;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (null == srcFile)
        {
            throw new NullPointerException("Parameter srcFile is null");
        }
        if (null == srcMimeType)
        {
            throw new NullPointerException("Parameter srcMimeType is null");
        }
        // Only media types 1, 2 and 3 reach the native check; any other value is logged and
        // reported as not allowed.
        if (1 != srcMediaType
                && 2 != srcMediaType
                && 3 != srcMediaType)
        {
            Log.e(TAG, "isFileLockAllowed() : srcMediaType is invalid. [" + srcMediaType + "]");
            return false;
        }
        else
        {
            // The native check returns 0 when locking is allowed; any other value means not
            // allowed.
            if (0 == nativeIsFileLockAllowed(srcFile, srcMimeType, srcMediaType))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Starts the session of creating locked file.
     * @param srcFile name of source file
     * @param dstFile name of destination file
     * @param srcMimeType MIME type of source file.
     * @param srcMediaType MediaType of source file, one of 1, 2 or 3
     * @return ID of the created session, 0 or -1 for error
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public long openFileLockSession(
            String srcFile,
            String dstFile,
            String srcMimeType,
            int srcMediaType) throws SecurityException
    {
        long sessionID = 0;
        try
        {
            // Defaults to the largest IO unit (256 KB) with no delay between reads.
            sessionID = openFileLockSession(srcFile, dstFile, srcMimeType, srcMediaType,
                    FILE_IO_UNIT_256KB, 0);
        }
        catch (SecurityException e)
        {
            throw e;
        }
        return sessionID;
    }

    /**
     * Starts the session of creating locked file.
     * @param srcFile name of source file
     * @param dstFile name of destination file
     * @param srcMimeType MIME type of source file.
     * @param srcMediaType MediaType of source file, one of 1, 2 or 3
     * @param bufferSize size of IO buffer to read file contents
     * <li> {@link #FILE_IO_UNIT_1KB}
     * <li> {@link #FILE_IO_UNIT_2KB}
     * <li> {@link #FILE_IO_UNIT_4KB}
     * <li> {@link #FILE_IO_UNIT_8KB}
     * <li> {@link #FILE_IO_UNIT_16KB}
     * <li> {@link #FILE_IO_UNIT_32KB}
     * <li> {@link #FILE_IO_UNIT_64KB}
     * <li> {@link #FILE_IO_UNIT_128KB}
     * <li> {@link #FILE_IO_UNIT_256KB}
     * @param time microseconds between two read operations of file. Use 0 if there is no busy loop expected
     * @return ID of the created session, 0 or -1 for error
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public long openFileLockSession(
            String srcFile,
            String dstFile,
            String srcMimeType,
            int srcMediaType,
            int bufferSize, // bytes
            int time) throws SecurityException, NullPointerException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        long sessionID = 0;
        if (null == srcFile)
        {
            throw new NullPointerException("Parameter srcFile is null");
        }
        if (null == dstFile)
        {
            throw new NullPointerException("Parameter dstFile is null");
        }
        if (null == srcMimeType)
        {
            throw new NullPointerException("Parameter srcMimeType is null");
        }
        if (1 != srcMediaType
                && 2 != srcMediaType
                && 3 != srcMediaType)
        {
            Log.e(TAG, "openFileLockSession() : srcMediaType is invalid. [" + srcMediaType + "]");
            // Invalid arguments return 0, not -1; -1 is returned only when LGDRM is off.
            return sessionID;
        }

        // bufferSize must equal one of the FILE_IO_UNIT constants exactly; for example, 3000 or
        // 512 is rejected.
        if (FILE_IO_UNIT_1KB != bufferSize
                && FILE_IO_UNIT_2KB != bufferSize
                && FILE_IO_UNIT_4KB != bufferSize
                && FILE_IO_UNIT_8KB != bufferSize
                && FILE_IO_UNIT_16KB != bufferSize
                && FILE_IO_UNIT_32KB != bufferSize
                && FILE_IO_UNIT_64KB != bufferSize
                && FILE_IO_UNIT_128KB != bufferSize
                && FILE_IO_UNIT_256KB != bufferSize)
        {
            Log.e(TAG, "openFileLockSession() : file unit size is wrong");
            return sessionID;
        }

        // A negative delay is rejected without logging; 0 means no pause between reads.
        if (time < 0)
        {
            return sessionID;
        }

        // The stored ID replaces any earlier lock session ID without closing that session. From
        // here on, only this ID passes the session checks.
        mLockSessionID = nativeOpenFileLockSession(srcFile, dstFile, srcMimeType, srcMediaType, bufferSize, time);

        // Paths and size are shared with the unlock session, so getRemainingTime reports on
        // whichever session was opened last.
        mSrcFilePath = srcFile;
        mDstFilePath = dstFile;
        // Size is read once, at open. A missing source gives 0, which makes getRemainingTime
        // return -1 and disables observation in fileLock.
        mSrcFileSize = (new File(mSrcFilePath)).length();

        Date today = new Date();
        // Start time used by getRemainingTime to compute elapsed time.
        mStartTime = today.getTime();

        return mLockSessionID;
    }

    /**
     * Creates locked file.
     * @param sessionID ID of session
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     * @see #openFileLockSession(String, String, String, int)
     * @see #openFileLockSession(String, String, String, int, int, int)
     */
    public int fileLock(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mLockSessionID)
        {
            Log.e(TAG, "fileLock() : sessionID is invalid.");
            return -1;
        }

        // Large source files are watched so that locking stops if they change meanwhile
        if (needToObserve())
        {
            // FileObserver delivers events on its own thread, so this callback can run while
            // nativeFileLock below is still blocking the calling thread.
            mObserver = new FileObserver(mSrcFilePath)
            {
                public void onEvent(int event, String path)
                {
                    switch (event)
                    {
                        // Only content changes, attribute changes, deletion and moves of the
                        // source abort the job; reads, opens and closes are ignored.
                        case FileObserver.MODIFY:
                        case FileObserver.ATTRIB:
                        case FileObserver.DELETE_SELF:
                        case FileObserver.MOVE_SELF:
                            Log.w(TAG, mSrcFilePath + " is modified during locking. Force stop the locking job." +
                                    " event code = " + event);
                            // The listener hears SRC_FILE_MODIFIED_ERROR before the abort. Once
                            // nativeFileLock returns, fileLock sends a second event
                            // (LOCK_FILE_ERROR or LOCK_FILE_COMPLETE).
                            sendEventToListener(SRC_FILE_MODIFIED_ERROR);
                            // Aborts whatever ID is current at event time; if the session has
                            // already been closed, the ID is 0 and the abort returns -1.
                            abortFileLockSession(mLockSessionID);
                            // Stops further callbacks so one change produces one notification.
                            // Clearing mObserver keeps closeFileLockSession from stopping it
                            // again; the caller's thread may have cleared it already.
                            stopWatching();
                            Log.i(TAG, "Stop observation : " + mSrcFilePath);
                            mObserver = null;
                            break;
                    }
                }
            };
            mObserver.startWatching();
            Log.i(TAG, "Start observation : " + mSrcFilePath);
        }

        // Blocks until the native lock finishes or is aborted by the observer callback.
        int retVal = nativeFileLock(mLockSessionID);

        // Only -1 counts as failure; every other return value is reported as LOCK_FILE_COMPLETE.
        if (-1 == retVal)
        {
            sendEventToListener(LOCK_FILE_ERROR);
        }
        else
        {
            sendEventToListener(LOCK_FILE_COMPLETE);
        }
        return retVal;
    }

    /**
     * Aborts the session of creating locked file.
     * @param sessionID ID of session
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public int abortFileLockSession(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mLockSessionID)
        {
            Log.e(TAG, "abortFileLockSession() : sessionID is invalid.");
            return -1;
        }
        // Aborting keeps the session ID valid; closeFileLockSession must still be called to
        // release it.
        return nativeAbortFileLockSession(mLockSessionID);
    }

    /**
     * Closes the session of creating locked file.
     * @param sessionID ID of session
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public int closeFileLockSession(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mLockSessionID)
        {
            Log.e(TAG, "closeFileLockSession() : sessionID is invalid.");
            return -1;
        }

        // The ID and start time are reset even if the native close fails, so later calls with the
        // old ID are rejected.
        int retVal = nativeCloseFileLockSession(mLockSessionID);
        mLockSessionID = 0;
        mStartTime = 0;

        // Stops observation that is still running when the lock ended without any change to the
        // source.
        // The observer's thread may clear mObserver meanwhile, so it is read once.
        FileObserver observer = mObserver;
        if (null != observer)
        {
            observer.stopWatching();
            mObserver = null;
            Log.i(TAG, "Stop observation : " + mSrcFilePath);
        }
        return retVal;
    }


    /**
     * Checks whether unlock is allowed
     * @param srcFilePath path of source file
     * @return  allowed or not
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public static boolean isFileUnlockAllowed(String srcFilePath) throws SecurityException, NullPointerException
    {
        if (!Drm.LGDRM)
            return false;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (null == srcFilePath)
        {
            throw new NullPointerException("Parameter srcFile is null");
        }
        else
        {
            // The native check returns 0 when unlocking is allowed.
            if (0 == nativeIsFileUnlockAllowed(srcFilePath))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Starts the session of creating unlocked file.
     * @param srcFile is path of source file
     * @param dstFile is file path of destination file
     * @return ID of the created session, 0 for error
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public long openFileUnlockSession(String srcFile, String dstFile) throws SecurityException
    {
        long sessionID = 0;
        try
        {
            // Defaults to the largest IO unit (256 KB) with no delay between reads.
            sessionID = openFileUnlockSession(srcFile, dstFile, FILE_IO_UNIT_256KB, 0);
        }
        catch (SecurityException e)
        {
            throw e;
        }
        return sessionID;
    }

    /**
     * Starts the session of creating unlocked file.
     * @param srcFile is path of source file
     * @param dstFile is file path of destination file
     * @param bufferSize in bytes is size of IO buffer to read file contents, one of the following
     * <li> {@link #FILE_IO_UNIT_1KB}
     * <li> {@link #FILE_IO_UNIT_2KB}
     * <li> {@link #FILE_IO_UNIT_4KB}
     * <li> {@link #FILE_IO_UNIT_8KB}
     * <li> {@link #FILE_IO_UNIT_16KB}
     * <li> {@link #FILE_IO_UNIT_32KB}
     * <li> {@link #FILE_IO_UNIT_64KB}
     * <li> {@link #FILE_IO_UNIT_128KB}
     * <li> {@link #FILE_IO_UNIT_256KB}
     * @param time in microseconds is between two read operations of file.
     * Use 0 if there is no busy loop expected
     * @return ID of the created session, 0 for error
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public long openFileUnlockSession(String srcFile, String dstFile, int bufferSize, int time) throws SecurityException, NullPointerException
   {
        // Unlike openFileLockSession, this returns 0 rather than -1 when LGDRM is off, so 0 is the
        // only error value here.
        if (!Drm.LGDRM)
            return 0;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

       if (null == srcFile)
        {
            throw new NullPointerException("Parameter srcFile is null");
        }
        if (null == dstFile)
        {
            throw new NullPointerException("Parameter dstFile is null");
        }
        if (FILE_IO_UNIT_1KB != bufferSize
                && FILE_IO_UNIT_2KB != bufferSize
                && FILE_IO_UNIT_4KB != bufferSize
                && FILE_IO_UNIT_8KB != bufferSize
                && FILE_IO_UNIT_16KB != bufferSize
                && FILE_IO_UNIT_32KB != bufferSize
                && FILE_IO_UNIT_64KB != bufferSize
                && FILE_IO_UNIT_128KB != bufferSize
                && FILE_IO_UNIT_256KB != bufferSize)
        {
            Log.e(TAG, "openFileUnlockSession() : file unit size is wrong");
            return 0;
        }

        if (time < 0)
        {
            return 0;
        }

        // Replaces any earlier unlock session ID without closing that session; only this ID passes
        // the later checks.
        mUnlockSessionID = nativeOpenFileUnlockSession(srcFile, dstFile, bufferSize, time);

        mSrcFilePath = srcFile;
        mDstFilePath = dstFile;
        // Size read once at open; a missing source gives 0, which makes getRemainingTime return
        // -1.
        mSrcFileSize = (new File(mSrcFilePath)).length();

        Date today = new Date();
        mStartTime = today.getTime();

        return mUnlockSessionID;
   }

    /**
     * Create decrypted file.
     * @param sessionID of the session to create decrypted file
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public int fileUnlock(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mUnlockSessionID)
        {
            Log.e(TAG, "fileUnlock() : sessionID is invalid.");
            return -1;
        }

        // Unlike fileLock, the source is not observed during unlocking.
        int retVal = nativeFileUnlock(mUnlockSessionID);

        // Only -1 counts as failure; every other value is reported as UNLOCK_FILE_COMPLETE.
        if (-1 == retVal)
        {
            sendEventToListener(UNLOCK_FILE_ERROR);
        }
        else
        {
            sendEventToListener(UNLOCK_FILE_COMPLETE);
        }
        return retVal;
    }

    /**
     * Aborts the session of creating decrypted file.
     * @param sessionID of the session to abort
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public int abortFileUnlockSession(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mUnlockSessionID)
        {
            Log.e(TAG, "abortFileUnlockSession() : sessionID is invalid.");
            return -1;
        }
        // Aborting keeps the session ID valid; closeFileUnlockSession must still be called to
        // release it.
        return nativeAbortFileUnlockSession(mUnlockSessionID);
    }

    /**
     * Closes the session of creating decrypted file.
     * @param sessionID ID of the session to close
     * @return 0 for success, -1 for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public int closeFileUnlockSession(long sessionID) throws SecurityException
    {
        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (-1 == sessionID || 0 == sessionID || sessionID != mUnlockSessionID)
        {
            Log.e(TAG, "closeFileUnlockSession() : sessionID is invalid.");
            return -1;
        }

        int retVal = nativeCloseFileUnlockSession(mUnlockSessionID);
        // Reset even if the native close fails, so the old ID is rejected afterwards.
        mUnlockSessionID = 0;
        mStartTime = 0;
        return retVal;
    }

    /**
     * Gets user's account
     * @return the user's account if success, or null for error
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public static String getUserInfo() throws SecurityException
    {
        String userAccount;

        if (!Drm.LGDRM)
            return null;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        userAccount = nativeGetUserInfo();
        return userAccount;
    }

    /**
     * Sets user's account
     * @param userAccount the user's account to set
     * @return result of the native call, or -1 if LGDRM is not available
     * @throws NullPointerException the parameter is null
     * @throws SecurityException the caller does not have an appropriate permission
     */
    public static int setUserInfo(String userAccount) throws SecurityException, NullPointerException
    {
        int retVal;

        if (!Drm.LGDRM)
            return -1;

        if(!nativeAuthCaller())
            throw new SecurityException("Need proper permission to access drm");

        if (null == userAccount)
        {
            throw new NullPointerException("Parameter userInfo is null");
        }

        retVal = nativeSetUserInfo(userAccount);
        return retVal;
    }

    /**
     * Releases native sessions the caller left open. The finally block makes sure super.finalize
     * runs even if cleanup throws, for example a SecurityException from the permission check.
     */
    @Override
    protected void finalize() throws Throwable {

        try{
            cleanSessions();
        }
        finally{
            super.finalize();
        }
    }

    private void cleanSessions()
    {
        // Each open session is aborted before it is closed; closing resets the stored ID to 0.
        if (0 != mLockSessionID)
        {
            abortFileLockSession(mLockSessionID);
            closeFileLockSession(mLockSessionID);
        }
        if (0 != mUnlockSessionID)
        {
            abortFileUnlockSession(mUnlockSessionID);
            closeFileUnlockSession(mUnlockSessionID);
        }
    }

    private boolean needToObserve()
    {
        // Strictly greater than 10 MB (10485760 bytes); a source of exactly 10 MB is not observed.
        if (mSrcFileSize > FILE_SIZE_TO_OBSERVE)
        {
            return true;
        }
        return false;
    }

    private void sendEventToListener(int eventCode)
    {
        // With no listener registered, events are silently dropped.
        if (null != mOnEventListener )
        {
            mOnEventListener.onEvent(this, eventCode);
        }
    }

    /**
     * Permission check run before every public operation except the path getters.
     */
    private static native boolean nativeAuthCaller();
    private static native int nativeIsFileLockAllowed(String srcFile, String srcMimeType, int srcMediaType);
    private static native long nativeOpenFileLockSession(String srcFile, String dstFile, String srcMimeType, int srcMediaType, int bufferSize, int time);
    private static native int nativeFileLock(long sessionID);
    private static native int nativeAbortFileLockSession(long sessionID);
    private static native int nativeCloseFileLockSession(long sessionID);
    private static native int nativeIsFileUnlockAllowed(String srcFilePath);
    private static native long nativeOpenFileUnlockSession(String srcFile, String dstFile, int bufferSize, int time);
    private static native int nativeFileUnlock(long sessionID);
    private static native int nativeAbortFileUnlockSession(long sessionID);
    private static native int nativeCloseFileUnlockSession(long sessionID);
    private static native String nativeGetUserInfo();
    private static native int nativeSetUserInfo(String userAccount);
}
