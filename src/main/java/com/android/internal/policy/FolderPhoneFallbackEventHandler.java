/*
 * Handles the call key and a dedicated message key, and hands every other key to the parent
 * handler. On key-down it starts tracking the key through the view's dispatcher state. On key-up
 * it runs the short-press action only if the up event comes back tracked and not canceled, so a
 * long press replaces the short-press action instead of adding to it. For the call key, the first
 * down event registers mPhoneStateListener while isHomeTopActivity holds; the listener stores each
 * ServiceState in mServiceState, which the long press reads to choose between the emergency dialer
 * and redialling the newest outgoing number, and every call-key up event unregisters the listener.
 * No activity is started while the keyguard restricts input at the time of the event.
 */
package com.android.internal.policy;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.util.Slog;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public class FolderPhoneFallbackEventHandler extends PhoneFallbackEventHandler {
    private static final String TAG = "FolderPhoneFallbackEventHandler";

    // Key code of the dedicated message key
    private final static int KEYCODE_MESSAGE = 173;

    // Additional outgoing call types in the call log
    private final static int CALLTYPE_SEND_CONFERENCE  = 12;
    private final static int CALLTYPE_OUTGOING_ALERT  = 23;
    private final static int CALLTYPE_ROAMING_SEND_CALLTO  = 1111;
    private final static int CALLTYPE_ROAMING_FIELD_SEND_CALLTO  = 1112;
    private final static int CALLTYPE_VOLTE_SENDTO  = 6502;
    private final static int CALLTYPE_VOLTE_CALL_MESSAGE_SENDTO  = 10002;

    /**
     * Latest state delivered to mPhoneStateListener. It stays null until the first callback and is
     * not cleared when the listener is removed, so a later long press can read a state left over
     * from an earlier press.
     */
    private ServiceState mServiceState = null;
    /**
     * Set once, in the constructor, from the ro.build.target_operator system property. When true,
     * a short call-key press goes to the parent's startCallActivity instead of the call log.
     */
    private boolean mIsJCM = false;

    public FolderPhoneFallbackEventHandler(Context context) {
        super(context);

        mIsJCM = "JCM".equals(SystemProperties.get("ro.build.target_operator"));
    }

    /**
     * Only the call key and the message key are handled here, each by its own helper; any other
     * key reaches the parent unchanged.
     */
    @Override
    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            return onKeyDownByCallKey(event);
        } else if (keyCode == KEYCODE_MESSAGE) {
            return onKeyDownMessageKey(event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown, so each key's up event reaches the helper that tracked its down event.
     */
    @Override
    boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            return onKeyUpByCallKey(event);
        } else if (keyCode == KEYCODE_MESSAGE) {
            return onKeyUpMessageKey(event);
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Tracking starts on the first down event (repeat count 0) so the up event can be recognised
     * later. Once repeats reach a long press while the key is still tracked, the long press is
     * recorded and the composer opens. It returns false without tracking under the keyguard or
     * with no dispatcher state, and the up event then starts nothing.
     */
    private boolean onKeyDownMessageKey(KeyEvent event) {
        KeyEvent.DispatcherState dispatcher = mView.getKeyDispatcherState();

        if (getKeyguardManager().inKeyguardRestrictedInputMode()
                || dispatcher == null) {
            return false;
        }
        if (event.getRepeatCount() == 0) {
            dispatcher.startTracking(event, this);
        } else if (event.isLongPress() && dispatcher.isTracking(event)) {
            dispatcher.performedLongPress(event);
            LaunchComposeMessageActivity();
        }
        return true;
    }

    /**
     * handleUpEvent must run before isTracking is read, because the dispatcher state is what marks
     * the up event as tracked, and as canceled once a long press was performed. That keeps a long
     * press from also opening the conversation list.
     */
    private boolean onKeyUpMessageKey(KeyEvent event) {
        KeyEvent.DispatcherState dispatcher = mView.getKeyDispatcherState();

        if (!(dispatcher == null)) {
            dispatcher.handleUpEvent(event);
        }
        if (getKeyguardManager().inKeyguardRestrictedInputMode()) {
            return false;
        }
        if (event.isTracking() && !event.isCanceled()) {
            launchMessageApp();
        }
        return true;
    }

    /**
     * Opens the conversation list as a launcher entry would. NEW_TASK lets the start succeed from
     * a non-Activity context. A missing activity is only logged.
     */
    private void launchMessageApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Slog.w(TAG, "No activity found for android.intent.action.ACTION_CALL !!");
        }
    }

    /**
     * The bare "smsto:" URI carries no recipient, so an empty compose screen opens. CLEAR_TOP
     * removes activities above an existing composer in its task.
     */
    private void LaunchComposeMessageActivity() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity"));
        intent.setPackage("com.android.mms");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Slog.w(TAG, "No activity found for android.intent.action.ACTION_CALL !!");
        }
    }


    /**
     * Same tracking pattern as the message key, with two additions. The first down event starts
     * listening for service state when isHomeTopActivity holds, so a state can arrive before the
     * long press fires. The long press also gives haptic feedback before it picks its action.
     */
    private boolean onKeyDownByCallKey(KeyEvent event) {
        KeyEvent.DispatcherState dispatcher = mView.getKeyDispatcherState();

        if (getKeyguardManager().inKeyguardRestrictedInputMode()
                || dispatcher == null) {
            return false;
        }

        if (event.getRepeatCount() == 0) {
            dispatcher.startTracking(event, this);

            // Gets ServiceState ASAP
            if (isHomeTopActivity()) {
                getTelephonyManager().listen(mPhoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        } else if (event.isLongPress() && dispatcher.isTracking(event)) {
            dispatcher.performedLongPress(event);

            // Haptic feedback on long press of the call key
            mView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            // Example: a stored state of OUT_OF_SERVICE or EMERGENCY_ONLY opens the emergency
            // dialer. IN_SERVICE, or no state yet (read as -1), redials the newest outgoing
            // number.
            if (isHomeTopActivity()) {
                if (isEmegencyServiceState()) {
                    startEmegencyCallActivity();
                } else {
                    startRecentCallActivity();
                }
            }
        }
        return true;
    }

    /**
     * The listener is removed on every up event, ahead of the keyguard check, so the registration
     * made on key-down ends with the press even when the action is blocked.
     */
    private boolean onKeyUpByCallKey(KeyEvent event) {
        KeyEvent.DispatcherState dispatcher = mView.getKeyDispatcherState();

        if (!(dispatcher == null)) {
            dispatcher.handleUpEvent(event);
        }

        // Stop PhoneStateListener
        getTelephonyManager().listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);

        if (getKeyguardManager().inKeyguardRestrictedInputMode()) {
            return false;
        }
        // Short press only: the up event must be tracked and not canceled, and isHomeTopActivity
        // must hold; mIsJCM then picks the parent's call activity or the call log.
        if (event.isTracking() && !event.isCanceled()) {
            if (isHomeTopActivity()) {
                if (mIsJCM) {
                    super.startCallActivity();
                } else {
                    startCallLogActivity();
                }
            }
        }

        return true;
    }

    /**
     * Returns true when this context's package name contains the package name of any home activity
     * the package manager reports. The test is a substring match, so for a context package
     * "a.b.home" a home package "a.b" also matches. It returns false with no package manager or no
     * match.
     */
    private boolean isHomeTopActivity() {
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // First, get current package name.
        String me = mContext.getPackageName();

        // Second, get available home packages.
        ArrayList<ResolveInfo> homePackages = new ArrayList<ResolveInfo>();
        PackageManager mPm = mContext.getPackageManager();
        if (mPm != null) {
            mPm.getHomeActivities(homePackages);
            for (int i = 0; i < homePackages.size(); ++i) {
                ResolveInfo info = homePackages.get(i);
                ActivityInfo ai = info.activityInfo;

                if (me != null && me.contains(ai.packageName)) {
                    final InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty number ends this path without starting anything.
     */
    private void startRecentCallActivity() {
        // first, get last-outgoing number first
        String lastOutgoingNumber = getLastOutgoingNumber();
        Slog.d(TAG, "startRecentCallActivity() : lastOutgoingNumber=" + lastOutgoingNumber);
        // next call it
        startRecentCallActivityInner(lastOutgoingNumber);
    }

    /**
     * Queries the NUMBER column for rows whose TYPE is OUTGOING_TYPE or one of the extra outgoing
     * types above, joined with OR. Appending " LIMIT 1" to the sort order keeps only the first
     * row. It returns null when there is no cursor or no row, and the finally block closes the
     * cursor even if reading throws.
     */
    private String getLastOutgoingNumber() {
        String number = null;
        Cursor cursor = null;
        try {
            // by last outgoing call in call logs
            cursor = mContext.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER },
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_SEND_CONFERENCE + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_ROAMING_SEND_CALLTO + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_ROAMING_FIELD_SEND_CALLTO + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_VOLTE_SENDTO + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_VOLTE_CALL_MESSAGE_SENDTO + " or " +
                    CallLog.Calls.TYPE + "=" + CALLTYPE_OUTGOING_ALERT,
                    null, CallLog.Calls.DEFAULT_SORT_ORDER + " LIMIT 1");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    number = cursor.getString(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return number;
    }

    private void startRecentCallActivityInner(String lastOutgoingNumber) {
        Intent it = null;
        if (lastOutgoingNumber != null && lastOutgoingNumber.length() != 0) {
            // Uri.fromParts encodes '#' into the scheme-specific part, while Uri.parse reads it as
            // the start of a fragment, so "tel:*123#" would keep only "*123" as the number.
            if (lastOutgoingNumber.matches(".*#.*")) {
                it = new Intent(Intent.ACTION_CALL);
                Uri uri = Uri.fromParts("tel", lastOutgoingNumber, "#");
                it.setData(uri);
            } else {
                it = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + lastOutgoingNumber));
            }
            // setFlags replaces any flags already on the intent rather than adding to them.
            sendCloseSystemWindows();
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                mContext.startActivity(it);
            } catch (ActivityNotFoundException e) {
                Slog.w(TAG, "No activity found for android.intent.action.ACTION_CALL !!");
            }
        }
    }

    /**
     * EXCLUDE_FROM_RECENTS keeps the dialer out of the recent-tasks list; the action string alone
     * selects the activity.
     */
    private void startEmegencyCallActivity() {
        Intent it = new Intent("com.android.phone.EmergencyDialer.DIAL");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(it);
    }

    /**
     * -1 stands for no ServiceState received yet. Only OUT_OF_SERVICE or EMERGENCY_ONLY gives
     * true; -1 and every other state give false, which sends the long press to redial.
     */
    private boolean isEmegencyServiceState() {
        int currentState = (mServiceState != null) ? mServiceState.getState() : -1;
        Slog.d(TAG, "startRecentCallActivity() : currentState = " + currentState
                + " (IN_SERVICE(" + ServiceState.STATE_IN_SERVICE + ") / "
                + "OUT_OF_SERVICE(" + ServiceState.STATE_OUT_OF_SERVICE + ") / "
                + "EMERGENCY_ONLY(" + ServiceState.STATE_EMERGENCY_ONLY + "))");

        return (currentState == ServiceState.STATE_OUT_OF_SERVICE
                || currentState == ServiceState.STATE_EMERGENCY_ONLY) ? true : false;
    }

    /**
     * Closes system windows first, then opens the recent-calls entry as a launcher would; a
     * missing activity is only logged.
     */
    private void startCallLogActivity() {
        sendCloseSystemWindows();
        Intent it = new Intent();
        it.setAction("android.intent.action.MAIN");
        it.addCategory("android.intent.category.LAUNCHER");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName comp = new ComponentName("com.android.contacts",
                "com.android.contacts.DialtactsRecentCallsEntryActivity");
        it.setComponent(comp);
        try {
            mContext.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Slog.w(TAG, "No activity found for " + "android.intent.action.VIEW.");
        }
    }

    void sendCloseSystemWindows() {
        PhoneWindow.sendCloseSystemWindows(mContext, null);
    }

    /**
     * Registered on call-key down and removed on call-key up. Each service-state change overwrites
     * mServiceState.
     */
    PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onServiceStateChanged(ServiceState newState) {
            Slog.d(TAG, "onServiceStateChanged() : newState=" + newState.getState());
            mServiceState = newState;
        }
    };
}
