/*
 * Holds one range record made of an index, a country index and start and end bounds. The values
 * are fixed by a package-private constructor and read through public getters.
 */
package com.lge.telephony.utils;

public class SIDRangeType {
    private int index;

    private int countryIndex;

    private int start;

    private int end;

    public int getIndex() {
        return index;
    }

    public int getStart() {
        return start;
    }

    public int getCountryIndex() {
        return countryIndex;
    }

    public int getEnd() {
        return end;
    }

    SIDRangeType(int index, int countryIndex, int start, int end) {
        this.index = index;
        this.countryIndex = countryIndex;
        this.start = start;
        this.end = end;
    }
}
