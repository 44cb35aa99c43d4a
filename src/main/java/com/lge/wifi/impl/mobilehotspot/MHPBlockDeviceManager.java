/*
 * Blocks one client MAC address from the hotspot for five minutes, then lets it back, using a
 * separate thread for each address. Each insertBlockDevice call starts a new JobThread. The thread
 * edits the allowed or denied list through mProxy according to the current filter mode,
 * deauthenticates the device, waits, and then undoes the list change. With filtering off, only the
 * deauthentication happens. Calls for the same address are not merged, so each call runs its own
 * thread.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;

public class MHPBlockDeviceManager {

    private final String TAG = "MHPBlockDeviceManager";

    private final MHPProxy mProxy;

    class JobThread extends Thread {
        String assignedMAC;
        long dueDayToKill;
        long currentTime;
        /**
         * 1000 * 60 * 5 = 300,000 ms.
         */
        final static long TIMETOKILL = 1000 * 60 * 5;

        JobThread(String assignMAC) {
            assignedMAC = assignMAC;
        }

        String getMacAddr() {
            return assignedMAC;
        }

        public void run() {
            // The deadline is set when the thread starts running, not when it is constructed.
            dueDayToKill = System.currentTimeMillis() + TIMETOKILL;

            MHPLog.w(TAG, "[MHP_GOOKY] Current filter mode (0:OFF, 1: DENY, 2:ALLOW)," + mProxy.getMacFilterMode());
            if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW) {
                MHPLog.w(TAG, "[MHP_GOOKY] Get out allowed list during 5 minutes " + assignedMAC);
                mProxy.removeAllowedDevice(assignedMAC);
                mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
            } else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
                MHPLog.w(TAG, "[MHP_GOOKY] Get in denied list during 5 minutes " + assignedMAC);
                mProxy.insertDeniedList(assignedMAC);
                mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
            }

            mProxy.deAuthMac(assignedMAC);

            // Polls once a second and ends early if the hotspot is disabled. An interrupt is
            // logged and the loop keeps going, so an interrupt cannot cut the wait short.
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    MHPLog.w(TAG, "[MHP_GOOKY] Wake up!! so tired!!");
                    e.printStackTrace();
                }

                currentTime = System.currentTimeMillis();
                MHPLog.w(TAG, "[MHP_GOOKY] Block countdown " + (dueDayToKill - currentTime));
            } while (currentTime < dueDayToKill && mProxy.isMHPEnabled());

            // The mode is read again here, so if it changed during the wait, the restore follows
            // the new mode rather than the one used to block.
            if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW) {
                MHPLog.w(TAG, "[MHP_GOOKY] Wellcom to comeback allowed list " + assignedMAC);
                mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
            } else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
                MHPLog.w(TAG, "[MHP_GOOKY] Wellcom to escape denied list " + assignedMAC);
                mProxy.removeDeniedList(assignedMAC);
                mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
            }

            MHPLog.w(TAG, "[MHP_GOOKY] Thread die(" + getId() + "), " + assignedMAC);
        }

    }

    public MHPBlockDeviceManager(Context context, MHPProxy proxy) {
        mProxy = proxy;
    }

    public void insertBlockDevice(String assignedMAC) {
        startJobThread(assignedMAC);
    }

    private void startJobThread(String macAddr) {

        JobThread newJobThread = new JobThread(macAddr);
        newJobThread.start();
    }
}
