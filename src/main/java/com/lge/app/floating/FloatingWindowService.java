/*
 * Hosts floating windows as a started foreground service. onStartCommand finds the window that the
 * shared FloatingWindowManager holds for the requested activity and attaches it. onCreate
 * registers a receiver for system broadcasts about calls, camera, lock screen, soft keypad, the
 * accessory cover and window changes. The receiver turns each broadcast into manager calls that
 * enter or exit low profile under a package key, or that close, undock or unfocus windows. It
 * keeps call and cover state between broadcasts; while the cover is closed, exit requests only
 * remove the pending low-profile request. onDestroy closes the windows, unregisters the receiver
 * and clears the manager's service context.
 */
package com.lge.app.floating;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FloatingWindowService extends Service {
	/**
	 * Extra key under which the start intent carries the activity name that onStartCommand looks
	 * up in the manager.
	 */
	static final String EXTRA_ACTIVITY_NAME = "ActivityName";
	private static final String TAG = FloatingWindowService.class.getSimpleName();
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so those two calls are
	 * paired for each service instance.
	 */
	private BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; requests arrive only through onStartCommand and broadcasts.
		return null;
	}

	private static final String ACTION_CAMERA_STARTED = "com.lge.camera.action.LGE_CAMERA_STARTED";
	private static final String ACTION_SOFT_INPUT_SHOWN = "com.lge.intent.action.SOFT_INPUT_SHOWN";
	private static final String ACTION_SOFT_INPUT_HIDDEN = "com.lge.intent.action.SOFT_INPUT_HIDDEN";
	private static final String ACTION_SOFT_KEYPAD_SHOW = "com.lge.softkeypad.intent.SHOW";
	private static final String ACTION_SOFT_KEYPAD_HIDE = "com.lge.softkeypad.intent.HIDE";
	private static final String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
	private static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
	/**
	 * Values of the cover-state extra: 0 exits the cover low profile, 1 and 2 enter it, and any
	 * other value is ignored; a missing extra defaults to 0 and reads as opened.
	 */
	public static final int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 1;
	public static final int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 2;
	private static final String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN";
	private static final String ACTION_FLOATING_CALL_INCOMMING = "com.lge.action.CALLALERTING_SHOW";
	private static final String ACTION_REMOVEINCALLFLOATING = "com.lge.incallfloating.ACTION_REMOVEINCALLFLOATING";
	private static final String EXTRA_CAMERA_ISSTARTED = "isStart";

	/** 
	 * @brief broadcast를 받을 receiver를 등록
	 **/
	public void onCreate() {
		FloatingFunction.Log.d(TAG, "on create");
		super.onCreate();

		// One receiver instance lives for the whole service lifetime because its fields carry call
		// and cover state from one broadcast to the next.
		mReceiver = new FloatingWindowEventReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE");
		iFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_CHANGED");
		iFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		iFilter.addAction(ACTION_CAMERA_STARTED);
		iFilter.addAction(ACTION_SOFT_INPUT_SHOWN);
		iFilter.addAction(ACTION_SOFT_INPUT_HIDDEN);
		iFilter.addAction(ACTION_SOFT_KEYPAD_SHOW);
		iFilter.addAction(ACTION_SOFT_KEYPAD_HIDE);
		iFilter.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
		iFilter.addAction(ACTION_FLOATING_CALL_INCOMMING);
		iFilter.addAction(ACTION_REMOVEINCALLFLOATING);
		iFilter.addAction(ACTION_ACCESSORY_EVENT);
		iFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE");
		iFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE");
		iFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE");
		iFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE");
		iFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING");
		iFilter.addAction("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED");
		iFilter.addAction("com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED");
		iFilter.addAction("com.lge.lockscreen.intent.action.START_KIDSHOME");
		iFilter.addAction("com.lge.lockscreen.intent.action.END_KIDSHOME");
		iFilter.addAction("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE");
		iFilter.addAction("com.lge.lockscreen.intent.action.START_STANDARD_HOME");
		iFilter.addAction("com.lge.intent.action.FORCE_UNDOCK");
		iFilter.addAction("com.lge.intent.action.APP_SWITCH_ACTION_DOWN");
		iFilter.addAction("android.intent.action.USER_SWITCHED");
		// Registered without a handler, so onReceive runs on the main thread.
		registerReceiver(mReceiver, iFilter);
	}

	public void onDestroy() {
		FloatingFunction.Log.d(TAG, "on destroy");

		// Passing false lets the overlay command go out only when the running-service count has
		// dropped to zero.
		disableOverlayIfNecessary(false);
		super.onDestroy();

		FloatingWindowManager fwm = FloatingWindowManager.getDefault(FloatingWindowService.this);

		FloatingFunction.Log.d(TAG, "FloatingWindowService destroyed.");
		// Closes each window the manager still tracks before the receiver is removed.
		for (FloatingWindow w : fwm.getFloatingWindows()) {
			FloatingFunction.Log.d(TAG, new StringBuilder().append("Close ").append(w.getWindowName()).append("window")
					.toString());
			if (w != null)
				w.closeInner();
		}

		unregisterReceiver(mReceiver);
		// Undoes the setServiceContext call made in onStartCommand.
		FloatingWindowManager.getDefault(FloatingWindowService.this).setServiceContext(null);
		// Removes the foreground notification posted at the start of onStartCommand.
		stopForeground(true);
	}
	public boolean stopService(Intent name) {
		FloatingFunction.Log.d(TAG, new StringBuilder().append("stop FloatingWindowService : ")
				.append(getPackageName()).toString());
		// Ignores the given intent and stops this service class in the caller's own package.
		return super.stopService(new Intent(this, FloatingWindowService.class));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "on ConfigurationChanged");

		super.onConfigurationChanged(newConfig);
		// Passes the new configuration to the manager so it can adjust its windows.
		FloatingWindowManager.getDefault(this).configutationChangeforWindows(newConfig);
	}

	/** 
	 * @brief 받아온 intent의 Action에 따라 알맞는 작업을 수행한다.
	 *  - FLOATING_WINDOW_CHANGED : Top window 변경 및 window 제거 처리
	 *  - LGE_CAMERA_STARTED : 카메라 실행 여부에 따라 LowProfile 진입/해제
	 *  - FLOATING_WINDOW_ENTER_LOWPROFILE : Hide 여부와 Package의 이름을 넘겨준다.
	 *  - FLOATING_WINDOW_EXIT_LOWPROFILE : Package의 이름을 넘겨준다.
	 *  - SOFT_KEYPAD_SHOW, SOFT_KEYPAD_HIDE : SoftKeypad 표시 여부 전달
	 *  - FLOATING_WINDOW_CLOSE_REQUESTED : 요청된 Floating window 창 닫기
	 *  - PHONE_STATE, INCOMING_FULLSCREEN, ACTION_REMOVEINCALLFLOATING : 통화 상태에 따라 LowProfile 처리
	 *  - FLOATING_WINDOW_ALREADY_RUNNING : 이미 실행 중임을 Toast로 알리거나 Dock 해제
	 *  - START_KIDSHOME, USER_SWITCHED : 실행되고 있던 QSlide 창 Finish 유도
	 *  - LOCKSCREEN_CREATE : QSlide 창 LowProfile로 유도
	 *  - START_STANDARD_HOME : QuickCover가 닫혀 있지 않고 통화 중이 아니면 ExitLowProfile
	 *  - ACCESSORY_COVER_EVENT : QuickCover 상태 Update 후 enter/exitLowProfile 호출
	 *  - FORCE_UNDOCK, APP_SWITCH_ACTION_DOWN, STOP_FLOATING_WINDOW_SERVICE
	 **/
	class FloatingWindowEventReceiver extends BroadcastReceiver {
		Boolean mReceive_START_INCALLFLOATING = false;
		Boolean mReceive_HIDE_INCALLFLOATING = false;
		/**
		 * Set by a fullscreen incoming call, by ringing in T-phone mode, or by off-hook; cleared
		 * by idle or the remove-in-call-floating action. It blocks the standard-home exit and
		 * makes opening the cover re-enter the "phone" low profile.
		 */
		Boolean mIsCalling = false;
		/**
		 * True after a closed or half-open cover event, false after an opened one; while true,
		 * enter requests are forced to hide and exit requests only remove the pending request.
		 */
		Boolean mIsQuickCoverClosed = false;
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG, new StringBuilder().append("Receive Intent : ").append(intent.getAction()).toString());

			FloatingWindowManager fwm = FloatingWindowManager.getDefault(FloatingWindowService.this);

			// Actions are matched in this order; an unmatched action, including the soft-input
			// shown and hidden actions and standard home while the cover is closed, does nothing.
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_CHANGED")) {
				setActionFloatingWindowChanged(intent, fwm);
			} else if (intent.getAction().equals(ACTION_CAMERA_STARTED)) {
				setActionCameraStarted(intent);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
					|| intent.getAction().equals("com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")) {
				setActionFloatingWindowEnterLowprofile(intent);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")
					|| intent.getAction().equals("com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")) {
				setActionFloatingWindowExitLowprofile(intent, fwm);
			} else if (intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW)
					|| intent.getAction().equals(ACTION_SOFT_KEYPAD_HIDE)) {
				// Both keypad actions share one call; the flag is true only for the show action.
				fwm.handleImeVisibilityChanged(intent.getAction().equals(ACTION_SOFT_KEYPAD_SHOW));
			} else if (intent.getAction().equals(
					"com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")
					|| intent.getAction().equals(
							"com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")) {
				setActionFloatingWindowCloseRequested(intent, fwm);
			} else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)
					|| intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)
					|| intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				setActionPhoneStateChanged(intent, fwm);
			} else if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING")) {
				setFloatingWindowAlreadyRunning(intent, fwm);
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_KIDSHOME")
					|| intent.getAction().equals("android.intent.action.USER_SWITCHED")) {
				setActionEnterGuestMode(true, fwm);
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE")) {
				setActionEnterGuestMode(false, fwm);
				// Sends one lockscreen enter request with hide true for each tracked window, after
				// guest-mode closing has run; with no windows, none is sent.
				for (FloatingWindow window : fwm.getFloatingWindows()) {
					handleEnterLowProfile(intent, true, "lockscreen");
				}
			} else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_STANDARD_HOME") 
					&& !mIsQuickCoverClosed) {
					// 통화 관련하여 enterLowProfile이 되어 있지 않을 경우에만 Home키에 의해 ExitLowProfile
			    if(!mIsCalling){
				// Lockscreen exit is sent only while no call is active, so a call's low profile
				// set on the lock screen is not undone by the home key.
				for (FloatingWindow window : fwm.getFloatingWindows()) {
					handleExitLowProfile(intent, "lockscreen");
			    }
				}
			}else if(intent.getAction().equals(ACTION_ACCESSORY_EVENT))
			       setActionAccessoryEvent(intent);
			    else if (intent.getAction().equals("com.lge.intent.action.FORCE_UNDOCK")) {
			    setActionForceUndock(intent, fwm);
			} else if (intent.getAction().equals("com.lge.intent.action.APP_SWITCH_ACTION_DOWN")) {
				FloatingFunction.Log.d(TAG,
						"APP_SWITCH key ACTION_DOWN detected.\nLoose all focus about floating window");
				// Every tracked window loses focus when the app-switch key goes down.
				for (FloatingWindow w : fwm.getFloatingWindows())
					w.looseFocus();
			} else if(intent.getAction().equals("com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE")){
				setActionStopFloatingWindowService(intent);
			}	
		}

		private void setActionCameraStarted(Intent intent) {
			// A missing flag counts as started, so the camera key enters low profile with hide
			// true.
			if (intent.getBooleanExtra(EXTRA_CAMERA_ISSTARTED, true)) {
				handleEnterLowProfile(intent, true, "com.lge.camera");
			} else {
				handleExitLowProfile(intent, "com.lge.camera");
			}
		}

		// [ LockScreen Condition on GuestMode ]
		private void setActionEnterGuestMode(boolean isEnteringGuestMode, FloatingWindowManager fwm) {
			// Closes every window except the one from the excluded call package, either on an
			// explicit guest-mode request or, for lock screen creation, only when
			// FloatableActivity.mIsInGuestMode is already set.
			for (FloatingWindow w : fwm.getFloatingWindows()) {
				// GuestMode 진입 요청이거나 이미 GuestMode인 경우에만 창을 닫는다
				if (isEnteringGuestMode || FloatableActivity.mIsInGuestMode) {
					if (!w.getActivity().getPackageName().equals("com.lge.ltecall")) {
						FloatingFunction.Log.d(TAG, "Request Guest Mode...Finish Qslide App");
						w.closeInner();
					}
				}
			}
		}

		private void setActionFloatingWindowEnterLowprofile(Intent intent) {
			boolean isHide;
			String pkgName;

			// The two action spellings read their extras under different keys; hide defaults to
			// false, and a missing package makes handleEnterLowProfile drop the request.
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE"))
				isHide = intent.getBooleanExtra("hide", false);
			else
				isHide = intent.getBooleanExtra("com.lge.intent.extra.hide", false);

			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE"))
				pkgName = intent.getStringExtra("package");
			else
				pkgName = intent.getStringExtra("com.lge.intent.extra.package");

			handleEnterLowProfile(intent, isHide, pkgName);
		}

		private void setActionFloatingWindowExitLowprofile(Intent intent, FloatingWindowManager fwm) {
			String pkgName;
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE"))
				pkgName = intent.getStringExtra("package");
			else
				pkgName = intent.getStringExtra("com.lge.intent.extra.package");

			// While QuickCover is closed, only the low profile requests are updated
			if (mIsQuickCoverClosed) {
				FloatingFunction.Log.d(TAG,
						"QuickCover is closed.... Do not Exit LowProfile. Only lowProfileRequest updated.");
				fwm.removeLowProfileRequests(pkgName);
			} else {
				handleExitLowProfile(intent, pkgName);
			}
		}

		private void setActionForceUndock(Intent intent, FloatingWindowManager fwm) {
			FloatingFunction.Log.d(TAG, "force UnDock");
			// Missing coordinates arrive as -1 and are passed on unchanged.
			int posX = intent.getIntExtra("posX", -1);
			int posY = intent.getIntExtra("posY", -1);
			String windowName = intent.getStringExtra("windowname");
			for (FloatingWindow w : fwm.getFloatingWindows()) {
				// The dock service names the window by its package.
				if (w.getActivity().getPackageName().equals(windowName)) {
					// The dock state is cleared first, then undock finishes at the given point and
					// the dock window is set up again, in that order.
					w.mDockWindow.updateDockState(0);	//Set Flag->floating window가 docking 되었는지 아닌지
					w.mDockWindow.onFinishingUndockAt(posX, posY);
					w.initFloatingDockWindow();
				}
			}
		}

		private void setActionAccessoryEvent(Intent intent) {
			int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, 0);
			FloatingFunction.Log.d(TAG, new StringBuilder().append("state : ").append(state).toString());
			if (state == EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
				mIsQuickCoverClosed = false;
				// The cover key exits first and the flag is already false, so the following
				// "phone" enter keeps hide false instead of being forced to true.
				handleExitLowProfile(null, "com.lge.coverapp");

				// Opening the cover during a call keeps the "phone" low profile request
				if (mIsCalling) {
					FloatingFunction.Log.d(TAG, "Ensure enter lowprofile state when mIsCalling");
					handleEnterLowProfile(null, false, "phone");
				}
			} else if (state == EXTRA_ACCESSORY_STATE_FRONT_CLOSED || state == EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN) {
				FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN");
				mIsQuickCoverClosed = true;
				// The flag is set before the call, so handleEnterLowProfile sees the closed cover
				// and forces hide.
				handleEnterLowProfile(null, true, "com.lge.coverapp");
			}

		}

		private void setActionFloatingWindowCloseRequested(Intent intent, FloatingWindowManager fwm) {
			ArrayList<String> closeList = new ArrayList<String>();
			// With no target list, every window closes; otherwise each named package closes each
			// matching window. Example: targets a and b with windows for a, a and c close both a
			// windows and leave c.
			if (intent.getAction().equals("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED"))
				closeList = intent.getStringArrayListExtra("target");
			else
				closeList = intent.getStringArrayListExtra("com.lge.intent.extra.target");

			if (closeList == null) {
				for (FloatingWindow w : fwm.getFloatingWindows()) {
					FloatingFunction.Log.d(TAG, new StringBuilder()
							.append("FloatingWindow closes on request : ").append(w.mActivity.getPackageName())
							.toString());
					w.getTitleViewInterface().performClose();
				}
				return;
			}

			for (String packageName : closeList) {
				for (FloatingWindow w : fwm.getFloatingWindows()) {
					// Windows without an activity are skipped in the targeted branch only.
					if (w.mActivity == null)
						continue;
					if (w.mActivity.getPackageName().equals(packageName)) {
						FloatingFunction.Log.d(TAG, new StringBuilder()
								.append("FloatingWindow closes on request : ").append(packageName).toString());
						w.getTitleViewInterface().performClose();
					}
				}
			}

		}

		private void setActionFloatingWindowChanged(Intent intent, FloatingWindowManager fwm) {
			// One intent may carry both extras; the top-window change is handled before the
			// removal.
			String topWindowActivityName = intent.getStringExtra("top-window");

			if (topWindowActivityName != null) {
				fwm.onTopWindowChanged(topWindowActivityName);
			}

			String removedWindowActivityName = intent.getStringExtra("window-remove");
			if (removedWindowActivityName != null) {
				String removedReason = intent.getStringExtra("remove-reason");
				// A removal with no reason, or with the reason "fullmode", is only logged and the
				// manager is not told.
				if (removedReason == null) {
					FloatingFunction.Log.d(TAG, "Removed Reason value is null");
				} else if (removedReason.equals("fullmode")) {
					FloatingFunction.Log.d(TAG, "Removed Reason is fullmode," + " do not handle new Top window.");
				} else {
					FloatingFunction.Log.d(TAG, new StringBuilder()
							.append("Removed Reason : ").append(removedReason).toString());
					fwm.onWindowRemoved(removedWindowActivityName);
				}
			}
		}

		// [ LockScreen Status Check ]
		private void setActionPhoneStateChanged(Intent intent, FloatingWindowManager fwm) {
			// [LOCKSCREEN Condition] KeyguardOn / KeyguardSecure 상태 확인
			boolean isKeyguardOn = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
			boolean isKeyguardSecure = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardSecure();
			if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)) {
				mIsCalling = true;
				// Example: keyguard on and not secure sends lockscreen exits, then "phone" with
				// hide false; keyguard on and secure sends only "phone" with hide true; keyguard
				// off sends "phone" with hide false.
				if(isKeyguardOn && !isKeyguardSecure){
					for (FloatingWindow window : fwm.getFloatingWindows()) {
						handleExitLowProfile(intent, "lockscreen");
					}	
				}
				handleEnterLowProfile(intent, isKeyguardOn && isKeyguardSecure, "phone");
			} else if (intent.getAction().equals(ACTION_REMOVEINCALLFLOATING)) {
				FloatingFunction.Log.v(TAG,
						"change call Flag 'false' by intent "
								+ "com.lge.incallfloating.ACTION_REMOVEINCALLFLOATING");
				// Only clears the flag; no exit is sent, so the "phone" low profile stays until an
				// idle state arrives.
				mIsCalling = false;
			} else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				FloatingFunction.Log.d(TAG, new StringBuilder().append("state : ").append(state).toString());
				if (state == null) {
					// nothing to do without a state
				} else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					// [ LockScreen Condition ]
					if(isInTPhoneMode()){
						FloatingFunction.Log.v(TAG,
								"enter low profile TPhone by intent "
										+ "android.telephony.TelephonyManager.EXTRA_STATE_RINGING");
						mIsCalling = true;
						handleEnterLowProfile(null, isKeyguardOn && isKeyguardSecure, "phone");
					} else {
						FloatingFunction.Log.v(TAG,
								"Do not action, just intent " + "android.telephony.TelephonyManager.EXTRA_STATE_RINGING");
					}
				} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
					FloatingFunction.Log.v(TAG,
							"enter low profile by intent " + "android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK");
					mIsCalling = true;
					if(isKeyguardOn && !isKeyguardSecure){
						for (FloatingWindow window : fwm.getFloatingWindows()) {
							handleExitLowProfile(intent, "lockscreen");
						}	
					}
					handleEnterLowProfile(null, isKeyguardOn && isKeyguardSecure, "phone");
				} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					FloatingFunction.Log.v(TAG,
							"exit low profile by intent " + "anandroid.telephony.TelephonyManager.EXTRA_STATE_IDLE");
					mIsCalling = false;
					// If the cover is closed, handleExitLowProfile only removes the "phone"
					// request.
					handleExitLowProfile(null, "phone");
				}
			}
		}

		private void setActionStopFloatingWindowService(Intent intent)	{
			Log.d(TAG, "Stop Floating Window Service");
			stopSelf();
		}

		private void setFloatingWindowAlreadyRunning(Intent intent, FloatingWindowManager fwm) {
			String packageName = intent.getStringExtra("target");
			// Maps package to activity name to window; if no window is found, nothing is shown or
			// released.
			String activityName = fwm.getActivityNameForPackageName(packageName);
			FloatingWindow targetWindow = fwm.getFloatingWindowFor(activityName);

			if (targetWindow == null)
				return;
			Log.d(TAG, new StringBuilder()
					.append("FloatingWindow for ").append(activityName).append(" is already running").toString());

			// An undocked window gets a toast and a low-profile exit for its package; a docked
			// window has its dock released instead.
			if (!targetWindow.isWindowDocked()) {
				Resources mResources = Res.getResources(getApplicationContext());
				CharSequence msg = mResources.getText(com.lge.internal.R.string.floating_window_already_running); //Internal
				String appName = null;

				Intent it = new Intent();
				it.addCategory("com.lge.intent.category.QSLIDE");
				it.setAction(Intent.ACTION_MAIN);

				List<ResolveInfo> list = getPackageManager().queryIntentActivities(it,
						PackageManager.GET_META_DATA);
				// The app label comes from the last matching activity in the category query; with
				// no match it falls back to this app's own label.
				for (ResolveInfo info : list) {
					Bundle metaData = info.activityInfo.metaData;
					FloatingFunction.Log.d(TAG, String.valueOf(metaData));
					if (packageName.equals(info.activityInfo.packageName)) {
						appName = (String) info.activityInfo.loadLabel(getPackageManager());
					}
				}
				if (appName == null)
					appName = (String) getResources().getString(
							getApplicationContext().getApplicationInfo().labelRes);

				int yOffset = mResources.getDimensionPixelOffset(com.lge.internal.R.dimen.toast_y_offset); //Internal
				Toast toast = Toast.makeText(getApplicationContext(),
						String.format(msg.toString(), appName), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
				toast.show();

				for (FloatingWindow w : fwm.getFloatingWindows()) {
					if (w.mActivity.getPackageName().equals(packageName)) {
						FloatingFunction.Log.d(TAG, new StringBuilder()
								.append("Ensure Exit Low Profile for : ").append(packageName).toString());
						// Sends one exit request for each window of the target package.
						handleExitLowProfile(intent, packageName);
					}
				}
				return;
			}
			FloatingFunction.Log.d(TAG, "release dock for request");
			targetWindow.releaseDockInner(activityName, true);
		}

		//[ Request By QuickCover Status ]
		private void handleEnterLowProfile(Intent intent, boolean hide, String pkgName) {
			// A missing package extra ends here, so callers need not check for it.
			if(pkgName == null){
				FloatingFunction.Log.w(TAG, "intent FLOATING_WINDOW_ENTER_LOWPROFILE with NULL package name is ignored");
				return;
			}
			
			if(intent != null){
				FloatingFunction.Log.d(TAG, new StringBuilder().append("handleEnterLowProfile by ").append(intent.getAction()).toString());
			}

			FloatingFunction.Log.d(TAG, new StringBuilder().append("mIsQuickCoverClosed : ").append(mIsQuickCoverClosed).toString());
			FloatingWindowManager fwm = FloatingWindowManager.getDefault(FloatingWindowService.this);		
			// A closed cover forces hide; example: hide false with the cover closed becomes true.
			fwm.handleEnterLowProfile(mIsQuickCoverClosed?true:hide, pkgName);

		}

		private void handleExitLowProfile(Intent intent, String pkgName) {
			if(pkgName == null){
				FloatingFunction.Log.w(TAG, "intent FLOATING_WINDOW_EXIT_LOWPROFILE with NULL package name is ignored");
				return;
			}

			if(intent != null){
				FloatingFunction.Log.d(TAG, new StringBuilder().append("handleExitLowProfile by ").append(intent.getAction()).toString());
			}

			FloatingFunction.Log.d(TAG, new StringBuilder().append("mIsQuickCoverClosed : ").append(mIsQuickCoverClosed).toString());
			FloatingWindowManager fwm = FloatingWindowManager.getDefault(FloatingWindowService.this);
			// While the cover is closed, the request is removed so it will not hold the window
			// once the cover opens, but the window stays in low profile.
			if (mIsQuickCoverClosed) {
				FloatingFunction.Log.d(TAG, "Do not ExitLowProfile, Caused by Closed QuickCover Only lowProfileRequest updated.");
				fwm.removeLowProfileRequests(pkgName);
			} else {
				fwm.handleExitLowProfile(pkgName);
			}
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// Foreground starts before any check, so each failure path below calls stopSelf; onDestroy
		// removes the notification.
		startForeground(1, new Notification());	


		// A restart with a null intent, or a start without extras, returns without attaching
		// anything.
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if (bundle == null) {
			FloatingFunction.Log.e(TAG, "Cannot do onStartCommand - Fail to intent.getExtras == null");
			return START_NOT_STICKY;
		}

		String activityName = bundle.getString(FloatingWindowService.EXTRA_ACTIVITY_NAME);
		Log.i(TAG, new StringBuilder().append("start requested for activity=").append(activityName).toString());

		if (activityName == null) {
			FloatingFunction.Log.w(TAG, "service is started with null activity name. do nothing!");
			stopSelf();
			return START_NOT_STICKY;
		}

		FloatingWindowManager manager = FloatingWindowManager.getDefault(FloatingWindowService.this);
		// The service context is set before the window attaches and is cleared again in onDestroy.
		manager.setServiceContext(FloatingWindowService.this);

		FloatingWindow window = manager.getFloatingWindowFor(activityName);
		if (window != null) {
			try {
				// If attach throws IllegalStateException, the service stops instead of keeping a
				// window that failed to attach.
				window.attach();
			} catch (IllegalStateException e) {
				FloatingFunction.Log.e(TAG, "cannot attach floating window to the window manager");
				stopSelf();
				return START_NOT_STICKY;
			}
		} else {
			FloatingFunction.Log.w(TAG, new StringBuilder()
					.append("floating window for activity ").append(activityName).append(" cannot be found").toString());
			stopSelf();
			return START_NOT_STICKY;
		}
		// With true, the overlay command goes out only when exactly one instance of this service
		// class is running.
		disableOverlayIfNecessary(true);
		// we don't need restarting now.
		return START_NOT_STICKY;
	}

	public void onTaskRemoved(Intent rootIntent) {
		String packageNameInIntent = "";
		// The empty default keeps a root intent without a component from ever matching this
		// package.
		if (rootIntent.getComponent() != null)
			packageNameInIntent = rootIntent.getComponent().getPackageName();
		String thisPackageName = getPackageName();

		FloatingFunction.Log.d(TAG,
				new StringBuilder().append("on task removed. packageNameInIntent=").append(packageNameInIntent)
						.append(" thisPackageName=").append(thisPackageName).toString());
		// Only removal of this app's own task closes its windows and stops the service.
		if (packageNameInIntent.equals(thisPackageName)) {
			FloatingWindowManager fwm = FloatingWindowManager.getDefault(FloatingWindowService.this);
			for (FloatingWindow w : fwm.getFloatingWindows()) {
				w.closeInner();
			}
			stopService(new Intent(this, FloatingWindowService.class));
		}
	}

	private void disableOverlayIfNecessary(boolean starting) {
		boolean disableOverlayIsNecessary = Res.getResources(this).getBoolean(com.lge.internal.R.bool.disableHardwareOverlays);

		if (disableOverlayIsNecessary) {
			FloatingFunction.Log.d(TAG, "disable hardware overlay while running one or more QSlide app");

			ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service so the count is complete.
			List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
			int nFloatingService = 0;

			if (services == null) {
				return;
			}

			for (int i = 0; i < services.size(); i++) {
				if (services.get(i).service.getClassName()
						.equals(FloatingWindowService.class.getName()))
					nFloatingService++;
			}

			// Example: the first start sees 1 and sends "true"; the last destroy sees 0 and sends
			// "false"; with two or more running, nothing is sent. Services in other packages with
			// this class name are counted too.
			if ((nFloatingService == 1 && starting) || (nFloatingService == 0 && !starting)) {
				Intent i = new Intent();
				i.setComponent(new ComponentName("com.lge.systemservice",
						"com.lge.systemservice.service.SystemServicesProxy"));
				i.putExtra("command", "DisableOverlays");
				i.putExtra("args", new String[] { starting ? "true" : "false" });
				FloatingFunction.Log.d(TAG, new StringBuilder().append("Disable Hardware Overlays = ").append(starting).toString());
				startService(i);
			}
		}
	}

	private boolean isInTPhoneMode() {
		// Reads the system setting "phone_mode_set"; a missing setting reads as 0, meaning not in
		// T-phone mode.
		if (android.provider.Settings.System.getInt(getContentResolver(), "phone_mode_set", 0) == 1) {
			FloatingFunction.Log.e("TAG", "T-Phone Mode detected");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Process-wide cache for checkExistence; the first answer, found or not, is kept until the
	 * process ends.
	 */
	private static boolean isServiceExist = false;
	private static boolean isServiceExistenceConfirmed = false;

	static boolean checkExistence(Context context) {

		// After the first lookup, later calls return the cached answer without querying
		// PackageManager.
		if (isServiceExistenceConfirmed)
			return isServiceExist;

		PackageManager pm = context.getPackageManager();
		try {
			// A missing manifest entry throws NameNotFoundException, which is logged and cached as
			// false.
			if (pm.getServiceInfo(new ComponentName(context, FloatingWindowService.class), 0) != null) {
				isServiceExist = true;
				isServiceExistenceConfirmed = true;
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			FloatingFunction.Log.d(TAG, "FloatingWindowService is not added in the AndroidManifest.xml file.");
			FloatingFunction.Log.d(TAG,
					"Add <service android:name=\"com.lge.app.floating.FloatingWindowService\"></service> under <application/> tag");
		}

		isServiceExist = false;
		isServiceExistenceConfirmed = true;
		return isServiceExist;
	}

	/**
	 * Bound to the looper of the thread that constructs the service.
	 */
	Handler mHandler = new Handler();
}
