/*
 * Calls the input-method aspect's advice methods directly on a Robolectric service, passing the
 * objects each advice expects. One test checks that the show and hide advice broadcast SHOW then
 * HIDE soft-keypad intents. The other checks that the selection-update advice sends one private
 * command to the editor while a bubble popup is showing, and that the showing flag is cleared
 * afterwards.
 */
package com.lge.inputmethodservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.widget.BubblePopupHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputMethodServiceAOTest {
    private final InputMethodServiceAO aspect = InputMethodServiceAO.aspectOf();

    /**
     * Each call to getCurrentInputConnection returns a new BaseInputConnection, but all of them
     * append private-command actions to the same commands list. That list is where the advice's
     * messages to the editor are observed.
     */
    public static class Ime extends InputMethodService {
        final List<String> commands = new ArrayList<>();

        @Override
        public InputConnection getCurrentInputConnection() {
            return new BaseInputConnection(new android.view.View(this), true) {
                @Override
                public boolean performPrivateCommand(String action, Bundle data) {
                    commands.add(action);
                    return true;
                }
            };
        }
    }

    @Test
    public void softKeypadShowAndHideAreBroadcast() {
        Ime ime = Robolectric.setupService(Ime.class);
        InputMethodService.InputMethodImpl impl = ime.new InputMethodImpl();
        // This advice receives both the service and its InputMethodImpl, while the next
        // after-advice receives only the impl. The test calls them in this order.
        aspect.ajc$before$com_lge_inputmethodservice_InputMethodServiceAO$1$7b811da8(ime, impl);

        aspect.ajc$after$com_lge_inputmethodservice_InputMethodServiceAO$2$5d575276(impl);
        aspect.ajc$before$com_lge_inputmethodservice_InputMethodServiceAO$4$29fd02f2(ime);

        // Broadcasts are read from the application's shadow in send order: index 0 must be SHOW
        // and index 1 HIDE.
        List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.lge.softkeypad.intent.SHOW", sent.get(0).getAction());
        assertEquals("com.lge.softkeypad.intent.HIDE", sent.get(1).getAction());
    }

    @Test
    public void aSelectionWhileABubblePopupShowsIsToldToTheEditor() {
        Ime ime = Robolectric.setupService(Ime.class);
        new BubblePopupHelper(new android.widget.TextView(ime)).setTargetHelper();
        // A helper is made the target and the global showing flag is set; this is the state the
        // selection advice checks.
        BubblePopupHelper.setShowingAnyBubblePopup(true);

        // Two selection updates, the range 2 to 5 and then an empty one at 5, together produce
        // exactly one ACTION_SHOWING_BUBBLE_POPUP command. After them the showing flag reads
        // false.
        aspect.ajc$afterReturning$com_lge_inputmethodservice_InputMethodServiceAO$3$4c583dd3(ime, 2, 5);
        aspect.ajc$afterReturning$com_lge_inputmethodservice_InputMethodServiceAO$3$4c583dd3(ime, 5, 5);

        assertEquals(List.of("ACTION_SHOWING_BUBBLE_POPUP"), ime.commands);
        assertFalse(BubblePopupHelper.isShowingAnyBubblePopup());
    }
}
