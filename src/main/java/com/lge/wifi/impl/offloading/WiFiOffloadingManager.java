/*
 * Gives callers access to the Wi-Fi offloading system service published under SERVICE_NAME. The
 * remote interface is cached in a static field shared by every instance and by the death
 * recipient. getInstance creates the single manager lazily and fetches the interface again after a
 * binder death has cleared it. Most methods forward to the service and fall back to 0, false or no
 * action when it is null or a RemoteException occurs. isOffloadingAvailable stores the caller's
 * context and intent, which the Settings.System helpers then use, so those helpers act only after
 * it has run.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

public class WiFiOffloadingManager {
    private static final String TAG = "WiFiOffloadingManager";
    /**
     * ServiceManager name shared by WifiOffLoading.startService, which registers the service under
     * it, and getService, which looks it up.
     */
    public static final String SERVICE_NAME = "wifiOffloadingService";
    /**
     * Static, so all instances, getService and binderDied read and reset one reference; null means
     * it has not been looked up yet, no service was registered, or the binder died.
     */
    private static IWiFiOffloading mWiFiOffloadingService = null;
    private static WiFiOffloadingManager mWiFiOffloadingManager = null;
    private Context mContext;
    private Intent mIntent;
    private String mPackageName;
    /**
     * Intent extra holding the requesting app's package name; getPackageName maps a missing extra
     * to an empty string.
     */
    private static final String EXTRA_PACKAGENAME = "com.lge.intent.extra.PACKAGE_NAME";
    /**
     * checkPermissionGranted needs INTERNET plus at least one of the network-state and Wi-Fi-state
     * permissions among those the package requests.
     */
    private static final String NET_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";
    private static final String WIFI_PERMISSION = "android.permission.ACCESS_WIFI_STATE";
    private static final String INTERNET_PERMISSION = "android.permission.INTERNET";
    /**
     * Packages for which isOffloadingAvailable returns false before any permission check; matching
     * is exact, case-sensitive equality on the whole name.
     */
    public static final String[] WIFI_OFFLOADING_BLACK_LIST = {"com.android.settings",
            "com.android.LGSetupWizard", "com.lge.AppSetupWizard",
            "com.android.LGSetupWizardApp", "com.android.phone",
            "com.android.contacts", "com.lge.LgHiddenMenu",
            "com.android.gallery3d", "com.lge.music",
            "com.android.music", "com.lge.videoplayer",
            "com.lge.clock", "com.android.calendar",
            "com.lge.helpcenter", "com.lge.deskhome",
            "com.lge.smartshare", "com.google.android.apps.maps",
            "com.infraware.polarisoffice", "com.pv.android.verizon.avod",
            "com.pv.android.verizon.mod", "com.vzw.hs.android.modlite",
            "com.android.mms", "com.lge.hotspotprovision",
            "com.lge.vvm", "com.mobitv.client.nfl2010",
            "com.vcast.mediamanager", "com.vzw.hss.myverizon",
            "com.vznavigator.VS9304G", "com.vznavigator.VS9204G",
            "com.vznavigator.VS9504G", "com.vznavigator.VS8704G",
            "com.vznavigator.VS8904G", "com.vznavigator.VS9804G",
            "com.vznavigator.VS8764G", "com.lge.phonetestmode",
            "com.lge.mobilehotspot.ui", "com.lge.mobilehotspot.util",
            "itectokyo.sharegenie.app", "itectokyo.fileshare.ics20",

            "com.android.gallery3d", "com.lge.music",
            "com.lge.cloudvmm", "com.vcast.service",
            "com.lge.voicerecorder", "com.lge.vzw.bua",
            "com.lge.comsso.ssoclient", "com.cequint.ecid",
            "com.lge.filemanager", "com.popcap.pvz",
            "com.lge.tagplus.ui",

            "com.lge.app.richnote", "com.verizon.messaging.vzmsgs",

            "com.belkin.android.androidbelkinnetcam", "com.androidhub",
            "com.vcast.mediamanager", "com.vzw.hs.android.modlite",
            "com.verizon.messaging.vzmsgs",
            "com.vznavigator.Tablet", "com.vznavigator.Generic", "com.lge.vzw.bua", "com.lge.cloudservice",
    "com.lge.wifisettings"};
    public WiFiOffloadingManager(Context context){}
    /**
     * Writes the given service into the shared static field, so a null argument clears the cache
     * for every caller.
     */
    private WiFiOffloadingManager(IWiFiOffloading service) {
        mWiFiOffloadingService = service;
    }
    /**
     * Returns the cached interface when present; otherwise looks up the binder, wraps it with
     * Stub.asInterface and links the death recipient. A RemoteException from linkToDeath, raised
     * when the binder is already dead, is printed and the interface is still returned.
     */
    public static IWiFiOffloading getService() {
        if (mWiFiOffloadingService != null) {
            return mWiFiOffloadingService;
        }

        IBinder b = ServiceManager.getService(SERVICE_NAME);
        mWiFiOffloadingService = IWiFiOffloading.Stub.asInterface(b);
        try {
            // asInterface yields null when no binder is registered under the name, for instance
            // before startService has run.
            if (mWiFiOffloadingService != null)
                mWiFiOffloadingService.asBinder().linkToDeath(
                        deathBinderNotificator, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mWiFiOffloadingService;
    }

    /**
     * Always returns a non-null manager, even while the service is missing, so callers get each
     * method's fallback values. The second check re-fetches the service on later calls after
     * binderDied has cleared it; on the first call it retries only when the constructor stored
     * null.
     */
    public static WiFiOffloadingManager getInstance() {
        if (mWiFiOffloadingManager == null) {
            mWiFiOffloadingManager = new WiFiOffloadingManager(getService());
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }
        if (mWiFiOffloadingService == null) {
            mWiFiOffloadingService = getService();
            Log.d(TAG, "Get a service instance in WiFiOffloadingManager() : ");
        }
        return mWiFiOffloadingManager;
    }

    /**
     * Clears the cached service, so the next getService or getInstance call looks it up again.
     */
    private static IBinder.DeathRecipient deathBinderNotificator = new IBinder.DeathRecipient() {

        public void binderDied() {
            Log.d(TAG, "Binder death, we will clean-up rest thing");
            mWiFiOffloadingService = null;
        }
    };

    /**
     * Calls init and then start(true) in that order; start is never reached when init returns
     * false or either call throws RemoteException. Nothing is reported to the caller: a successful
     * start returns silently and a false result is only logged.
     */
    public void processingOffloading() {
        if (mWiFiOffloadingService == null) {
            Log.e(TAG,
                    "mWiFiOffloadingService is null on processingOffloading()");
            return;
        }
        try {
            if (mWiFiOffloadingService.init() == false) {
                return;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Could not init offloading in processingOffloading()");
            return;
        }
        try {
            if (mWiFiOffloadingService.start(true)) {
                return;
            } else {
                Log.d(TAG,
                        "Could not start offloading in processingOffloading()");
            }
        } catch(RemoteException e) {
            Log.e(TAG, "Could not start offloading in processingOffloading()");
            return;
        }
    }

    /**
     * Calls disable_background only when isWifiAPOn returns false; a null service or a
     * RemoteException leaves things unchanged.
     */
    public void disableBackgroundOffloading() {
        if (mWiFiOffloadingService == null)
            return;
        try {
            if (!mWiFiOffloadingService.isWifiAPOn())
                    mWiFiOffloadingService.disable_background();
        } catch (RemoteException e) {
            Log.e(TAG, "WiFi Offloading enable error");
        }
    }

    /**
     * Stores the value in the Wifi_offloading_start system setting; while mContext is null, that
     * is before isOffloadingAvailable has stored a context, only the log line runs.
     */
    public void setWifiOffloadingStart(int WiFiOffloadingStart) {
        Log.e(TAG, "[W Offloading] setWifiOffloadingStart"+WiFiOffloadingStart);
        if (mContext != null) {
            Settings.System.putInt(mContext.getContentResolver(),
                    "Wifi_offloading_start", WiFiOffloadingStart);
        }
    }

    /**
     * Reads the same setting with default 0, and also returns 0 without a stored context, so 0
     * cannot tell an unset value from a missing context.
     */
    public int getWifiOffloadingStart() {
        if (mContext != null) {
            return Settings.System.getInt(mContext.getContentResolver(),
                    "Wifi_offloading_start", 0);
        }
        return 0;
    }

    /**
     * Overwrites the stored intent, context and package name on each call, then returns true only
     * when all three checks pass in order: package not listed, required permissions requested,
     * reminder check equal to 0. Example: an unlisted app requesting INTERNET and
     * ACCESS_WIFI_STATE with the reminder setting at 0 gets true; the same app without INTERNET
     * gets false.
     */
    public boolean isOffloadingAvailable(Context context, Intent intent) {
        mIntent = intent;
        mContext = context;
        boolean found = false;
        boolean mEnabled = false;
        // A missing extra yields an empty string rather than null, so the equals calls below
        // cannot throw.
        mPackageName = getPackageName();
        Log.d(TAG, "isOffloadingAvailable " + mPackageName);
        for (int i = 0; i < WIFI_OFFLOADING_BLACK_LIST.length; i++) {
            if (mPackageName.equals(WIFI_OFFLOADING_BLACK_LIST[i])) {
                found = true;
                Log.d(TAG, "WiFi Offloading found " + WIFI_OFFLOADING_BLACK_LIST[i]
                        + "in the B-list");
                Log.d(TAG, "WiFiOffloading checks Package Name : " + mPackageName);
                Log.d(TAG,
                        "WiFi Offloading found this application in the B-list");
                break;
            }
        }
        if (found) {
            mEnabled = false;
        } else {
            // The && short-circuits, so the reminder check, which can reset two settings, runs
            // only when the permission check has passed.
            if (checkPermissionGranted()
                    && (isCheckedWifioffloadTimerReminder() == 0)) {

                Log.d(TAG, "WiFi Offloading Ready to Launch");
                mEnabled = true;
            } else {
                Log.d(TAG, "This application is in B-List!!!");
                mEnabled = false;
            }
        }
        return mEnabled;
    }

    /**
     * Inspects PackageInfo.requestedPermissions, the permissions the package's manifest asks for.
     * Any exception, such as NameNotFoundException for an unknown or empty package name or a null
     * context, gives false, and so does a package that requests no permissions.
     */
    private boolean checkPermissionGranted() {
        PackageManager pm;
        PackageInfo pkgInfo;
        String[] requestedPermissions;
        boolean isPackageOk = false, net_permission = false, internet_permission = false, wifi_permission = false;
        Log.d(TAG, "checkPermissionGranted " + mPackageName);
        try {
            pm = mContext.getPackageManager();
            pkgInfo = pm.getPackageInfo(mPackageName, PackageManager.GET_PERMISSIONS);
            requestedPermissions = pkgInfo.requestedPermissions;
            Log.d(TAG, "mPackageName " + mPackageName);
            if (requestedPermissions != null) {
                for (int i = 0; i < requestedPermissions.length; i++) {
                    if (requestedPermissions[i].equals(INTERNET_PERMISSION)) {
                        Log.d(TAG, "internet_permission = 1");
                        internet_permission = true;
                    }
                    if (requestedPermissions[i].equals(NET_PERMISSION)) {
                        Log.d(TAG, "net_permission =1;");
                        net_permission = true;
                    }
                    if (requestedPermissions[i].equals(WIFI_PERMISSION)) {
                        Log.d(TAG, "wifi_permission =1;");
                        wifi_permission = true;
                    }
                }
                // INTERNET is mandatory and either state permission is enough alongside it, so
                // INTERNET with ACCESS_NETWORK_STATE alone passes.
                if (internet_permission == true
                        && (net_permission == true || wifi_permission == true)) {
                    isPackageOk = true;
                    internet_permission = false;
                    net_permission = false;
                    wifi_permission = false;
                }
            } else {
                Log.d(TAG, "This package has no permission ");
            }
        } catch (Exception e) {
            return false;
        }

        if (isPackageOk) {
            Log.d("Wifi", "finally launch offloading");
            return true;
        } else {
            Log.d("Wifi", "finally do not launch offloading");
            return false;
        }
    }

    /**
     * Returns 1 while the reminder setting is 1 and the timer is still running, else 0. With a
     * start time of 0 the elapsed check is skipped and 1 is returned for as long as the flag stays
     * set; once the timer has expired, both settings are reset and later calls return 0. Reads
     * mContext without a null check, so a context must already be stored.
     */
    public int isCheckedWifioffloadTimerReminder() {
        long curTime = 0;
        long startTime = 0;
        int ret = 0;
                if (Settings.System.getInt(mContext.getContentResolver(),
                        "wifi_offloading_timer_reminder", 0) == 1) {
                    curTime = System.currentTimeMillis();
                    Log.d("Wifi", "isCheckedWifioffloadTimerReminder() Timer : " + curTime);
                    startTime = Settings.System.getLong(
                            mContext.getContentResolver(),
                            "wifi_offloading_timer_start_time", 0);
                    // the reminder is cleared once 12 hours have passed
                    if ((startTime != 0)
                            && (curTime - startTime) >= (60 * 60 * 12 * 1000)) {
                        Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer reset: "
                                        + (curTime - startTime));
                        Settings.System.putInt(mContext.getContentResolver(),
                                "wifi_offloading_timer_reminder", 0);
                        Settings.System.putLong(mContext.getContentResolver(),
                                "wifi_offloading_timer_start_time", 0);
                        ret = 0;
                    } else {
                        Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:1 ");
                        ret = 1;
                    }
                } else {
                    Log.d("Wifi", "isCheckedWifioffloadTimerReminder Offloading Timer keep going:2 ");
                    ret = 0;
                }
        Log.d("Wifi", "Does Current timer keep going :"+ret );
        return ret;
    }

    private int isAirplane() {
        return Settings.System.getInt(mContext.getContentResolver(),
                "airplane_mode_on", 0);
    }

    /**
     * Reads the package-name extra from the intent stored by isOffloadingAvailable, so that intent
     * must be non-null.
     */
    private String getPackageName() {
        String packageName = "";
        packageName = mIntent.getStringExtra(EXTRA_PACKAGENAME);
        if (packageName != null) {
            return packageName;
        } else {
            return "";
        }
    }

    /**
     * Passes the service's answer through; 0 also covers an unreachable service, so callers cannot
     * tell the two apart.
     */
    public int isWifiOffloadingEnabled() {
        if (mWiFiOffloadingService != null) {
            try {
                return mWiFiOffloadingService.isWifiOffloadingEnabled();
            } catch (RemoteException e) {
                return 0;
            }
        }
        Log.e(TAG, "mWiFiOffloadingService is null! on isWifiOffloadingEnabled");
        return 0;
    }

    public boolean isOffloadingTimer_on() {
        if (mWiFiOffloadingService != null) {
            try {
                return mWiFiOffloadingService.isOffloadingTimer_on();
            } catch (RemoteException e) {
                return false;
            }
        }
        Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingTimer_on()");
        return false;
    }

    public int isOffloadingReminder_on() {
        if (mWiFiOffloadingService != null) {
            try {
                return mWiFiOffloadingService.isOffloadingReminder_on();
            } catch (RemoteException e) {
                return 0;
            }
        }
        Log.e(TAG, "mWiFiOffloadingService is null! on isOffloadingReminder_on()");
        return 0;
    }

    /**
     * A RemoteException is swallowed without logging, so the caller cannot tell whether the
     * request reached the service; stopWifioffloadTimer and setWifiOffloadOngoing below behave the
     * same way.
     */
    public void disableWifioffloadTimerReminder() {
        if (mWiFiOffloadingService != null) {
            try {
                mWiFiOffloadingService.disableWifioffloadTimerReminder();
            } catch (RemoteException e) {
            }
        }else{
            Log.e(TAG, "mWiFiOffloadingService is null! on disableWifioffloadTimerReminder()");
        }
    }

    public void stopWifioffloadTimer() {
        if (mWiFiOffloadingService != null) {
            try {
                mWiFiOffloadingService.stopWifioffloadTimer();
            } catch (RemoteException e) {
            }
        }else{
            Log.e(TAG, "mWiFiOffloadingService is null! on stopWifioffloadTimer()");
        }
    }

    public boolean resetWifioffloadTimerReminder(int check) {
        if (mWiFiOffloadingService != null) {
            try {
                return mWiFiOffloadingService.resetWifioffloadTimerReminder(check);
            } catch (RemoteException e) {
                return false;
            }
        }
        Log.e(TAG, "mWiFiOffloadingService is null! on resetWifioffloadTimerReminder()");
        return false;
    }

    public void setWifiOffloadOngoing(boolean OffloadOngoing) {
        if (mWiFiOffloadingService != null) {
            try {
                mWiFiOffloadingService.setWifiOffloadOngoing(OffloadOngoing);
            } catch (RemoteException e) {
            }
        }else{
            Log.e(TAG, "mWiFiOffloadingService is null! on setWifiOffloadingOngoing()");
        }
    }
}
