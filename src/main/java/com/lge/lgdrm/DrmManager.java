package com.lge.lgdrm;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

/**
 * It serves as a factory to create DrmContentSession and DrmObjectSession.
 * 
 * This class provides interfaces for LG DRM agent query and database management.
 * {@link DrmContentSession}, {@link DrmContentManager} and {@link DrmObjectSession} can be created by methods in this class.
 */
public final class DrmManager {
    /**
     * Cache of lowercased extensions, dot included, to the agent type they were confirmed for.
     * Entries are added or overwritten but never removed.
     */
    private static HashMap<String, Integer> sSLExtMap = new HashMap<String, Integer>();
    /**
     * Counts IMEI checks done by createContentSession. Once it is non-zero the check and toast are
     * skipped for the rest of the process.
     */
    private static int sInformed = 0;

    /**
     * Creates a DrmManager Instance
     */
    private DrmManager() {
    }

    /**
     * Checks and determine whether input filename is DRM file.
     * 
     * @param filename The DRM filename
     * @return The native DRM check result, 0 if DRM is not enabled
     */
    public static int isDRM(String filename) throws NullPointerException {
        // When DRM is disabled, every entry point returns a neutral value before any argument
        // check, so a null filename is not rejected here.
        if (Drm.LGDRM == false) {
            return 0;
        }

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        return nativeIsDRM(filename);
    }

    /**
     * Creates a DrmContentSession instance. <br>
     * On userdebug builds, when called on the UI thread with a context, a toast is shown once
     * if no IMEI is available.
     * 
     * @param filename The DRM filename
     * @param context The android.content.Context
     * @return The DrmContentSession instance. <br>
     * {@link #isDRM(String)} can be called before {@link DrmContentSession} needs to be created.
     */
    public static DrmContentSession createContentSession(String filename, Context context)
        throws DrmException, NullPointerException {
        if (Drm.LGDRM == false) {
            return null;
        }

        // The IMEI check runs at most once, and only on userdebug builds, with a context, on the
        // main thread. Showing the toast needs a Looper thread.
        if ("userdebug".equals(Build.TYPE) == true &&
            context != null && isUiThread() == true && sInformed == 0) {
            // Information type 2 is the IMEI
            try {
                if (getAgentInformation(2) == null) {
                    // getAgentInformation can throw SecurityException for an unauthorized caller.
                    // It is caught below, so only the toast is skipped.
                    Toast.makeText(context, 
                            "No IMEI exist. Please write IMEI for using DRM contents!", 
                            Toast.LENGTH_LONG).show();
                }
            } catch (SecurityException e) {
                // The IMEI check is optional; session creation continues.
            }
            // Incremented whether or not the IMEI was found, so the native query is not repeated.
            sInformed++;
        }
        return DrmContentSession.newInstance(filename, context); 
    }

