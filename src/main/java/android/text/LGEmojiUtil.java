/*
 * Moves text offsets, cursor positions and ellipsis writes so they do not split emoji sequences,
 * and filters emoji on request, leaving every character test to EmojiUtil. Each method except
 * hasEmoji returns its input unchanged, false or nothing when ConfigBuildFlags.CAPP_EMOJI is off.
 * The offset helpers probe a few positions back or forward for a country-code match and treat a
 * match as four chars long. Otherwise they fall back to surrogate-pair and diacritical-mark
 * checks.
 */
package android.text;

import android.graphics.Paint;

import com.lge.config.ConfigBuildFlags;
import com.lge.emoji.EmojiUtil;

public class LGEmojiUtil {
    // Private IME option that turns on the no-emoji edit mode
    public static final String NO_EMOJI_PRIVATE_IME_OPTION = "com.lge.android.editmode.noEmoji";
    
    /**
     * Returns where the unit ending at offset starts. Country-code matches are tried nearest
     * first, from offset-1 to offset-4, and the first hit wins: offset 10 with a match at 8 but
     * not at 9 gives 8. Otherwise a surrogate pair or a diacritical mark steps back two, and
     * anything else steps back one.
     */
    public static int adjustOffsetBefore( CharSequence text, int offset, char ch){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return offset;
        if( EmojiUtil.isInCountryCodeTable( text, offset - 1) ){
            return offset - 1;
        }else if( EmojiUtil.isInCountryCodeTable( text, offset - 2) ){
            return offset - 2;
        }else if( EmojiUtil.isInCountryCodeTable( text, offset - 3) ){
            return offset - 3;
        } else if( EmojiUtil.isInCountryCodeTable( text, offset - 4) ){
            return offset - 4;
        } else if (( ch >= Character.MIN_LOW_SURROGATE ) && ( ch <= Character.MAX_LOW_SURROGATE )) {
          if(( text.charAt( offset - 2 ) >= Character.MIN_HIGH_SURROGATE )&&( text.charAt( offset - 2) <= Character.MAX_HIGH_SURROGATE )){
            return offset - 2;
          } else {
            return offset - 1;
          }
        } else if( EmojiUtil.isDiacriticalMark( text, offset - 2) ){
            return offset - 2;
        } else {
            return offset - 1;
        }
    }

    /**
     * A country-code match at offset-k, for k from 0 to 3, returns offset+4-k, which is the match
     * index plus four: offset 10 with a match at 8 gives 12. Otherwise a surrogate pair or a
     * diacritical mark at offset advances two, and anything else advances one.
     */
    public static int adjustOffsetAfter( CharSequence text, int offset, char ch ){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return offset;
        if( EmojiUtil.isInCountryCodeTable( text, offset ) ){
            return offset + 4; 
        }
        if( EmojiUtil.isInCountryCodeTable( text, offset - 1) ){
            return offset + 3; 
        }else if( EmojiUtil.isInCountryCodeTable( text, offset - 2) ){
            return offset + 2; 
        }else if( EmojiUtil.isInCountryCodeTable( text, offset - 3) ){
            return offset + 1; 
        } else if (( ch >= Character.MIN_HIGH_SURROGATE ) && ( ch <= Character.MAX_HIGH_SURROGATE )) {
            if(( text.charAt( offset + 1 ) >= Character.MIN_LOW_SURROGATE )&&( text.charAt( offset + 1 ) <= Character.MAX_LOW_SURROGATE )){
                return offset + 2;
            } else {
                return offset + 1;
            } 
        }else if( EmojiUtil.isDiacriticalMark( text, offset ) ){
            return offset + 2;
        } else {
            return offset + 1; 
        }
    }

