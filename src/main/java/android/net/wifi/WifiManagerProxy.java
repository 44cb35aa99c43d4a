/*
 * Wraps the platform WifiManager taken from a Context so callers can switch Wi-Fi, the soft access
 * point and scans, and read the AP state and configuration. The manager is fetched once in the
 * constructor. If the context is null it stays null, and every method then does nothing or returns
 * false or null. A static initializer looks up setVZWWifiApEnabled by reflection once per class
 * load, and the method of that name calls it only when found. Both setWifiApEnabled overloads map
 * true to startSoftAp and false to stopSoftAp, and they log a SecurityException instead of
 * throwing it.
 */
package android.net.wifi;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiManagerProxy {
    private static final String TAG = "WifiManagerProxy";
    private WifiManager mWifiManager;

    /**
     * Shared by all instances; it stays null when WifiManager has no public method with this name
     * and these two parameter types.
     */
    private static Method setVZWWifiApEnabledMethod = null;

    public WifiManagerProxy(Context context) {
        if(context != null) {
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Log.i(TAG, "WifiManagerProxy is created");
        } else {
            Log.e(TAG, "WifiManagerProxy is created - fail");
        }
    }

    static {
        Class[] setVZWWifiApEnabledParamType = { android.net.wifi.WifiConfiguration.class, boolean.class };
        try {
            // A missing method is ignored here; the null left behind makes setVZWWifiApEnabled log
            // an error and return false.
            setVZWWifiApEnabledMethod =  WifiManager.class.getMethod("setVZWWifiApEnabled", setVZWWifiApEnabledParamType);
        } catch (NoSuchMethodException e) {
        }
    }

    // Invoked by reflection, since setVZWWifiApEnabled may not exist on this platform
    public boolean setVZWWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) throws RemoteException{
        // Reached either when the reflective lookup failed or when the constructor was given a
        // null context.
        if (setVZWWifiApEnabledMethod == null || mWifiManager == null) {
            Log.e(TAG, "setVZWWifiApEnabled method isn't implemented yet");
            return false;
        }

        Object[] args = new Object[2];
        args[0] = wifiConfig;
        args[1] = enabled;
        boolean retVal = false;

        try {
            // The Boolean result is unboxed; an IllegalArgumentException or IllegalAccessException
            // is printed and false is returned.
            retVal = (Boolean) setVZWWifiApEnabledMethod.invoke(mWifiManager, args);
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e) {
            e.printStackTrace();
        } catch(InvocationTargetException e) {
            // A RemoteException thrown inside the invoked method is rethrown to the caller; any
            // other cause is dropped and false is returned.
            Throwable targetException = e.getCause();
            if(targetException instanceof RemoteException) {
                throw (RemoteException) e.getCause();
            }
        }

        return retVal;
    }
    public void setWifiApEnabled(boolean enabled){
        if (mWifiManager != null) {
            try {
                if (enabled) mWifiManager.startSoftAp(null); else mWifiManager.stopSoftAp();
            } catch(SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
        }
    }

    public void setWifiEnabled(boolean enabled){
        if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(enabled);
        }
    }

    public boolean startScan(){
        if (mWifiManager != null) {
            return mWifiManager.startScan();
        }
        return false;
    }

    public boolean isWifiApEnabled(){
        Log.e(TAG, "E911 WiFi :isWifiApEnabled :" + mWifiManager);
        if (mWifiManager != null) {
            Log.e(TAG, "E911 WiFi :isWifiApEnabled start:");
            return mWifiManager.isWifiApEnabled();
        }
        return false;
    }

    public WifiConfiguration getWifiApConfiguration(){
        if (mWifiManager != null) {
            return mWifiManager.getWifiApConfiguration();
        }
        return null;
    }

    public void setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled){
        Log.e(TAG, "E911 WiFi :isWifiApEnabled :" + mWifiManager);
        if (mWifiManager != null) {
            try {
                if (enabled) mWifiManager.startSoftAp(wifiConfig); else mWifiManager.stopSoftAp();
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
        }
    }
}
