/*
 * Holds a value range's maximum, minimum and step as strings exactly as given, with int getters
 * that parse them again on each call.
 */
package com.lge.upnp.uda.service;

public class AllowedValueRange extends IAllowedValueRange {
    private String mMaxValue;
    private String mMinValue;
    private String mStepValue;

    public AllowedValueRange(String maxValue, String minValue, String stepValue){
        mMaxValue = maxValue;
        mMinValue = minValue;
        mStepValue = stepValue;
    }

    public String getMaxValue(){
        return mMaxValue;
    }
    /**
     * Any value Integer.parseInt rejects, including null, "abc" or "1.5", yields 0 here and in the
     * other int getters, so a parse failure cannot be told apart from a real 0.
     */
    public int getMaxValueInt(){
        int value = 0;
        try{
            value = Integer.parseInt(mMaxValue);
        }
        catch(NumberFormatException e){}
        return value;
    }
    public String getMinValue(){
        return mMinValue;
    }
    public int getMinValueInt(){
        int value = 0;
        try{
            value = Integer.parseInt(mMinValue);
        }
        catch(NumberFormatException e){}
        return value;
    }
    public String getStepValue(){
        return mStepValue;
    }
    public int getStepValueInt(){
        int value = 0;
        try{
            value = Integer.parseInt(mStepValue);
        }
        catch(NumberFormatException e){}
        return value;
    }

}
