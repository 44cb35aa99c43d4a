/*
 * Forwards NFC add-on queries and commands to the binder service registered as "nfcaddon", and
 * returns a fixed default or null whenever a call fails. getNfcAdapterAddon hands out one shared
 * instance and builds a new one while the binder lookup has not succeeded. The static
 * sServiceAddon reference is shared by every instance and is replaced by
 * attemptDeadServiceAddonRecovery. Each remote call builds a JoinPoint from a static part prepared
 * in the static initializer, then runs an advice method that calls a body method on the current
 * binder; on an exception the advice runs recovery and calls the body once more with the refreshed
 * reference. The public method catches anything that still escapes, runs recovery again and
 * returns its default. The class also wraps sub-interfaces fetched from the service in
 * CardEmulationAddon and GsmaNfcController objects, passing itself as the recovery callback where
 * the constructor takes one.
 */
package com.lge.nfcaddon;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.IPackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;

/** 
 * <p> 
 * NfcAdapterAddon API class for NFC extended functionalities.  
 * </p> 
 */ 
public final class NfcAdapterAddon implements CardEmulationAddon.NfcAddonRecovery, GsmaNfcController.NfcAddonRecovery {
    
    // TAG
    static final String TAG = "NfcAdapterAddon";

    /** 
     * <p>Action to broadcast when a NFC Device Status has changed.
     */
    public static final String ACTION_ADAPTER_STATE_CHANGED
            = "lge.nfc.action.ADAPTER_STATE_CHANGED";
    
    /**
     * Used as an int extra field in ACTION_ADAPTER_STATE_CHANGED intent broadcast.
     *
     */
    public static final String EXTRA_ADAPTER_CARD_STATE = "com.lge.nfcaddon.extra.ADAPTER_CARD_STATE";

    /**
     * Values for {@link #EXTRA_ADAPTER_CARD_STATE}:
     */
    public static final int STATE_CARD_OFF = 11;
    /**
     * Card-emulation states run from 11 (STATE_CARD_OFF) to 14, with each turning state placed
     * next to a settled one. The tens digit keeps the groups apart: card 1x, discovery 2x, P2P 3x,
     * system 4x and wireless charging 5x, so no value is shared between two groups.
     * getAdapterCardState returns 11 when its call fails.
     */
    public static final int STATE_TURNING_CARD_ON = 12;
    public static final int STATE_CARD_ON = 13;
    public static final int STATE_TURNING_CARD_OFF = 14;

    /**
     * Used as an int extra field in ACTION_ADAPTER_STATE_CHANGED intent broadcast.
     *
     */
    public static final String EXTRA_ADAPTER_DISCOVERY_STATE = "com.lge.nfcaddon.extra.ADAPTER_DISCOVERY_STATE";
    
    /**
     * Values for {@link #EXTRA_ADAPTER_DISCOVERY_STATE}:
     */
    public static final int STATE_DISCOVERY_OFF = 21;
    /**
     * Discovery states occupy 21 to 24; getAdapterDiscoveryState falls back to 21
     * (STATE_DISCOVERY_OFF) when the service cannot be reached.
     */
    public static final int STATE_TURNING_DISCOVERY_ON = 22;
    public static final int STATE_DISCOVERY_ON = 23;
    public static final int STATE_TURNING_DISCOVERY_OFF = 24;

    /**
     * Used as an int extra field in ACTION_ADAPTER_STATE_CHANGED intent broadcast.
     *
     */
    public static final String EXTRA_ADAPTER_P2P_STATE = "com.lge.nfcaddon.extra.ADAPTER_P2P_STATE";
    
    /**
     * Values for {@link #EXTRA_ADAPTER_P2P_STATE}:
     */
    public static final int STATE_P2P_OFF = 31;
    /**
     * P2P states occupy 31 to 34; getAdapterP2pState falls back to 31 (STATE_P2P_OFF) on failure.
     */
    public static final int STATE_TURNING_P2P_ON = 32;
    public static final int STATE_P2P_ON = 33;
    public static final int STATE_TURNING_P2P_OFF = 34;

    /**
     * Used as an int extra field in ACTION_ADAPTER_STATE_CHANGED intent broadcast.
     *
     */
    public static final String EXTRA_ADAPTER_SYSTEM_STATE = "com.lge.nfcaddon.extra.ADAPTER_SYSTEM_STATE";

    /**
     * Values for {@link #EXTRA_ADAPTER_SYSTEM_STATE}:
     */
    public static final int STATE_OFF = 41;
    /**
     * System states occupy 41 to 44. getAdapterSysState returns 41 on failure, and
     * setForceEnableMode(boolean) sends 43 for true and 41 for false.
     */
    public static final int STATE_TURNING_ON = 42;
    public static final int STATE_ON = 43;
    public static final int STATE_TURNING_OFF = 44;

    /**
     * Wireless charging state values.
     */
    public static final int STATE_WC_OFF = 51;
    /**
     * Wireless-charging states occupy 51 to 54, the fifth group in the tens-digit scheme above.
     */
    public static final int STATE_TURNING_WC_ON = 52;
    public static final int STATE_WC_ON = 53;
    public static final int STATE_TURNING_WC_OFF = 54;
    
    /**
     * ON is 1 and OFF is 2, so either value fits in a two-bit field; shifting it left by a mode's
     * masking offset moves it into that mode's field.
     */
    public static final int NFC_COMMON_ON = 1;
    public static final int NFC_COMMON_OFF = 2;

    /**
     * Field offsets step by two bits: card at bit 0, discovery at bit 2, P2P at bit 4. Bits 6 and
     * 7 are left for the P2P mode field defined below.
     */
    public static final int NFC_MASKING_STEP = 2;
    public static final int NFC_CARD_MASKING = NFC_MASKING_STEP*0;
    public static final int NFC_DISCOVERY_MASKING = NFC_MASKING_STEP*1;
    public static final int NFC_P2P_MASKING = NFC_MASKING_STEP*2;
    
    /**
     * Card values: ON = 1 << 0 = 1 and OFF = 2 << 0 = 2, both inside bits 0 and 1.
     */
    public static final int NFC_CARD_ON = NFC_COMMON_ON << NFC_CARD_MASKING;
    public static final int NFC_CARD_OFF = NFC_COMMON_OFF << NFC_CARD_MASKING;
    /**
     * Discovery values: ON = 1 << 2 = 4 and OFF = 2 << 2 = 8, both inside bits 2 and 3.
     */
    public static final int NFC_DISCOVERY_ON = NFC_COMMON_ON << NFC_DISCOVERY_MASKING;
    public static final int NFC_DISCOVERY_OFF = NFC_COMMON_OFF << NFC_DISCOVERY_MASKING;
    /**
     * P2P values: ON = 1 << 4 = 16 and OFF = 2 << 4 = 32. The three fields do not overlap, so one
     * value per mode can be OR-ed into one int. For example, card ON | discovery OFF | P2P ON = 1
     * | 8 | 16 = 25, and each field can be read back by shifting right by its offset and masking
     * with 3.
     */
    public static final int NFC_P2P_ON = NFC_COMMON_ON << NFC_P2P_MASKING;
    public static final int NFC_P2P_OFF = NFC_COMMON_OFF << NFC_P2P_MASKING;

    /**
     * 2 * 3 = 6, the shift that places the P2P mode field directly above the three on/off fields.
     */
    public static final int NUM_NFC_P2P_BIT_SHIFT = NFC_MASKING_STEP * 3;
    /**
     * 0x3 << 6 = 0xC0 (192), covering bits 6 and 7. (flags & NFC_P2P_MODE_MASKING) >>
     * NUM_NFC_P2P_BIT_SHIFT yields 0 to 3; for example, 0x40 gives 1.
     */
    public static final int NFC_P2P_MODE_MASKING = 0x3 << (NFC_MASKING_STEP*3);
    /**
     * Value 1 lies inside the 0 to 3 range that the P2P mode field can hold.
     */
    public static final int NFC_HANDOVER_MODE = 1;
    
    /** Android Beam & SPP */
    public static final String ACTION_NFC_LG_SHARING = "com.lge.nfc.action.lg_sharing";
    public static final String EXTRA_PAYLOAD = "com.lge.nfc.extra.payload";
    public static final String ACTION_NFC_START = "com.lge.nfc.action.start";
    
