// Stand-in for the vendor jar's runtime-loaded split-window engine
// (/system/framework/com.lge.zdi.splitwindow.jar): an in-memory policy with two zones, the screens
// created in them, the focused zone and the running activities; no window is moved.
package com.lge.zdi.splitwindow.nativebridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import com.lge.loader.splitwindow.ISplitWindow;
import java.util.HashMap;
import java.util.Map;

public class SplitWindowBridge implements ISplitWindow {
    public Context launchedWith;
    private final Policy mPolicy = new Policy();

    @Override public void launchService(Context context) { launchedWith = context; }
    @Override public ISplitWindowPolicy getPolicyService() { return mPolicy; }

    static final class Screen implements IScreenInfo, ILaunchedScreen {
        final int id;
        final int zone;
        final int attr;
        final Rect rect = new Rect();

        Screen(int id, int zone, int attr) {
            this.id = id;
            this.zone = zone;
            this.attr = attr;
        }

        @Override public int getScreenId() { return id; }
        @Override public int getScreenZone() { return zone; }
        @Override public int getScreenAttribute() { return attr; }
        @Override public Rect getScreenRect() { return rect; }
        @Override public int getScreenState() { return zone == IScreenInfo.SCREEN_ZONE_MAIN ? SCREEN_STATE_FULL : SCREEN_STATE_NORMAL; }
        @Override public boolean isFullScreen() { return zone == IScreenInfo.SCREEN_ZONE_MAIN; }
        @Override public boolean isAutoSplit() { return false; }
        @Override public boolean isSupportSplit() { return true; }
        @Override public boolean isSupportMultipleInstance() { return false; }
    }

    static final class Policy implements ISplitWindowPolicy {
        private final Map<Integer, Screen> mScreens = new HashMap<>();
        private final Map<Integer, ActivityInfo> mRunning = new HashMap<>();
        private boolean mSplitMode;
        private boolean mSlidingIme;
        private int mFocusedZone = IScreenInfo.SCREEN_ZONE_MAIN;
        private int mLastZone = IScreenInfo.SCREEN_ZONE_MAIN;
        private int mNextId = 1;

        @Override public void prepareSplitMode() { mSplitMode = true; }

        @Override
        public void cancelSplitMode() {
            mSplitMode = false;
            mScreens.clear();
        }

        @Override public boolean isSplitMode() { return mSplitMode; }

        @Override
        public ILaunchedScreen checkScreen(Intent intent, Intent options) {
            Screen s = (Screen) getScreenInfoForZone(mFocusedZone);
            return s != null ? s : new Screen(0, IScreenInfo.SCREEN_ZONE_MAIN, 0);
        }

        @Override
        public int createScreen(int zoneId, int attr) {
            if (!mSplitMode || mScreens.size() >= getMaximumSupportedScreens() || getScreenInfoForZone(zoneId) != null) {
                return -1;
            }
            Screen s = new Screen(mNextId++, zoneId, attr);
            mScreens.put(s.id, s);
            return s.id;
        }

        @Override public IScreenInfo getScreenInfo(int screenId) { return mScreens.get(screenId); }

        @Override
        public IScreenInfo getScreenInfoForZone(int zoneId) {
            for (Screen s : mScreens.values()) {
                if (s.zone == zoneId) {
                    return s;
                }
            }
            return null;
        }

        @Override public void destroyScreen(int screenId) { mScreens.remove(screenId); }
        @Override public int getCurrentNumberOfScreens() { return mScreens.size(); }
        @Override public void updateRunningActivity(int taskId, ActivityInfo actInfo) { mRunning.put(taskId, actInfo); }

        @Override
        public void updateActivityStateChanged(boolean resumed, int taskId, boolean isAfwTask, ActivityInfo actInfo,
                int screenId, int zoneId, boolean show) {
            mRunning.put(taskId, actInfo);
            if (resumed) {
                mFocusedZone = zoneId;
            }
        }

        @Override public ActivityInfo getRunningActivityInfo(int taskId) { return mRunning.get(taskId); }
        @Override public void notifyOrientationChagned(int orientation, Rect displayRect) { }
        @Override public void notifyScreenFocusChanged(int screenZone) { mFocusedZone = screenZone; }
        @Override public void notifyScreenFocusChanged(int screenZone, int delayType) { mFocusedZone = screenZone; }
        @Override public Rect getMinimumScreenSize(String packageName) { return new Rect(); }
        @Override public boolean supportSplitWindow(String packageName) { return true; }
        @Override public boolean supportSplitWindowByClass(ComponentName component) { return true; }
        @Override public boolean supportMultipleInstanceByPackage(String packageName) { return false; }
        @Override public boolean supportMultipleInstanceByClass(ComponentName component) { return false; }
        @Override public boolean checkIsAfwPackageByTaskId(int taskId) { return false; }
        @Override public int getMaximumSupportedScreens() { return 2; }
        @Override public void systemReady() { }
        @Override public void setShowSlidingIME(boolean show) { mSlidingIme = show; }
        @Override public boolean isShowSlidingIME() { return mSlidingIme; }
        @Override public boolean isAppDrawerOpen() { return false; }
        @Override public void setLastScreenZone(int lastScreenZone) { mLastZone = lastScreenZone; }
        @Override public int getLastScreenZone() { return mLastZone; }
        @Override public IScreenInfo getFocusedScreenInfo() { return getScreenInfoForZone(mFocusedZone); }
    }
}
