/*
 * Pairs a pattern string with a format string, both set in the constructor and read through
 * package-private getters.
 */
package com.lge.telephony.utils;

class PatternPair {
    String msPattern;
    String msFormat;

    public PatternPair(String sPattern, String sFormat) {
        msPattern = sPattern;
        msFormat = sFormat;
    }

    String getPattern() {
        return msPattern;
    }

    String getFormat() {
        return msFormat;
    }
}