	/**
	 * NXP transaction and connectivity event actions.
	 */
	public static final String ACTION_TRANSACTION_DETECTED = "com.nxp.action.TRANSACTION_DETECTED";
	public static final String ACTION_CONNECTIVITY_EVENT_DETECTED = "com.nxp.action.CONNECTIVITY_EVENT_DETECTED";

	/**
	 * The Constant EXTRA_SOURCE.
	 */
	public static final String EXTRA_SOURCE = "com.nxp.extra.SOURCE";

	/**
	 * The Constant EXTRA_AID.
	 */
	public static final String EXTRA_AID = "com.nxp.extra.AID";

	/**
	 * The Constant EXTRA_DATA.
	 */
	public static final String EXTRA_DATA = "com.nxp.extra.DATA";

    // Both services and adapters are process-wide singleton,
    // So is this class.
    static INfcAdapterAddon sServiceAddon;

    /**
     * Singleton returned by getNfcAdapterAddon. It is replaced whenever that method finds the last
     * binder lookup unsuccessful, and the old instance's config cache and sharing callback go with
     * it.
     */
    static NfcAdapterAddon sNfcAdapterAddon;

    /**
     * Written by getServiceAddonInterface on every lookup, and true only when a non-null interface
     * came back. A failed recovery also clears it, so the next getNfcAdapterAddon call builds a
     * fresh instance even though sServiceAddon may still hold the old reference.
     */
    private static boolean isBinded = false;
    
    /**
     * Each preference group pairs a key string, a boolean default and an int number; the numbers 1
     * to 4 here and 100 and 101 below are all distinct.
     */
    public static final String PREF_TAG_DEFAULT_CHECKBOX = "tag_defaultcheckbox";
    public static final boolean TAG_DEFAULT_CHECKBOX_DEFAULT = true;
    public static final int NUMBER_TAG_DEFAULT_CHECKBOX = 1;
    
    public static final String PREF_TAG_HANDOVER_CHECKBOX = "handover_checkbox";
    public static final boolean HANDOVER_CHECKBOX_DEFAULT = true;
    public static final int NUMBER_HANDOVER_CHECKBOX = 2;
    
    public static final String PREF_CALLING_NFCSOUND = "calling_nfcsound";
    public static final boolean CALLING_NFCSOUND_DEFAULT = false;
    public static final int NUMBER_CALLING_NFCSOUND = 3;
    
    public static final String PREF_POPUP_MONTHLYCHECK = "popup_monthlycheck";
    public static final boolean POPUP_MONTHLYCHECK_DEFAULT = false;
    public static final int NUMBER_POPUP_MONTHLYCHECK = 4;

    public static final int NUMBER_TAG_POPUP_VIEW_IN_MONTHLY = 100;
    public static final int NUMBER_HANDOVER_POPUP_VIEW_IN_MONTHLY = 101;
    
    /**
     * Three-way result codes: 0 and 1 for disabled and enabled, and -1, outside both, for an
     * error.
     */
    public final static int CARD_EMULATION_DISABLED = 0;
    public final static int CARD_EMULATION_ENABLED = 1;
    public final static int CARD_EMULATION_ERROR = -1;

    /**
     * 4096 is 1 << 12 (0x1000), a bit above every card, discovery, P2P and P2P-mode field, which
     * together span bits 0 to 7.
     */
    public final static int FLAG_HANDOVER_SERVICE = 4096;
    /**
     * Per-instance cache for getNfcConfigureMap(String) that stores only non-null service answers.
     * It lives only as long as this instance, so a singleton rebuilt by getNfcAdapterAddon starts
     * with an empty map.
     */
    private HashMap<String, String> mConfigMap = new HashMap<String, String>();
    /**
     * Item codes 100 to 104 for getNfcInfo, which forwards the int to the service unchanged.
     */
    public static final int DATA_NFC_CHIP_MAN = 100;     
    public static final int DATA_NFC_CHIP_VER = 101;   
    public static final int DATA_NFC_MW_VER = 102;   
    public static final int DATA_NFC_FW_VER = 103;   
    public static final int DATA_NFC_DEFAULT_ROUTE = 104;   

    /**
     * Listener read by the binder stub built in setLGSharingModeCallback each time the service
     * asks for a payload; while it is null, that stub answers with null.
     */
    private LGSharingCallback mSharingCallback = null;

    /**
     * Binds to the NFC Addon service.
     */    
    private NfcAdapterAddon(){
        // The constructor is private, so instances come only from getNfcAdapterAddon. The lookup
        // result is written to the shared static even when it is null, so building a new instance
        // can clear a reference that earlier instances used.
        sServiceAddon = getServiceAddonInterface();
    }
       
    /** 
     * <p> 
     * Returns current AdapterState. 
     * </p>
     * 
     * @return Can be one of {@link #STATE_OFF} , {@link #STATE_TURNING_ON} , {@link #STATE_ON} , {@link #STATE_TURNING_OFF}.   
     */ 
    public int getAdapterSysState() {

        // The static is read once into a local, so the join point's target and the remote call use
        // the same binder even if recovery swaps sServiceAddon in between.
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            // Factory.makeJP joins the prepared static part with this instance as the join point's
            // 'this' and the binder as its target. The advice later reads getThis() from it to
            // reach the recovery method.
            JoinPoint joinPoint = Factory.makeJP(getNfcSysStateJp, this, serviceAddon);
            // The advice boxes the service's int and Conversions.intValue unboxes it. A
            // RemoteException left after the advice's retry, or a NullPointerException when no
            // binder is held, lands in the catch below.
            return Conversions.intValue(getNfcSysStateAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            // This is a second recovery attempt for the same call, because the advice already ran
            // one before its retry.
            attemptDeadServiceAddonRecovery(e);
        }
        
        // Failure default 41 (STATE_OFF), the settled off state rather than a turning state.
        return STATE_OFF;
    }

