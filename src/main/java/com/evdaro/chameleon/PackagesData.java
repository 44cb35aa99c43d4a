/*
 * Describes one package as AppListInfo builds it from a table row: the name comes from the row's
 * first field and the status from one carrier column's cell. It also carries default-message and
 * default-home strings, plus lists of OnWizardData and PrfActivityData that setOnWizardData and
 * setPrfActivityData append to. The list getters return the live lists.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

/**
 * This class contains PackagesData.
 */
public class PackagesData {
    private static final String EMPTY_STRING = "";

    private String mName = EMPTY_STRING;
    /**
     * Raw cell text, stored as read and not checked.
     */
    private String mStatus = EMPTY_STRING;
    private String mDefMsg = EMPTY_STRING;
    private String mDefHome = EMPTY_STRING;
    private ArrayList<OnWizardData> mOnWizard = new ArrayList<OnWizardData>();
    private ArrayList<PrfActivityData> mPrfActivity = new ArrayList<PrfActivityData>();

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getDefMsg() {
        return mDefMsg;
    }

    public String getDefHome() {
        return mDefHome;
    }

    public ArrayList<OnWizardData> getOnWizard() {
        return mOnWizard;
    }

    public ArrayList<PrfActivityData> getPrfActivityData() {
        return mPrfActivity;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setDefMsg(String defMsg) {
        this.mDefMsg = defMsg;
    }

    public void setDefHome(String defHome) {
        this.mDefHome = defHome;
    }

    public void setOnWizardData(OnWizardData data) {
        mOnWizard.add(data);
    }

    public void setPrfActivityData(PrfActivityData data) {
        mPrfActivity.add(data);
    }

    @Override
    public String toString() {
        // Produces text such as "name:pkg, status=y".
        return new StringBuilder("name:").append(getName())
                .append(", status=").append(getStatus()).toString();
    }
}
