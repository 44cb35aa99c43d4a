/*
 * Calls the Activity and Dialog advice methods directly and checks what they report to
 * AtsViewAgent. Reports are added to the static EVENTS list only while IS_ETA2_ACTIVATED is true.
 * Each report is "show" or "hide" followed by the class name twice.
 */
package android.app;

import static org.junit.Assert.assertEquals;

import com.lge.app.atsagent.AtsViewAgent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAgentAspectsTest {
    @Test
    public void activityAndDialogShowsAndHidesReachTheAgent() {
        // EVENTS is static, so each test clears it first.
        AtsViewAgent.EVENTS.clear();
        AtsViewAgent.IS_ETA2_ACTIVATED = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        ActivityAO onActivity = new ActivityAO();
        DialogAO onDialog = new DialogAO();

        // The calls run as show activity, show dialog, hide dialog, hide activity, and EVENTS must
        // list them in that same order.
        onActivity.ajc$after$android_app_ActivityAO$3$b226fad1(activity);
        onDialog.ajc$after$android_app_DialogAO$2$7eb14a49(dialog);
        onDialog.ajc$before$android_app_DialogAO$1$7ad6dcd0(dialog);
        onActivity.ajc$before$android_app_ActivityAO$2$e63e8cb6(activity);
        // Reset before asserting so the static flag does not stay on for other tests.
        AtsViewAgent.IS_ETA2_ACTIVATED = false;

        assertEquals(Arrays.asList("show android.app.Activity::android.app.Activity",
                "show android.app.Dialog::android.app.Dialog", "hide android.app.Dialog::android.app.Dialog",
                "hide android.app.Activity::android.app.Activity"), AtsViewAgent.EVENTS);
    }

    @Test
    public void nothingIsReportedWhileTheAgentIsOff() {
        AtsViewAgent.EVENTS.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAO onActivity = new ActivityAO();

        // Relies on IS_ETA2_ACTIVATED being false; the other test sets it back to false when it
        // finishes.
        onActivity.ajc$after$android_app_ActivityAO$3$b226fad1(activity);
        onActivity.ajc$before$android_app_ActivityAO$1$4aa46e3a(activity);

        assertEquals(0, AtsViewAgent.EVENTS.size());
    }
}
