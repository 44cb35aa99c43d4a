/*
 * Holds an area code and its city name; both are set only by the constructor and read through
 * getters.
 */
package com.lge.telephony.utils;

/**
 * @hide
 */
public class AreaCode {
    private String areacode;
    private String cityname;

    public String getAreacode() {
        return areacode;
    }

    public String getCityname() {
        return cityname;
    }

    public AreaCode(String number, String cityname) {
        this.areacode = number;
        this.cityname = cityname;
    }
}
