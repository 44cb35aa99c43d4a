/*
 * Holds three strings, screen, location and setup activity, each starting empty and replaced by
 * its setter; PackagesData collects these per package through setOnWizardData.
 */
package com.evdaro.chameleon;

/** This class contains OnWizardData.
 *
 */
public class OnWizardData {
    private static final String EMPTY_STRING = "";

    private String mScreen = EMPTY_STRING;
    private String mLocation = EMPTY_STRING;
    private String mSetupActivity = EMPTY_STRING;

    public String getScreen() {
        return mScreen;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getSetupActivity() {
        return mSetupActivity;
    }

    public void setScreen(String screen) {
        this.mScreen = screen;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setSetupActivity(String setupActivity) {
        this.mSetupActivity = setupActivity;
    }
}