    private static boolean isUiThread() {
        // Compares Looper identity. A thread with no Looper gets null and is treated as not the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper() ) {
            return true; 
        }
        return false;
    }

    /**
     * Creates a DrmContentManager instance.
     * 
     * @param filename The DRM filename
     * @return The DrmContentManager instance
     */
    public static DrmContentManager createContentManager(String filename)
        throws DrmException, NullPointerException {
        if (Drm.LGDRM == false) {
            return null;
        }
        return DrmContentManager.newInstance(filename);
    }

    /**
     * Gains DRM type.
     * 
     * @param buf The buf.content[] will specify the partial DRM header of the DRM filename
     * @return The native DRM type, 0 if DRM is not enabled
     */
    public static int getObjectDrmType(byte[] buf)
        throws NullPointerException {
        if (Drm.LGDRM == false) {
            return 0;
        }

        if (buf == null) {
            throw new NullPointerException("Parameter buf is null");
        }

        return nativeGetObjectDrmType(buf);
    }

    /**
    * Gains Media MIME type.
    * 
    * @param buf The buf.content[] will specify the partial DRM header of the DRM filename
    * @return MIME type
    */
    public static String getObjectMediaMimeType(byte[] buf)
        throws DrmException, NullPointerException {
        if (Drm.LGDRM == false) {
            return null;
        }

        if (buf == null) {
            throw new NullPointerException("Parameter buf is null");
        }

        return nativeGetObjectMediaMimeType(buf);
    }

    /**
     * Gains object information.
     * 
     * @param type The information type, 1 or 2
     * @param buf The buf.content[] will specify the partial DRM header of the DRM filename
     * @return The query string
     */
    public static String getObjectInfo(int type, byte[] buf) 
        throws DrmException, NullPointerException, IllegalArgumentException {
        if (Drm.LGDRM == false) {
            return null;
        }

        // Only types 1 and 2 are accepted. This is checked before buf, so a bad type with a null
        // buf reports IllegalArgumentException.
        if (type < 1 || type > 2) {
            throw new IllegalArgumentException("Invalid type");
        }

        if (buf == null) {
            throw new NullPointerException("Parameter buf is null");
        }

        return nativeGetObjectInfo(type, buf);
    }

    /**
     * Creates DrmObjectSession instance for downloading.
     * 
     * @param downloadAgent The download agent type
     * @param context The android.content.Context
     * @return The DrmObjectSession instance
     */
    public static DrmObjectSession createObjectSession(int downloadAgent, Context context)
        throws NullPointerException, IllegalArgumentException {
        if (Drm.LGDRM == false) {
            return null;
        }
        // A download session always starts without a native session. The session argument is 0.
        return DrmObjectSession.newInstance(downloadAgent, context, 0);
    }

    /**
     * Deals with all operations on database in DRM Engine
     * 
     * @param operation The database operation, from 0 to 15
     * @return The native result, -1 if DRM is not enabled
     */
    public static int manageDatabase(int operation) 
        throws SecurityException, IllegalArgumentException {
        if (Drm.LGDRM == false) {
            return -1;
        }

        // The permission check comes first, so an unauthorized caller gets SecurityException even
        // for an out-of-range operation.
        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Valid operations are 0 to 15 inclusive.
        if (operation < 0 || operation >= 16) {
            throw new IllegalArgumentException("Invalid operation");
        }

        return nativeManageDatabase(operation);
    }

    /**
     * Gains DRM agent list supported by a DRM engine.
     * 
     * @return The application type index array
     */
    public static int[] getSupportedAgent() {
        if (Drm.LGDRM == false) {
            return null;
        }
        return nativeGetSupportedAgent();
    }

    /**
    * Checks Whether agentType is supported in DRM library
    * 
    * @param agentType DRM Agent type
    * @return
    * true, Support<br>
    * false, Unsupport
    */
    public static boolean isSupportedAgent(int agentType) 
        throws SecurityException, IllegalArgumentException {
        // Accepts 1 to 14. Unlike the other entry points, this is validated even when DRM is
        // disabled.
        if (agentType < 1 || agentType >= 15) {
            throw new IllegalArgumentException("Invalid agentType");
        }

        int[] agents = getSupportedAgent();
    
        // getSupportedAgent returns null when DRM is disabled, so every agent is reported
        // unsupported.
        if(agents == null) {
            return false;
        }
    
        int i;
        for (i = 0; i < agents.length; i++) {
            if(agents[i] == agentType) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calling a function to obtain additional information. If there is no additional information
     * accordingly, the function will result null
     * 
     * @param type The Information type, from 0 to 2
     * @return The query string
     */
    public static String getAgentInformation(int type) 
        throws SecurityException, IllegalArgumentException {
        if (Drm.LGDRM == false) {
            return null;
        }

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        if (type < 0 || type > 2) {
            throw new IllegalArgumentException("Invalid type");
        }

        return nativeGetAgentInformation(type);
    }

    /**
     * Query all supported extension in accordance with the agent type
     * 
     * @param agentType The DRM agent type
     * @param filename The full filename or the designated extension
     * @param extension The filename extension
     * @return true Supported<br>
     *            false Unsupported
     */
    public static boolean isSupportedExtension(int agentType, String filename, String extension)
        throws NullPointerException {
        if (Drm.LGDRM == false) {
            return false;
        }

        // Either argument may be null, but not both. filename takes precedence when both are
        // given.
        if (filename == null && extension == null) {
            throw new NullPointerException("parameter is null");
        }

        // The extension keeps its leading dot, e.g. "Song.DCF" gives ".dcf". A filename without a
        // dot gives null, even if extension was also passed.
        String ext = getExtension(filename, extension);
        if (ext == null) {
            return false;
        }
        
        // To prevent overloading DRM library, checking is handled in SL.
        int storeAs = checkExtension(agentType, ext);
        // -1 means the agent belongs to a family checked here and the extension is not in its
        // list. The native library is never asked.
        if (storeAs == -1) {
            return false;
        }

        // A cache hit skips the native call entirely.
        if (checkSLExtMap(agentType, ext) == true) {
            return true;
        }

        // Only native successes are cached. Rejected extensions are sent to the native check on
        // every call.
        return updateSLExtMap(agentType, ext, storeAs);
    }

    /**
     * Sets native debug options
     * 
     * @param agentType The DRM agent type
     * @param option The debug option
     * @param data The option data
     */
    public static void setDebugOptions(int agentType, int option, int data) 
        throws SecurityException {
        if (Drm.LGDRM == false) {
            return;
        }

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        nativeSetDebugOptions(agentType, option, data);
    }

    /**
     * Gets last DRM error
     * 
     * @return Always 0
     */
    public static long getLastError() {
        return 0;
    }

    /**
     * Gets extension from the filename or extension parameters
     * 
     * @param filename The full filename or the designated extension
     * @param extension The filename extension
     * @return The filename extension
     */
    private static String getExtension(String filename, String extension) {
        int n;
        String ext = null;
 
        if (filename != null) {
            n = filename.lastIndexOf(".");
            if (n < 0) {
                ext = null;
            } else {
                // Uses the last dot, so "a.b.dcf" gives ".dcf".
                ext = filename.substring(n).toLowerCase();
            }
        } else {
            // Reached only with a non-null extension, since the caller rejects both being null. It
            // must include the dot to match the lists in checkExtension.
            ext = extension.toLowerCase();
        }

        return ext;
    }

    /**
     * Checks the extension name of the DRM filename
     * 
     * @param agentType The DRM agent type
     * @param ext The extension name extracted from filename
     * @return The agent type to store the extension as, 0 for other agents, -1 if unsupported
     */
    private static int checkExtension(int agentType, String ext) {
        // Agents outside both families fall through with 0, so the native check alone decides.
        int storeAs = 0;

        if ((agentType == 1) || (agentType == 2) ||
                (agentType == 9) || (agentType == 10)) {
            // Within a family, the extension decides which agent type is cached. For example,
            // agent 9 asking for ".dcf" stores 1, not 9.
            if (ext.equals(".dm") || ext.equals(".dcf")) {
                storeAs = 1;
            } else if (ext.equals(".odf") || ext.equals(".o4a") || ext.equals(".o4v") 
                      || ext.equals(".o4i")) {
                storeAs = 2;
            } else {
                return -1;
            }
        } else if (agentType == 5 || agentType == 7) {
            if (ext.equals(".wma") || ext.equals(".wmv")) {
                storeAs = 5;
            } else if (ext.equals(".eny") || ext.equals(".pya") || ext.equals(".pyv")) {
                storeAs = 7;
            } else {
                return -1;
            }
        }

        return storeAs;
    }

    /**
     * Checks if the SL extension is supported
     * 
     * @param agentType The DRM agent type
     * @param ext The extension name extracted from filename
     * @return true Supported<br> false Unsupported
     */
    private static boolean checkSLExtMap(int agentType, String ext) {
        // Keyed by extension only, so one cached agent type per extension.
        Integer agent;
        synchronized (sSLExtMap) {
            agent = sSLExtMap.get(ext);
        }

        if (agent != null) {
            int sAgentType = (int)agent;
            if (sAgentType == agentType) {
                return true;
            }

            // Exception handling for special agent
            if (agentType == 2 && 
                    sAgentType == 1) {
                return true;

            } else if (agentType == 7 && 
                    sAgentType == 5) {
                return true;

            }
        }

        return false;
    }

    /**
     * Updates the SL extension map
     * 
     * @param agentType The DRM agent type
     * @param ext The extension name
     * @param storeAs The extension type to be stored
     * @return true Supported<br> false Unsupported
     */
    private static boolean updateSLExtMap(int agentType, String ext, int storeAs) {
        if (nativeIsSupportedExtension(agentType, ext) == true) {
            // storeAs 0 marks an agent outside the families, so the caller's own agent type is
            // stored.
            synchronized (sSLExtMap) {
                if (storeAs != 0) {
                    sSLExtMap.put(ext, storeAs);
                } else {
                    sSLExtMap.put(ext, agentType);
                }
            }

            return true;
        }

        return false;
    }

    /* Native functions */
    private static native boolean nativeAuthCaller();

    private static native int nativeIsDRM(String filename);

    private static native int nativeGetContentBasicInfo(
            DrmContent content, String filename, int flags);

    private static native int nativeGetObjectDrmType(byte[] buf);

    private static native String nativeGetObjectMediaMimeType(byte[] buf);

    private static native String nativeGetObjectInfo(int type, byte[] buf);

    private static native int nativeManageDatabase(int deleteOption);

    private static native int[] nativeGetSupportedAgent();

    private static native boolean nativeIsSupportedExtension(int appType, String ext);

    private static native String nativeGetAgentInformation(int type);

    private static native void nativeSetDebugOptions(int appType, int type, int enable);
}
