/*
 * Turns a string with C-style backslash escapes into raw SSID bytes and wraps them in a WifiSsid.
 * createFromAsciiEncoded handles null and passes the text to convertToBytes. That method walks the
 * text with one index, copying plain characters and decoding escapes into a shared
 * ByteArrayOutputStream. The collected bytes then go to WifiSsid.fromBytes.
 */
package android.net.wifi;

import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
  *
  *   This file utilize Ssid decides to actual WifiSsid conversion
  *
  */

public class WifiSsidEx {
    
    private static final String TAG = "WifiSsidEx";

    private static final int HEX_RADIX = 16;

    /**
     * Null yields the SSID built from an empty string; a non-null empty string gives a zero-length
     * array to fromBytes.
     */
    public static WifiSsid createFromAsciiEncoded(String asciiEncoded) {
        WifiSsid emptySsid = WifiSsid.createFromAsciiEncoded("");
        if (asciiEncoded == null) {
            return emptySsid;
        }

        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        convertToBytes(octets, asciiEncoded);
        return WifiSsid.fromBytes(octets.toByteArray());
    }

    /**
     * Every branch moves i forward or leaves the loop, except an escape with an unknown letter. In
     * that case i stays on the character after the backslash and the default branch copies it on
     * the next pass, so "\q" gives 'q'.
     */
    private static void convertToBytes(ByteArrayOutputStream octets, String asciiEncoded) {
        int i = 0;
        while (i < asciiEncoded.length()) {
            char c = asciiEncoded.charAt(i);
            switch (c) {
                case '\\':
                    i++;
                    try {
                        c = asciiEncoded.charAt(i);
                    } catch (IndexOutOfBoundsException e) {
                        Log.e(TAG, "convertToBytes error = " + asciiEncoded + ", length = " + asciiEncoded.length());
                        // After a trailing backslash i already equals the length, so continue ends
                        // the loop and the lone backslash produces no byte.
                        continue;
                    }
                    switch (c) {
                        case '\\':
                            octets.write('\\');
                            i++;
                            break;
                        case '"':
                            octets.write('\"');
                            i++;
                            break;
                        case 'n':
                            octets.write('\n');
                            i++;
                            break;
                        case 'r':
                            octets.write('\r');
                            i++;
                            break;
                        case 't':
                            octets.write('\t');
                            i++;
                            break;
                        case 'e':
                            // 27 is the ASCII escape control character.
                            octets.write(27);
                            i++;
                            break;
                        case '0':
                            // fall through
                        case '1':
                            // fall through
                        case '2':
                            // fall through
                        case '3':
                            // fall through
                        case '4':
                            // fall through
                        case '5':
                            // fall through
                        case '6':
                            // fall through
                        case '7':
                        // Takes at most three octal digits, e.g. "\101" gives 1*64 + 0*8 + 1 = 65.
                        // If the string ends inside the escape, the digits read so far are
                        // written as one byte.
                        try {
                            int val = asciiEncoded.charAt(i++) - '0';
                            if (i < asciiEncoded.length() && asciiEncoded.charAt(i) >= '0' && asciiEncoded.charAt(i) <= '7') {
                                val = val * 8 + asciiEncoded.charAt(i++) - '0';
                            }
                            if (i < asciiEncoded.length() && asciiEncoded.charAt(i) >= '0' && asciiEncoded.charAt(i) <= '7') {
                                val = val * 8 + asciiEncoded.charAt(i++) - '0';
                            }
                            // ByteArrayOutputStream.write keeps only the low eight bits, so "\777"
                            // (511) is stored as 255.
                            octets.write(val);
                        } catch (IndexOutOfBoundsException e) {
                            Log.e(TAG, "convertToBytes error = " + asciiEncoded + ", length = " + asciiEncoded.length());
                            continue;
                        }
                        break;
                        case 'x':
                            i++;
                            int val;
                            try {
                                // "\x41" gives 0x41 = 65 and skips two characters. If fewer than
                                // two characters follow the x, substring throws; with none the
                                // escape is dropped, otherwise the one-digit fallback is used.
                                val = Integer.parseInt(asciiEncoded.substring(i, i + 2), HEX_RADIX);
                            } catch (NumberFormatException e) {
                                // A pair that is not hex, such as "4g", drops to the one-digit
                                // path below.
                                val = -1;
                            } catch (IndexOutOfBoundsException e) {
                                Log.e(TAG, "convertToBytes error = " + asciiEncoded + ", length = " + asciiEncoded.length());
                                if (i >= asciiEncoded.length()) continue;
                                val = -1;
                            }
                            if (val < 0) {
                                // One hex digit: "\x4g" writes 4 and leaves 'g' for the next pass.
                                // If even this character is not hex, nothing is written and it is
                                // copied literally on the next pass.
                                val = Character.digit(asciiEncoded.charAt(i), HEX_RADIX);
                                if (val < 0) break;
                                octets.write(val);
                                i++;
                            } else {
                                octets.write(val);
                                i += 2;
                            }
                    }
                    break;
                default:
                    // Each plain char becomes one byte, so a char above 0xFF keeps only its low
                    // byte.
                    octets.write(c);
                    i++;
            }
        }
    }
}
