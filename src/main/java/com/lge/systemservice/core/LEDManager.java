/*
 * Client facade for the "emotionled" binder that starts, stops, updates and clears LED patterns
 * and adjusts brightness. Every public call fetches the binder through getService, forwards its
 * arguments, and returns the service's int result. When the binder cannot be obtained or the
 * remote call throws, it returns NO_SERVICE, and nothing is thrown to the caller. getService
 * caches the binder and registers a death recipient that clears the cache, so the first call after
 * the service process dies looks the service up again.
 */
package com.lge.systemservice.core;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LEDManager {
    public static final String FEATURE_NAME = "com.lge.software.led";
    private static final String TAG = LEDManager.class.getSimpleName();
    private ILEDManager mService = null;

    /**
     * Result codes: 0 means VALID and every failure is negative. This class produces only
     * NO_SERVICE itself; any other value is whatever the service returns.
     */
    public static class ErrorNums {
        public static final int INVALID_RECORD = -4;
        public static final int LED_DISABLED = -6;
        public static final int LIGHT_DEVICE_ERROR = -8;
        public static final int NO_LIGHT_DEVICE = -7;
        public static final int NO_RECORD_IN_LEDLIST = -5;
        public static final int NO_SERVICE = -1;
        public static final int NULL_LEDLIST = -2;
        public static final int NULL_RECORD = -3;
        public static final int VALID = 0;
    }

    LEDManager() {
    }

    /**
     * Returns the cached binder or looks it up. A fresh lookup is linked to death notifications,
     * and if linking fails the binder is dropped, so the caller gets null and reports NO_SERVICE.
     */
    private final ILEDManager getService() {
        if (this.mService == null) {
            this.mService = ILEDManager.Stub.asInterface(ServiceManager.getService("emotionled"));
            if (this.mService != null) {
                try {
                    // Runs on a binder thread when the service process dies. Clearing the field
                    // forces a new lookup on the next public call.
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LEDManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    Log.w(TAG, "getService() could not link to " + this.mService + " binder death");
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    public int startPattern(String vendor, int style, LGLedRecord recs) {
        // NO_SERVICE is preset so that a missing service and a caught RemoteException both yield
        // -1. Any other value comes straight from the service.
        int result = ErrorNums.NO_SERVICE;
        // The binder is read once into a local, so a death callback that clears mService mid-call
        // cannot turn the forwarded call into a null dereference.
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.start(vendor, style, recs);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    public int stopPattern(String vendor, int style) {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.stop(vendor, style);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    public int updatePattern(String vendor, int style, LGLedRecord recs) {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.update(vendor, style, recs);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    public int clearAllPatterns() {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.clearAllLeds();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    public int restartPatterns() {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.restart();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    /**
     * All seven arguments go unchanged to the service's updateLightList call in the same order.
     * Checking them is left to the service, and its code is returned.
     */
    public int updatePatternList(int action, int recordId, int exceptional, int ledARGB, int ledOnMS, int ledOffMS, String pkg) {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.updateLightList(action, recordId, exceptional, ledARGB, ledOnMS, ledOffMS, pkg);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    public int setBrightnessLed(int brightness, int lednum) {
        int result = ErrorNums.NO_SERVICE;
        ILEDManager service = getService();
        try {
            if (service != null) {
                result = service.setBrightness(brightness);
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            result = ErrorNums.NO_SERVICE;
            Log.e(TAG, ex.toString());
        }
        return result;
    }

    /**
     * Unlike the pattern calls, the default here is -1 rather than an ErrorNums constant. It is
     * still returned when the service is missing or the remote call throws.
     */
    public int getEmotionalLedType() {
        int ledType = -1;
        ILEDManager service = getService();
        try {
            if (service != null) {
                ledType = service.getEmotionalLedType();
            } else {
                Log.e(TAG, "cannot get service!");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, ex.toString());
        }
        return ledType;
    }
}
