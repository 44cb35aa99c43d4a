/*
 * Client handle to the binder service registered under SERVICE_NAME. getInstance looks the service
 * up once, links a death recipient to it and caches one manager in a static field.
 * processingAggregation calls init and then enable on the service, and repeats the lookup once if
 * no service is held. The service reference is static, so every instance uses the same one.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * This class provides the primary API for interacting with the WiFi Aggregation
 */
public class WiFiAggregationManager{
    private static final String TAG = "WiFiAggregation";

    public static final String SERVICE_NAME = "wifiAggregationService";
    private static IWiFiAggregation mWiFiAggregationService = null;
    private static WiFiAggregationManager mWiFiAggregationManager = null;


    /**
     * Stores nothing; an instance made here uses whatever service reference getInstance has
     * stored.
     */
    public WiFiAggregationManager(Context context) {}

    private WiFiAggregationManager(IWiFiAggregation  service) {
        mWiFiAggregationService = service;
    }

    public static WiFiAggregationManager getInstance(){
        // The lookup happens only while no manager is cached; if the service is absent, a manager
        // holding null is still cached until processingAggregation clears it.
        if(mWiFiAggregationManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWiFiAggregation service = IWiFiAggregation.Stub.asInterface(b);
    
            try {
                if (service != null) {
                    // linkToDeath throws RemoteException if the binder has already died; the error
                    // is logged and the manager is still created.
                    service.asBinder().linkToDeath(deathBinderNotificator, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mWiFiAggregationManager = new WiFiAggregationManager(service);
            Log.e(TAG, "Get a service instance in WiFiAggregationManager() : " + mWiFiAggregationService);
        }

        return mWiFiAggregationManager;
    }

    private static IBinder.DeathRecipient deathBinderNotificator = new IBinder.DeathRecipient(){
        // Only logs; the cached manager and service reference are kept.
        public void binderDied() {
            Log.d(TAG, " Binder death, we will clean-up rest thing");
        }
    };

    public void processingAggregation() {
        Log.e(TAG, "processingAggregation");

        if (mWiFiAggregationService == null){
            Log.e(TAG, "null == mWiFiAggregationService");
            // Clearing the cache forces getInstance to look the service up again.
            mWiFiAggregationManager = null;
            mWiFiAggregationManager = getInstance();
            Log.e(TAG, "recheck mWiFiAggregationService : " + mWiFiAggregationService);
            if (mWiFiAggregationService == null) {
                Log.e(TAG, "null == mWiFiAggregationService");
                return ;
            }
        }

        try {
            // enable is called only after init succeeds; a failing init returns without calling
            // enable.
            mWiFiAggregationService.init();
        } catch (RemoteException e){
            Log.e(TAG, "Could not init aggregation in processingAggregation()");
            return ;
        }

        try {
            mWiFiAggregationService.enable();
        } catch (RemoteException e){
            Log.e(TAG, "Could not start aggregation in processingAggregation()");
         }

    }

}
