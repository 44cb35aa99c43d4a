/*
 * Checks the clip tray item that CliptrayUtils adds to a selection popup. The item shows normally
 * and is gone when Mdm disables the clipboard. Choosing it sends two broadcasts in a fixed order.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lge.cappuccino.Mdm;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CliptrayUtilsTest {
    @Test
    public void clipTrayItemInTheSelectionPopupOpensTheTray() {
        Application app = RuntimeEnvironment.getApplication();
        CliptrayUtils cliptray = new CliptrayUtils(new EditText(app));
        LinearLayout popup = new LinearLayout(app);
        // -2 is WRAP_CONTENT for both sizes. The click listener does nothing, because the test
        // calls showCliptrayfromPopupWindow itself.
        cliptray.initCliptrayPopupWindow(LayoutInflater.from(app), new ViewGroup.LayoutParams(-2, -2), popup, v -> { });
        // After init, the tray item is the popup's first child.
        TextView item = (TextView) popup.getChildAt(0);

        cliptray.showCliptrayPopupWindow(true, false, false);
        assertEquals(View.VISIBLE, item.getVisibility());
        cliptray.showCliptrayfromPopupWindow(item, false);
        // The clipboard is disabled only around the second show and enabled again afterwards, so
        // shared Mdm state does not leak.
        Mdm.getInstance().setDisabledClipboard(true);
        cliptray.showCliptrayPopupWindow(true, false, false);
        Mdm.getInstance().setDisabledClipboard(false);

        assertEquals("Clip Tray", item.getText().toString());
        assertEquals(View.GONE, item.getVisibility());
        // The first broadcast is the input-type intent with Inputtype 10, and the second is the
        // show intent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY", sent.get(0).getAction());
        assertEquals(10, sent.get(0).getIntExtra("Inputtype", -1));
        assertEquals("com.lge.systemservice.core.cliptray.SHOW_CLIPTRAY", sent.get(1).getAction());
    }
}
