/*
 * Tests the GSM 7-bit aspect and its static helpers. It covers lossy packing, which replaces
 * characters the alphabet lacks, along with decoding and septet counting. Further tests cover
 * packing with a user-data header, how a SIM operator and strict mode change the replacements, the
 * choice of a national shift table, and decoding with an unusable table. Around-advice methods are
 * called directly with null as their last argument.
 */
package com.lge.internal.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.SystemProperties;
import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGGsmAlphabetTest {
    private final LGGsmAlphabet ao = LGGsmAlphabet.aspectOf();

    private String decode(byte[] packed) {
        // Byte 0 of a packed array holds the septet count, so decoding starts at offset 1 and
        // takes packed[0] as the length.
        return ao.ajc$around$com_lge_internal_telephony_LGGsmAlphabet$3$af4a2356(packed, 1, packed[0], 0, 0, 0, null);
    }

    @Test
    public void smsTextIsPackedWithLossyMappingAndDecoded() throws Exception {
        // With throwException false, "á" is packed as "a" and "€" is kept through the extension
        // table, which gives the same bytes as stock packing of "Ola €". Passing true makes the
        // same text throw EncodeException.
        byte[] lossy = ao.ajc$around$com_lge_internal_telephony_LGGsmAlphabet$2$19c59daa("Olá €", 0, false, 0, 0, null);
        assertArrayEquals(GsmAlphabet.stringToGsm7BitPacked("Ola €", 0, true, 0, 0), lossy);
        assertEquals("Ola €", decode(lossy));
        assertEquals("O", decode(LGGsmAlphabet.stringToGsm7BitPacked("\u022A", 0, false, 0, 0)));
        assertThrows(EncodeException.class,
                () -> ao.ajc$around$com_lge_internal_telephony_LGGsmAlphabet$2$19c59daa("Olá", 0, true, 0, 0, null));

        GsmAlphabet.TextEncodingDetails ted = LGGsmAlphabet.countGsmSeptetsLossyAuto("Olá €", true);
        // "Olá €" costs 4 septets for "Ola " plus 2 for the escaped "€", 6 in all, which leaves
        // 160 - 6 = 154.
        assertEquals(6, ted.codeUnitCount);
        assertEquals(154, ted.codeUnitsRemaining);
        // When lossy replacement is turned off, text containing "á" cannot be counted and the
        // result is null.
        assertEquals(null, LGGsmAlphabet.countGsmSeptetsLossyAuto("Olá", false));
    }

    @Test
    public void headerAndForcedGsm7PropertyChooseLossyEncoding() throws Exception {
        byte[] header = {0, 3, 1, 2, 1};
        // Without the property, "á" with a header throws. Once persist.gsm.sms.forcegsm7 is "0",
        // it packs lossily.
        assertThrows(EncodeException.class, () -> ao.ajc$around$com_lge_internal_telephony_LGGsmAlphabet$1$80b72962("á", header, 0, 0, null));
        SystemProperties.set("persist.gsm.sms.forcegsm7", "0");
        byte[] pdu = ao.ajc$around$com_lge_internal_telephony_LGGsmAlphabet$1$80b72962("á", header, 0, 0, null);
        // The header length byte 5 plus 5 header bytes make 6 bytes, or 48 bits. That rounds up to
        // 7 septets, and the single character makes a count of 8. The character therefore starts
        // at byte 7 after 1 padding bit.
        assertEquals(8, pdu[0]);
        assertEquals(5, pdu[1]);
        assertEquals("a", GsmAlphabet.gsm7BitPackedToString(pdu, 7, 1, 1, 0, 0));
    }

    @Test
    public void spanishSimAndStrictModeChangeTheLossyValue() throws Exception {
        // By default "ç" becomes "c". With a Spanish SIM operator set, it becomes "Ç" instead.
        assertEquals("c", decode(LGGsmAlphabet.stringToGsm7BitPacked("ç", 0, false, 0, 0)));
        SystemProperties.set("gsm.sim.operator.numeric", "21407");
        assertEquals("Ç", decode(LGGsmAlphabet.stringToGsm7BitPacked("ç", 0, false, 0, 0)));
        // "中" cannot be counted (-1) until lge.profile.gsm_strict_encoding is true; after that it
        // is packed as a space.
        assertEquals(-1, LGGsmAlphabet.countGsmSeptetsUsingTablesLossyAuto("中", true, 0, 0));
        SystemProperties.set("lge.profile.gsm_strict_encoding", "true");
        assertEquals(" ", decode(LGGsmAlphabet.stringToGsm7BitPacked("中", 0, false, 0, 0)));
    }

    @Test
    public void nationalShiftTableIsChosenWhenEnabled() {
        // Enables only shift table 1 for this test. The finally block resets the tables to none so
        // that other tests see stock behaviour.
        GsmAlphabet.setEnabledSingleShiftTables(new int[]{1});
        try {
            GsmAlphabet.TextEncodingDetails stock = GsmAlphabet.countGsmSeptets("Işık", false);
            GsmAlphabet.TextEncodingDetails ted = LGGsmAlphabet.countGsmSeptetsLossyAuto("Işık", false);
            assertEquals(1, ted.languageShiftTable);
            assertEquals(stock.codeUnitCount, ted.codeUnitCount);
            assertEquals(stock.codeUnitsRemaining, ted.codeUnitsRemaining);
            GsmAlphabet.TextEncodingDetails lossy = LGGsmAlphabet.countGsmSeptetsLossyAuto("Işık á", true);
            // The lossy count picks table 1 and matches the stock count for "Işık". Adding " á"
            // costs 2 more septets, one for the space and one for the replacement "a".
            assertEquals(stock.codeUnitCount + 2, lossy.codeUnitCount);
        } finally {
            GsmAlphabet.setEnabledSingleShiftTables(new int[0]);
        }
    }

    @Test
    public void unknownDecodeTableFallsBackToTheDefault() throws Exception {
        byte[] packed = GsmAlphabet.stringToGsm7BitPacked("Hello", 0, true, 0, 0);
        // Passing 14 for both tables, or -1 and 99, still decodes "Hello" with the default tables.
        assertEquals("Hello", LGGsmAlphabet.gsm7BitPackedToString(packed, 1, 5, 0, 14, 14));
        assertEquals("Hello", LGGsmAlphabet.gsm7BitPackedToString(packed, 1, 5, 0, -1, 99));
    }
}