    /**
     * Moves off past the rest of an emoji sequence it lands inside, but only when temp is non-null
     * and 0 <= off < min(len, temp.length). Off 5 with a country-code match at 3 becomes 7, again
     * the match index plus four.
     */
    public static int addOffsetEmoji(int off, char[] temp, int len )
    {
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return off;
        if( ( temp != null  )&&( off >= 0 ) )
        {
            if ( off < len && off < temp.length )
            {
                if(EmojiUtil.isInCountryCodeTable(temp, off - 1 ))
                    off = off + 3;
                else if( EmojiUtil.isInCountryCodeTable(temp, off - 2 ))
                    off = off + 2;
                else if( EmojiUtil.isInCountryCodeTable(temp, off - 3 ))
                    off = off + 1;
                else if( off-1 >= 0 && EmojiUtil.isDiacriticalMark(temp, off-1) )
                    off = off + 1;
                else if( off-1 >=0 && (temp[off] >= Character.MIN_LOW_SURROGATE) && (temp[off] <= Character.MAX_LOW_SURROGATE) )
                {
                    // If temp[off-1] is the matching high surrogate, this reads the full code
                    // point, and a table hit moves off past the low surrogate.
                    int codepoint = Character.codePointAt(temp, off-1);
                    if(EmojiUtil.isInEmojiUnicodeTable(codepoint))
                        off = off + 1;
                }
                else if( EmojiUtil.isInEmojiUnicodeTable( temp[off] ))
                    off = off + 1;
            }
        }
        return off;
    }

    /**
     * Writes the ellipsis char c at destoff + a - off without leaving half an emoji behind. The
     * first country-code match found from three before to three after that index becomes c plus
     * three zero-width U+FEFF chars. Spots whose four-char run would overrun dest are skipped. For
     * example, destoff 0, a 5 and off 2 give index 3, so spots 0 to 6 are checked.
     */
    public static void adjustEllipsisOffset( int off, char[] dest, int destoff, char c, int a )
    {
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return ;
        boolean iscountrycode = false;
        int adjustoff  = destoff + a - off;
        for( int i = -3; i <= 3; i++ )
        {
            if( (adjustoff + i  < 0) || ((adjustoff + i + 3) >= dest.length))
                continue;
            if( EmojiUtil.isInCountryCodeTable(dest, adjustoff + i))
            {
                iscountrycode = true;
                dest[adjustoff + i] = c;
                dest[adjustoff + i + 1] = '\uFEFF';
                dest[adjustoff + i + 2] = '\uFEFF';
                dest[adjustoff + i + 3] = '\uFEFF';
                break;
            }
        }
        // A two-char unit starting one before the index is tried first, then one starting at the
        // index. Either one becomes c plus U+FEFF; otherwise only the index itself gets c.
        if( !iscountrycode )
        {
            if( adjustoff > 0 && (EmojiUtil.isDiacriticalMark(dest, adjustoff-1) || Character.isSurrogatePair(dest[adjustoff-1], dest[adjustoff])) )
            {
                dest[adjustoff - 1] = c;
                dest[adjustoff] = '\uFEFF';
            }
            else if( adjustoff >=0 && (adjustoff + 1) < dest.length && (EmojiUtil.isDiacriticalMark(dest, adjustoff) || Character.isSurrogatePair(dest[adjustoff], dest[adjustoff+1])) )
            {
                dest[adjustoff] = c;
                dest[adjustoff + 1] = '\uFEFF';
            }
            else
            {
                dest[destoff + a - off] = c;
            }
        }
    }
    
    /**
     * Country-code matches from wid-1 to wid-4 move wid to the match, as in adjustOffsetBefore. A
     * low-surrogate ch steps back one only over a high surrogate at wid-1. Keycap U+20E3 steps
     * back one only over a diacritical mark at wid-1. Every other case keeps wid.
     */
    public static int adjustOffsetAtStartOf( int wid, CharSequence text, char ch){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return wid;
        if( EmojiUtil.isInCountryCodeTable(text,  wid - 1)){
            return wid - 1;
        }else if( EmojiUtil.isInCountryCodeTable( text, wid - 2) ){
            return wid - 2;
        }else if( EmojiUtil.isInCountryCodeTable( text, wid - 3) ){
            return wid - 3;
        } else if( EmojiUtil.isInCountryCodeTable( text, wid - 4) ){
            return wid - 4;
        } else if((ch >= Character.MIN_LOW_SURROGATE )&&(ch <= Character.MAX_LOW_SURROGATE)){
            if(text.charAt( wid - 1) >= Character.MIN_HIGH_SURROGATE && (text.charAt( wid - 1) <= Character.MAX_HIGH_SURROGATE))
                return wid - 1;
        } else if ( (ch == '\u20e3') && ((wid -1) >= 0) && ((EmojiUtil.isDiacriticalMark(text, wid-1)) ) ){
            return wid - 1 ;
        }
        return wid;
    }

