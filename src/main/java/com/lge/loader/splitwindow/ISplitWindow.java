package com.lge.loader.splitwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.RemoteException;

/**
 * Top-level contract loaded at runtime through SplitWindowCreatorHelper. ILaunchedScreen and
 * IScreenInfo both declare SCREEN_ZONE_MAIN, A and B as 0, 1 and 2, and only ILaunchedScreen adds
 * SCREEN_ZONE_FOCUSED as 3. Keep the shared values in step so a zone read from one interface still
 * means the same in the other. Attribute values 1 and 2 and state values 0 to 3 overlap
 * numerically with the zone values. An int therefore only has meaning together with the getter
 * that returned it.
 */
public interface ISplitWindow {
    /**
     * Interface for launched screen.
     */
    public interface ILaunchedScreen {

        /**
         * Zone definition for main screen.
         */
        int SCREEN_ZONE_MAIN = 0;

        /**
         * Zone definition for A screen.
         */
        int SCREEN_ZONE_A = 1;

        /**
         * Zone definition for B screen.
         */
        int SCREEN_ZONE_B = 2;

        /**
         * Zone definition for focused screen.
         */
        int SCREEN_ZONE_FOCUSED = 3;

        /**
         * Returns the type of launching screen.
         * @return : Launching screen type
         */
        int getScreenZone();

        /**
         * Checks whether launching screen is full screen or not.
         * @return : true for full screen, false for split screen
         */
        boolean isFullScreen();

        /**
         * Checks whether launching screen is auto split screen or not.
         * @return : True for auto split screen
         */
        boolean isAutoSplit();

        /**
         * Checks whether target activity support split window or not.
         * @return : True for possible split windowing
         */
        boolean isSupportSplit();

        /**
         * Checks whether target activity support multiple instance split windowing or not.
         * @return : True for target package support multiple instance split windowing
         */
        boolean isSupportMultipleInstance();
    }

    /**
     * Interface for screen information.
     */
    public interface IScreenInfo {

        /**
         * Zone definition for main screen.
         */
        int SCREEN_ZONE_MAIN = 0;

        /**
         * Zone definition for A screen.
         */
        int SCREEN_ZONE_A = 1;

        /**
         * Zone definition for B screen.
         */
        int SCREEN_ZONE_B = 2;

        /**
         * Attribute type definition indicating not resizable screen.
         */
        int SCREEN_ATTRIBUTE_NOT_RESIZABLE = 1;

        /**
         * Attribute type definition indicating floating screen.
         */
        int SCREEN_ATTRIBUTE_FLOATING = 2;

        /**
         * Status definition for invisible screen.
         */
        int SCREEN_STATE_INVISIBLE = 0;

        /**
         * Status definition for minimized screen.
         */
        int SCREEN_STATE_MINIMIZED = 1;

        /**
         * Status definition for normal screen.
         */
        int SCREEN_STATE_NORMAL = 2;

        /**
         * status definition for full screen.
         */
        int SCREEN_STATE_FULL = 3;

        /**
         * Returns the id of screen.
         * @return : Id of screen
         */
        int getScreenId();

        /**
         * Returns the zone map id of screen.
         * @return : Zone map id of screen
         */
        int getScreenZone();

        /**
         * Returns the attribute of screen.
         * @return : Attribute value of screen
         */
        int getScreenAttribute();

        /**
         * Returns the rect of screen.
         * @return : Screen rect of screen
         */
        Rect getScreenRect();

        /**
         * Returns the state of screen.
         * @return : State of screen
         */
        int getScreenState();
    }

    /**
     * Interface for Split Window policy.
     */
    public interface ISplitWindowPolicy {

