/*
 * Client-side wrapper that sends numeric data-UI events, alone or with an int or string argument,
 * to the system service registered as lgdataui. Each send method gets the binder lazily through
 * getService, forwards the call, and returns the service's int result, or -1 when the service
 * cannot be found or the call throws RemoteException.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LgDataUiManager {
    private static final String TAG = "LgDataUi";

    /**
     * Event codes build on the base value 1, so the three events are 2, 3 and 4.
     */
    public static final int BASE_EVENT_DATA_UI         = 0x01;
    public static final int EVENT_WIFI_OFF_POPUP_CMCC  = BASE_EVENT_DATA_UI + 1;
    public static final int EVENT_CTTL_DATA_ENABLE_POPUP = BASE_EVENT_DATA_UI + 2;
    public static final int EVENT_CTTL_SEND_MMS_TOAST = BASE_EVENT_DATA_UI + 3;

    /**
     * Cached proxy; stays null until a lookup succeeds.
     */
    private ILgDataUiManager mService;

    /**
     * The Context argument is not kept, and construction does no lookup.
     */
    LgDataUiManager(Context context) {
    }

    /**
     * Looks up and caches the binder on first use; if the service isn't registered, null is
     * returned and the lookup is tried again on the next call.
     */
    private final ILgDataUiManager getService() {
        if(mService == null) {
            mService = ILgDataUiManager.Stub.asInterface(ServiceManager.getService("lgdataui"));
        }
        return mService;
    }


    public int sendDataUiMessage(int event) {
        // -1 is returned when no service was found or the remote call failed.
        int result = -1;
        try {
            ILgDataUiManager service = getService();
            if(service != null) {
                result = service.sendDataUiMessage(event);
            } else {
                Log.d(TAG, "sendDataUiMessage(event) : null!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "sendDataUiMessage() : exception!");
        }
        return result;
    }

    public int sendDataUiIntMessage(int event, int arg1) {
        int result = -1;
        try {
            ILgDataUiManager service = getService();
            if(service != null) {
                result = service.sendDataUiIntMessage(event, arg1);
            } else {
                Log.d(TAG, "sendDataUiIntMessage(event,arg1) : null!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "sendDataUiIntMessage(event,arg1) : exception!");
        }
        return result;
    }

    public int sendDataUiStringMessage(int event,String obj) {
        int result = -1;
        try {
            ILgDataUiManager service = getService();
            if(service != null) {
                result = service.sendDataUiStringMessage(event, obj);
            } else {
                Log.d(TAG, "sendDataUiStringMessage(event,obj) : null!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "sendDataUiStringMessage(event,obj) : exception!");
        }
        return result;
    }
}
