/*
 * Checks the MediaFile MIME and MTP format mappings. Also checks the around advice that answers
 * MediaFile's audio, video and image type checks for vendor file type numbers. Each advice call
 * gets a closure whose result is what proceed returns, so a test can tell whether the advice
 * replaced that answer or passed it through.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.mtp.MtpConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class MediaFileExTest {
    @Test
    public void vendorTypesGetTheirMtpFormatCodes() {
        // Checks both directions: a MIME type to its format code, and format code 12297 back to
        // "audio/mpeg".
        assertEquals(47492, MediaFile.getFormatCodeForMimeType("audio/3gpp"));
        assertEquals(MtpConstants.FORMAT_AVI, MediaFile.getFormatCodeForMimeType("video/avi"));
        assertEquals("audio/mpeg", MediaFile.getMimeTypeForFormatCode(12297));
    }

    @Test
    public void vendorRangesAnswerTheTypeChecksAndOthersKeepTheFrameworkAnswer() {
        MediaFileEx.MethodOverride advice = MediaFileEx.MethodOverride.aspectOf();

        // 1005 counts as audio even though proceed answers false. 1105 does not count as audio but
        // does count as video.
        assertTrue(advice.ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bc(Aspects.closure(a -> false),
                Aspects.joinPoint(MediaFile.class, "isAudioFileType", null, 1005)));
        assertFalse(advice.ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bc(Aspects.closure(a -> false),
                Aspects.joinPoint(MediaFile.class, "isAudioFileType", null, 1105)));
        assertTrue(advice.ajc$around$android_media_MediaFileEx$MethodOverride$2$ea5ae9a1(Aspects.closure(a -> false),
                Aspects.joinPoint(MediaFile.class, "isVideoFileType", null, 1105)));
        // Type 1 keeps proceed's answer of true.
        assertTrue(advice.ajc$around$android_media_MediaFileEx$MethodOverride$3$d98f7681(Aspects.closure(a -> true),
                Aspects.joinPoint(MediaFile.class, "isImageFileType", null, 1)));
        // Of the two neighbouring numbers, only 1107 is a DMB type.
        assertTrue(MediaFileEx.isDMBFileType(1107));
        assertFalse(MediaFileEx.isDMBFileType(1106));
    }
}
