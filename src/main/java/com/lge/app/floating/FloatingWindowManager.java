/*
 * Tracks the floating windows open in this process and coordinates them through a single shared
 * manager. Windows are registered by activity name in a map, and a separate name list records
 * stacking order, with the top window last. Focus changes and removals update that order and
 * broadcast the new top or removed window to other processes. Low-profile (hide or dim) requests
 * from other packages are kept per package and merged into one state, which is applied to every
 * window; a snapshot lets that state survive a configuration change. Static helpers read system
 * properties and resources to cap the number of running floating services and to check whether the
 * mode is enabled.
 */
package com.lge.app.floating;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This does management works for {@link FloatingWindow}s.
 *
 */
public class FloatingWindowManager {
    private static final String TAG = FloatingWindowManager.class.getSimpleName();
    private View mDummyView = null;
    /**
     * Process-wide instance created lazily by getDefault; shared by all callers.
     */
    private static FloatingWindowManager sDefault = null;

    private final Context mContext;
    private Context mServiceContext;
    private final WindowManager mRealWindowManager;
    /**
     * Registered windows keyed by activity name; only the first registration for a name is kept.
     */
    private final Map<String, FloatingWindow> mWindows = new HashMap<String, FloatingWindow>();
    /**
     * Window names in stacking order: the last element is the most recently topped window. A name
     * appears at most once because onTopWindowChanged removes it before appending.
     */
    private final List<String> mZList = new ArrayList<String>();
    /**
     * Name of the window that most recently became top, possibly in another process; it stays set
     * after the list empties.
     */
    private String mGlobalTopWindowName;

    /**
     * The context passed on the first call is the one kept; later calls return the same instance
     * and ignore their argument.
     */
    public static FloatingWindowManager getDefault(Context context) {
        if (sDefault != null) {
            return sDefault;
        }

        sDefault = new FloatingWindowManager(context);
        return sDefault;
    }

    // ++ For ConfigurationChange
    private Map<String, Boolean> mLowProfileRequests = new HashMap<String, Boolean>();
    /**
     * Snapshot of mLowProfileRequests taken by saveLowProfileRequest and consumed by
     * handleLowProfileConf; empty at any other time.
     */
    private Map<String, Boolean> mLowProfileRequestsConf = new HashMap<String, Boolean>();

    /**
     * Record of the most recent enter request, updated on each handleEnterLowProfile call that
     * gets past its empty-window check.
     */
    String mLastLowProfileRequester = "";
    boolean mLastLowProfileIsHidden = false;
    // -- For ConfigurationChange

