/*
 * Holds the extension fields of a service state and moves them between instances, Parcels and
 * Bundles. copyFrom, both readFrom methods and both writeTo methods each handle all eight fields,
 * so a field added here must be added to all five to survive copies and transport. Equality and
 * hashing cover only the two searching flags and the two int values. Several of the roaming,
 * searching and network name accessors log the value they pass.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.Rlog;

/**
 * Holds the LG-specific extension fields of a service state: roaming flags,
 * searching flags, network names, 64QAM and dual carrier state.
 */
public class LGServiceStateImpl{
	static final String LOG_TAG = "LGServiceStateImpl";
	
	/**
	 * Defaults at construction are false for the flags, empty strings for the names and 0 for the
	 * ints.
	 */
	private boolean mVoiceRoaming = false;
	private boolean mDataRoaming = false;
	private boolean mIsVoiceSearching = false;
	private boolean mIsDataSearching = false;
	private String mVoiceNetworkName = "";
	private String mDataNetworkName = "";
	private int mCheck64QAM = 0;
	private int mIsRATDualCarrier = 0;

    /**
     * Resets every field, but the two network names become null rather than the empty strings used
     * at construction.
     */
    public void setNullState (int state) {
    	mVoiceRoaming = false;
    	mDataRoaming = false;
    	mIsVoiceSearching = false;
    	mIsDataSearching = false;
    	mVoiceNetworkName = null;
    	mDataNetworkName = null;
    	mCheck64QAM = 0;
    	mIsRATDualCarrier = 0;
    }

    /**
     * Copies all eight fields from s, which must not be null.
     */
    public void copyFrom(LGServiceStateImpl s) {
    	mVoiceRoaming = s.mVoiceRoaming;
    	mDataRoaming = s.mDataRoaming;
    	mIsVoiceSearching = s.mIsVoiceSearching;
    	mIsDataSearching = s.mIsDataSearching;
    	mVoiceNetworkName = s.mVoiceNetworkName;
    	mDataNetworkName = s.mDataNetworkName;
    	mCheck64QAM = s.mCheck64QAM;
    	mIsRATDualCarrier = s.mIsRATDualCarrier;
    }

    public int getCheck64QAM() {
    	return mCheck64QAM;
    }

    public void setCheck64QAM(int Check64QAM) {
    	mCheck64QAM = Check64QAM;
    }
    /**
     * Set state from a parcel.
     */
    public void readFrom(Parcel in) {
        // Reads in exactly the order writeTo(Parcel) writes: four booleans as ints, then two
        // strings, then two ints. A change to one order must be mirrored in the other, or every
        // later field is read from the wrong position.
        mVoiceRoaming = in.readInt() != 0;
        mDataRoaming = in.readInt() != 0;
        mIsVoiceSearching = in.readInt() != 0;
        mIsDataSearching = in.readInt() != 0;
        mVoiceNetworkName = in.readString();
        mDataNetworkName = in.readString();
        mCheck64QAM = in.readInt();
        mIsRATDualCarrier = in.readInt();
    }

    public void writeTo(Parcel out, int flags) {
        // Booleans are written as 1 or 0; readFrom(Parcel) treats any nonzero int as true.
        out.writeInt(mVoiceRoaming ? 1 : 0);
        out.writeInt(mDataRoaming ? 1 : 0);
        out.writeInt(mIsVoiceSearching ? 1 : 0);
        out.writeInt(mIsDataSearching ? 1 : 0);
        out.writeString(mVoiceNetworkName);
        out.writeString(mDataNetworkName);
        out.writeInt(mCheck64QAM);
        out.writeInt(mIsRATDualCarrier);
    }

    /**
     * Set ServiceState based on intent notifier map.
     * @param m intent notifier map.
     * @hide
     */
    public void readFrom(Bundle m) {
    	// Missing keys fall back to the Bundle defaults of false, 0 and null. A Bundle lacking
    	// these keys therefore resets the fields rather than leaving them unchanged.
    	mVoiceRoaming = m.getBoolean("voiceRoaming");
    	mDataRoaming = m.getBoolean("dataRoaming");
    	mIsVoiceSearching = m.getBoolean("voiceSearching");
    	mIsDataSearching = m.getBoolean("dataSearching");
        mVoiceNetworkName = m.getString("voiceNetworkName");
        mDataNetworkName = m.getString("dataNetworkName");
    	mCheck64QAM = m.getInt("Check64QAM");
    	mIsRATDualCarrier = m.getInt("RATDualCarrier");
    }