        /**
         * No focus change between screens.
         */
        int TYPE_SCREEN_FOCUS_CHANGE_NONE         = 0;
        /**
         * Focus-change from old focused screen to new focused screen
         * due to new focused screen is resumed.
         */
        int TYPE_SCREEN_FOCUS_CHANGE_RESUMED      = 1;
        /**
         * Focus-change from old focused screen to new focused screen
         * due to touch on new screen.
         */
        int TYPE_SCREEN_FOCUS_CHANGE_TOUCHED      = 2;
        /**
         * Focus-change from old focused screen to new focused screen
         * due to focus is swapped between two screens.
         */
        int TYPE_SCREEN_FOCUS_CHANGE_SWITCHED     = 3;

        /**
         * Notifies that window manager is ready to start split window.
         * This method must be called just one time at boot-time after window manager is launched.
         * @throws RemoteException e
         */
        void prepareSplitMode() throws RemoteException;

        /**
         * Cancels super set screen and creates full screen.
         * @throws RemoteException e
         */
        void cancelSplitMode() throws RemoteException;

        /**
         * Returns whether split mode is active.
         * @return : Split screen configurations are activated.
         * @throws RemoteException e
         */
        boolean isSplitMode() throws RemoteException;

        /**
         * Checks triggering on focused screen or not.
         * @param intent First parameter of intent
         * @param options Second parameter of intent
         * @return Instance of LaunchedScreen
         * @throws RemoteException e
         */
        ISplitWindow.ILaunchedScreen checkScreen(Intent intent, Intent options) throws RemoteException;

        /**
         * Creates a new screen at zone or auto.
         * Id of this screen must be unique. And must be bigger than zero.
         * @param zoneId : Zone id of screen
         * @param attr : Attribute of screen
         * @return : New screen id
         * @throws RemoteException e
         */
        int createScreen(int zoneId, int attr) throws RemoteException;

        /**
         * Returns a screen information for given id.
         * @param screenId : Id of screen
         * @return : IScreenInfo instance having specific screen information
         * @throws RemoteException e
         */
        IScreenInfo getScreenInfo(int screenId) throws RemoteException;

        /**
         * Returns a screen information for given zone id.
         * @param zoneId : Id of zone map
         * @return : IScreenInfo instance having specific screen information
         * @throws RemoteException e
         */
        IScreenInfo getScreenInfoForZone(int zoneId) throws RemoteException;

        /**
         * Destroys given screen.
         * Window manager does not destroy main screen.
         * Main screen should be destroyed through terminating activities in main screen.
         * Therefore removing main screen will cancel or disable split window mode.
         * @param screenId : Screen id to be removed
         * @throws RemoteException e
         */
        void destroyScreen(int screenId) throws RemoteException;

        /**
         * Returns a current number of screens.
         * @return : Number of created screens
         * @throws RemoteException e
         */
        int getCurrentNumberOfScreens() throws RemoteException;

        /**
         * Updates running activity information to split window.
         * @param taskId : Task id of running activity
         * @param actInfo : Activity information including package, class name
         * @throws RemoteException e
         */
        void updateRunningActivity(int taskId, ActivityInfo actInfo) throws RemoteException;

        /**
         * Updates split window informations according to activity state to split window.
         * Requires activity info, size – zone id or rect, show type and state.
         * If activity was run on split screen before, try re-launching logic is executed in framework.
         * @param resumed For checking focused activity
         * @param taskId Task id of running activity
         * @param isAfwTask For checking afw status
         * @param actInfo Activity information including package, class name
         * @param screenId Id of screen
         * @param zoneId Id of zone map
         * @param show Boolean value of visibility
         * @throws RemoteException e
         */
        void updateActivityStateChanged(boolean resumed, int taskId, boolean isAfwTask,
                ActivityInfo actInfo, int screenId, int zoneId, boolean show) throws RemoteException;

        /**
         * Returns activity information for given task id.
         * @param taskId : Task id of activity
         * @return : Activity information including package, class name
         * @throws RemoteException e
         */
        ActivityInfo getRunningActivityInfo(int taskId) throws RemoteException;

