/*
 * Wraps a ServiceState so callers can read and write extension fields on it: roaming flags,
 * network names, searching flags, a 64QAM value and a dual carrier value. getDefault hands out one
 * shared instance and rebinds it to the ServiceState it is given. Every instance accessor then
 * acts on the state passed in the most recent getDefault or setServiceState call, reaching that
 * state's extension object through ServiceStateAO and forwarding the call unchanged. Static
 * helpers take a ServiceState or a radio technology directly and need no bound state. They cover
 * the searching flags, the roaming type derived from the CDMA roaming indicator, and radio
 * technology classification.
 */
package com.lge.telephony;

import android.telephony.Rlog;
import android.telephony.ServiceState;

import java.util.HashMap;

/**
 * LG-specific accessors for the extended fields of a {@link ServiceState}
 * (roaming, network names, searching state, 64QAM and dual carrier flags)
 * and the CDMA roaming type lookup.
 */
public class LGServiceState{
	static final String LOG_TAG = "LGServiceState";
	/**
	 * Created on the first getDefault call and reused for every later call, so all callers of
	 * getDefault share this one object.
	 */
	private static LGServiceState sInstance;
	/**
	 * Target of all instance accessors; it stays null until setServiceState or getDefault binds a
	 * state, and each later getDefault call replaces it.
	 */
	private ServiceState mServiceState;
    /**
     * Results returned by getRoamingType; the map below yields only HOME or INTERNATIONAL_ROAMING,
     * and DOMESTIC_ROAMING comes from the lookup miss.
     */
    public static final int HOME = 1;
    public static final int INTERNATIONAL_ROAMING = 2;
    public static final int DOMESTIC_ROAMING = 3;
    /**
     * Maps CDMA roaming indicator values to a roaming type; any indicator absent from this map is
     * reported as DOMESTIC_ROAMING by getRoamingType.
     */
    private static HashMap<Integer, Integer> mRoamingType;
    static {
    	//For Home
    	mRoamingType = new HashMap<Integer, Integer>();
    	mRoamingType.put(1, HOME);
    	// Every entry from here to the end of the block maps to INTERNATIONAL_ROAMING.
    	mRoamingType.put(74, INTERNATIONAL_ROAMING);
    	mRoamingType.put(124, INTERNATIONAL_ROAMING);
    	mRoamingType.put(125, INTERNATIONAL_ROAMING);
    	mRoamingType.put(126, INTERNATIONAL_ROAMING);
    	mRoamingType.put(157, INTERNATIONAL_ROAMING);
    	mRoamingType.put(158, INTERNATIONAL_ROAMING);
    	mRoamingType.put(159, INTERNATIONAL_ROAMING);
    	mRoamingType.put(193, INTERNATIONAL_ROAMING);
    	mRoamingType.put(194, INTERNATIONAL_ROAMING);
    	mRoamingType.put(195, INTERNATIONAL_ROAMING);
    	mRoamingType.put(196, INTERNATIONAL_ROAMING);
    	mRoamingType.put(197, INTERNATIONAL_ROAMING);
    	mRoamingType.put(198, INTERNATIONAL_ROAMING);
    	mRoamingType.put(228, INTERNATIONAL_ROAMING);
    	mRoamingType.put(229, INTERNATIONAL_ROAMING);
    	mRoamingType.put(230, INTERNATIONAL_ROAMING);
    	mRoamingType.put(231, INTERNATIONAL_ROAMING);
    	mRoamingType.put(232, INTERNATIONAL_ROAMING);
    	mRoamingType.put(233, INTERNATIONAL_ROAMING);
    	mRoamingType.put(234, INTERNATIONAL_ROAMING);
    	mRoamingType.put(235, INTERNATIONAL_ROAMING);
    }

	public void setServiceState(ServiceState ss) {
		mServiceState = ss;
	}

    /**
     * Synchronized so that concurrent first calls create only one instance. Because the instance
     * is shared, a caller still holding it will see its bound state change when another caller
     * passes a different ServiceState.
     */
    public static synchronized LGServiceState getDefault (ServiceState ss){
    	Rlog.e("LGServiceState", "You are using ServiceState for LG API");

    	if ((sInstance == null)) {
    		sInstance = new LGServiceState();
    	}

    	// Rebinding happens on every call, not only when the instance is first created.
    	sInstance.setServiceState(ss);

        return sInstance;
    }