    /**
     * Set intent notifier Bundle based on service state.
     *
     * @param m intent notifier Bundle.
     * @hide
     */
    public void writeTo(Bundle m) {
    	// These keys must match the ones read by readFrom(Bundle), including the capitalised
    	// Check64QAM and RATDualCarrier.
    	m.putBoolean("voiceRoaming", mVoiceRoaming);
    	m.putBoolean("dataRoaming", mDataRoaming);
    	m.putBoolean("voiceSearching", mIsVoiceSearching);
    	m.putBoolean("dataSearching", mIsDataSearching);
        m.putString("voiceNetworkName", mVoiceNetworkName);
        m.putString("dataNetworkName", mDataNetworkName);
        m.putInt("Check64QAM", mCheck64QAM);
        m.putInt("RATDualCarrier", mIsRATDualCarrier);
    }

    public void setVoiceRoaming(boolean voiceRoaming) {
    	Rlog.d(LOG_TAG, "setVoiceRoaming = " + voiceRoaming);
    	mVoiceRoaming = voiceRoaming;
    }
    public void setDataRoaming(boolean dataRoaming) {
    	Rlog.d(LOG_TAG, "setDataRoaming = " + dataRoaming);
    	mDataRoaming = dataRoaming;
    }
    public boolean getVoiceRoaming() {
    	Rlog.d(LOG_TAG, "getVoiceRoaming = " + mVoiceRoaming);
    	return mVoiceRoaming;
    }

    public boolean getDataRoaming() {
    	Rlog.d(LOG_TAG, "getDataRoaming = " + mDataRoaming);
    	return mDataRoaming;
    }
    public void setVoiceSearching(boolean isVoiceSearching) {
    	mIsVoiceSearching = isVoiceSearching;
    }
    public void setDataSearching(boolean isDataSearching) {
    	mIsDataSearching = isDataSearching;
    }

    public boolean isVoiceSearching() {
    	Rlog.d(LOG_TAG, "isVoiceSearching = " + mIsVoiceSearching);
    	return mIsVoiceSearching;
    }

    public boolean isDataSearching() {
    	Rlog.d(LOG_TAG, "isDataSearching = " + mIsDataSearching);
    	return mIsDataSearching;
    }

    public String getVoiceNetworkName() {
        return mVoiceNetworkName;
    }

    public String getDataNetworkName() {
        return mDataNetworkName;
    }

    public void setVoiceNetworkName(String voiceNetworkName) {
    	Rlog.d(LOG_TAG, "setVoiceNetworkName = " + voiceNetworkName);
    	mVoiceNetworkName = voiceNetworkName;
    }

    public void setDataNetworkName(String dataNetworkName) {
    	Rlog.d(LOG_TAG, "setDataNetworkName = " + dataNetworkName);
    	mDataNetworkName = dataNetworkName;
    }
    public int getRATDualCarrier() {
    	return mIsRATDualCarrier;
    }
    public void setRATDualCarrier(int isRATDualCarrier) {
    	mIsRATDualCarrier = isRATDualCarrier;
    }


    @Override
    public String toString() {
        return "voice roaming=" + mVoiceRoaming
        		+ " Data Roaming=" + mDataRoaming
        		+ " mIsVoiceSearching=" + mIsVoiceSearching
        		+ " mIsDataSearching=" + mIsDataSearching
        		+ " mVoiceNetworkName=" + mVoiceNetworkName
        		+ " mDataNetworkName=" + mDataNetworkName
        		+ " Check64QAM" + mCheck64QAM
        		+ " Dual carrier" +mIsRATDualCarrier;
    }

    @Override
    public boolean equals (Object o) {
        LGServiceStateImpl s;

        try {
            // A null o casts without error and is rejected by the null check below; an object of
            // any other type fails the cast and returns false.
            s = (LGServiceStateImpl) o;
        } catch (ClassCastException ex) {
            return false;
        }

        if (o == null) {
            return false;
        }

        // Only the searching flags and the two int values are compared, so two instances that
        // differ only in roaming flags or network names are equal.
        return (mIsVoiceSearching == s.mIsVoiceSearching
        		&& mIsDataSearching == s.mIsDataSearching
                && mCheck64QAM == s.mCheck64QAM
                && mIsRATDualCarrier == s.mIsRATDualCarrier);
    }

    @Override
    public int hashCode() {
        // Sums the same four fields that equals compares, so equal objects get equal hashes. For
        // example, voice searching true, data searching false, 64QAM 1 and dual carrier 0 give 1 +
        // 0 + 41 + 0 = 42.
        return (mIsVoiceSearching? 1:0)
        		+(mIsDataSearching? 1:0)
        		+ (41 * mCheck64QAM)
        		+ (43 *mIsRATDualCarrier);
    }
}