        /**
         * Notifies orientation of window manager.
         * @param orientation Screen orientation from SplitWindowManagerService
         * @param displayRect Rect of real device size
         * @throws RemoteException e
         */
        void notifyOrientationChagned(int orientation, Rect displayRect) throws RemoteException;

        /**
         * Notifies focus status of window manager.
         * @param screenZone Screen zone value for each screen
         * @throws RemoteException e
         */
        void notifyScreenFocusChanged(int screenZone) throws RemoteException;

        /**
         * Notifies focus status of window manager with delay setting.
         * @param screenZone Screen zone value for each screen
         * @param delayType Screen focus delay type
         * @throws RemoteException e
         */
        void notifyScreenFocusChanged(int screenZone, int delayType) throws RemoteException;

        /**
         * Returns available minimum screen size according to activity.
         * @param packageName : Package name of activity
         * @return : Applicable minimum screen size.
         * @throws RemoteException e
         */
        Rect getMinimumScreenSize(String packageName) throws RemoteException;

        /**
         * Returns whether target activity support split widow or not.
         * @param packageName Package name of launching application
         * @return True for possible split windowing
         * @throws RemoteException e
         */
        boolean supportSplitWindow(String packageName) throws RemoteException;

        /**
         * Returns whether target activity support split widow or not.
         * @param component Component for launching application
         * @return True for possible split windowing
         * @throws RemoteException e
         */
        boolean supportSplitWindowByClass(ComponentName component) throws RemoteException;

        /**
         * Returns whether target activity support multiple instance or not.
         * @param packageName Package name of launching application
         * @return True for possible split windowing
         * @throws RemoteException e
         */
        boolean supportMultipleInstanceByPackage(String packageName) throws RemoteException;

        /**
         * Returns whether target activity support multiple instance or not.
         * @param component Component for launching application
         * @return True for possible split windowing
         * @throws RemoteException e
         */
        boolean supportMultipleInstanceByClass(ComponentName component) throws RemoteException;

        /**
         * Provides afw information.
         * @param taskId Task id for activity which is launching
         * @return true if afw package.
         * @throws RemoteException e
         */
        boolean checkIsAfwPackageByTaskId(int taskId) throws RemoteException;

        /**
         * Provides maximum supported number of split window zones
         * according to size of screen resolution in target product.
         * @return Maximum number of split windows
         * @throws RemoteException e
         */
        int getMaximumSupportedScreens() throws RemoteException;

        /**
         * Called when AMS and WMS are ready.
         * @throws RemoteException e
         */
        void systemReady() throws RemoteException;

        /**
         * Sets sliding IME state.
         * @param show Dislay or hide sliding IME
         * @throws RemoteException e
         */
        void setShowSlidingIME(boolean show) throws RemoteException;

        /**
         * Provides current status of sliding IME.
         * @return sliding IME state
         * @throws RemoteException e
         */
        boolean isShowSlidingIME() throws RemoteException;

        /**
         * Provides current status of app drawer.
         * @return true if app drawer is showing now.
         * @throws RemoteException e
         */
        boolean isAppDrawerOpen() throws RemoteException;

        /**
        * Set last screen zone for restoring last app usage in launcher
        * @param lastScreenZone Last launched app screen zone value
        * @throws RemoteException e
        */
        void setLastScreenZone(int lastScreenZone) throws RemoteException;

        /**
        * Get last screen zone for restore last app usage in launcher
        * @throws RemoteException e
        * @return int last launched app screen zone value
        */
        int getLastScreenZone() throws RemoteException;

        /**
        * Get Focused screen information
        * @throws RemoteException e
        * @return focused screen info
        */
        IScreenInfo getFocusedScreenInfo() throws RemoteException;
    }

    /**
     * Launches message queue object.
     * @param context Context having SplitWindowManagerService.
     */
    void launchService(Context context);

    /**
     * Returns the split window policy service.
     * @return : Instance of ISplitWindowPolicy
     */
    ISplitWindowPolicy getPolicyService();
}