    /**
     *
     * Returns current CardState.
     *
     */
    public int getAdapterCardState()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcCardStateJp, this, serviceAddon);
            // Same path as getAdapterSysState, but through the card-state static part and advice.
            return Conversions.intValue(getNfcCardStateAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        // On failure the method reports 11, so callers see card emulation as off rather than an
        // error code.
        return STATE_CARD_OFF;
    }

    /**
     *
     * Returns current DiscoveryState.
     *
     */
    public int getAdapterDiscoveryState()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcDiscoveryStateJp, this, serviceAddon);
            // Discovery counterpart: the service's int is unboxed here and returned without range
            // checks.
            return Conversions.intValue(getNfcDiscoveryStateAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        // 21 (STATE_DISCOVERY_OFF) stands for any failure, so a caller cannot tell it apart from
        // discovery really being off.
        return STATE_DISCOVERY_OFF;
    }

    /**
     *
     * Returns current P2pState.
     *
     */
    public int getAdapterP2pState()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcP2pStateJp, this, serviceAddon);
            // P2P counterpart with its own static part; the retry and recovery behave exactly as
            // in the system-state query.
            return Conversions.intValue(getNfcP2pStateAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        // 31 (STATE_P2P_OFF) is returned whenever the call did not complete.
        return STATE_P2P_OFF;
    }

    /**
     * Deprecated API, not supported.
     *
     * @return always false.
     */ 
    public boolean initNfcSystem() {
        // No service call is made here. The log line and the false result are the whole behavior,
        // and the same holds for the other deprecated init, enable and disable methods below.
        Log.d("NfcAdapterAddon", "initNfcSystem - Not support(deprecated API)");
        return false;
    }

    /** 
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */ 
    public boolean deinitNfcSystem() {
        Log.d("NfcAdapterAddon", "deinitNfcSystem - Not support(deprecated API)");
        return false;
    }
    
    /** 
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */ 
    public boolean enableNfcCard()     {
        // Card mode cannot be switched through this class; isNfcCardModeEnabled only reports its
        // state.
        Log.d("NfcAdapterAddon", "enableNfcCard - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API, not supported.
     *
     * @return always false.
     * */
    public boolean disableNfcCard()     {
        Log.d("NfcAdapterAddon", "disableNfcCard - Not support(deprecated API)");
        return false;
    }

    /**
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */
    public boolean enableNfcDiscovery()     {
        // Discovery likewise cannot be switched from here; getAdapterDiscoveryState only reads the
        // state.
        Log.d("NfcAdapterAddon", "enableNfcDiscovery - Not support(deprecated API)");
        return false;
    }
    
    /**
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */
    public boolean disableNfcDiscovery()     {
        Log.d("NfcAdapterAddon", "disableNfcDiscovery - Not support(deprecated API)");
        return false;
    }

    /** 
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */ 
    public boolean enableNfcP2p()     {
        // Returns false no matter what state P2P is in, so the result says nothing about the
        // adapter.
        Log.d("NfcAdapterAddon", "enableNfcP2p - Not support(deprecated API)");
        return false;
    }
    
    /** 
     * Deprecated API, not supported.
     * 
     * @return always false.
     * */ 
    public boolean disableNfcP2p()     {
        Log.d("NfcAdapterAddon", "disableNfcP2p - Not support(deprecated API)");
        return false;
    }

    /**
     * <p>
     * Checks if the System is STATE_ON or not
     * </p>
     *
     * @return true if STATE_ON false otherwise.
     * */
    public boolean isNfcSystemEnabled()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(isNfcSystemEnabledJp, this, serviceAddon);
            // A failed call returns false, which checkFPRICRC cannot tell apart from a system that
            // is really off.
            return Conversions.booleanValue(isNfcSystemEnabledAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * <p>
     * Checks if the Card Mode is on or not
     * </p>
     *
     * @return true if it is on false otherwise.
     * */
    public boolean isNfcCardModeEnabled()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(isNfcCardModeEnabledJp, this, serviceAddon);
            // Card-mode query; a failure reports false, the same as a disabled card mode.
            return Conversions.booleanValue(isNfcCardModeEnabledAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * <p>
     * Checks if the Rw Mode is on or not
     * </p>
     *
     * @return true if it is on false otherwise.
     * */
    public boolean isNfcRwModeEnabled()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(isNfcRwModeEnabledJp, this, serviceAddon);
            // Read/write mode query through its own static part, with the same false-on-failure
            // rule.
            return Conversions.booleanValue(isNfcRwModeEnabledAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * <p>
     * Checks if the P2p Mode is on or not
     * </p>
     *
     * @return true if it is on false otherwise.
     * */
    public boolean isNfcP2pModeEnabled()     {
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(isNfcP2pModeEnabledJp, this, serviceAddon);
            // P2P mode query; checkFPRICRC uses it as the last of its four mode checks.
            return Conversions.booleanValue(isNfcP2pModeEnabledAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * Logs and returns false without contacting the service, like the deprecated methods above.
     */
    public boolean updateP2pState() {
        Log.d("NfcAdapterAddon", "updateP2pState - Not support(deprecated API)");
        return false;
    }
    
    /** 
     * Get the {@link NfcAdapterAddon} singleton.<br>
     * If the service interface is not bound, a new instance is created
     * and the service reference is retrieved again.
     * 
     * @return the NfcAdapterAddon, or null if the device has no NFC feature.
     */     
    public synchronized static NfcAdapterAddon getNfcAdapterAddon() {

        // The feature check runs on every call, so each call makes a package-manager query. A
        // false result returns null without building or caching an instance.
        if(!hasNfcFeature()) {
          Log.v(TAG, "this device does not have NFC support");
          return null;
        }
        // A new instance is built when none exists or the last lookup failed, and its constructor
        // repeats the lookup and overwrites sServiceAddon. While the service stays unregistered,
        // every call builds another instance, each with an empty config cache.
        if (sNfcAdapterAddon == null || !isBinded) {
            sNfcAdapterAddon = new NfcAdapterAddon ();
        }
        // The returned instance may hold a null sServiceAddon if the lookup failed. Its methods
        // then try recovery during their first call and fall back to their defaults if the service
        // is still missing.
        return sNfcAdapterAddon;
    }

    /**
     * Looks up the "nfcaddon" binder through ServiceManager and updates isBinded as a side effect.
     * It leaves sServiceAddon alone; the constructor and the recovery method decide whether to
     * store the result.
     */
    private static INfcAdapterAddon getServiceAddonInterface(){
          
        IBinder b = ServiceManager.getService("nfcaddon");
        // A null binder means no service is registered under that name at the moment of the call.
        if (b == null) {
            Log.e(TAG,"nfcaddon binder null!!");
            isBinded = false;
            return null;
        }
        
        INfcAdapterAddon serviceAddon = INfcAdapterAddon.Stub.asInterface(b);
        // isBinded follows the outcome, so getNfcAdapterAddon knows whether to try the lookup
        // again.
        isBinded = serviceAddon != null;
        
        return serviceAddon;
    }

    /**
     * Recovery hook called by the public methods, by every advice method and by the wrappers this
     * object is passed to. It logs the exception with its stack trace and replaces sServiceAddon
     * only when a new interface is found. On failure the old reference stays in place for later
     * calls, while isBinded is left false.
     */
    @Override
    public void attemptDeadServiceAddonRecovery(Exception e) {

        Log.e(TAG, "NFC Addon service dead - attempting to recover", e);
        INfcAdapterAddon serviceAddon = getServiceAddonInterface();
        if (serviceAddon == null) {
            Log.e(TAG, "could not retrieve NFC Addon service during service recovery");
            return;
        }
        // This write is not locked; readers protect themselves by taking a local copy at the start
        // of each call.
        sServiceAddon = serviceAddon;
    }

    /**
     * Implements CardEmulationAddon.NfcAddonRecovery by fetching the card-emulation sub-interface
     * from the current service through its own static part and advice. An exception left after the
     * advice's retry is logged, triggers one more recovery and yields null.
     */
    @Override
    public ICardEmulationAddon getCardEmulationAddonServiceInterface() {

        ICardEmulationAddon serviceAddon = null;
        
        try {
            INfcAdapterAddon adapterAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getCardEmulationInterfaceJp, this, adapterAddon);
            // The advice returns Object, so the result is cast back to the interface type; a null
            // from the service passes straight through.
            serviceAddon = (ICardEmulationAddon) getCardEmulationInterfaceAdvice(this, adapterAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), adapterAddon, null, joinPoint);
        } catch (Exception e) {
            Log.e(TAG, "getCardEmulationAddonServiceInterface failed", e);
            // The log above and this recovery both run, so the failure is recorded even when
            // recovery later succeeds.
            attemptDeadServiceAddonRecovery(e);
        }
        
        return serviceAddon;
    }
    
    /**
     * Implements GsmaNfcController.NfcAddonRecovery in the same way, returning the controller
     * sub-interface or null on failure.
     */
    @Override
    public IGsmaNfcController getGsmaNfcControllerServiceInterface() {

        IGsmaNfcController serviceAddon = null;
        
        try {
            INfcAdapterAddon adapterAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getGsmaNfcControllerInterfaceJp, this, adapterAddon);
            serviceAddon = (IGsmaNfcController) getGsmaNfcControllerInterfaceAdvice(this, adapterAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), adapterAddon, null, joinPoint);
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerServiceInterface failed", e);
            attemptDeadServiceAddonRecovery(e);
        }
        
        return serviceAddon;
    }

    /**
     * Get a {@link CardEmulationAddon} object backed by the NFC Addon service.
     *
     * @return the CardEmulationAddon, or null on failure.
     */
    public CardEmulationAddon getCardEmulationAddonService() {

        // Makes two remote fetches in order, card emulation first and then the controller. Each
        // fetch reads sServiceAddon afresh, so if the first fetch forced a recovery, the second
        // one uses the refreshed binder.
        CardEmulationAddon serviceAddon = null;
        
        try {
            INfcAdapterAddon adapterAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getCardEmulationInterfaceForServiceJp, this, adapterAddon);
            ICardEmulationAddon ceAddon = (ICardEmulationAddon) getCardEmulationInterfaceForServiceAdvice(this,
                    adapterAddon, joinPoint, ANfcAdapterAddon.aspectOf(), adapterAddon, null, joinPoint);
                
            // The static is read again instead of reusing adapterAddon, so a reference installed
            // by recovery during the first fetch is used here.
            INfcAdapterAddon gsmaAdapterAddon = sServiceAddon;
            JoinPoint gsmaJoinPoint = Factory.makeJP(getGsmaNfcControllerInterfaceForCardEmulationJp, this, gsmaAdapterAddon);
            IGsmaNfcController gsmaAddon = (IGsmaNfcController) getGsmaNfcControllerInterfaceForCardEmulationAdvice(this,
                    gsmaAdapterAddon, gsmaJoinPoint, ANfcAdapterAddon.aspectOf(), gsmaAdapterAddon, null, gsmaJoinPoint);
              
            // Built only when both fetches returned without throwing. The two interfaces are
            // passed exactly as the service returned them, and this object is handed in as the
            // recovery callback.
            serviceAddon = new CardEmulationAddon(ceAddon, gsmaAddon, this);
            
        } catch (Exception e) {
            Log.e(TAG, "getCardEmulationAddonService failed", e);
            attemptDeadServiceAddonRecovery(e);
        }
        
        // Null when either fetch threw, because the assignment above is then never reached.
        return serviceAddon;
    }

    /**
     * Fetches the controller sub-interface under its own static part and wraps it with the
     * caller's context and this object as the recovery callback. Returns null if the fetch still
     * throws after the advice's retry.
     */
    public GsmaNfcController getGsmaNfcControllerService(Context ctx) {

        GsmaNfcController serviceAddon = null;
        
        try {
            INfcAdapterAddon adapterAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getGsmaNfcControllerInterfaceForContextJp, this, adapterAddon);
            IGsmaNfcController gsmaAddon = (IGsmaNfcController) getGsmaNfcControllerInterfaceForContextAdvice(this,
                    adapterAddon, joinPoint, ANfcAdapterAddon.aspectOf(), adapterAddon, null, joinPoint);
              
            serviceAddon = new GsmaNfcController(ctx, gsmaAddon, this);
            
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerService failed", e);
            attemptDeadServiceAddonRecovery(e);
        }
        
        return serviceAddon;
    }
    
    /**
     * Performs the same fetch, but the wrapper receives only the interface, with no context and no
     * recovery callback.
     */
    public GsmaNfcController getGsmaNfcControllerService() {

        GsmaNfcController serviceAddon = null;
                
        try {
            INfcAdapterAddon adapterAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getGsmaNfcControllerInterfaceForServiceJp, this, adapterAddon);
            IGsmaNfcController gsmaAddon = (IGsmaNfcController) getGsmaNfcControllerInterfaceForServiceAdvice(this,
                    adapterAddon, joinPoint, ANfcAdapterAddon.aspectOf(), adapterAddon, null, joinPoint);
              
            serviceAddon = new GsmaNfcController(gsmaAddon);
                        
        } catch (Exception e) {
            Log.e(TAG, "getGsmaNfcControllerService failed", e);
            attemptDeadServiceAddonRecovery(e);
        }
        
        return serviceAddon;
    }

    /**
     * <p> 
     * Sends a test command to the NFC Addon service.
     * </p>
     *
     * @return Boolean - success/false
     */
    public boolean sendNfcTestCommand(int cmdType, byte[] cmdData) {
                
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            // The int and the byte array are recorded as the join point's arguments; the int has
            // to be boxed with Conversions.intObject to go into that argument list.
            JoinPoint joinPoint = Factory.makeJP(sendNfcTestCommandJp, this, serviceAddon,
                    Conversions.intObject(cmdType), cmdData);
            // cmdData is forwarded unchanged to both the first call and any retry inside the
            // advice.
            return Conversions.booleanValue(sendNfcTestCommandAdvice(this, serviceAddon, cmdType, cmdData, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
             
        // false covers both a failed call and a command the service itself answered with false.
        return false;
    }
    
    /**
     * Forwards the preference number unchanged. A failure reads as false, which cannot be told
     * apart from a stored false.
     */
    public boolean getNfcAddonPreference(int prefnumber) {

        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcAddonPreferenceJp, this, serviceAddon,
                    Conversions.intObject(prefnumber));
            return Conversions.booleanValue(getNfcAddonPreferenceAdvice(this, serviceAddon, prefnumber, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * Both arguments are boxed into the join point. The result is the service's boolean, or false
     * when the call could not be completed.
     */
    public boolean setNfcAddonPreference(int prefnumber, boolean prefvalue) {
                
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(setNfcAddonPreferenceJp, this, serviceAddon,
                    Conversions.intObject(prefnumber), Conversions.booleanObject(prefvalue));
            return Conversions.booleanValue(setNfcAddonPreferenceAdvice(this, serviceAddon, prefnumber, prefvalue,
                    joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * Logs each call before the remote query; false covers both a charging mode that is off and a
     * failed query.
     */
    public boolean isWirelessChargingModeOn() {
        Log.d(TAG,"isWirelessChargingModeOn");
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(isWirelessChargingModeOnJp, this, serviceAddon);
            return Conversions.booleanValue(isWirelessChargingModeOnAdvice(this, serviceAddon, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        return false;
    }

    /**
     * The only method with an explicit second attempt. If the first block throws, recovery runs
     * and a second call is made under a separate static part. Together with the advice's own retry
     * inside each block, up to four remote calls can be made before false is returned.
     */
    public boolean setNfcPowerStatus(int powerstandby_value) {
        Log.d(TAG,"setNfcPowerStatus : "+powerstandby_value);
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(setNfcPowerStatusJp, this, serviceAddon,
                    Conversions.intObject(powerstandby_value));
            return Conversions.booleanValue(setNfcPowerStatusAdvice(this, serviceAddon, powerstandby_value, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            // Reached only on an exception. An ordinary false from the service returns above and
            // is not retried.
            attemptDeadServiceAddonRecovery(e);
        }

        // Retry once with the recovered service
        try{
            Log.d(TAG,"retry setNfcPowerStatus : "+powerstandby_value);
            // Reads sServiceAddon again, so the second block uses whatever binder the recovery
            // just installed.
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(setNfcPowerStatusRetryJp, this, serviceAddon,
                    Conversions.intObject(powerstandby_value));
            return Conversions.booleanValue(setNfcPowerStatusRetryAdvice(this, serviceAddon, powerstandby_value,
                    joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }

        // Reached only when both blocks threw; each of them has already run recovery.
        return false;
    }

    /**
    * <p> 
    * An iterface to compare NFC configuration values with expected configuration values.
    * <p>
    *
    * @param key - Configuration value name.
    *
    * @param expected_value - Expected value, compared by its string form.
    *
    * @return Boolean, TRUE, if NFC configuration value and the expected value matched
    *               FALSE, otheriwse.
    */
    public boolean getNfcConfigureMap(String key, Object expected_value) {
        // A null key or a null expected value returns false without any lookup.
        if (key == null || expected_value == null)
            return false;

        // The comparison is textual. An Integer 3 becomes "3" and matches a stored "3", while a
        // Boolean true becomes "true" and does not match a stored "1".
        String digit = expected_value.toString();
        // Goes through the cache, so repeated comparisons for one key reach the service only until
        // a non-null value has been stored.
        String value = getNfcConfigureMap(key);
        // Guards against a null from the lookup. The lookup's own failure paths return an empty
        // string, which is then compared like any other value.
        if (value == null)
            return false;
        return value.equals(digit);
    }

    /**
    * <p> 
    * Returns the NFC configuration value for a key, cached after the first successful lookup.
    * <p>
    *
    * @param key - Configuration value name.
    *
    * @return String, NFC configuration value, or "" if unavailable.
    */
    public String getNfcConfigureMap(String key) {
        String value = null;

        // A null key short-circuits to the empty string. mConfigMap is set at construction and
        // never reassigned, so its null check does not come into play here.
        if (mConfigMap == null || key == null)
            return "";

        // Cache hit: the answer comes from the map with no binder call. A value changed in the
        // service after the first read stays unseen until a new instance is built.
        if (mConfigMap.containsKey(key)){
            value = mConfigMap.get(key);
            return value;
        }

        // Cache miss: the service is asked through the configuration static part and advice.
        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcConfigureValueJp, this, serviceAddon, key);
            value = (String) getNfcConfigureValueAdvice(this, serviceAddon, key, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint);
            // A null answer is not cached, so the next call for the same key asks the service
            // again.
            if (value== null) 
                return "";
            else
                mConfigMap.put(key, value);
        } catch (Exception e) {
            // When the advice's retry also fails, recovery runs once more and an empty string is
            // returned without being cached.
            attemptDeadServiceAddonRecovery(e);
            return "";
        }
                    
        return value;
    }
    
    /**
     * Fire-and-forget: the advice returns null for this void call, and any failure is absorbed
     * after recovery, so the caller learns nothing about the outcome.
     */
    public void setPresentUid(int uid) {
        Log.d(TAG, "setPresentUid");
        try {
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(setPresentUidJp, this, serviceAddon, Conversions.intObject(uid));
            setPresentUidAdvice(this, serviceAddon, uid, joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null,
                    joinPoint);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
    * <p> 
    * Checks whether the current NFC system state matches the default on/off
    * configuration ("DefaultOnOffType").
    * <p>
    *
    * @return Boolean - TRUE if the state matches the default configuration, FALSE otherwise.
    */
    public boolean checkFPRICRC() {
        try{
            // Goes through the per-instance cache, so only the first successful read asks the
            // service for this key.
            String expected_value = getNfcConfigureMap("DefaultOnOffType");
            if (expected_value == null)
                return false;
            // Any value containing "off" selects the all-off test, where system, card, read/write
            // and P2P must all report disabled. Each of those four queries returns false on
            // failure, so with the service unreachable this branch yields true.
            if (expected_value.indexOf("off") >=0) {
                if (!isNfcSystemEnabled() && !isNfcCardModeEnabled() && !isNfcRwModeEnabled() && !isNfcP2pModeEnabled()) 
                    return true;
                else
                    return false;
            }
            // Outside the all-off case, the system must be on before any mode is examined.
            if (!isNfcSystemEnabled()) {
                return false;
            }
            // Each mode named in the value must be on, and modes not named are ignored; the
            // matching is by substring. Example: "card_rw" with card and read/write on and P2P off
            // passes all three tests and returns true, while the same value with read/write off
            // returns false at the read/write test.
            if ( !isNfcCardModeEnabled() && expected_value.indexOf("card")>=0)
                return false;
            if ( !isNfcRwModeEnabled() && expected_value.indexOf("rw")>=0)
                return false;
            if ( !isNfcP2pModeEnabled()  && expected_value.indexOf("p2p")>=0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Reached when the system is on and every mode the value names is on, so a value that
        // names no mode passes on the system check alone.
        return true;
    }

    /**
     * Supplies the payload for LG sharing.
     */
    public interface LGSharingCallback {
        /**
         * Invoked through the stub registered in setLGSharingModeCallback; the returned array goes
         * back to the service as the payload.
         */
        byte[] createPayload();
    }
    
    /**
    * <p> 
    * Registers a callback for Android Beam & SPP.
    * </p>
    *
    * @param context :                  application context
    * @param callback :             callback interface for lg sharing
    *
    * @return boolean :             true on success, false on failure
    */
    public boolean setLGSharingModeCallback(Context context, LGSharingCallback callback) {
        // Only the package name is sent to the service, not the context itself.
        String packageName = context.getPackageName();
        // A null package name stops the method here, before the callback is stored.
        if (packageName == null) {
            return false;
        }
        try{
            // The callback is stored before the remote call, so it stays set even when
            // registration fails. The stub reads this field each time it is called, so every stub
            // made by this instance serves the most recently stored callback.
            mSharingCallback = callback;
            INfcAdapterAddon serviceAddon = sServiceAddon;
            // Binder stub handed to the service; its createPayload forwards to the current
            // listener.
            ILGSharingMessageCallback.Stub messageCallback = new ILGSharingMessageCallback.Stub() {
                    @Override
                    public byte[] createPayload() throws RemoteException {
                        // A null listener yields a null payload rather than an exception.
                        if(mSharingCallback != null) {
                            return mSharingCallback.createPayload();
                        }
                        return null;
                    }
                };
            JoinPoint joinPoint = Factory.makeJP(setLGSharingModeCallbackJp, this, serviceAddon, packageName,
                    messageCallback);
            // The package name and the stub are both recorded as join point arguments and passed
            // unchanged to the advice.
            return Conversions.booleanValue(setLGSharingModeCallbackAdvice(this, serviceAddon, packageName,
                    messageCallback, joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
    * <p> 
    * Returns NFC information for the given item, such as {@link #DATA_NFC_CHIP_MAN}.
    * </p>
    *
    * @param eitem NFC information item

    * @return String  Resultcode, or null on failure
    */
    public String getNfcInfo(int eitem) {
        // Returns the service's string for an item code such as DATA_NFC_CHIP_MAN (100), or null
        // when the call fails. The code is not checked against the 100 to 104 range here.
        Log.d(TAG, "getNfcInfo");
        try {
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(getNfcInfoJp, this, serviceAddon, Conversions.intObject(eitem));
            return (String) getNfcInfoAdvice(this, serviceAddon, eitem, joinPoint, ANfcAdapterAddon.aspectOf(),
                    serviceAddon, null, joinPoint);
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return null;
    }

    /**
    * <p>
    * This interface Sets the Force Enable mode ON or Not.<br>
    * <p>
    * @param on - If true, Force Enable Mode on ({@link #STATE_ON}). <br>
    *           - If false, Force Enable Mode off ({@link #STATE_OFF}). <br>
    *
    * @return Boolean - Success condition
    *
    */
    public boolean setForceEnableMode(boolean on) {
        Log.d(TAG, "setForceEnableMode : "+on);
        // Returned only when the remote call throws past the advice's retry; both branches
        // otherwise return directly.
        boolean result = false;
        try{
            // true maps to STATE_ON (43) and false to STATE_OFF (41). Each branch has its own
            // static part, though both reach the same remote method.
            if (on==true) {
                INfcAdapterAddon serviceAddon = sServiceAddon;
                JoinPoint joinPoint = Factory.makeJP(setForceEnableModeEnabledJp, this, serviceAddon,
                        Conversions.intObject(STATE_ON));
                return Conversions.booleanValue(setForceEnableModeEnabledAdvice(this, serviceAddon, STATE_ON,
                        joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
            } else {
                INfcAdapterAddon serviceAddon = sServiceAddon;
                JoinPoint joinPoint = Factory.makeJP(setForceEnableModeDisabledJp, this, serviceAddon,
                        Conversions.intObject(STATE_OFF));
                return Conversions.booleanValue(setForceEnableModeDisabledAdvice(this, serviceAddon, STATE_OFF,
                        joinPoint, ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return result;
    }

    /**
    * <p>
    * This interface Sets the Force Enable mode with Interface State.<br>
    * <p>
    * @param state Adapter state to force.
    *
    * @return Boolean - Success condition
    *
    */
    public boolean setForceEnableMode(int state) {
        Log.d(TAG, "setForceEnableMode : "+state);

        // Unlike the other methods, a null reference ends this call with false and no recovery
        // attempt, so the service is not looked up again here.
        if(sServiceAddon == null) {
            Log.e(TAG, "Error : NFC Addon Interface is NULL!");
            return false;
        }

        try{
            INfcAdapterAddon serviceAddon = sServiceAddon;
            JoinPoint joinPoint = Factory.makeJP(setForceEnableModeValueJp, this, serviceAddon,
                    Conversions.intObject(state));
            // state is passed through unchanged, so values outside 41 to 44 reach the service as
            // given.
            return Conversions.booleanValue(setForceEnableModeValueAdvice(this, serviceAddon, state, joinPoint,
                    ANfcAdapterAddon.aspectOf(), serviceAddon, null, joinPoint));
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return false;
    }

    /**
     * Asks the package manager for the "android.hardware.nfc" feature at version 0. A missing
     * package manager and a failed query both count as no NFC, so getNfcAdapterAddon then returns
     * null.
     */
    private static boolean hasNfcFeature() {
        IPackageManager pm = ActivityThread.getPackageManager();
        if (pm == null) {
            // Cannot get package manager, assume no NFC feature
            Log.e(TAG, "Cannot get package manager, assuming no NFC feature");
            return false;
        }
        try {
            return pm.hasSystemFeature("android.hardware.nfc", 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Package manager query failed, assuming no NFC feature", e);
            return false;
        }
    }
    
    // Join point static parts and around-advice bodies: each call is retried once after service recovery
    private static JoinPoint.StaticPart getNfcSysStateJp;

    /**
     * The body is only the bare remote call. The advice below may call it twice, first with the
     * reference it was given and then with the refreshed one; a RemoteException leaves it
     * unchanged.
     */
    @SuppressWarnings("unused")
    private static final int getNfcSysStateBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcSysState();
    }
    /**
     * Wraps one remote call with a single retry. It calls the body with reflectingObject, the
     * binder the public method read. On any exception it calls recovery on the join point's
     * 'this', reads sServiceAddon again through the aspect's field accessor and calls the body a
     * second time. An exception from that second call propagates to the public method's catch.
     */
    private static final Object getNfcSysStateAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        // Every call site in this class builds its join point with this, so getThis() returns this
        // instance and the retry path below is the one taken.
        Object thisObj = ajc_tjp.getThis();
        // Without a 'this' object there is no recovery method to call, so the body runs once and
        // any exception propagates.
        if(thisObj == null) {
            return Conversions.intObject(getNfcSysStateBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.intObject(getNfcSysStateBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        // If recovery found no service, this is the same reference that just failed, and the retry
        // calls it again.
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The int is boxed with Conversions.intObject because every advice returns Object.
        return Conversions.intObject(getNfcSysStateBody(that, freshAdapterAddon, thisJoinPoint));
    }

    /**
     * Static parts are assigned only in initJoinPoints. They hold no per-call state, so one part
     * serves every call from its site.
     */
    private static JoinPoint.StaticPart getNfcCardStateJp;

    @SuppressWarnings("unused")
    private static final int getNfcCardStateBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcCardState();
    }
    /**
     * getAdapterCardState passes its local binder twice, as nfcAdapterAddon and as
     * reflectingObject; the body uses reflectingObject on the first try and the static read on the
     * retry.
     */
    private static final Object getNfcCardStateAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.intObject(getNfcCardStateBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.intObject(getNfcCardStateBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        // Reading the static here, rather than reusing the parameter, is what lets the retry reach
        // a binder installed by recovery.
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A second failure escapes to getAdapterCardState, which answers 11 (STATE_CARD_OFF).
        return Conversions.intObject(getNfcCardStateBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getNfcDiscoveryStateJp;

    @SuppressWarnings("unused")
    private static final int getNfcDiscoveryStateBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        // Returns the service's int as is; no range check happens on this side.
        return nfcAdapterAddon.getNfcDiscoveryState();
    }
    private static final Object getNfcDiscoveryStateAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.intObject(getNfcDiscoveryStateBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            // Success on the first call returns at once; the catch runs only when an exception is
            // thrown.
            return Conversions.intObject(getNfcDiscoveryStateBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A failure here reaches getAdapterDiscoveryState, which returns 21.
        return Conversions.intObject(getNfcDiscoveryStateBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getNfcP2pStateJp;

    @SuppressWarnings("unused")
    private static final int getNfcP2pStateBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcP2pState();
    }
    /**
     * The caught exceptions include a NullPointerException from a null binder, so an instance that
     * started unbound also gets a lookup and a retry here.
     */
    private static final Object getNfcP2pStateAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.intObject(getNfcP2pStateBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.intObject(getNfcP2pStateBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A retried value is returned exactly like a first-try value, so callers cannot tell that
        // a retry happened.
        return Conversions.intObject(getNfcP2pStateBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart isNfcSystemEnabledJp;

    @SuppressWarnings("unused")
    private static final boolean isNfcSystemEnabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.isNfcSystemEnabled();
    }
    /**
     * Boolean variant: the body's result is boxed with Conversions.booleanObject here and unboxed
     * by isNfcSystemEnabled with Conversions.booleanValue.
     */
    private static final Object isNfcSystemEnabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(isNfcSystemEnabledBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(isNfcSystemEnabledBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // checkFPRICRC reaches this advice through isNfcSystemEnabled, so each of its checks can
        // run its own recovery and retry.
        return Conversions.booleanObject(isNfcSystemEnabledBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart isNfcCardModeEnabledJp;

    @SuppressWarnings("unused")
    private static final boolean isNfcCardModeEnabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.isNfcCardModeEnabled();
    }
    /**
     * A failure after the retry reaches isNfcCardModeEnabled, which reports false.
     */
    private static final Object isNfcCardModeEnabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(isNfcCardModeEnabledBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(isNfcCardModeEnabledBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The refreshed binder read for this retry also stays in sServiceAddon for the next public
        // call, since recovery has already stored it.
        return Conversions.booleanObject(isNfcCardModeEnabledBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart isNfcRwModeEnabledJp;

    @SuppressWarnings("unused")
    private static final boolean isNfcRwModeEnabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.isNfcRwModeEnabled();
    }
    /**
     * Read/write mode query with the same retry; recovery is called on the join point's 'this',
     * cast back to NfcAdapterAddon.
     */
    private static final Object isNfcRwModeEnabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(isNfcRwModeEnabledBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(isNfcRwModeEnabledBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A second exception escapes to isNfcRwModeEnabled and becomes false there.
        return Conversions.booleanObject(isNfcRwModeEnabledBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart isNfcP2pModeEnabledJp;

    @SuppressWarnings("unused")
    private static final boolean isNfcP2pModeEnabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.isNfcP2pModeEnabled();
    }
    /**
     * P2P mode query; in checkFPRICRC it is the fourth of four separate remote round trips.
     */
    private static final Object isNfcP2pModeEnabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(isNfcP2pModeEnabledBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(isNfcP2pModeEnabledBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The retry sends the same request again to the refreshed reference.
        return Conversions.booleanObject(isNfcP2pModeEnabledBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getCardEmulationInterfaceJp;

    @SuppressWarnings("unused")
    private static final ICardEmulationAddon getCardEmulationInterfaceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getCardEmulationInterface();
    }
    /**
     * Object-returning variant: the interface is returned without boxing and cast by the caller. A
     * null from the service passes through as null and is not treated as a failure.
     */
    private static final Object getCardEmulationInterfaceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getCardEmulationInterfaceBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getCardEmulationInterfaceBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The retry result goes to getCardEmulationAddonServiceInterface, which returns it to
        // whoever asked for a fresh interface.
        return getCardEmulationInterfaceBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart getGsmaNfcControllerInterfaceJp;

    @SuppressWarnings("unused")
    private static final IGsmaNfcController getGsmaNfcControllerInterfaceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getGsmaNfcControllerInterface();
    }
    /**
     * Four body and advice pairs call getGsmaNfcControllerInterface; each is tied to its own
     * static part and caller, and this one serves getGsmaNfcControllerServiceInterface.
     */
    private static final Object getGsmaNfcControllerInterfaceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getGsmaNfcControllerInterfaceBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getGsmaNfcControllerInterfaceBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        // The retry returns the interface directly, with no wrapper object built around it.
        return getGsmaNfcControllerInterfaceBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart getCardEmulationInterfaceForServiceJp;

    @SuppressWarnings("unused")
    private static final ICardEmulationAddon getCardEmulationInterfaceForServiceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getCardEmulationInterface();
    }
    /**
     * First of the two fetches in getCardEmulationAddonService; an exception escaping here skips
     * the second fetch entirely.
     */
    private static final Object getCardEmulationInterfaceForServiceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getCardEmulationInterfaceForServiceBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getCardEmulationInterfaceForServiceBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The card-emulation interface returned here becomes the first constructor argument of
        // CardEmulationAddon.
        return getCardEmulationInterfaceForServiceBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart getGsmaNfcControllerInterfaceForCardEmulationJp;

    @SuppressWarnings("unused")
    private static final IGsmaNfcController getGsmaNfcControllerInterfaceForCardEmulationBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getGsmaNfcControllerInterface();
    }
    /**
     * Second fetch of getCardEmulationAddonService; it runs only after the card-emulation fetch
     * has returned.
     */
    private static final Object getGsmaNfcControllerInterfaceForCardEmulationAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getGsmaNfcControllerInterfaceForCardEmulationBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getGsmaNfcControllerInterfaceForCardEmulationBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A failure here discards the card-emulation interface already fetched, because the
        // wrapper is then never built.
        return getGsmaNfcControllerInterfaceForCardEmulationBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart getGsmaNfcControllerInterfaceForContextJp;

    @SuppressWarnings("unused")
    private static final IGsmaNfcController getGsmaNfcControllerInterfaceForContextBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getGsmaNfcControllerInterface();
    }
    /**
     * Feeds getGsmaNfcControllerService(Context). The retry uses the static even though the caller
     * passed its own copy.
     */
    private static final Object getGsmaNfcControllerInterfaceForContextAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getGsmaNfcControllerInterfaceForContextBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getGsmaNfcControllerInterfaceForContextBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The result goes into a GsmaNfcController built with the caller's context.
        return getGsmaNfcControllerInterfaceForContextBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart getGsmaNfcControllerInterfaceForServiceJp;

    @SuppressWarnings("unused")
    private static final IGsmaNfcController getGsmaNfcControllerInterfaceForServiceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getGsmaNfcControllerInterface();
    }
    /**
     * Feeds the no-argument getGsmaNfcControllerService, whose wrapper receives no recovery
     * callback.
     */
    private static final Object getGsmaNfcControllerInterfaceForServiceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getGsmaNfcControllerInterfaceForServiceBody(that, reflectingObject, thisJoinPoint);
        }
        
        try{
        
            return getGsmaNfcControllerInterfaceForServiceBody(that, reflectingObject, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // A null from the service here still produces a wrapper, because only an exception
        // prevents construction.
        return getGsmaNfcControllerInterfaceForServiceBody(that, freshAdapterAddon, thisJoinPoint);
    }

    private static JoinPoint.StaticPart sendNfcTestCommandJp;

    @SuppressWarnings("unused")
    private static final boolean sendNfcTestCommandBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int cmdType, byte[] cmdData, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.sendNfcTestCommand(cmdType, cmdData);
    }
    /**
     * cmdType and cmdData travel alongside the binder and are passed unchanged to both the first
     * call and the retry.
     */
    private static final Object sendNfcTestCommandAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int cmdType, byte[] cmdData, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(sendNfcTestCommandBody(that, reflectingObject, cmdType, cmdData, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(sendNfcTestCommandBody(that, reflectingObject, cmdType, cmdData, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The retried command carries exactly the same type and bytes as the first attempt.
        return Conversions.booleanObject(sendNfcTestCommandBody(that, freshAdapterAddon, cmdType, cmdData, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getNfcAddonPreferenceJp;

    @SuppressWarnings("unused")
    private static final boolean getNfcAddonPreferenceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int prefnumber, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcAddonPreference(prefnumber);
    }
    /**
     * prefnumber is forwarded unchanged to both attempts.
     */
    private static final Object getNfcAddonPreferenceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int prefnumber, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(getNfcAddonPreferenceBody(that, reflectingObject, prefnumber, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(getNfcAddonPreferenceBody(that, reflectingObject, prefnumber, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(getNfcAddonPreferenceBody(that, freshAdapterAddon, prefnumber, thisJoinPoint));
    }

    private static JoinPoint.StaticPart setNfcAddonPreferenceJp;

    @SuppressWarnings("unused")
    private static final boolean setNfcAddonPreferenceBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int prefnumber, boolean preference, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setNfcAddonPreference(prefnumber, preference);
    }
    /**
     * The parameter named preference carries prefvalue from setNfcAddonPreference. Both attempts
     * send the same pair, and the write is repeated only when the first call threw.
     */
    private static final Object setNfcAddonPreferenceAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int prefnumber, boolean preference, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setNfcAddonPreferenceBody(that, reflectingObject, prefnumber, preference, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setNfcAddonPreferenceBody(that, reflectingObject, prefnumber, preference, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setNfcAddonPreferenceBody(that, freshAdapterAddon, prefnumber, preference, thisJoinPoint));
    }

    private static JoinPoint.StaticPart isWirelessChargingModeOnJp;

    @SuppressWarnings("unused")
    private static final boolean isWirelessChargingModeOnBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.isWirelessChargingModeOn();
    }
    /**
     * Charging-mode query with a single retry; setNfcPowerStatus is the only method that adds a
     * further retry of its own.
     */
    private static final Object isWirelessChargingModeOnAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(isWirelessChargingModeOnBody(that, reflectingObject, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(isWirelessChargingModeOnBody(that, reflectingObject, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(isWirelessChargingModeOnBody(that, freshAdapterAddon, thisJoinPoint));
    }

    private static JoinPoint.StaticPart setNfcPowerStatusJp;

    @SuppressWarnings("unused")
    private static final boolean setNfcPowerStatusBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int powerstandby_value, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setNfcPowerStatus(powerstandby_value);
    }
    /**
     * First block of setNfcPowerStatus; with the retry here, this block alone can make two remote
     * calls.
     */
    private static final Object setNfcPowerStatusAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int powerstandby_value, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setNfcPowerStatusBody(that, reflectingObject, powerstandby_value, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setNfcPowerStatusBody(that, reflectingObject, powerstandby_value, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setNfcPowerStatusBody(that, freshAdapterAddon, powerstandby_value, thisJoinPoint));
    }

    private static JoinPoint.StaticPart setNfcPowerStatusRetryJp;

    @SuppressWarnings("unused")
    private static final boolean setNfcPowerStatusRetryBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int powerstandby_value, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setNfcPowerStatus(powerstandby_value);
    }
    /**
     * Same remote method under a separate static part, used by the second block of
     * setNfcPowerStatus; it adds up to two more calls.
     */
    private static final Object setNfcPowerStatusRetryAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int powerstandby_value, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setNfcPowerStatusRetryBody(that, reflectingObject, powerstandby_value, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setNfcPowerStatusRetryBody(that, reflectingObject, powerstandby_value, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setNfcPowerStatusRetryBody(that, freshAdapterAddon, powerstandby_value, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getNfcConfigureValueJp;

    @SuppressWarnings("unused")
    private static final String getNfcConfigureValueBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, String key, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcConfigureValue(key);
    }
    /**
     * Returns the service's string without casting; getNfcConfigureMap casts it and decides
     * whether to cache it.
     */
    private static final Object getNfcConfigureValueAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, String key, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getNfcConfigureValueBody(that, reflectingObject, key, thisJoinPoint);
        }
        
        try{
        
            return getNfcConfigureValueBody(that, reflectingObject, key, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The retried lookup uses the same key, so a value that arrives here is cached under it
        // exactly like a first-try value.
        return getNfcConfigureValueBody(that, freshAdapterAddon, key, thisJoinPoint);
    }

    private static JoinPoint.StaticPart setPresentUidJp;

    @SuppressWarnings("unused")
    private static final void setPresentUidBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int uid, JoinPoint thisJoinPoint) throws RemoteException {
        nfcAdapterAddon.setPresentUid(uid);
    }
    /**
     * Void call: every path that completes returns null, which setPresentUid ignores.
     */
    private static final Object setPresentUidAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int uid, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            setPresentUidBody(that, reflectingObject, uid, thisJoinPoint);
            return null;
        }
        
        try{
        
            setPresentUidBody(that, reflectingObject, uid, thisJoinPoint);
            return null;

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // uid is resent unchanged on the retry.
        setPresentUidBody(that, freshAdapterAddon, uid, thisJoinPoint);
        return null;
    }

    private static JoinPoint.StaticPart setLGSharingModeCallbackJp;

    @SuppressWarnings("unused")
    private static final boolean setLGSharingModeCallbackBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, String packageName, ILGSharingMessageCallback callback, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setLGSharingModeCallback(packageName, callback);
    }
    /**
     * The same stub object is passed on both attempts, so the retry registers the stub created in
     * setLGSharingModeCallback.
     */
    private static final Object setLGSharingModeCallbackAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, String packageName, ILGSharingMessageCallback callback, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setLGSharingModeCallbackBody(that, reflectingObject, packageName, callback, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setLGSharingModeCallbackBody(that, reflectingObject, packageName, callback, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        // The package name sent on the retry is the one read from the context before the first
        // attempt.
        return Conversions.booleanObject(setLGSharingModeCallbackBody(that, freshAdapterAddon, packageName, callback, thisJoinPoint));
    }

    private static JoinPoint.StaticPart getNfcInfoJp;

    @SuppressWarnings("unused")
    private static final String getNfcInfoBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int eitem, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.getNfcInfo(eitem);
    }
    /**
     * The string passes through unchanged. A null from the service is returned as is, so
     * getNfcInfo's caller cannot tell it from a failure.
     */
    private static final Object getNfcInfoAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int eitem, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return getNfcInfoBody(that, reflectingObject, eitem, thisJoinPoint);
        }
        
        try{
        
            return getNfcInfoBody(that, reflectingObject, eitem, thisJoinPoint);

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return getNfcInfoBody(that, freshAdapterAddon, eitem, thisJoinPoint);
    }

    private static JoinPoint.StaticPart setForceEnableModeEnabledJp;

    @SuppressWarnings("unused")
    private static final boolean setForceEnableModeEnabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int on, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setForceEnableMode(on);
    }
    /**
     * Receives STATE_ON (43) from setForceEnableMode(boolean) in the parameter named on.
     */
    private static final Object setForceEnableModeEnabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int on, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setForceEnableModeEnabledBody(that, reflectingObject, on, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setForceEnableModeEnabledBody(that, reflectingObject, on, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setForceEnableModeEnabledBody(that, freshAdapterAddon, on, thisJoinPoint));
    }

    private static JoinPoint.StaticPart setForceEnableModeDisabledJp;

    @SuppressWarnings("unused")
    private static final boolean setForceEnableModeDisabledBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int off, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setForceEnableMode(off);
    }
    /**
     * Receives STATE_OFF (41) from setForceEnableMode(boolean) in the parameter named off.
     */
    private static final Object setForceEnableModeDisabledAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int off, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setForceEnableModeDisabledBody(that, reflectingObject, off, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setForceEnableModeDisabledBody(that, reflectingObject, off, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setForceEnableModeDisabledBody(that, freshAdapterAddon, off, thisJoinPoint));
    }

    private static JoinPoint.StaticPart setForceEnableModeValueJp;

    @SuppressWarnings("unused")
    private static final boolean setForceEnableModeValueBody(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int state, JoinPoint thisJoinPoint) throws RemoteException {
        return nfcAdapterAddon.setForceEnableMode(state);
    }
    /**
     * Receives the caller's raw state from setForceEnableMode(int), which has already checked
     * sServiceAddon for null; the retry still reads the static again.
     */
    private static final Object setForceEnableModeValueAdvice(NfcAdapterAddon that, INfcAdapterAddon nfcAdapterAddon, int state, JoinPoint thisJoinPoint,
            ANfcAdapterAddon aspects, INfcAdapterAddon reflectingObject, AroundClosure ajc$aroundClosure, JoinPoint ajc_tjp) throws RemoteException {
        
        Object thisObj = ajc_tjp.getThis();
        if(thisObj == null) {
            return Conversions.booleanObject(setForceEnableModeValueBody(that, reflectingObject, state, thisJoinPoint));
        }
        
        try{
        
            return Conversions.booleanObject(setForceEnableModeValueBody(that, reflectingObject, state, thisJoinPoint));

        } catch (Exception e) {
            
            ((NfcAdapterAddon) thisObj).attemptDeadServiceAddonRecovery(e);
        }
        
        INfcAdapterAddon freshAdapterAddon = ANfcAdapterAddon.ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon();
        
        return Conversions.booleanObject(setForceEnableModeValueBody(that, freshAdapterAddon, state, thisJoinPoint));
    }


    static {
        // Runs during class initialization, after the static fields above are declared, so every
        // static part is set before any public method builds a join point from it. An exception
        // here would make loading the class fail.
        initJoinPoints();
    }

    /**
     * Creates one static part per call site, each recording the interface method's name, declaring
     * type, parameter types and names, the declared RemoteException and the return type. Several
     * parts share one signature, such as the four for getGsmaNfcControllerInterface and the three
     * for setForceEnableMode, but they stay distinct objects.
     */
    private static void initJoinPoints() {
        
        // The factory is tied to this class and a source name; each makeSJP call below records the
        // "method-call" kind, a signature and an int position.
        Factory joinPointFactory = new Factory("NfcAdapterAddon.java", NfcAdapterAddon.class);
        
        /* A JoinPoint for int INfcAdapterAddon.getNfcSysState() */
        getNfcSysStateJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcSysState", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "int"),
                549);
        
        /* A JoinPoint for int INfcAdapterAddon.getNfcCardState() */
        getNfcCardStateJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcCardState", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "int"),
                575);
        

        /* A JoinPoint for ICardEmulationAddon INfcAdapterAddon.getCardEmulationInterface() */
        getCardEmulationInterfaceForServiceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getCardEmulationInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.ICardEmulationAddon"),
                1090);
        
        /* A JoinPoint for IGsmaNfcController INfcAdapterAddon.getGsmaNfcControllerInterface() */
        getGsmaNfcControllerInterfaceForCardEmulationJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getGsmaNfcControllerInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.IGsmaNfcController"),
                1090);
        
        /* A JoinPoint for IGsmaNfcController INfcAdapterAddon.getGsmaNfcControllerInterface() */
        getGsmaNfcControllerInterfaceForContextJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getGsmaNfcControllerInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.IGsmaNfcController"),
                1100);
        
        /* A JoinPoint for IGsmaNfcController INfcAdapterAddon.getGsmaNfcControllerInterface() */
        getGsmaNfcControllerInterfaceForServiceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getGsmaNfcControllerInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.IGsmaNfcController"),
                1110);
        
        /* A JoinPoint for boolean INfcAdapterAddon.sendNfcTestCommand(int, byte[]) */
        sendNfcTestCommandJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "sendNfcTestCommand", "com.lge.nfcaddon.INfcAdapterAddon", "int:[B", "arg0:arg1", "android.os.RemoteException", "boolean"),
                1131);
        
        /* A JoinPoint for boolean INfcAdapterAddon.getNfcAddonPreference(int) */
        getNfcAddonPreferenceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcAddonPreference", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1153);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setNfcAddonPreference(int, boolean) */
        setNfcAddonPreferenceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setNfcAddonPreference", "com.lge.nfcaddon.INfcAdapterAddon", "int:boolean", "arg0:arg1", "android.os.RemoteException", "boolean"),
                1177);
        
        /* A JoinPoint for boolean INfcAdapterAddon.isWirelessChargingModeOn() */
        isWirelessChargingModeOnJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "isWirelessChargingModeOn", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "boolean"),
                1194);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setNfcPowerStatus(int) */
        setNfcPowerStatusJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setNfcPowerStatus", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1232);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setNfcPowerStatus(int), retry */
        setNfcPowerStatusRetryJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setNfcPowerStatus", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1238);
        
        /* A JoinPoint for int INfcAdapterAddon.getNfcDiscoveryState() */
        getNfcDiscoveryStateJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcDiscoveryState", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "int"),
                599);
        
        /* A JoinPoint for String INfcAdapterAddon.getNfcConfigureValue(String) */
        getNfcConfigureValueJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcConfigureValue", "com.lge.nfcaddon.INfcAdapterAddon", "java.lang.String", "arg0", "android.os.RemoteException", "java.lang.String"),
                1338);
        
        /* A JoinPoint for void INfcAdapterAddon.setPresentUid(int) */
        setPresentUidJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setPresentUid", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "void"),
                1361);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setLGSharingModeCallback(String, ILGSharingMessageCallback) */
        setLGSharingModeCallbackJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setLGSharingModeCallback", "com.lge.nfcaddon.INfcAdapterAddon", "java.lang.String:com.lge.nfcaddon.ILGSharingMessageCallback", "arg0:arg1", "android.os.RemoteException", "boolean"),
                1426);
        
        /* A JoinPoint for String INfcAdapterAddon.getNfcInfo(int) */
        getNfcInfoJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcInfo", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "java.lang.String"),
                1456);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setForceEnableMode(int), enable */
        setForceEnableModeEnabledJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setForceEnableMode", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1475);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setForceEnableMode(int), disable */
        setForceEnableModeDisabledJp  = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setForceEnableMode", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1477);
        
        /* A JoinPoint for boolean INfcAdapterAddon.setForceEnableMode(int state) */
        setForceEnableModeValueJp  = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "setForceEnableMode", "com.lge.nfcaddon.INfcAdapterAddon", "int", "arg0", "android.os.RemoteException", "boolean"),
                1500);
        
        /* A JoinPoint for int INfcAdapterAddon.getNfcP2pState() */
        getNfcP2pStateJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getNfcP2pState", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "int"),
                624);
        
        /* A JoinPoint for boolean INfcAdapterAddon.isNfcSystemEnabled() */
        isNfcSystemEnabledJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "isNfcSystemEnabled", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "boolean"),
                909);
        
        /* A JoinPoint for boolean INfcAdapterAddon.isNfcCardModeEnabled() */
        isNfcCardModeEnabledJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "isNfcCardModeEnabled", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "boolean"),
                927);
        
        /* A JoinPoint for boolean INfcAdapterAddon.isNfcRwModeEnabled() */
        isNfcRwModeEnabledJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "isNfcRwModeEnabled", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "boolean"),
                945);
        
        /* A JoinPoint for boolean INfcAdapterAddon.isNfcP2pModeEnabled() */
        isNfcP2pModeEnabledJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "isNfcP2pModeEnabled", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "boolean"),
                965);
        
        /* A JoinPoint for ICardEmulationAddon INfcAdapterAddon.getCardEmulationInterface() */
        getCardEmulationInterfaceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getCardEmulationInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.ICardEmulationAddon"),
                1069);
        
        /* A JoinPoint for IGsmaNfcController INfcAdapterAddon.getGsmaNfcControllerInterface() */
        getGsmaNfcControllerInterfaceJp = joinPointFactory.makeSJP(
                "method-call",
                joinPointFactory.makeMethodSig("601", "getGsmaNfcControllerInterface", "com.lge.nfcaddon.INfcAdapterAddon", "", "", "android.os.RemoteException", "com.lge.nfcaddon.IGsmaNfcController"),
                1080);
    }
    
}
