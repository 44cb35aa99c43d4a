/*
 * Checks LGEmojiUtil's cursor-offset adjustment around emoji that span several chars, and its
 * emoji detection. It also checks how the TextViewAO aspect filters pasted text for a TextView
 * whose private IME options include NO_EMOJI_PRIVATE_IME_OPTION.
 */
package android.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Aspects.closure;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGEmojiUtilTest {
    /**
     * Four UTF-16 chars, two surrogate pairs, that the tests treat as a single emoji.
     */
    private static final String FLAG = "\uD83C\uDDF0\uD83C\uDDF7";
    /**
     * One surrogate pair, two chars long.
     */
    private static final String GRIN = "\uD83D\uDE00";

    @Test
    public void offsetsStepOverWholeEmoji() {
        String text = "a" + FLAG + "b";

        // In "a" + FLAG + "b", the flag fills indexes 1 to 4, so stepping back from 5 lands on 1
        // and stepping forward from 1 lands on 5.
        assertEquals(1, LGEmojiUtil.adjustOffsetBefore(text, 5, text.charAt(4)));
        assertEquals(5, LGEmojiUtil.adjustOffsetAfter(text, 1, text.charAt(1)));
        // A digit followed by U+20E3 counts as one unit, so the offset moves back from 3 past both
        // chars to 1.
        assertEquals(1, LGEmojiUtil.adjustOffsetBefore("a1\u20E3", 3, '\u20E3'));
        assertEquals(1, LGEmojiUtil.adjustOffsetBefore("a" + GRIN, 3, GRIN.charAt(1)));
        assertTrue(LGEmojiUtil.isEmoji(GRIN.toCharArray(), 0));
        assertFalse(LGEmojiUtil.isEmoji("1".toCharArray(), 0));
    }

    @Test
    public void noEmojiModeFiltersPastedText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TextViewAO aspect = TextViewAO.aspectOf();
        // This advice records the private IME options on the view; a string containing the
        // no-emoji option turns filtering on, and null turns it off again further down.
        aspect.ajc$after$android_text_TextViewAO$1$7d8ce13e(view, "x;" + LGEmojiUtil.NO_EMOJI_PRIVATE_IME_OPTION);

        // With filtering on, the surrogate-pair emoji, the flag and the digit-plus-U+20E3 sequence
        // are all dropped, leaving "ab 2".
        CharSequence pasted = aspect.ajc$around$android_text_TextViewAO$2$413e438c(view, view.getContext(),
                closure(args -> "a" + GRIN + "b" + FLAG + "1\u20E3 2"));

        assertEquals("ab 2", pasted.toString());
        aspect.ajc$after$android_text_TextViewAO$1$7d8ce13e(view, null);
        // After the options are cleared to null, pasted emoji pass through unchanged.
        assertEquals("a" + GRIN, aspect.ajc$around$android_text_TextViewAO$2$413e438c(view, view.getContext(),
                closure(args -> "a" + GRIN)).toString());
        assertTrue(LGEmojiUtil.hasEmoji("x" + GRIN));
        // Plain digits and # are not reported as emoji.
        assertFalse(LGEmojiUtil.hasEmoji("x1#"));
    }
}
