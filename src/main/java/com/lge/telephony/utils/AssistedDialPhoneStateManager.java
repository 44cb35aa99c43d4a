/*
 * Tracks the phone's radio technology, roaming status and two countries used for assisted dialing:
 * an over-the-air (OTA) country found from the MCC or SID settings, and a reference country chosen
 * by a setting index. Both countries are read as rows of the assisted-dial content provider
 * through getCountryWithCondition and cached in fields. A service-state listener refreshes the
 * technology, roaming status and OTA country. Four content observers refresh the countries when
 * settings change and then notify the handlers added through registerForReloadNecessary. SID
 * lookups only find anything after setSIDTable has supplied ranges, because the table starts
 * empty.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.RegistrantList;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.Rlog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialPhoneStateManager {
    /**
     * Cached provider lookups; null means nothing was found, and the getters then retry the lookup
     * on their next call.
     */
    private LGReferenceCountry mRefCountry = null;
    private LGReferenceCountry mOtaCountry = null;

    /**
     * Handlers told to reload after any observed setting change; notifyChangeForReload is the only
     * place they are notified.
     */
    private RegistrantList mReloadNecessaryRegistrants = new RegistrantList();

    public static final String RADIO_TECH_CDMA = "cdma";
    public static final String RADIO_TECH_GSM = "gsm";

    public static final String ROAMING_STATUS_HOME = "home";
    public static final String ROAMING_STATUS_ROAMING = "roaming";

    public static final String DIAL_FROM_IDLE = "idle";
    public static final String DIAL_FROM_CONTACT = "contact";

    public static final String ASSIST_ON = "assist_on";
    public static final String ASSIST_OFF = "assist_off";

    // Content Observer & Context
    private Context mContext;
    /**
     * Handler() binds to the looper of the thread that constructs this object, so that thread
     * needs a looper, and onChange runs on it.
     */
    private ContentObserver mOtaMccObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "OtaMcc changed");
            // The OTA country is recomputed before notifying, so registrants that call
            // getOtaCountry already see the new value.
            updateOtaCountry(getOtaCountryInternal());
            notifyChangeForReload();
        }
    };

    private ContentObserver mOtaSidObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "OtaSid changed");
            updateOtaCountry(getOtaCountryInternal());
            notifyChangeForReload();
        }
    };

    private ContentObserver mRefSettingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "Reference Country Setting changed");
            // Passing true forces a new query even when a reference country is cached, because the
            // provider rows may themselves have changed.
            getRefCountry(true);
            notifyChangeForReload();
        }
    };

    private ContentObserver mRefCountryObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "Ref Country changed");
            getRefCountry(true);
            notifyChangeForReload();
        }
    };

    // Telephony Manager
    private TelephonyManager mTelephonyManager;

    /**
     * Each holds one of the string constants above; compared by value in the is...Changed checks.
     */
    private String mCurrentRadioTech;
    private String mCurrentRoamingStatus;

    // Service State Listening Stuff
    private PhoneStateListener mListener;

    // Singleton Instance
    private static AssistedDialPhoneStateManager sInstance = null;

    // SID Table
    private ArrayList<SIDRangeType> mSIDTable;

    /**
     * Creates the single instance lazily under the class lock. A null context returns the existing
     * instance, or null, and never creates one.
     */
    public static AssistedDialPhoneStateManager getInstance(Context context) {
        synchronized (AssistedDialPhoneStateManager.class) {
            if (sInstance == null && context != null) {
                sInstance = new AssistedDialPhoneStateManager(context);
            }
            return sInstance;
        }
    }

    protected AssistedDialPhoneStateManager(Context context) {
        super();
        mContext = context;
        // Records this object as the singleton even when a subclass calls the constructor directly
        // instead of going through getInstance.
        sInstance = this;
        init();
    }

    /**
     * Only later setting and provider reads use the new context; the observers registered in init
     * stay on the original context's resolver.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    private void init() {
        Rlog.d("AssistedDial", "Initializing");

        mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);

        mListener = new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState state) {
                applyServiceState(state);
            }
        };

        // Unknown phone types fall back to CDMA. If getPhoneType throws, mCurrentRadioTech stays
        // null and getOtaCountryInternal then returns null.
        try {
            int phoneType = mTelephonyManager.getPhoneType();
            if (TelephonyManager.PHONE_TYPE_CDMA == phoneType) {
                mCurrentRadioTech = RADIO_TECH_CDMA;
            } else if (TelephonyManager.PHONE_TYPE_GSM == phoneType) {
                mCurrentRadioTech = RADIO_TECH_GSM;
            } else {
                Rlog.e("AssistedDial", " mCurrentRadioTech set default, phoneType = " + phoneType);
                mCurrentRadioTech = RADIO_TECH_CDMA;
            }
        } catch (Exception e) {
            Rlog.e("AssistedDial", "AssistedDialPhoneStateManager :: Exception");
        }
        // Roaming is assumed home until the first service-state callback arrives.
        mCurrentRoamingStatus = ROAMING_STATUS_HOME;

        // Starts empty, so getOtaCountryBySid matches nothing until setSIDTable is called.
        mSIDTable = new ArrayList<SIDRangeType>();

        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SERVICE_STATE);

        ContentResolver cr = mContext.getContentResolver();
        cr.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_mcc"), true,
                mOtaMccObserver);
        cr.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_sid"), true,
                mOtaSidObserver);
        cr.registerContentObserver(SettingsForAssistDial.AssistDial.CONTENT_URI, true,
                mRefSettingsObserver);
        cr.registerContentObserver(Settings.System.getUriFor("assist_dial_reference_country"), true,
                mRefCountryObserver);

        // Both lookups run last, after the radio technology and SID table are set, because
        // getOtaCountryInternal reads them.
        getRefCountry();
        getOtaCountry();
    }

    public void registerForReloadNecessary(Handler h, int what, Object obj) {
        // addUnique keeps the same handler from being listed twice; each registrant is sent its
        // what and obj on notification.
        mReloadNecessaryRegistrants.addUnique(h, what, obj);
    }

    public void unRegisterForReloadNecessary(Handler h) {
        // Removes every registration that uses this handler.
        mReloadNecessaryRegistrants.remove(h);
    }

    private void notifyChangeForReload() {
        mReloadNecessaryRegistrants.notifyRegistrants();
    }

    /**
     * The list is stored as given, so later changes the caller makes to it affect every following
     * SID lookup.
     */
    public void setSIDTable(ArrayList<SIDRangeType> table) {
        mSIDTable = table;
    }

    // Service State Listener
    protected void applyServiceState(ServiceState state) {

        Rlog.d("AssistedDial", "Service State Changed");

        try {
            // Uses the same phone-type mapping as init, including the CDMA fallback for unknown
            // types.
            int phoneType = mTelephonyManager.getPhoneType();

            if (TelephonyManager.PHONE_TYPE_CDMA == phoneType) {
                mCurrentRadioTech = RADIO_TECH_CDMA;
            } else if (TelephonyManager.PHONE_TYPE_GSM == phoneType) {
                mCurrentRadioTech = RADIO_TECH_GSM;
            } else {
                mCurrentRadioTech = RADIO_TECH_CDMA;
            }

            // A null state throws inside the try; the empty catch then keeps the previous roaming
            // status.
            if (state.getRoaming()) {
                mCurrentRoamingStatus = ROAMING_STATUS_ROAMING;
            } else {
                mCurrentRoamingStatus = ROAMING_STATUS_HOME;
            }
        } catch (Exception e) {
        }
        // The OTA country is recomputed on every service-state change, but registrants are not
        // notified from here.
        updateOtaCountry(getOtaCountryInternal());
    }

    /**
     * Always reports true; init finishes inside the constructor.
     */
    boolean isInitialized() {
        return true;
    }

    // Getter Section
    private LGReferenceCountry getOtaCountryByMcc() {
        ContentResolver cr = mContext.getContentResolver();

        // Fallback used when the setting is absent; the query then runs with this value.
        int otaMcc = 1023;
        try {
            otaMcc = Settings.System.getInt(cr, "assist_dial_ota_mcc");
        } catch (Settings.SettingNotFoundException e) {
        }
        Rlog.d("AssistedDial", "OTA Country MCC: " + otaMcc);

        // Substring match, so MCC 31 would also match a row holding 310; getCountryWithCondition
        // takes only the first returned row.
        String sWhere = "mcc LIKE '%" + otaMcc + "%'";

        return getCountryWithCondition(sWhere);
    }

    private LGReferenceCountry getOtaCountryBySid() {
        LGReferenceCountry otaCountry = null;
        ContentResolver cr = mContext.getContentResolver();

        int otaSid = 0;
        try {
            otaSid = Settings.System.getInt(cr, "assist_dial_ota_sid");
        } catch (Settings.SettingNotFoundException e) {
            Rlog.e("AssistedDial", "assist_dial_ota_sid Setting Not Found!");
        }

        // A SID of 0, which is also the result when the setting is missing, returns null without
        // scanning the table.
        if (otaSid == 0) {
            return otaCountry;
        } else {
            Rlog.d("AssistedDial", "OTA Country SID: " + otaSid);

            // The first range containing the SID wins. Bounds are inclusive: a range from 2 to 5
            // matches SIDs 2 and 5.
            for (int i = 0; i < mSIDTable.size(); i++) {
                if (mSIDTable.get(i).getStart() <= otaSid && otaSid <= mSIDTable.get(i).getEnd()) {
                    int countryIndex = mSIDTable.get(i).getCountryIndex();
                    String sWhere = "countryindex = " + countryIndex;
                    return getCountryWithCondition(sWhere);
                }
            }

            Rlog.d("AssistedDial", "getOtaCountryBySid for sid " + otaSid
                    + " is returning null");
            return otaCountry;
        }
    }

    /**
     * Stores even a null result, which makes the next getOtaCountry call query again.
     */
    private LGReferenceCountry updateOtaCountry(LGReferenceCountry newCountry) {
        mOtaCountry = newCountry;

        return mOtaCountry;
    }

    /**
     * While nothing is cached, each call runs the full lookup again, so repeated calls with no
     * matching country each query the provider.
     */
    LGReferenceCountry getOtaCountry() {
        Rlog.d("AssistedDial", "getOtaCountry is called");
        if (mOtaCountry != null) {
            return mOtaCountry;
        } else {
            return updateOtaCountry(getOtaCountryInternal());
        }
    }

    /**
     * GSM tries MCC first and then SID; CDMA tries SID first and then MCC. A null technology
     * returns null.
     */
    private LGReferenceCountry getOtaCountryInternal() {
        LGReferenceCountry otaCountry = null;

        if (RADIO_TECH_GSM.equals(getCurrentRadioTech())) {
            otaCountry = getOtaCountryByMcc();

            if (otaCountry != null) {
                return otaCountry;
            } else {
                return getOtaCountryBySid();
            }
        } else if (RADIO_TECH_CDMA.equals(getCurrentRadioTech())) {
            Rlog.d("AssistedDial", "tech is cdma");
            otaCountry = getOtaCountryBySid();

            if (otaCountry != null) {
                return otaCountry;
            } else {
                return getOtaCountryByMcc();
            }
        } else {
            Rlog.e("AssistedDial",
                    "Current radio tech is " + getCurrentRadioTech());
            Rlog.e("AssistedDial", "getOtaCountry is returning null");
            return otaCountry;
        }
    }

    LGReferenceCountry getRefCountry() {
        return getRefCountry(false);
    }

    /**
     * The provider is queried only when nothing is cached or when isUpdate is true, so a failed
     * lookup is retried on the next call.
     */
    LGReferenceCountry getRefCountry(boolean isUpdate) {
        if ((mRefCountry == null) || isUpdate) {
            String refCountryIndex = Settings.System.getString(mContext.getContentResolver(),
                    "assist_dial_reference_country");

            if (refCountryIndex == null) {
                Rlog.e("AssistedDial", "Setting DB is not properly set");
                // A missing setting falls back to country index 0.
                refCountryIndex = "0";
            }

            Rlog.d("AssistedDial", "getRefCountry : " + refCountryIndex);

            String where = "countryindex = " + refCountryIndex;
            Rlog.d("AssistedDial", "WHERE : " + where);

            // The cache is replaced even when the lookup returns null.
            mRefCountry = getCountryWithCondition(where);
            return mRefCountry;
        } else {
            return mRefCountry;
        }
    }

    // Helper Functions for Updating OTA Country and Ref Country
    private LGReferenceCountry getCountryWithCondition(String where) {
        LGReferenceCountry country = null;
        ContentResolver r = mContext.getContentResolver();
        Cursor c = null;

        Rlog.d("AssistedDial", "getCountryWithCondition WHERE : " + where);

        // The where clause is passed as raw selection text with no selection arguments.
        c = r.query(SettingsForAssistDial.AssistDial.CONTENT_URI, SettingsConstants.AssistDial.PROJECTION, where, null,
                null);

        if (c == null) {
            Rlog.e("AssistedDial", "Failed to query");
            return null;
        }

        try {
            // Only the first row is used, and an empty result returns null. The finally block
            // closes the cursor on every path that reaches the try.
            if (c.moveToFirst()) {
                country = new LGReferenceCountry();

                fillReferenceCountry(country, c);

                Rlog.d("AssistedDial", "getCountryWithCondition is returning : "
                        + country.getCountryName());
            } else {
                return country;
            }
        } catch (Exception e) {
            return country;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return country;
    }

    /**
     * Copies each named column into the matching setter and returns the same object it was given.
     */
    private LGReferenceCountry fillReferenceCountry(LGReferenceCountry refCountry, Cursor c) {
        refCountry.setIndex(c.getInt(c.getColumnIndex("countryindex")));
        refCountry.setCountryName(c.getString(c.getColumnIndex("countryname")));
        refCountry.setMccCode(c.getString(c.getColumnIndex("mcc")));
        refCountry.setCountryCode(c.getString(c.getColumnIndex("countrycode")));
        refCountry.setIddPrefix(c.getString(c.getColumnIndex("iddprefix")));
        refCountry.setNddPrefix(c.getString(c.getColumnIndex("nddprefix")));
        refCountry.setNanp(c.getString(c.getColumnIndex("nanp")));
        refCountry.setAreaCode(c.getString(c.getColumnIndex("area")));
        refCountry.setNumLength(c.getString(c.getColumnIndex("length")));

        return refCountry;
    }

    String getCurrentRadioTech() {
        return mCurrentRadioTech;
    }

    /**
     * For the operator this check names, and only while on CDMA, roaming comes from the OTA
     * country's NANP flag instead of the service state. No OTA country or NANP "1" counts as home,
     * and any other value counts as roaming. Every other case returns the status from the last
     * service state.
     */
    String getCurrentRoamingStatus() {
        if ((LgeAutoProfiling.isOperator("VZW"))
                && (RADIO_TECH_CDMA.equals(getCurrentRadioTech()))) {
            if (this.getOtaCountry() == null) {
                Rlog.d("AssistedDial", "getOtaCountry() == null, getCurrentRoamingStatus returning HOME");
                return ROAMING_STATUS_HOME;
            } else if (this.getOtaCountry().getNanp().equals("1")) {
                Rlog.d("AssistedDial", "OTA is NANP, getCurrentRoamingStatus returning HOME");
                return ROAMING_STATUS_HOME;
            } else {
                Rlog.d("AssistedDial", "OTA isn't NANP, getCurrentRoamingStatus returning ROAM");
                return ROAMING_STATUS_ROAMING;
            }
        } else {
            Rlog.d("AssistedDial", "getCurrentRoamingStatus returning " + mCurrentRoamingStatus);
            return mCurrentRoamingStatus;
        }
    }

    /**
     * A missing setting counts as 0, so only an explicit 1 means contact; AssistedDialUtils resets
     * it to 0 after each parse.
     */
    String getCurrentDialingPoint() {
        int dialPoint = 0;
        try {
            dialPoint = Settings.System.getInt(mContext.getContentResolver(), "assist_dial_from_contact");
        } catch (Settings.SettingNotFoundException e) {
        }
        return (1 == dialPoint) ? DIAL_FROM_CONTACT : DIAL_FROM_IDLE;
    }

    /**
     * getInt with a default of 0 means a missing setting reads as assist off.
     */
    String getCurrentAssistDialProperty() {
        int isAssistedDialChecked = Settings.System.getInt(mContext.getContentResolver(),
                "assist_dial", 0);
        return (1 == isAssistedDialChecked) ? ASSIST_ON : ASSIST_OFF;
    }

    /**
     * Returns an empty string when the build property is unset.
     */
    String getOperatorName() {
        return SystemProperties.get("ro.build.target_operator", "");
    }

    /**
     * Returns null when no OTA country is known; the two OTA prefix getters below follow the same
     * pattern.
     */
    String getOtaCountryCode() {
        if (this.getOtaCountry() == null) {
            Rlog.d("AssistedDial",
                    "getOtaCountry() == null, this.getOtaCountry().getCountryCode() : null");
            return null;
        }
        return this.getOtaCountry().getCountryCode();
    }

    String getOtaIDDPrefix() {
        if (this.getOtaCountry() == null) {
            Rlog.d("AssistedDial",
                    "getOtaCountry() == null, this.getOtaCountry().getIddPrefix() : null");
            return null;
        }
        return this.getOtaCountry().getIddPrefix();
    }

    String getOtaNDDPrefix() {
        if (this.getOtaCountry() == null) {
            Rlog.d("AssistedDial",
                    "getOtaCountry() == null, this.getOtaCountry().getNddPrefix() : null");
            return null;
        }
        return this.getOtaCountry().getNddPrefix();
    }

    /**
     * Returns null when no reference country is known; the NDD, IDD and area-code getters follow
     * the same pattern.
     */
    String getRefCountryCode() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial",
                    "getRefCountry() == null, this.getRefCountry().getCountryCode() : null");
            return null;
        }
        return this.getRefCountry().getCountryCode();
    }

    String getRefIDDPrefix() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial",
                    "getRefCountry() == null, this.getRefCountry().getIddPrefix() : null");
            return null;
        }
        return this.getRefCountry().getIddPrefix();
    }

    String getRefNDDPrefix() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial",
                    "getRefCountry() == null, this.getRefCountry().getNddPrefix() : null");
            return null;
        }
        return this.getRefCountry().getNddPrefix();
    }

    /**
     * Returns 0 when there is no reference country. Integer.valueOf throws NumberFormatException
     * when the stored length is not a decimal string.
     */
    Integer getRefNumLength() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial",
                    "getRefCountry() == null, this.getRefCountry().getNumLength() : 0");
            return 0;
        }

        Rlog.d("AssistedDial", "temp Rlog - ref Num Length : "
                + this.getRefCountry().getNumLength());

        return Integer.valueOf(this.getRefCountry().getNumLength());
    }

    /**
     * Subscriber length is the total length minus the area-code length. For example, a length of
     * 10 with area code "212" gives 7.
     */
    Integer getRefPNLength() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial", "getRefCountry() == null, getRefPNLength() : 0");
            return 0;
        } else {
            Rlog.d("AssistedDial", "temp Rlog - ref pn length : "
                    + (Integer.valueOf(this.getRefCountry().getNumLength()).intValue() - this
                            .getRefCountry().getAreaCode().length()));

            return (Integer.valueOf(this.getRefCountry().getNumLength())
                    .intValue() - this.getRefCountry().getAreaCode().length());
        }
    }

    String getRefAreaCode() {
        if (this.getRefCountry() == null) {
            Rlog.d("AssistedDial",
                    "getRefCountry() == null, this.getRefCountry().getAreaCode() : null");
            return null;
        }
        return this.getRefCountry().getAreaCode();
    }

    // Boolean-Checking functions
    boolean isRadioTechChanged(String mLastRadioTech) {
        // The argument must be non-null. A null current technology compares unequal and so counts
        // as changed.
        return !(mLastRadioTech.equals(this.getCurrentRadioTech()));
    }

    boolean isRoamingStatusChanged(String mLastRoamingStatus) {
        // Goes through getCurrentRoamingStatus, so the operator-specific NANP rule applies to this
        // comparison too.
        return !(mLastRoamingStatus.equals(this.getCurrentRoamingStatus()));
    }

    boolean isDialingPointChanged(String mLastDialingPoint) {
        // Reads the setting each time, so a reset by AssistedDialUtils shows up as a change from
        // contact back to idle.
        return !(mLastDialingPoint.equals(this.getCurrentDialingPoint()));
    }

    boolean isAssistDialPropertyChanged(String mLastAssistDialProperty) {
        return !(mLastAssistDialProperty.equals(this.getCurrentAssistDialProperty()));
    }
}