    /**
     * Like every instance accessor below, this forwards to the extension object of the bound
     * state, so getDefault or setServiceState must have bound a state first.
     */
    public void setVoiceRoaming(boolean voiceRoming) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setVoiceRoaming(voiceRoming);
    }

    public void setDataRoaming(boolean dataRoming) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setDataRoaming(dataRoming);
    }

    public boolean getVoiceRoaming() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getVoiceRoaming();
    }

    public boolean getDataRoaming() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getDataRoaming();
    }

    public void setVoiceNetworkName(String voiceNetworkName) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setVoiceNetworkName(voiceNetworkName);
    }

    public void setDataNetworkName(String dataNetworkName) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setDataNetworkName(dataNetworkName);
    }

    public String getVoiceNetworkName() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getVoiceNetworkName();
    }

    public String getDataNetworkName() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getDataNetworkName();
    }
    public void setVoiceSearching(boolean isVoiceSearching) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setVoiceSearching(isVoiceSearching);
    }

    public void setDataSearching(boolean isDataSearching) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setDataSearching(isDataSearching);
    }

    public boolean isVoiceSearching() {
    	return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).isVoiceSearching();
    }

    public boolean isDataSearching() {
    	return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).isDataSearching();
    }

    /**
     * Static variant that acts on the given state instead of the bound one; it neither needs nor
     * changes the shared instance.
     */
    public static void setVoiceSearching(ServiceState state, boolean isVoiceSearching) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(state).setVoiceSearching(isVoiceSearching);
    }
    public static void setDataSearching(ServiceState state, boolean isDataSearching) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(state).setDataSearching(isDataSearching);
    }

    public static boolean isVoiceSearching(ServiceState state) {
    	return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(state).isVoiceSearching();
    }

    public static boolean isDataSearching(ServiceState state) {
    	return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(state).isDataSearching();
    }

    /**
     * Works without a bound state, using only the CDMA roaming indicator of st.
     */
    public static int getRoamingType(ServiceState st) {
        int rvalue = HOME;
        int roamingIndcation = st.getCdmaRoamingIndicator(); //Roaming Indicator check
        
        try {
            // For an unlisted indicator, get returns null and unboxing it into the int throws
            // NullPointerException, which the catch turns into DOMESTIC_ROAMING. For example,
            // indicator 1 gives HOME, 74 gives INTERNATIONAL_ROAMING and 2 gives DOMESTIC_ROAMING.
            rvalue = mRoamingType.get(roamingIndcation);
        } catch (NullPointerException e) {
            rvalue = DOMESTIC_ROAMING;
        }
        return rvalue;
    }


    /**
     * 3GPP2 format
     * RIL_RADIO_TECHNOLOGY_IS95A        = 4,
     * RIL_RADIO_TECHNOLOGY_IS95B        = 5,
     * RIL_RADIO_TECHNOLOGY_1xRTT        = 6,
     * RIL_RADIO_TECHNOLOGY_EVDO_0       = 7,
     * RIL_RADIO_TECHNOLOGY_EVDO_A       = 8,
     * RIL_RADIO_TECHNOLOGY_EHRPD        = 13
     * RIL_RADIO_TECHNOLOGY_EVDO_B   	    = 12,
     */
    public static boolean isCdmaFormat(int radioTechnology) {
       // EHRPD is not among these six values even though the comment above lists it; isEhrpd tests
       // it on its own.
       if (radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_IS95A
            || radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_IS95B
            || radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0
            || radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A
            || radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B
            || radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT ) {
            return true;
        }
        return false;
    }

    public static boolean isEhrpd(int radioTechnology) {
       if (radioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD ) {
            return true;
        }
        return false;
    }

    /**
     * The 64QAM and dual carrier values are plain ints, forwarded and returned as given with no
     * range check here.
     */
    public int getCheck64QAM() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getCheck64QAM();
    }

    public void setCheck64QAM(int Check64QAM) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setCheck64QAM(Check64QAM);
    }

    public int getRATDualCarrier() {
        return ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).getRATDualCarrier();
    }

    public void setRATDualCarrier(int isRATDualCarrier) {
    	ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(mServiceState).setRATDualCarrier(isRATDualCarrier);
    }
}
