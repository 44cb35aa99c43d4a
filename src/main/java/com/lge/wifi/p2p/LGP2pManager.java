package com.lge.wifi.p2p;

import android.content.Context;
import android.os.Looper;

/**
 * LGP2pManager
 */
public abstract class LGP2pManager {
    /** @hide **/
    public final static String FEATURE_NAME = "com.lge.wifi.lgp2p";
    /** @hide **/
    public final static String SERVICE_NAME = "LGP2pService";
    /** @hide **/
    public final static String LGP2P_ADV_INFO_CHANGED_ACTION =
                                    "com.lge.wifi.p2p.ADV_INFO_CHANGED";

    /** Unknown Serivce ID
     * @hide
     */
    public final static int SERVICE_ID_UNKNOWN = 0;
    /** WFDS send service ID
     * @hide
     */
    public final static int SERVICE_ID_WFDS_SEND = 1;

    /** convert service id to service name string
     * @return Name of service id
     * @hide
     */
    public final static String serviceIdToName(int id) {
        // Ids with no mapping, including SERVICE_ID_UNKNOWN, get "" instead of null, so callers
        // can append or compare the result without a null check.
        String serviceName = "";

        switch (id) {
        // This is the only id that has a name. A new SERVICE_ID_* constant returns "" until a case
        // is added here.
        case SERVICE_ID_WFDS_SEND:
            // This is the same descriptor string given as the serviceDesc example for
            // registerService.
            serviceName = "org.wi-fi.wfds.send.rx";
            break;

        // SERVICE_ID_UNKNOWN deliberately falls through to default. Negative and other unmapped
        // ids end up here too.
        case SERVICE_ID_UNKNOWN:
        default:
            break;
        }
        return serviceName;
    }


    /**
     * Passed with {@link LGP2pManager#registerService( LGP2pChannel, String, String,
     * LGP2pRespIntListener)} to callback.
     * @hide
     */
    public interface LGP2pRespIntListener {
        /** The operation succeeded
         */
        public void onSuccess(int param);
        /** The operation failed
         */
        public void onFailure(LGP2pFailureReason reason);
    }

    /**
     * A channel that connects the application to the LGP2p framework.
     * Most LGP2p operations require a Channel as an argument.
     * A Channel is obtained by calling initialize(Context, Looper,
     * LGP2pEventListener)
     *
     */
    public interface LGP2pChannel {}

    /**
     * A callback interface for event messages.
     *
     */
    public interface LGP2pEventListener {
        /**
         * The LGP2p framework calls this when the channel disconnects.
         */
        public void onChannelDisconnected();

        /**
         * @hide
         * The LGP2p framework calls this to indicate system service is broken and restarted
         */
        public void onSystemServiceRestarted();

        /**
         * The LGP2p framework calls this
         * to request service information
         */
        public void onServiceRequested(String serveceName, String serviceInfo);

        /**
         * The LGP2p framework calls this
         * on new service discover during service discover
         */
        public void onDiscoverResult(LGP2pDevice device, boolean complete);

        /**
         * Called on connect status change
         */
        public void onConnectStatus(String address, LGP2pConnectStatus status, LGP2pConnectionInfo connect_info);
    }


    /**
     * A callback interface for action success/failure notification.
     *
     */
    public interface LGP2pActionListener {
        /**
         * The operation succeeded.
         */
        public void onSuccess();
        /**
         * The operation failed.
         */
        public void onFailure(LGP2pFailureReason reason);
    }

    /** @hide */
    public abstract LGP2pChannel initialize(Context context, Looper looper,
            LGP2pEventListener listener);

    /** @hide */
    public abstract void deinitialize(LGP2pChannel c);

    /**
     * @hide
     * register lgp2p services.
     * @param serviceDesc  service description string, ex) "org.wi-fi.wfds.send.rx"
     */
    public abstract void registerService(LGP2pChannel c, String serviceDesc, String version,
                 LGP2pRespIntListener listener);

    /**
     * @hide
     * deregister lgp2p services.
     * @param id  service id
     */
    public abstract void deregisterService(LGP2pChannel c, int id,
            LGP2pActionListener listener);

