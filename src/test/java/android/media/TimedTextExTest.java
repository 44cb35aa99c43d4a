/*
 * Feeds hand-built Parcels to the TimedText parse advice and reads the parsed values back through
 * TimedTextEx. Each Parcel holds a header int, then key ids, each followed by its value. A value
 * is an int, a length-prefixed byte string, or four ints for the text position.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class TimedTextExTest {
    /**
     * Writes the string's char length, then Parcel's byte array, which carries its own length. The
     * ASCII test strings keep the two lengths equal.
     */
    private static void bytes(Parcel p, String s) {
        p.writeInt(s.length());
        p.writeByteArray(s.getBytes());
    }

    /**
     * The closure returns false as the framework's answer, so a true result shows that TimedTextEx
     * parsed the Parcel itself.
     */
    private static boolean parse(TimedText tt, Parcel p) {
        return TimedTextEx.MethodOverride.aspectOf().ajc$around$android_media_TimedTextEx$MethodOverride$1$882baed(
                tt, p, Aspects.closure(args -> false));
    }

    @Test
    public void captionsTheFrameworkRejectsAreParsedIntoLanguagesTextsAndBounds() {
        Parcel p = Parcel.obtain();
        // 402 is a header this parser accepts; the test with 7 shows another header makes it
        // return false.
        p.writeInt(402);
        p.writeInt(TimedTextEx.KEY_EX_MEDIA_MIMETYPE);
        bytes(p, "text/cea-608");
        p.writeInt(TimedTextEx.KEY_EX_START_TIME_MS);
        p.writeInt(1500);
        p.writeInt(TimedTextEx.KEY_EX_LANGUAGE_COUNT);
        p.writeInt(1);
        p.writeInt(TimedTextEx.KEY_EX_MAX_SERVICE_NUM);
        p.writeInt(4);
        p.writeInt(TimedTextEx.KEY_EX_SERVICE_NUM);
        p.writeInt(1);
        // The count fields come before the language and text entries, and there is one of each
        // here.
        p.writeInt(TimedTextEx.KEY_EX_LANGUAGE);
        bytes(p, "eng");
        p.writeInt(TimedTextEx.KEY_EX_TEXT);
        bytes(p, "Hello");
        p.writeInt(TimedTextEx.KEY_EX_COMMAND);
        p.writeInt(TimedTextEx.KEY_EX_COMMAND_CARRIAGE_RETURN);
        // The four ints are read as top, left, bottom, right. So 10, 20, 110, 220 become Rect(20,
        // 10, 220, 110): left 20, top 10, right 220, bottom 110.
        p.writeInt(TimedTextEx.KEY_EX_STRUCT_TEXT_POS);
        p.writeInt(10);
        p.writeInt(20);
        p.writeInt(110);
        p.writeInt(220);
        TimedText tt = new TimedText("", null);

        assertTrue(parse(tt, p));

        // getInstance(tt) returns the values parsed for this TimedText.
        TimedTextEx ex = TimedTextEx.getInstance(tt);
        assertEquals("text/cea-608", ex.getMimeType());
        assertEquals(1500, ex.getStartTimeMs());
        assertEquals(Arrays.asList("eng"), ex.getLanguage());
        assertEquals(Arrays.asList("Hello"), ex.getTextList());
        // One carriage-return command was written, so the list under its key holds one entry.
        assertEquals(1, ((List<?>) ex.getObject(TimedTextEx.KEY_EX_COMMAND_CARRIAGE_RETURN)).size());
        assertEquals(new Rect(20, 10, 220, 110), ex.getObject(TimedTextEx.KEY_EX_STRUCT_TEXT_POS));
    }

    @Test
    public void anUnknownHeaderIsRejected() {
        Parcel p = Parcel.obtain();
        p.writeInt(7);
        assertFalse(parse(new TimedText("", null), p));
    }
}
