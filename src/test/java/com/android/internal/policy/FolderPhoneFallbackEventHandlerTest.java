/*
 * Checks which activity FolderPhoneFallbackEventHandler starts for short and long presses of the
 * message key and the call key. This covers redialling from the call log and the emergency dialer
 * when out of service. Each press sends a down, an optional long-press repeat and an up through
 * dispatchKeyEvent, then takes the next activity the application started. Before each test the
 * handler is attached to a live decor view and a home activity is registered.
 */
package com.android.internal.policy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telephony.ServiceState;
import android.view.KeyEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderPhoneFallbackEventHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built again in attach() for each test.
     */
    private FolderPhoneFallbackEventHandler handler;

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new FolderPhoneFallbackEventHandler(app);
        handler.setView(activity.getWindow().getDecorView());
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = app.getPackageName();
        home.activityInfo.name = "Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    private Intent press(int keyCode, boolean longPress) {
        return press(keyCode, longPress, null);
    }

    /**
     * Simulates one press with timestamps t for the down, t+600 for the repeat and t+700 for the
     * up. A non-null ServiceState reaches the handler's phone state listener between down and long
     * press, so the long-press branch sees it.
     */
    private Intent press(int keyCode, boolean longPress, ServiceState state) {
        long t = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0);
        handler.dispatchKeyEvent(down);
        if (state != null) {
            handler.mPhoneStateListener.onServiceStateChanged(state);
        }
        if (longPress) {
            // changeTimeRepeat copies the down with repeat count 1 and FLAG_LONG_PRESS, marking it
            // as the long-press repeat.
            handler.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, t + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        }
        handler.dispatchKeyEvent(new KeyEvent(t, t + 700, KeyEvent.ACTION_UP, keyCode, 0));
        // Returns null if the press started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageKeyOpensListOrCompose() {
        // A short press of key 173 opens the conversation list, and a long press sends an
        // ACTION_SENDTO compose intent.
        assertEquals("com.android.mms.ui.ConversationList", press(173, false).getComponent().getClassName());
        Intent compose = press(173, true);
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        // Each press started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callKeyOpensCallLogOrRedialsLastNumber() {
        assertEquals("com.android.contacts.DialtactsRecentCallsEntryActivity",
                press(KeyEvent.KEYCODE_CALL, false).getComponent().getClassName());
        // Two outgoing calls dated 1000 and 1001. The later one, 0105678, is the one that is
        // redialled.
        String[] numbers = {"0101234", "0105678"};
        for (int i = 0; i < numbers.length; i++) {
            ContentValues call = new ContentValues();
            call.put(CallLog.Calls.NUMBER, numbers[i]);
            call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            call.put(CallLog.Calls.DATE, 1000L + i);
            call.put(CallLog.Calls.DURATION, 60);
            call.put(CallLog.Calls.NEW, 0);
            call.put(CallLog.Calls.CACHED_NAME, "Kim");
            app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        }
        // With call log entries present, a long press places ACTION_CALL to the newest outgoing
        // number.
        Intent redial = press(KeyEvent.KEYCODE_CALL, true);
        assertEquals(Intent.ACTION_CALL, redial.getAction());
        assertEquals("tel:0105678", redial.getDataString());
    }

    @Test
    public void callKeyLongPressOutOfServiceOpensEmergencyDialer() {
        ServiceState state = new ServiceState();
        state.setState(ServiceState.STATE_OUT_OF_SERVICE);
        // Out of service, a long call-key press goes to the emergency dialer action instead of
        // redialling.
        assertEquals("com.android.phone.EmergencyDialer.DIAL", press(KeyEvent.KEYCODE_CALL, true, state).getAction());
    }
}
