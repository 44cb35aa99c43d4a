/*
 * Locale helpers for FM radio code. They render ASCII and other decimal digits as Arabic-Indic or
 * Extended Arabic-Indic digits. They detect Arabic or Persian as the default language. They
 * compare two Intents by action, component and extras.
 */
package com.lge.internal.hardware.fmradio;

import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;
import java.util.Set;

public class Conveniences {
	/**
	 * 0x06F0 is the Unicode code point of EXTENDED ARABIC-INDIC DIGIT ZERO; 0x0660 below is
	 * ARABIC-INDIC DIGIT ZERO.
	 */
	public static String convertFarsiNum(String actualStr) {
		return convertNum(actualStr, 0x06F0);
	}

	public static String convertArabNum(String actualStr) {
		return convertNum(actualStr, 0x0660);
	}

	private static String convertNum(String actualStr, int checkNum) {
		if (actualStr == null)
			return "";

		char[] arabChars = new char[actualStr.length()];
		int digit = 0;
		for (int i = 0; i < actualStr.length(); i++) {
			// Character.digit accepts any Unicode decimal digit and returns -1 otherwise. For
			// example, "12:05" with base 0x0660 maps each digit d to U+0660+d and keeps ':'.
			digit = Character.digit(actualStr.charAt(i), 10);
			if (digit < 0 || digit > 9)
				arabChars[i] = new Character(actualStr.charAt(i));
			else
				arabChars[i] = new Character((char) (digit + checkNum));
		}
		String arabStr = new String(arabChars);
		// Trimming also drops leading and trailing spaces and control characters.
		return arabStr.trim();
	}

	public static String localizeNumbers(String actualStr) {
		if ("ar".equals(Locale.getDefault().getLanguage()))
			return convertArabNum(actualStr);
		else if ("fa".equals(Locale.getDefault().getLanguage()))
			return convertFarsiNum(actualStr);
		else
			return actualStr;
	}

	public static boolean isR2LLanguage() {
		String defaultlanguage = Locale.getDefault().getLanguage()
				.substring(0, 2);
		if ("ar".equals(defaultlanguage) || "fa".equals(defaultlanguage))
			return true;
		else
			return false;
	}

	public static boolean intentDeepEquals(Intent i1, Intent i2) {
		Bundle extra1, extra2;
		Set<String> key1, key2;

		// Each ^ is true when exactly one side is null.
		if (i1 == null && i2 == null)
			return true;
		else if (i1 == null ^ i2 == null)
			return false;

		if (i1.getAction() == null ^ i2.getAction() == null)
			return false;
		else if (i1.getAction() != null) {
			if (!i1.getAction().equals(i2.getAction()))
				return false;
		}

		if (i1.getComponent() == null ^ i2.getComponent() == null)
			return false;
		else if (i1.getComponent() != null) {
			if (!i1.getComponent().equals(i2.getComponent()))
				return false;
		}

		extra1 = i1.getExtras();
		extra2 = i2.getExtras();

		// Categories, data, type and flags are never compared, so Intents that match in action and
		// component and both lack extras count as equal.
		if (extra1 == null && extra2 == null)
			return true;
		else if (extra1 == null ^ extra2 == null)
			return false;

		key1 = extra1.keySet();
		key2 = extra2.keySet();

		if (key1 == null && key2 == null)
			return true;
		else if (key1 == null ^ key2 == null)
			return false;

		// Equal key counts plus every key of the first set matching means both sets hold the same
		// keys.
		if (key1.size() != key2.size())
			return false;

		for (String key : key1) {
			if (extra1.get(key) == null && extra2.get(key) == null)
				continue;
			else if (extra1.get(key) == null ^ extra2.get(key) == null)
				return false;

			if (!extra1.get(key).equals(extra2.get(key)))
				return false;
		}
		return true;
	}

}
