package com.lge.emoji;

import android.text.Emoji;
import android.text.SpannableStringBuilder;

/**
 * Emoji tests on UTF-16 text, on the platform's emoji data: country codes (two regional
 * indicators, four chars), keycap sequences (a keycap base and U+20E3) and emoji code points.
 */
public class EmojiUtil {

    public static boolean isInCountryCodeTable(CharSequence text, int off) {
        return text != null && off >= 0 && off + 4 <= text.length()
                && Emoji.isRegionalIndicatorSymbol(Character.codePointAt(text, off))
                && Emoji.isRegionalIndicatorSymbol(Character.codePointAt(text, off + 2));
    }

    public static boolean isInCountryCodeTable(char[] text, int off) {
        return text != null && isInCountryCodeTable(new String(text), off);
    }

    public static boolean isDiacriticalMark(CharSequence text, int off) {
        return text != null && off >= 0 && off + 1 < text.length() && Emoji.isKeycapBase(text.charAt(off))
                && text.charAt(off + 1) == Emoji.COMBINING_ENCLOSING_KEYCAP;
    }

    public static boolean isDiacriticalMark(char[] text, int off) {
        return text != null && isDiacriticalMark(new String(text), off);
    }

    /** Digits, '#' and '*' count only as keycap bases, not as emoji. */
    public static boolean isInEmojiUnicodeTable(int codePoint) {
        return Emoji.isEmoji(codePoint) && !Emoji.isKeycapBase(codePoint);
    }

    public static boolean hasEmoji(CharSequence text) {
        for (int i = 0; text != null && i < text.length(); i += Character.charCount(Character.codePointAt(text, i))) {
            if (emojiLength(text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The text without its emoji, keycap sequences and their joiners; spans are kept. */
    public static CharSequence filterEmoji(CharSequence src) {
        if (src == null) {
            return null;
        }
        SpannableStringBuilder out = new SpannableStringBuilder(src);
        for (int i = 0; i < out.length();) {
            int n = emojiLength(out, i);
            if (n > 0) {
                out.delete(i, i + n);
            } else {
                i += Character.charCount(Character.codePointAt(out, i));
            }
        }
        return out;
    }

    /** The length in chars of the emoji unit at off, or 0. */
    private static int emojiLength(CharSequence text, int off) {
        if (off >= text.length()) {
            return 0;
        }
        int cp = Character.codePointAt(text, off);
        if (isDiacriticalMark(text, off)) {
            return 2;
        }
        if (isInEmojiUnicodeTable(cp) || Emoji.isRegionalIndicatorSymbol(cp) || cp == Emoji.ZERO_WIDTH_JOINER
                || cp == Emoji.VARIATION_SELECTOR_16 || cp == Emoji.COMBINING_ENCLOSING_KEYCAP) {
            return Character.charCount(cp);
        }
        return 0;
    }
}
