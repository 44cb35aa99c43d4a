/*
 * Classifies SSID bytes by UTF-8 lead and continuation shape, and strings by Hangul content, then
 * builds a re-decoded copy of a hidden-network WifiConfiguration. isUniCodeSSID and
 * setSSIDcheckingUniCode share one byte scan; the second decodes either as the default charset
 * with a zero-width space before the final quote, or as KSC5601. The two hidden checks combine
 * LgeWifiConfig flags, hiddenSSID and isHangulSsid. getConfigForUtf8Hidden gates on the
 * networkId-checking one. All members are static and share no mutable state.
 */
package com.lge.wifi.extension;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.UnsupportedEncodingException;

public class LgWifiSsidUtil {
    private static final String TAG = "LgWifiSsidUtil";

    /**
     * Returns true only when the bytes before the first newline hold at least one complete
     * multibyte sequence and no invalid byte. Pure ASCII gives false, because result is set only
     * when a sequence completes. Example: C3 A9 opens step 1 at C3, and A9 closes it, so the
     * result is true; 41 42 stays false.
     */
    public static boolean isUniCodeSSID(byte[] byte_array) {
        boolean result = false;
        int i, unicode_step = 0;

        if (byte_array == null)
            return false;

        for (i = 0; i < byte_array.length; i++) {
            if (byte_array[i] == '\n')
                break;

            if (unicode_step > 0) {
                if ((byte_array[i] & 0xC0) == 0x80) {
                    unicode_step--;
                    if (unicode_step == 0) {
                        result = true;
                    }
                } else {
                    result = false;
                    break;
                }
            } else if (unicode_step < 0) {
                if ((byte_array[i] & 0xC0) == 0x80) {
                    unicode_step = 0;
                } else {
                    result = false;
                    break;
                }
            } else {
                // The step count is the number of continuation bytes the lead byte announces; for
                // example, 1110xxxx expects 2. A stray 10xxxxxx byte, or an FE or FF byte, matches
                // no mask and is rejected.
                if ((byte_array[i] & 0x80) == 0) // Ascii
                {
                }
                else if ((byte_array[i] & 0xF0) == 0xE0) {
                    unicode_step = 2;
                }
                else if ((byte_array[i] & 0xE0) == 0xC0) {
                    unicode_step = 1;
                }
                else if ((byte_array[i] & 0xF8) == 0xF0) {
                    unicode_step = 3;
                }
                else if ((byte_array[i] & 0xFC) == 0xF8) {
                    unicode_step = 4;
                }
                else if ((byte_array[i] & 0xFE) == 0xFC) {
                    unicode_step = 5;
                }
                else {
                    result = false;
                    break;
                }
            }
        }

        // A sequence cut off by the array end or by the newline still has steps left, so the
        // result is forced to false.
        if (unicode_step != 0) {
            result = false;
        }

        return result;
    }

    /**
     * Scans like isUniCodeSSID but stops at a zero byte instead of a newline; ssid_byte must be
     * non-null because its length is read unguarded.
     */
    public static String setSSIDcheckingUniCode(byte[] ssid_byte) {
        String wifiname = null;
        boolean isUniCode = false;
        int unicode_step = 0;

        for (int i = 0; i < ssid_byte.length; i++) {

            if (ssid_byte[i] == 0) {
                break;
            }
            if (unicode_step > 0) {
                if ((ssid_byte[i] & 0xC0) == 0x80) {
                    unicode_step--;
                    if (unicode_step == 0) {
                        isUniCode = true;
                    }
                } else {
                    isUniCode = false;
                    break;
                }
            } else if (unicode_step < 0) {
                if ((ssid_byte[i] & 0xC0) == 0x80) {
                    unicode_step = 0;
                } else {
                    isUniCode = false;
                    break;
                }
            } else {
                if ((ssid_byte[i] & 0x80) == 0) // Ascii
                {

                } else if ((ssid_byte[i] & 0xF0) == 0xE0) {
                    unicode_step = 2;
                } else if ((ssid_byte[i] & 0xE0) == 0xC0) {
                    unicode_step = 1;
                } else if ((ssid_byte[i] & 0xF8) == 0xF0) {
                    unicode_step = 3;
                } else if ((ssid_byte[i] & 0xFC) == 0xF8) {
                    unicode_step = 4;
                } else if ((ssid_byte[i] & 0xFE) == 0xFC) {
                    unicode_step = 5;
                } else {
                    isUniCode = false;
                    break;
                }
            }
        }

        if (unicode_step != 0) {
            isUniCode = false;
        }

        if (isUniCode) {
            // Replace the last character with a Zero Width Space U+200B and a closing quote
            wifiname = new String(ssid_byte);
            wifiname = wifiname.substring(0, wifiname.length() - 1);
            wifiname += "\u200B\"";
        } else {
            try {
                // Decodes the whole array, including any bytes after a zero terminator; if the
                // runtime lacks KSC5601, the method returns null.
                wifiname = new String(ssid_byte, "KSC5601");
            } catch (UnsupportedEncodingException e) {
                wifiname = null;
            }
        }

        return wifiname;
    }

