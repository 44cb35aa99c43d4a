/*
 * Parcelable description of how a named service is discovered. The seeker part holds a search id,
 * prefix or exact matching, a target P2P address and a service-info request. The advertiser part
 * holds an advertise id, accept method, availability status, service info, network role and
 * network config. The role-taking constructors fill one part and leave the other null; a role
 * other than WFDS_SEEKER or WFDS_ADVERTISER leaves both null. Parceling writes the service name
 * and then each part as a nested Parcelable that may be null, and the creator reads them back in
 * that same order.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsDiscoveryMethod implements Parcelable {

    /**
     * Used by the no-argument constructor, and so also by the parcel creator before the parceled
     * name replaces it.
     */
    private static final String WFDS_DEFAULT_SERVICE_NAME = "com.lge.wfds.send";

    /**
     * Search-method values, kept in SeekMethod; exact matching is the default.
     */
    public static final int WFDS_PREFIX_SEARCH_METHOD = 0;
    public static final int WFDS_EXACT_SEARCH_METHOD = 1;
    /**
     * Role values are 1 and 2, so a role of 0 matches neither branch in the constructors.
     * WFDS_ADVERTISER shares the value 1 with WFDS_EXACT_SEARCH_METHOD, so these are only
     * meaningful within their own group.
     */
    public static final int WFDS_ADVERTISER = 1;
    public static final int WFDS_SEEKER = 2;
    /**
     * Accept-method values for AdvertiseMethod; deferred is the default.
     */
    public static final int WFDS_USER_DEFERRED_ACCEPT_METHOD = 0;
    public static final int WFDS_USER_AUTO_ACCEPT_METHOD = 1;
    /**
     * Service-status values for AdvertiseMethod; available is the default.
     */
    public static final int WFDS_ADVERTISE_NOT_AVAILABLE_STATE = 0;
    public static final int WFDS_ADVERTISE_AVAILABLE_STATE = 1;
    public static final int WFDS_ADVERTISE_NOT_DEFINED_STATE = 2;

    /**
     * The fields are public and mutable. Either part may be null depending on the constructor and
     * role, so any reader has to check before dereferencing.
     */
    public String mServiceName;
    public SeekMethod mSeekMethod;
    public AdvertiseMethod mAdvertiseMethod;

    /**
     * Seeker settings. The defaults are search id -1, exact search, and a null address and
     * request.
     */
    public static class SeekMethod implements Parcelable {

        private int mSearchId;
        private int mSearchMethod;
        private String mP2pAddress;
        private String mServiceInfoRequest;

        public SeekMethod()
        {
            mSearchId = -1;
            mSearchMethod = WFDS_EXACT_SEARCH_METHOD;
            mP2pAddress = null;
            mServiceInfoRequest = null;
        }

        public int getSearchId() {
            return mSearchId;
        }

        public void setSearchId(int id) {
            mSearchId = id;
        }

        public int getSearchMethod() {
            return mSearchMethod;
        }

        public void setSearchMethod(int type) {
            mSearchMethod = type;
        }

        public String getP2pAddress() {
            return mP2pAddress;
        }

        public void setP2pAddress(String address) {
            mP2pAddress = address;
        }

        public String getServiceInfoRequest() {
            return mServiceInfoRequest;
        }

        public void setServiceInfoRequest(String request) {
            mServiceInfoRequest = request;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match createFromParcel exactly: two ints, then two strings.
         * Reordering only one side would swap values on read.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mSearchId);
            dest.writeInt(mSearchMethod);
            dest.writeString(mP2pAddress);
            dest.writeString(mServiceInfoRequest);
        }

        public static final Creator<SeekMethod> CREATOR =
            new Creator<SeekMethod>() {
                public SeekMethod createFromParcel(Parcel in) {
                    SeekMethod seekMethod = new SeekMethod();

                    seekMethod.mSearchId = in.readInt();
                    seekMethod.mSearchMethod = in.readInt();
                    seekMethod.mP2pAddress = in.readString();
                    seekMethod.mServiceInfoRequest = in.readString();

                    return seekMethod;
                }

                public SeekMethod[] newArray(int size) {
                    return new SeekMethod[size];
                }
        };
    }

    /**
     * Advertiser settings. The defaults are id -1, deferred accept, available status and network
     * role 0; mNetworkConfig is left at Java's default of 0.
     */
    public static class AdvertiseMethod implements Parcelable {

        private int mAdvertiseId;
        private int mAcceptMethod;
        private int mServiceStatus;
        private String mServiceInfo;
        private int mNetworkRole;
        private int mNetworkConfig;

        public AdvertiseMethod()
        {
            mAdvertiseId = -1;
            mAcceptMethod = WFDS_USER_DEFERRED_ACCEPT_METHOD;
            mServiceStatus = WFDS_ADVERTISE_AVAILABLE_STATE;
            mNetworkRole = 0;
            mServiceInfo = null;
        }

        public int getAdvertiseId() {
            return mAdvertiseId;
        }

        public void setAdvertiseId( int id ) {
            mAdvertiseId = id;
        }

        public int getAcceptMethod() {
            return mAcceptMethod;
        }

        public void setAcceptMethod( int method ) {
            mAcceptMethod = method;
        }

        public int getServiceStatus() {
            return mServiceStatus;
        }

        public void setServiceStatus( int status ) {
            mServiceStatus = status;
        }

        public int getNetworkRole() {
            return mNetworkRole;
        }

        public void setNetworkRole( int networkRole ) {
            mNetworkRole = networkRole;
        }

        public int getNetworkConfig() {
            return mNetworkConfig;
        }

        public void setNetworkConfig( int networkConfig ) {
            mNetworkConfig = networkConfig;
        }

        public String getServiceInfo() {
            return mServiceInfo;
        }

        public void setServiceInfo( String info ) {
            mServiceInfo = info;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match createFromParcel: five ints in this order, then the
         * service-info string.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mAdvertiseId);
            dest.writeInt(mAcceptMethod);
            dest.writeInt(mServiceStatus);
            dest.writeInt(mNetworkRole);
            dest.writeInt(mNetworkConfig);
            dest.writeString(mServiceInfo);
        }

        public static final Creator<AdvertiseMethod> CREATOR =
            new Creator<AdvertiseMethod>() {
                public AdvertiseMethod createFromParcel(Parcel in) {
                    AdvertiseMethod advMethod = new AdvertiseMethod();

                    advMethod.mAdvertiseId = in.readInt();
                    advMethod.mAcceptMethod = in.readInt();
                    advMethod.mServiceStatus = in.readInt();
                    advMethod.mNetworkRole = in.readInt();
                    advMethod.mNetworkConfig = in.readInt();
                    advMethod.mServiceInfo = in.readString();

                    return advMethod;
                }

                public AdvertiseMethod[] newArray(int size) {
                    return new AdvertiseMethod[size];
                }
        };
    }

    public WfdsDiscoveryMethod() {
        mServiceName = WFDS_DEFAULT_SERVICE_NAME;
    }

    /**
     * Sets the name even when the role is unknown; in that case both parts stay null.
     */
    public WfdsDiscoveryMethod(String serviceName, int role) {
        mServiceName = serviceName;
        if (role == WFDS_SEEKER) {
            mSeekMethod = new SeekMethod();
            mAdvertiseMethod = null;
        } else if (role == WFDS_ADVERTISER) {
            mSeekMethod = null;
            mAdvertiseMethod = new AdvertiseMethod();
        }
    }

    /**
     * Stores id as the search or advertise id of the created part. Unlike the name-taking
     * constructor, mServiceName stays null here.
     */
    public WfdsDiscoveryMethod(int id, int role) {
        if (role == WFDS_SEEKER) {
            mSeekMethod = new SeekMethod();
            mAdvertiseMethod = null;
            mSeekMethod.setSearchId(id);
        } else if (role == WFDS_ADVERTISER) {
            mSeekMethod = null;
            mAdvertiseMethod = new AdvertiseMethod();
            mAdvertiseMethod.setAdvertiseId(id);
        }
    }

    /**
     * Copies the source's parts field by field into new part objects, so later setter calls on the
     * copy's parts leave the source unchanged. A null source leaves every field null, including
     * the service name.
     */
    public WfdsDiscoveryMethod (WfdsDiscoveryMethod object) {
        if (object == null)
            return;

        mServiceName = object.getServiceName();
        if (object.mSeekMethod != null) {
            mSeekMethod = new SeekMethod();
            mSeekMethod.setSearchId( object.mSeekMethod.getSearchId() );
            mSeekMethod.setSearchMethod( object.mSeekMethod.getSearchMethod() );
            mSeekMethod.setP2pAddress( object.mSeekMethod.getP2pAddress() );
            mSeekMethod.setServiceInfoRequest( object.mSeekMethod.getServiceInfoRequest() );
        }
        else
            mSeekMethod = null;
        if (object.mAdvertiseMethod != null) {
            mAdvertiseMethod = new AdvertiseMethod();
            mAdvertiseMethod.setAdvertiseId( object.mAdvertiseMethod.getAdvertiseId() );
            mAdvertiseMethod.setAcceptMethod( object.mAdvertiseMethod.getAcceptMethod() );
            mAdvertiseMethod.setServiceStatus( object.mAdvertiseMethod.getServiceStatus() );
            mAdvertiseMethod.setServiceInfo( object.mAdvertiseMethod.getServiceInfo() );
            mAdvertiseMethod.setNetworkRole( object.mAdvertiseMethod.getNetworkRole() );
            mAdvertiseMethod.setNetworkConfig( object.mAdvertiseMethod.getNetworkConfig() );
        }
        else
            mAdvertiseMethod = null;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String name) {
        mServiceName = name;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(mServiceName);
        // writeParcelable records the class name before the data and accepts null, so a missing
        // part comes back as null on read.
        dest.writeParcelable(mSeekMethod,  0);
        dest.writeParcelable(mAdvertiseMethod,  0);
    }

    public static final Creator<WfdsDiscoveryMethod> CREATOR =
        new Creator<WfdsDiscoveryMethod>() {
            public WfdsDiscoveryMethod createFromParcel(Parcel in) {
                ClassLoader classLoader;
                // Starts from the no-argument constructor; its default name is overwritten by the
                // parceled name on the next lines.
                WfdsDiscoveryMethod wfdsMethod = new WfdsDiscoveryMethod();

                // readParcelable needs a class loader to resolve the recorded class name. Reads
                // must follow the write order: name, then seek part, then advertise part.
                classLoader = SeekMethod.class.getClassLoader();
                wfdsMethod.mServiceName = in.readString();
                wfdsMethod.mSeekMethod = in.readParcelable(classLoader);

                classLoader = AdvertiseMethod.class.getClassLoader();
                wfdsMethod.mAdvertiseMethod = in.readParcelable(classLoader);

                return wfdsMethod;
            }

            public WfdsDiscoveryMethod[] newArray(int size) {
                return new WfdsDiscoveryMethod[size];
            }
    };
}
