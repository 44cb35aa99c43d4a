/*
 * Keeps the local record of advertisements and searches that the native layer has accepted, keyed
 * by the id each native request returns. The request methods pass a WfdsDiscoveryMethod's fields
 * to WfdsNative and store the method only when the returned id is not -1. The remove methods
 * cancel natively first and drop the entry only when that succeeds. The duplicate checks scan the
 * same two maps, which are the only shared state, and clearDiscoveryMap either cancels every
 * stored entry through the remove methods or just empties both maps.
 */
package com.lge.wfds;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class WfdsDiscoveryStore {
    private static final String TAG = "WfdsDiscoveryStore";

    private WfdsNative mWfdsNative;
    /**
     * Advertisements keyed by the native advertise id; an entry exists only for ids other than -1.
     */
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredAdvertise;
    /**
     * Searches keyed by the native search id, filled only by requestSearch when the new search is
     * not a duplicate.
     */
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredSearch;
    /**
     * Results of the duplicate checks: true means a matching entry is already stored.
     */
    private static final boolean DUPLICATED = true;
    private static final boolean NOT_DUPLICATED = false;

    WfdsDiscoveryStore(WfdsNative wfdsNative) {
        mConfiguredAdvertise = new HashMap<Integer, WfdsDiscoveryMethod>();
        mConfiguredSearch = new HashMap<Integer, WfdsDiscoveryMethod>();
        mWfdsNative = wfdsNative;
    }

    /**
     * Returns a fresh list holding a new WfdsDiscoveryMethod built from each stored advertisement,
     * so callers can loop over it while entries leave the map; order follows the HashMap, and an
     * empty map gives an empty list.
     */
    List<WfdsDiscoveryMethod> getConfiguredAllAdvertise() {
        List<WfdsDiscoveryMethod> cfgAlladvertise = new ArrayList<WfdsDiscoveryMethod>();
        for (WfdsDiscoveryMethod method : mConfiguredAdvertise.values()) {
            cfgAlladvertise.add(new WfdsDiscoveryMethod(method));
        }
        return cfgAlladvertise;
    }

    /**
     * Same as getConfiguredAllAdvertise, over the stored searches.
     */
    List<WfdsDiscoveryMethod> getConfiguredAllSearch() {
        List<WfdsDiscoveryMethod> cfgAllSearch = new ArrayList<WfdsDiscoveryMethod>();
        for (WfdsDiscoveryMethod method : mConfiguredSearch.values()) {
            cfgAllSearch.add(new WfdsDiscoveryMethod(method));
        }
        return cfgAllSearch;
    }

    /**
     * Returns the stored advertisement's own advertise part for the id, not a new object, or null
     * when the id is unknown.
     */
    WfdsDiscoveryMethod.AdvertiseMethod getConfiguredAllAdvertise(int advId) {
        WfdsDiscoveryMethod method = mConfiguredAdvertise.get(advId);
        if(method == null){
            Log.d(TAG,"changeServiceStatus: method is null");
            return null;
        }

        return method.mAdvertiseMethod;
    }

    /**
     * A match needs the same service name and the same service info, where a null serviceInfo
     * matches only entries whose info is also null; stored ("svc", null) against a query ("svc",
     * "x") fails the non-null check and gives NOT_DUPLICATED.
     */
    boolean checkAdvertiseMethod(String serviceName, String serviceInfo) {
        for (WfdsDiscoveryMethod method : mConfiguredAdvertise.values()) {
            if (method != null && method.getServiceName().equals(serviceName)) {
                if(serviceInfo != null) {
                    if (method.mAdvertiseMethod != null &&
                        method.mAdvertiseMethod.getServiceInfo() != null &&
                        method.mAdvertiseMethod.getServiceInfo().equals(serviceInfo)) {
                        return DUPLICATED;
                    }
                }
                else {
                    if (method.mAdvertiseMethod != null &&
                        method.mAdvertiseMethod.getServiceInfo() == null) {
                        return DUPLICATED;
                    }
                }
            }
        }
        return NOT_DUPLICATED;
    }

    /**
     * Same rule as checkAdvertiseMethod, applied to each stored search's service info request.
     */
    boolean checkSearchMethod(String serviceName, String serviceInfo) {
        for (WfdsDiscoveryMethod method : mConfiguredSearch.values()) {
            if (method != null && method.getServiceName().equals(serviceName)) {
                if(serviceInfo != null) {
                    if (method.mSeekMethod != null &&
                        method.mSeekMethod.getServiceInfoRequest() != null &&
                        method.mSeekMethod.getServiceInfoRequest().equals(serviceInfo)) {
                        return DUPLICATED;
                    }
                }
                else {
                    if (method.mSeekMethod != null &&
                        method.mSeekMethod.getServiceInfoRequest() == null) {
                        return DUPLICATED;
                    }
                }
            }
        }
        return NOT_DUPLICATED;
    }

    /**
     * Returns the native id, -1 meaning failure. The id is written into the method in every case,
     * but the method is stored only on success, and no duplicate check is made here.
     */
    int requestAdvertise(WfdsDiscoveryMethod method, int id) {
        int advertise_id = -1;

        String serviceName = method.getServiceName();
        int methodId = method.mAdvertiseMethod.getAcceptMethod();
        int status = method.mAdvertiseMethod.getServiceStatus();
        int role = method.mAdvertiseMethod.getNetworkRole();
        int config = method.mAdvertiseMethod.getNetworkConfig();
        String serviceInfo = method.mAdvertiseMethod.getServiceInfo();

        advertise_id = mWfdsNative.requestAdvertise(serviceName, methodId, status, role, config,
                serviceInfo, id);
        // Padded to eight hex digits, so 26 logs as 0x0000001a and -1 as 0xffffffff.
        String strAdvId = String.format("0x%08x", advertise_id);
        Log.d(TAG, "requestAdvertise: advertise id = " + strAdvId);

        method.mAdvertiseMethod.setAdvertiseId(advertise_id);

        if (advertise_id != -1) {
            synchronized (mConfiguredAdvertise) {
                mConfiguredAdvertise.put(advertise_id, method);
            }
        }
        return advertise_id;
    }

    /**
     * Returns false for -1, for ids not in the map and when the native cancel fails; in that last
     * case the entry is kept.
     */
    boolean removeAdvertise(int id) {
        if (id == -1) {
            return false;
        }

        String strId = String.format("0x%08x", id);
        Log.d(TAG, "removeAdvertise: enter id = " + strId);
        WfdsDiscoveryMethod m = mConfiguredAdvertise.get(id);
        if (m == null) {
            Log.d(TAG, "WFDS: Remove Advertise Class: Unknown ID");
            return false;
        } else if (mWfdsNative.cancelAdvertise(id)) {
            WfdsDiscoveryMethod method = mConfiguredAdvertise.get(id);
            if (method != null) {
                synchronized (mConfiguredAdvertise) {
                    mConfiguredAdvertise.remove(id);
                }
            }
            return true;
        }
        Log.d(TAG, "Failed to remove Advertise " + id);
        return false;
    }

    /**
     * Unknown ids and a status equal to the stored one return false with no native call. Otherwise
     * any running peer-to-peer find is stopped first, and the stored status changes only when the
     * native call succeeds, with the entry kept under the same id.
     */
    boolean changeServiceStatus(int id, int status, int discovPeriod) {
        WfdsDiscoveryMethod method = mConfiguredAdvertise.get(id);
        if(method == null){
            Log.e(TAG,"changeServiceStatus: method is null");
            return false;
        }

        if(method.mAdvertiseMethod.getServiceStatus() == status) {
            Log.e(TAG,"changeServiceStatus: not changed because of the identical status");
            return false;
        }
        mWfdsNative.p2pStopFind(false);

        if (mWfdsNative.changeServiceStatus(id, status, discovPeriod)) {
            method.mAdvertiseMethod.setServiceStatus(status);
            synchronized (mConfiguredAdvertise) {
                mConfiguredAdvertise.remove(id);
                mConfiguredAdvertise.put(id,method);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the native id whatever the outcome. On success the method gets the id and is stored,
     * unless a search with the same name and info request is already stored; then the id is still
     * returned but nothing is recorded or set on the method.
     */
    int requestSearch(WfdsDiscoveryMethod method, int id) {
        int search_id = -1;

        String serviceName = method.getServiceName();
        int methodId = method.mSeekMethod.getSearchMethod();
        String p2pAddress = method.mSeekMethod.getP2pAddress();
        String serviceInfo = method.mSeekMethod.getServiceInfoRequest();

        search_id = mWfdsNative.requestSearch(serviceName, methodId, p2pAddress,
                serviceInfo, id);
        if (search_id != -1) {
            Log.d(TAG, "requestSearch succeeded: id = " + search_id);
            if (!checkSearchMethod(serviceName, serviceInfo)) {
                method.mSeekMethod.setSearchId(search_id);
                synchronized (mConfiguredSearch) {
                    mConfiguredSearch.put(search_id, method);
                }
            }
        }
        Log.d(TAG, "requestSearch id " + search_id);
        return search_id;
    }

    /**
     * Mirror of removeAdvertise: -1, unknown ids and failed native cancels return false and leave
     * the map unchanged.
     */
    boolean removeSearch(int id) {
        if (id == -1) {
            return false;
        }

        WfdsDiscoveryMethod m = mConfiguredSearch.get(id);
        if (m == null) {
            Log.d(TAG, "WFDS: Remove Seek Class: Unknown ID");
            return false;
        } else if (mWfdsNative.cancelSearch(id)) {
            WfdsDiscoveryMethod method = mConfiguredSearch.get(id);
            if (method != null) {
                Log.d(TAG, "removeSearch: id = " + id);
                synchronized (mConfiguredSearch) {
                    mConfiguredSearch.remove(id);
                }
            }
            return true;
        }
        Log.d(TAG, "Failed to remove Search " + id);
        return false;
    }

    boolean hasAdvertisement() {
        if (mConfiguredAdvertise.isEmpty() == false) {
            return true;
        }
        return false;
    }

    boolean hasSearch() {
        if (mConfiguredSearch.isEmpty() == false) {
            return true;
        }
        return false;
    }

    /**
     * True while at least one advertisement or search is stored.
     */
    boolean checkDiscovering() {
        if (mConfiguredAdvertise.size() == 0 && mConfiguredSearch.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * With flag true, each stored entry is cancelled natively through removeAdvertise and
     * removeSearch, looping over the new lists so removals do not touch a live view of the maps.
     * Both maps are then cleared regardless, so entries whose cancel failed are dropped too; with
     * flag false nothing is cancelled natively.
     */
    void clearDiscoveryMap(boolean flag) {
        Log.d(TAG, "Clear Discovery Method Map: ScanAlwaysMode " + flag);
        if (flag == true) {
            if (hasAdvertisement() == true) {
                List<WfdsDiscoveryMethod> mConfiguredAllAdvertise = getConfiguredAllAdvertise();
                Iterator<WfdsDiscoveryMethod> iterAdvertise = null;
                if (mConfiguredAllAdvertise != null) {
                    iterAdvertise = mConfiguredAllAdvertise.iterator();
                }

                while (iterAdvertise != null && iterAdvertise.hasNext()) {
                    WfdsDiscoveryMethod m = iterAdvertise.next();
                    if (m.mAdvertiseMethod != null) {
                        removeAdvertise(m.mAdvertiseMethod.getAdvertiseId());
                    }
                }
            }
            if (hasSearch() == true) {
                List<WfdsDiscoveryMethod> mConfiguredAllSearch = getConfiguredAllSearch();
                Iterator<WfdsDiscoveryMethod> iterSearch = null;
                if (mConfiguredAllSearch != null) {
                    iterSearch = mConfiguredAllSearch.iterator();
                }

                while (iterSearch != null && iterSearch.hasNext()) {
                    WfdsDiscoveryMethod m = iterSearch.next();
                    if (m.mSeekMethod != null) {
                        removeSearch(m.mSeekMethod.getSearchId());
                    }
                }
            }
        }
        mConfiguredAdvertise.clear();
        mConfiguredSearch.clear();
    }
}