    private FloatingWindowManager(Context context) {
        mContext = context;
        // The system window manager is fetched once here from the first context.
        mRealWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    WindowManager getRealWindowManager() {
        return mRealWindowManager;
    }

    Context getServiceContext() {
        return mServiceContext;
    }

    /**
     * Must be set for the service to be stopped when the last window is removed; without it
     * removal only logs.
     */
    void setServiceContext(Context c) {
        mServiceContext = c;
    }

    /**
     * get {@link FloatingWindow} for a given name of activity
     * @param activityName FloatingWindow's name
     * @return FloatingWindow unique according to given name
     */
    public FloatingWindow getFloatingWindowFor(String activityName) {
        // Returns null when no window is registered under that exact name.
        return mWindows.get(activityName);
    }

    /**
     * add a {@link FloatingWindow} to the singleton object.
     * map key is a name of an activity.
     * a {@link FloatingWindow} should not change it's name at runtime.
     * if there's already an entry for the ativity name, this method doesn't change it.
     * @param activityName name of the activity
     * @param window a {@link FloatingWindow}
     */
    void addFloatingWindowFor(String activityName, FloatingWindow window) {
        /**
         * let's not overwrite it.
         * We probably want to kill old activity when exists, but it's strange as this method
         * is package private, so this case might rarely happen.
         */
        if (getFloatingWindowFor(activityName) == null) {
            FloatingFunction.Log.d(TAG, "addFloatingWindowFor : " + activityName);
            mWindows.put(activityName, window);
        } else {
            FloatingFunction.Log.d(TAG, "Already Floating exists : " + activityName);
        }
    }

    /**
     * Substring match: returns the first registered activity name containing the package name, in
     * HashMap iteration order, so with several matches the choice is not fixed. Returns null if
     * none match.
     */
    String getActivityNameForPackageName(String packageName) {
        for(String activityName : mWindows.keySet()) {
            if(activityName.contains(packageName)) {
                return activityName;
            }
        }

        return null;
    }

    /**
     * get the current list of {@link FloatingWindow}s.
     * returned list is just a copied one so modifying it doesn't result in effecting
     * original list.
     * @return a list.
     */
    List<FloatingWindow> getFloatingWindows() {
        FloatingFunction.Log.d(TAG, "number of current floating windows = " + mWindows.size());
        // Copies the map values into a new list, so callers can change the list without touching
        // the map.
        return new ArrayList<FloatingWindow>(mWindows.values());
    }

    public boolean isTooManyFloatingWindows() {
        // Both overloads use the context given at construction.
        return isTooManyFloatingWindows(mContext, false);
    }

    public boolean isTooManyFloatingWindows(boolean showToast) {
        return isTooManyFloatingWindows(mContext, showToast);
    }

    boolean isQSlideModeEnabled(boolean showToast) {
        return isQSlideModeEnabled(mContext, showToast);
    }

    /**
     * Handles configuration change
     * @param newConfig configuration
     */
    void configutationChangeforWindows(Configuration newConfig) {
        // Each window is told about the change twice, first for its window and then for its
        // activity.
        for (FloatingWindow w : mWindows.values()) {
            w.configurationChangeforWindow(newConfig);
            w.configurationChangeForActivity(newConfig);
        }
    }

    // ++ For Configuration Change
    void saveLowProfileRequest() {
        Log.d(TAG, "Save Lowprofile Requests for ConfigurationChange");
        // Call before a configuration change; handleLowProfileConf later re-applies and restores
        // this snapshot.
        mLowProfileRequestsConf.clear();
        mLowProfileRequestsConf.putAll(mLowProfileRequests);
    }

    private void restoreLowProfileRequest() {
        Log.d(TAG, "Restore Lowprofile Requests for ConfigurationChange");
        // Replaces the live request map with the snapshot and empties the snapshot, so it is
        // restored at most once.
        mLowProfileRequests.clear();
        mLowProfileRequests.putAll(mLowProfileRequestsConf);
        mLowProfileRequestsConf.clear();
    }
    // -- For Configuration Change


    /**
     * remove a {@link FloatingWindow} from the whole list
     *
     * @param window
     *            the {@link FloatingWindow}
     */
    void removeFloatingWindow(FloatingWindow window) {
        // An empty reason means no reason extra is sent with the broadcast.
        removeFloatingWindow(window, "");
    }

    void removeFloatingWindow(FloatingWindow window, String extra_removed_reason) {
        // The reason must be non-null, since equals is called on it below.
        if (window == null) {
            FloatingFunction.Log.d(TAG, "do not operation, remove FloatingWindow caused by window == null");
            return;
        }
        Log.d(TAG, "remove FloatingWindow of " + window.getWindowName() + ", reason : " +extra_removed_reason);
        // Removing the name from both the map and the order list keeps them consistent; the global
        // top name is not changed here.
        mWindows.remove(window.getWindowName());
        mZList.remove(window.getWindowName());

        // terminate DockWindow if exists
        FloatingFunction.Log.d(TAG, "Ensure terminate dock before removing floating window "+window.getWindowName());
        // A docked companion window is terminated before the activity is detached and the removal
        // is broadcast.
        if(window.mDockWindow != null) {
            window.mDockWindow.terminate();
        } else {
            FloatingFunction.Log.d(TAG, "mDockWindow of "+window.getWindowName()+" is null");
        }

        // detach the window from its activity
        window.getActivity().mFloatingWindow = null;

        // notify removing a window
        Intent intent = new Intent(ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_REMOVED_WINDOW, window.getWindowName());
        // Only non-empty reasons are added, e.g. the close or fullmode reason constants below.
        if (!extra_removed_reason.equals("")) {
            intent.putExtra(EXTRA_REMOVED_REASON, extra_removed_reason);
        }
        mContext.sendBroadcast(intent);

        // if there's no floating window left in current process, stop FloatingWindowService.
        if (mWindows.size() == 0) {
            // With no windows left, the order list and all low-profile requests are reset, so a
            // later window starts from the not-low-profile state.
            mZList.clear();
            mLowProfileRequests.clear();
            FloatingFunction.Log.d(TAG, "no floating window left in this process");
            FloatingFunction.Log.d(TAG, "stop FloatingWindowService!!");
            // Service's context can be null case
            if ( getServiceContext() != null) {
                // Stops the floating service through the service's own context; skipped when that
                // context was never set.
                getServiceContext().stopService(null);
            } else {
                FloatingFunction.Log.d(TAG, "service context is null. Do not try stopService.");
            }
        }
    }

    /**
     * Records the new top window and makes the other windows lose focus.
     *
     * @param topWindowActivityName name of the new top window
     */
    void onTopWindowChanged(String topWindowActivityName) {
        FloatingFunction.Log.d(TAG, "top window is changed to " + topWindowActivityName);
        // Every other window in this process loses focus; the named window itself is untouched
        // here.
        for (FloatingWindow w : mWindows.values()) {
            if (!w.getWindowName().equals(topWindowActivityName)) {
                w.looseFocus();
            }
        }
        // The name is recorded even if the window lives in another process and is not in mWindows.
        mGlobalTopWindowName = topWindowActivityName;

        // let's just simply maintain order when top window is changed.
        if (mZList.contains(topWindowActivityName)) {
            // Removing then appending moves the name to the end, e.g. [A, B, C] with B topped
            // becomes [A, C, B].
            mZList.remove(topWindowActivityName);
        }
        mZList.add(topWindowActivityName);
    }

    /**
     * checks whether or not a given window is at top.
     *
     * @param window
     *            the entry for a FloatingWindow
     * @return true if window is on the top
     */
    boolean isTopWindow(FloatingWindow window) {
        FloatingFunction.Log.d(TAG, "top window is " + mGlobalTopWindowName);
        // Returns false while no top has been recorded, since equals(null) is false.
        return window.getWindowName().equals(mGlobalTopWindowName);
    }

    void notifyNewTopWindow(FloatingWindow newTop) {
        FloatingFunction.Log.d(TAG, "window " + newTop.getWindowName() + " is moved to top");
        // Broadcast so that managers in other processes can see which window is now top.
        Intent intent = new Intent(ACTION_FLOATING_WINDOW_CHANGED);
        intent.putExtra(EXTRA_TOP_WINDOW, newTop.getWindowName());
        mContext.sendBroadcast(intent);
    }

    void onWindowRemoved(String windowName) {
        FloatingFunction.Log.d(TAG, "window " + windowName + " is removed");
        // Drops the removed name so the next top is taken from what remains.
        if (mZList.contains(windowName)) {
            mZList.remove(windowName);
        }

        // With the list emptied, the top name keeps its previous value.
        if (!mZList.isEmpty()) {
            mGlobalTopWindowName = mZList.get(mZList.size()-1); // mZList is always kept in order
        }

        // Only a new top window that is registered in this process is raised, focused and
        // announced; a top window owned by another process is left alone here.
        FloatingWindow w = getFloatingWindowFor(mGlobalTopWindowName);
        if (w != null) {
            FloatingFunction.Log.d(TAG, "the next top window is in this process. " + w + " for " + w.getWindowName());
            w.moveToTop();
            w.gainFocus();
            notifyNewTopWindow(w);
        }
    }

    void handleEnterLowProfile(boolean hide, final String packageName) {
    	// Requests arriving while no window exists are not recorded.
    	if(mWindows.isEmpty())
    		return;

        Log.d(TAG, "entering low profile for package " + mContext.getPackageName()
                + ", hide=" + hide + " by " + packageName);

    	// Three merged states: no requests at all, requests that all say show (none true), or at
    	// least one request to hide (some true).
    	int NOT_LOW_PROFILE = 1;
    	int LOW_PROFILE_TRUE = 2;
    	int LOW_PROFILE_FALSE = 3;

    	int mOldLowProfileState = NOT_LOW_PROFILE;
    	int mNewLowProfileState = NOT_LOW_PROFILE;

    	// The state before this request is computed first so it can be compared with the state
    	// after it.
    	if(mLowProfileRequests.isEmpty()) {
    		mOldLowProfileState = NOT_LOW_PROFILE;
    	} else {
    		if(!mLowProfileRequests.values().contains(true)) {
    			mOldLowProfileState = LOW_PROFILE_FALSE;
    		} else {
    			mOldLowProfileState = LOW_PROFILE_TRUE;
    		}
    	}

    	// A package's new request overwrites its earlier one, so each package holds one entry.
    	mLowProfileRequests.put(packageName, hide);
        mLastLowProfileRequester = packageName;
        mLastLowProfileIsHidden = hide;

        // Never empty here since an entry was just put; the check only mirrors the earlier
        // computation.
        if(mLowProfileRequests.isEmpty()) {
    		mNewLowProfileState = NOT_LOW_PROFILE;
    	} else {
    		if(!mLowProfileRequests.values().contains(true)) {
    			mNewLowProfileState = LOW_PROFILE_FALSE;
    		} else {
    			mNewLowProfileState = LOW_PROFILE_TRUE;
    		}
    	}

        FloatingFunction.Log.d(TAG, "Updated LowProfileRequet list");
        FloatingFunction.Log.d(TAG, "-----List-----");

        for (String p : mLowProfileRequests.keySet()) {
            FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
        }
        FloatingFunction.Log.d(TAG, "-----End-----");

    	// The request is applied to all windows when nothing was pending before, or when the
    	// merged state moves from all-show to some-hide. Example: {a:false} then b sends true
    	// gives old all-show, new some-hide, so each window enters with hide=true. Otherwise it is
    	// applied only when this package is the sole requester: {a:true} then b sends false leaves
    	// two entries and nothing is applied, while {a:true} then a sends false leaves one entry
    	// and hide=false is applied.
    	if(mOldLowProfileState == NOT_LOW_PROFILE) {
    		for (FloatingWindow w : mWindows.values()) {
    			w.enterLowProfile(hide);
        	}
    	} else if(mOldLowProfileState == LOW_PROFILE_FALSE && mNewLowProfileState == LOW_PROFILE_TRUE) {
    		for (FloatingWindow w : mWindows.values()) {
    			w.enterLowProfile(hide);
        	}
    	} else if(mLowProfileRequests.size() == 1){
            // Covers a lone requester changing its own request.
            for (FloatingWindow w : mWindows.values()) {
                w.enterLowProfile(hide);
            }
    	}
    }

    void clearLowProfileRequestList() {
        FloatingFunction.Log.d(TAG, "clearLowProfileList");
        // Windows get the exit callback before the requests are dropped.
        for (FloatingWindow w : mWindows.values()) {
            w.callBackOnExitingLowProfileMode();
        }
        // The map is cleared but windows are not moved out of low profile here.
        mLowProfileRequests.clear();
    }

    void handleExitLowProfile(final String packageName) {
        Log.d(TAG, "exiting low profile for package " + packageName);

        // Nothing to undo when no request is pending; this is checked before the window list.
        if(mLowProfileRequests.isEmpty()) {
	    	FloatingFunction.Log.d(TAG, "LowProfileRequets list is empty. Do not handleExitLowProfile for : " + packageName);
	    	return;
	    }

        FloatingFunction.Log.d(TAG,"Current LowProfileRequets list (Before remove)");
        FloatingFunction.Log.d(TAG, "----- LowProfileRequets list -----");
        for (String p : mLowProfileRequests.keySet()) {
            FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
        }
        FloatingFunction.Log.d(TAG, "----- LowProfileRequets list End -----");

        // With no windows the request is not removed, so the entry stays in the map.
        if(mWindows.isEmpty())
        {
	    	FloatingFunction.Log.d(TAG, "FloatingWindow list is empty. Do not handleExitLowProfile for : " + packageName);
	    	return;
        }

        Log.d(TAG, "exiting from low profile for "+mContext.getPackageName()+", by "+packageName);
        // Removing an absent package is harmless; the pruning and re-evaluation below still run.
        mLowProfileRequests.remove(packageName);

        // Requests from packages that no longer have a running process are dropped. "phone" counts
        // as running while a call is not idle, so a request under that name survives the call;
        // "lockscreen" counts as running while the keyguard is locked.
        if(!mLowProfileRequests.isEmpty()){
            // If previous package is not exist then clean previous state.
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // A null process list leaves the active set holding at most the two pseudo names,
            // which prunes every real package request.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            Set<String> activePackages = new HashSet<String>();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    for (String pkg : info.pkgList) {
                        activePackages.add(pkg);
                    }
                }
            }
            // The call state is read each time so the pseudo name reflects the current call.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = tm.getCallState();
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                activePackages.add("phone");
            }
            if (((KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
                activePackages.add("lockscreen");
            }

            // remove package not exist
            Map<String, Boolean> removeSet = new HashMap<String, Boolean>();
            // Pruning works on a copy so the loop can iterate the live key set without modifying
            // it.
            removeSet.putAll(mLowProfileRequests);

            for (String p : mLowProfileRequests.keySet()) {
                if(!activePackages.contains(p)) {
                    FloatingFunction.Log.d(TAG, "package " + p + " seems to died. removing it from mLowProfileRequests");
                    removeSet.remove(p);
                }
            }
            // The pruned copy replaces the map instance.
            mLowProfileRequests = removeSet;
        }

        // With no request left, every window leaves low profile entirely.
        if(mLowProfileRequests.isEmpty())
        {
    		for (FloatingWindow w : mWindows.values()) {
    			w.exitLowProfile();
        	}
			return;
        }

        FloatingFunction.Log.d(TAG,"----- After LowProfileRequets list -----");
        for( String p : mLowProfileRequests.keySet()){
        	FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequests.get(p));
        }
        FloatingFunction.Log.d(TAG, "----- LowProfileRequets list End -----");

        // Remaining requests are applied only when unanimous: all false gives
        // enterLowProfile(false), all true gives enterLowProfile(true); a mix of true and false
        // leaves the windows as they are.
        if(!mLowProfileRequests.values().contains(true))
        {
    		for (FloatingWindow w : mWindows.values()) {
    			w.enterLowProfile(false);
        	}
        } else if(!mLowProfileRequests.values().contains(false))
        {
        	for (FloatingWindow w : mWindows.values()) {
    			w.enterLowProfile(true);
        	}
        }
    }

    void handleLowProfileConf()
    {
    	Log.d(TAG, "handleLowProfileConf");
    	// Run after a configuration change: with neither saved nor live requests, every window
    	// leaves low profile.
    	if(mLowProfileRequestsConf.isEmpty() && mLowProfileRequests.isEmpty())
    	{
    		for (FloatingWindow w : mWindows.values()) {
    			w.exitLowProfile();
        	}
			return;
    	}
    	else
    	{
    		// If only live requests exist and the snapshot is empty, nothing is re-applied and the
    		// live map is kept.
    		if(!mLowProfileRequestsConf.isEmpty())
    		{
    			FloatingFunction.Log.d(TAG, "----- Current mLowProfileRequests[Conf] list -----");
    	        for (String p : mLowProfileRequestsConf.keySet()) {
    	            FloatingFunction.Log.d(TAG, p + " : " + mLowProfileRequestsConf.get(p));
    	        }
    	        FloatingFunction.Log.d(TAG, "----- mLowProfileRequests[Conf] list End -----");

		       // Saved requests all false means show; any true, whether all true or mixed with
		       // false, hides every window.
		       if(!mLowProfileRequestsConf.values().contains(true))
		       {
		            for (FloatingWindow w : mWindows.values()) {
		                w.enterLowProfile(false);
		            }
		        }
			    else if(!mLowProfileRequestsConf.values().contains(false)) {
		            for (FloatingWindow w : mWindows.values()) {
		                w.enterLowProfile(true);
		            }
		        }
			    else
			    {
			    	// A mixed snapshot such as {a:true, b:false} hides all windows, unlike
			    	// handleExitLowProfile, which leaves a mix untouched.
			    	for (FloatingWindow w : mWindows.values()) {
			    		w.enterLowProfile(true);
			        }
			    }
		        // Puts the snapshot back as the live map and clears it, so the next call sees only
		        // live requests.
		        restoreLowProfileRequest();
		        return;
    		}
    	}
    }

    void removeLowProfileRequests(final String packageName) {
        Log.d(TAG, "removeLowProfileRequests");

        // As in handleExitLowProfile, nothing is removed while no window exists.
        if(mWindows.isEmpty()){
            return;
        }

        FloatingFunction.Log.d(TAG, "removeLowProfileRequests :"+packageName);
        // Only the entry is dropped; windows are not re-evaluated or changed here.
        mLowProfileRequests.remove(packageName);
    }

    void handleImeVisibilityChanged(boolean visible) {
        // Each window is told of the change: windows whose layout params set dontUseIme only store
        // the flag, the rest react through their own handler.
        for(FloatingWindow w : mWindows.values())
        {
        	// check whether the mode uses the IME
        	if(w.getLayoutParams() != null && w.getLayoutParams().dontUseIme == true) {
        		// If FloatingWindow does not use IME, only record the IME state
        		w.mIsImeVisible = visible;
        	} else {
        		// Windows with null layout params take this branch as well.
        		w.handleImeVisibilityChanged(visible);
        	}
        }
    }

    /**
     * Broadcast sent by this manager with either a top-window extra or a removed-window extra plus
     * an optional reason.
     */
    static final String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";
    static final String EXTRA_TOP_WINDOW = "top-window";
    static final String EXTRA_REMOVED_WINDOW = "window-remove";
    static final String EXTRA_REMOVED_REASON = "remove-reason";
    static final String REASON_FORCE_CLOSE = "close";
    static final String REASON_SWITCH_TO_FULLMODE = "fullmode";



    // Exit ForceActivity (exit realActivity)
    public static final String EXTRA_FORCE_EXITLOWPROFILE = "exit-lowprofile";

    // Constant variables : ActionString, ExtraString
    /* Action prefixes */
    private static final String ACTION_PREFIX = "com.lge.android.intent.action.";
    /* Extra prefixes*/
    private static final String EXTRA_PREFIX = "com.lge.intent.extra.";
    private static final String FLOATING_WINDOW_SERVICE_CLASSNAME = "com.lge.app.floating.FloatingWindowService";
    // Stop all running FloatingWindows
    public static final String ACTION_STOP_FLOATING_WINDOW_SERVICE = "com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE";

    // LowProfile
    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_OLD = "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE"; //old action
    /**
     * Each new action and extra below is built from its prefix; the matching OLD constant keeps
     * the earlier string.
     */
    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE = ACTION_PREFIX + "FLOATING_WINDOW_ENTER_LOWPROFILE";	//new action

    // Already running
    public static final String ACTION_FLOATING_WINDOW_ALREADY_RUNNING = "com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING";

    // Close - Request FloatingWindow close from Others
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED_OLD = "com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED"; //old action
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED = ACTION_PREFIX + "FLOATING_WINDOW_CLOSE_REQUESTED";	//new action
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE_OLD = "target"; //old extra
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE = EXTRA_PREFIX + "target"; //new extra

    public static final String EXTRA_FLOATING_HIDE_OLD = "hide"; //old extra
    public static final String EXTRA_FLOATING_HIDE = EXTRA_PREFIX + "hide"; //new extra
    public static final String EXTRA_FLOATING_PACKAGE_OLD = "package"; //old extra
    public static final String EXTRA_FLOATING_PACKAGE = EXTRA_PREFIX + "package"; //new extra
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE_OLD = "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE"; //old action
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE = ACTION_PREFIX + "FLOATING_WINDOW_EXIT_LOWPROFILE";	//new action

    // ++ kidshome
    // Guest mode on - kidshome created
    public static final String ACTION_ENTER_GUEST_MODE = "com.lge.lockscreen.intent.action.START_KIDSHOME";
    public static final String ACTION_LOCKSCREEN_CREATE = "com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE";
    public static final String ACTION_START_STANDARD_HOME = "com.lge.lockscreen.intent.action.START_STANDARD_HOME";
    // Guest mode off - exit kidshome activity
    public static final String ACTION_EXIT_GUEST_MODE = "com.lge.lockscreen.intent.action.END_KIDSHOME";
    public static final String ACTION_FORCE_UNDOCK = "com.lge.intent.action.FORCE_UNDOCK";
    public static final String ACTION_APP_SWITCH_ACTION_DOWN = "com.lge.intent.action.APP_SWITCH_ACTION_DOWN";
    // User switch
    public static final String ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";

    /**
     * Cap on running floating services, two unless the static block finds another value.
     */
    private static int sMaxFloating = 2;
    /**
     * Reflective handle to SystemProperties.get; stays null if the lookup fails, which
     * isQSlideModeEnabled treats as enabled.
     */
    private static Method sGetSystemPropertiesMethod = null;

    static {
        // Sources are applied in order, each later one winning: the default, then a read-only
        // property, then a system integer resource, then a test property. Example: the property
        // gives 3 and the resource gives 2, so the cap becomes 2; a test property of 4 then sets
        // it to 4.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            sGetSystemPropertiesMethod = c.getDeclaredMethod("get", String.class);
            String propertyValue = (String)sGetSystemPropertiesMethod.invoke(null, "ro.lge.qslide.max_window");
            // An unset property reads as an empty string and keeps the default; a non-numeric
            // value throws, and the outer catch then skips the resource and test steps.
            if (! propertyValue.isEmpty()) {
                sMaxFloating = Integer.valueOf(propertyValue);
                FloatingFunction.Log.d(TAG, "read ro.lge.qslide.max_window = " + sMaxFloating);
            }

            // The resource replaces any value from the property whenever the two differ.
            Resources r = Resources.getSystem();
            int mResourceFloating = r.getInteger(com.lge.internal.R.integer.config_qslide_maximum);
            if (sMaxFloating != mResourceFloating) {
                FloatingFunction.Log.d(TAG, "read R.integer.config_qslide_maximum = " + mResourceFloating);
                sMaxFloating = mResourceFloating;
            }

            // Kept in its own try so a bad test value cannot undo the values read above.
            try {
                propertyValue = (String)sGetSystemPropertiesMethod.invoke(null, "com.lge.qslide.max_window_test");
                if (!propertyValue.isEmpty()) {
                    int mTestFloating = Integer.valueOf(propertyValue);
                    if (mTestFloating >= 0) {
                        sMaxFloating = mTestFloating;
                        FloatingFunction.Log.d(TAG, "read com.lge.qslide.max_window_test = " + mTestFloating);
                    }
                }
            } catch (Exception e) {
                // do nothing
            }

        } catch (NoSuchMethodException e) {
            // Reached when the get method is missing; the default of two is kept.
            FloatingFunction.Log.w(TAG, "reflection for android.os.SystemProperties.get() failed. reason = " + e.toString());
        } catch (Exception e) {
            FloatingFunction.Log.w(TAG, "reflection to get ro.lge.qslide.max_window failed. reason = " + e.toString());
        }
    }

    /**
     * Counts this service class running in any package and compares the count with the cap. A null
     * context answers true; a null service list answers false.
     */
    public static boolean isTooManyFloatingWindows(Context context, boolean showToast) {
        FloatingFunction.Log.d(TAG, "isTooManyFloatingWindows showToast = " + showToast);
        if (context == null) {
            FloatingFunction.Log.e(TAG, "null context");
            return true; // return true if context is not given
        }

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null)
            return false;

        int nFloatingService = 0;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals("com.lge.app.floating.FloatingWindowService")) {
                // check whether or not it should count..
                String floatingPackageName = services.get(i).service.getPackageName();
                try {
                    // Packages whose metadata sets ignoreMaxFloating are not counted. If the
                    // lookup throws, including when the app has no metadata bundle, the service is
                    // still counted.
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(floatingPackageName, PackageManager.GET_META_DATA);
                    if (ai.metaData.getBoolean("ignoreMaxFloating", false)) {
                        FloatingFunction.Log.d(TAG, "Ignore " + floatingPackageName + " in counting current floating services");
                        continue;
                    }
                } catch (Exception e) {
                    FloatingFunction.Log.d(TAG, "Failed to get ApplicationInfo of " + floatingPackageName);
                }

                nFloatingService++;
            }
        }

        // The check is at or above the cap, e.g. a cap of 2 with 2 services running already counts
        // as too many.
        if (nFloatingService >= sMaxFloating) {
            if (showToast) {
                FloatingFunction.Log.v(TAG, "show toast that we have maximum number of floating windows");
                // The toast wording depends on whether the cap is above one.
                CharSequence msg = sMaxFloating > 1 ? Res.getResources(context).getText(R.string.qslide_maximum_more) : Res.getResources(context).getText(R.string.qslide_maximum_one);
                int yOffset = Res.getResources(context).getDimensionPixelOffset(R.dimen.sticker_qslide_toast_y_offset);
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                toast.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Answers true unless a set property reads as something other than true; reflection problems
     * also answer true.
     */
    public static boolean isQSlideModeEnabled(Context context, boolean showToast) {
        FloatingFunction.Log.d(TAG, "isQSlideModeEnabled showToast = " + showToast);

        // Without the reflective method the mode is assumed enabled.
        if (sGetSystemPropertiesMethod == null) {
            FloatingFunction.Log.w(TAG, "sGetSystemPropertiesMethod is null, assume that QSlide is enabled.");
            return true;
        }

        try {
            String propertyValue = (String)sGetSystemPropertiesMethod.invoke(null, "com.lge.qslide.enabled");
            // An empty property counts as enabled; otherwise only the text true, in any case,
            // enables, so any other value disables.
            boolean isQSlideModeEnabled = propertyValue.isEmpty() ? true : Boolean.valueOf(propertyValue);
            if (isQSlideModeEnabled) {
                return true;
            }

            FloatingFunction.Log.w(TAG, "com.lge.qslide.enabled property is FALSE!!");
            // The toast text is fixed here and not taken from resources; a null context gets no
            // toast.
            if (showToast) {
                if (context != null) {
                    CharSequence msg = "QSlide mode is currently not available";
                    int yOffset = Res.getResources(context).getDimensionPixelOffset(R.dimen.sticker_qslide_toast_y_offset);
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                    toast.show();
                } else {
                    FloatingFunction.Log.w(TAG, "no toast for null context");
                }
            }
            return false;

        } catch (Exception e) {
            FloatingFunction.Log.w(TAG, "failed to get com.lge.qslide.enabled property");
            e.printStackTrace();
        }

        // Reached only when reading the property threw; enabled is assumed.
        return true;
    }
}