    /**
     * @hide
     * start advertising lgp2p services
     */
    public abstract void advertiseService(LGP2pChannel c, String local,
                 LGP2pRespIntListener listener);

    /**
     * @hide
     * @param p2p_adv_data  p2p advertise service data string
     */
    public abstract void advertiseService(LGP2pChannel c, String local,
           String p2p_adv_data, LGP2pRespIntListener listener);

    /**
     * @hide
     * @param id  service description id
     */
    public abstract void advertiseService(LGP2pChannel c, int id,
                 LGP2pActionListener listener);

    /**
     * @hide
     * @param id  service description id
     */
    public abstract void stopAdvertiseService(LGP2pChannel c, int id,
            LGP2pActionListener listener);


    /** @hide */
    public abstract void discoverService(LGP2pChannel c, String serviceDesc,
            LGP2pRespIntListener listener);
    /** @hide */
    public abstract void discoverService(LGP2pChannel c, String serviceDesc,
            boolean try_best, LGP2pRespIntListener listener);

    /** @hide */
    public abstract void stopDiscoverService(LGP2pChannel c, int id,
            LGP2pActionListener listener);

    /**
     * get the lgp2p service results associated filter string set in discoverService
     * @param c  channel
     * @hide
     */
    public abstract LGP2pDeviceList getDiscoverResults(LGP2pChannel c);


    /**
     * Initiate a connection to a lgp2p advertised source device.
     *
     * @hide
     */
    public abstract void connect(LGP2pChannel c, String addressOrName, boolean invite,
            LGP2pActionListener listener);

    /**
     * Initiate a connection to a lgp2p advertised source device with a pin.
     */
    public abstract void connect(LGP2pChannel c, String addressOrName, String pin, boolean join,
            LGP2pActionListener listener);

    /**
     * Initiate a connection to a lgp2p advertised source device with a negotiation method
     * specified in 'WPS Config Methods'.
     *
     * @hide
     */
    public abstract void connect(LGP2pChannel c, String addressOrName, int wpsConfig, boolean join,
            LGP2pActionListener listener);

    /** @hide */
    public abstract void disconnect(LGP2pChannel c, String addressOrName,
            LGP2pActionListener listener);

    /** @hide */
    public abstract void cancelConnect(LGP2pChannel c, String addressOrName,
            LGP2pActionListener listener);

    /** @hide */
    public abstract LGP2pConnectionInfo getConnectionInfo(LGP2pChannel c);


    /**
     * @return OOB Advertise Info
     * @hide
     */
    public abstract LGP2pOobAdvInfo getP2pAdvertiseInfo(final LGP2pChannel channel);

    /**
     * @return whether to set OOB Discover Result
     * @hide
     */
    public abstract boolean setOobDiscoverResult(final LGP2pChannel channel,
            final LGP2pOobDevice oobDevice,
            final boolean ret);

    /**
     * @hide
     */
    public abstract void prepareOobConnection(final LGP2pChannel channel,
           final LGP2pActionListener listener);

    /**
     * @hide
     */
    public abstract void prepareOobConnection(final LGP2pChannel channel,
            final int method,
            final LGP2pActionListener listener);

    /**
     * @return whether to start p2p find operation
     * @hide
     */
     public abstract boolean p2pFind(final LGP2pChannel channel,
                final int dwTimeoutInMillis);

     /**
     * @return whether to start p2p find operation
     * @hide
     */
     public abstract boolean p2pFind(final LGP2pChannel channel,
               final int dwTimeoutInMillis,
               final LGP2pFindType wfdREQTypes,
               final int discType);

    /**
     * @return whether to stop p2p find operation
     * @hide
     */
     public abstract boolean p2pStopFind(final LGP2pChannel channel);

     /**
     * @return whether to stop p2p find operation
     * @hide
     */
     public abstract boolean p2pStopFind(final LGP2pChannel channel,
                 final boolean block);

     /**
     * @return whether to start/stop find operation
     * @hide
     */
     public abstract boolean p2pFindBlock(final LGP2pChannel channel,final boolean block);
}