    /**
     * Returns at the first character found in any of the three Hangul blocks; null or empty input
     * gives false.
     */
    public static boolean containsHangul(String str) {
        if (str == null) return false;
        for(int i=0; i < str.length(); i++) {
            char ch = str.charAt(i);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
            if(Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block)
                    || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block)
                    || Character.UnicodeBlock.HANGUL_JAMO.equals(block)){
                return true;
            }
        }
        return false;
    }

    public static boolean isHangulSsid(String SSID) {
        if (SSID == null) {
            return false;
        }

        int fullLen = SSID.length();
        int fullBytelen = SSID.getBytes().length;

        // When the byte count equals the character count, every character encoded to one byte, so
        // no Hangul can be present and the block scan is skipped.
        if (fullLen == 0 || fullBytelen == fullLen) {
            return false;
        } else {
            if (containsHangul(SSID)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Returns null when the config does not qualify or the SSID cannot be decoded.
     */
    public static WifiConfiguration getConfigForUtf8Hidden(WifiConfiguration config) {
        if (!isConfigForUtf8Hidden(config)) {
            return null;
        }

        // Generate a new WifiConfiguration object to avoid affect old one
        WifiConfiguration configUtf8 = new WifiConfiguration(config);
        // SSID is non-null here: isConfigForUtf8Hidden returns true only with an invalid
        // networkId, and its outer condition then requires a non-null SSID.
        configUtf8.SSID = setSSIDcheckingUniCode(config.SSID.getBytes());
        if (configUtf8.SSID == null) {
            Log.d(TAG, "getConfigForUtf8Hidden: UTF8 SSID is null");
            return null;
        }
        return configUtf8;
    }


    public static boolean isConfigForUtf8Hidden(WifiConfiguration config) {

        // Both flags are checked before config is touched, so with either flag off even a null
        // config yields false.
        if (!LgeWifiConfig.useLgeKtCm() || !LgeWifiConfig.useKoreanSsid()) {
            return false;
        }

        if ((null != config)
                && ((config.networkId != WifiConfiguration.INVALID_NETWORK_ID) || (config.SSID != null))) {
            // Followings are needed to be a Utf8 Hidden SSID
            if (!config.hiddenSSID) {
                return false;
            }

            // The outer condition admits configs with a valid networkId, but this check rejects
            // them.
            boolean isNetIdInvalid = config.networkId == WifiConfiguration.INVALID_NETWORK_ID;
            if (!isNetIdInvalid) {
                return false;
            }

            if (!isHangulSsid(config.SSID)) {
                return false;
            }

            Log.e(TAG, "isConfigForUtf8Hidden " + '[' + config.SSID + ']' + " is UTF8 Hidden");
            return true;
        }
        return false;
    }

    // This method is almost same as isConfigForUtf8Hidden(), but it does not
    // check networkId.
    public static boolean isSsidForUtf8Hidden(WifiConfiguration config) {

        if (!LgeWifiConfig.useLgeKtCm() || !LgeWifiConfig.useKoreanSsid()) {
            return false;
        }

        if (null != config && config.SSID != null) {
            // Followings are needed to be a Utf8 Hidden SSID
            if (!config.hiddenSSID) {
                return false;
            }

            if (!isHangulSsid(config.SSID)) {
                return false;
            }

            Log.e(TAG, "isSsidForUtf8Hidden " + '[' + config.SSID + ']' + " is Hangul Hidden");
            return true;
        }
        return false;
    }

}