    // cursorOpt CURSOR_BEFORE moves the cursor before, CURSOR_AFTER moves it after
    public static int adjustTextRunCursor(char[] chars, int start, int len, int p, int cursorOpt){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return p;
        if( chars == null )
            return p;
        // len is compared directly with p, so it acts as an exclusive end index. A country-code
        // match two back (CURSOR_BEFORE) or two ahead (CURSOR_AFTER) moves p onto it: p 9 with a
        // match at 7 gives 7. Any other option keeps p.
        if( cursorOpt == Paint.CURSOR_BEFORE && (p - 2) >= start && p < len && EmojiUtil.isInCountryCodeTable(chars, p -2) ){
            return p - 2;
        }else if( cursorOpt == Paint.CURSOR_AFTER && p >= start && (p + 2) < len && EmojiUtil.isInCountryCodeTable(chars, p + 2) ){
            return p + 2; 
        }
        return p;
    }

    /**
     * Same rules as the char[] overload, applied to a CharSequence.
     */
    public static int adjustTextRunCursor(CharSequence chars, int start, int len, int p, int cursorOpt){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return p;
        if( chars == null )
            return p;
        if( cursorOpt == Paint.CURSOR_BEFORE && (p - 2) >= start && p < len && EmojiUtil.isInCountryCodeTable(chars, p -2) ){
            return p - 2;
        }else if( cursorOpt == Paint.CURSOR_AFTER && p >= start && (p + 2) < len && EmojiUtil.isInCountryCodeTable(chars, p + 2) ){
            return p + 2; 
        }
        return p;
    }

    public static CharSequence filterEmojiIfNeeded(CharSequence src, boolean needFilter) {
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return src;
        if (needFilter)
            return EmojiUtil.filterEmoji(src);
        else
            return src;
    }

    /**
     * Returns an offset, not a flag. It gives offset-2 on a country-code match there, provided
     * offset-2 is not before firstOffset, and offset otherwise; firstOffset 4 with offset 5 gives
     * 5 without probing.
     */
    public static int isInCountryCodeTable(CharSequence chars, int firstOffset, int offset){
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return offset;
        if( offset - 2 >= firstOffset && EmojiUtil.isInCountryCodeTable( chars, offset - 2 ) ){
            return offset - 2; 
        }
        return offset; 
    }

    /**
     * Matches by substring, so the option may sit anywhere inside a longer options string; a null
     * attr gives false.
     */
    public static boolean hasNoEmojiEditModeOption(String attr) {
        if (!ConfigBuildFlags.CAPP_EMOJI)
            return false;
        if (null != attr && attr.contains(NO_EMOJI_PRIVATE_IME_OPTION))
            return true;
        else
            return false;
    }

    /**
     * Does not consult CAPP_EMOJI, unlike the other methods here.
     */
    public static boolean hasEmoji(CharSequence chars){
        return EmojiUtil.hasEmoji(chars);
    }

    /**
     * True when the code point at wid, or its char cast, is in the emoji table, or when a
     * country-code or diacritical test passes at wid. An out-of-range wid gives false.
     */
    public static boolean isEmoji(char[] text, int wid) {
        boolean ret = false;
        if (!ConfigBuildFlags.CAPP_EMOJI) 
            return ret;
        if (wid >= 0 && wid < text.length)
        {
            int codepoint = Character.codePointAt(text, wid);
            if (EmojiUtil.isInEmojiUnicodeTable((char) codepoint) 
                || EmojiUtil.isInEmojiUnicodeTable(codepoint) 
                || EmojiUtil.isInCountryCodeTable(text, wid)
                || EmojiUtil.isDiacriticalMark(text, wid))
                ret = true;
        }
        return ret;
    }
}
