/*
 * Runs PPPoE sessions over the Wi-Fi interface and announces their results and link settings by
 * broadcast. initPPPOESerivceExt does nothing unless the configured country is "CN", and it must
 * run before the other calls. It starts two handler threads, one for start, health polling and
 * link updates and one for stop, and a receiver that tracks Wi-Fi state. The public calls only
 * check their input and post messages; the threads do the native work. mPPPOEInfo.status (OFFLINE,
 * CONNECTING, ONLINE) is shared by the receiver and both threads, and it gates every step.
 */
package com.lge.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.RouteInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IPPPOEServiceExtension;

import java.net.InetAddress;

public class PPPOEServiceExtension implements IPPPOEServiceExtension {

    private static final String TAG = "PPPOEServiceExtension";
    private static final boolean DBG = true;

    /* broadcast info */
    public static final String PPPOE_COMPLETED_ACTION = "android.net.wifi.PPPOE_COMPLETED_ACTION";

    /**
     * Intent extra key for the outcome string, which is one of the three PPPOE_RESULT_STATE_*
     * values below.
     */
    public static final String EXTRA_PPPOE_RESULT_STATE = "pppoe_result_status";

    public static final String PPPOE_RESULT_STATE_SUCCESS = "SUCCESS";
    public static final String PPPOE_RESULT_STATE_FAILURE = "FAILURE";
    /**
     * Sent instead of SUCCESS when a start request arrives while a session is already ONLINE.
     */
    public static final String PPPOE_RESULT_STATE_ALREADY_ONLINE = "ALREADY_ONLINE";

    public static final String EXTRA_PPPOE_RESULT_ERROR_CODE = "pppoe_result_error_code";

    public static final String PPPOE_LINK_CONFIGURATION_ACTION = "android.net.wifi.PPPOE_LINK_CONFIGURATION_ACTION";

    public static final String EXTRA_LINK_PROPERTIES = "linkProperties";
    /**
     * Int extra set by sendPPPOELinkConfigurationBroadcast: 2 while status is ONLINE, otherwise 0.
     */
    public static final String EXTRA_LINK_STATUS = "pppoeLinkStatus";

    /* Message type for Handler MSG_XXX. */
    public static final int MSG_CMD_PPPOE = 0;
    public static final int MSG_START_PPPOE = 1;
    public static final int MSG_STOP_PPPOE = 2;
    public static final int MSG_QOS_PPPOE = 3;
    /**
     * Delay between health checks; each check re-posts the next one only while the session stays
     * ONLINE.
     */
    public static final int QOS_PPPOE_POLLING_INTERVAL_MS = 10000;
    public static final int MSG_UPDATECONFIG_PPPOE = 4;
    /**
     * Debounce delay; each Wi-Fi link change removes the pending update and re-posts it, so a
     * burst of changes yields one broadcast 1000 ms after the last one.
     */
    public static final int UPDATECONFIG_DELAY_MS = 1000;

    /**
     * Settings of the running session; startPPPOEHandle overwrites them, and monitorPPPOEHandle
     * reuses them to restart.
     */
    private PPPOEConfig mPPPOEConfig;
    private PPPOEInfo mPPPOEInfo;
    /**
     * PPPoE link properties, replaced only after a complete parse by
     * handleSuccessfulIpConfiguration and cleared on stop.
     */
    private LinkProperties mLinkProperties;
    /**
     * Last Wi-Fi link properties seen while PPPoE was ONLINE, re-broadcast by
     * sendWiFiLinkConfigurationBroadcast after the session stops.
     */
    private LinkProperties mWiFiLinkProperties;
    private PPPoEStartHandler mPPPoEStart;
    private PPPoEStopHandler mPPPoEStop;
    private Context mContext;
    /**
     * Latest Wi-Fi NetworkInfo from a state-change broadcast; it stays null until the first such
     * broadcast, and a start is refused until then.
     */
    private NetworkInfo mNetworkInfo;
    /**
     * elapsedRealtime in milliseconds at the moment the session became ONLINE.
     */
    private long mOnlineTime;

    public void PPPOEServiceExtension() {
    }

    @Override
    public void initPPPOESerivceExt(Context context, String wlanInterface) {
        // On other countries every field stays null, so the public calls find mPPPoEStart or
        // mPPPoEStop null and log that the service is not initialized.
        if (!"CN".equals(LgeWifiConfig.getCountry())) return;
        mContext = context;
        mPPPOEConfig = new PPPOEConfig();
        mPPPOEConfig.interf = wlanInterface;
        mPPPOEInfo = new PPPOEInfo();

        // The start and stop handlers run on separate threads, so a stop request is not queued
        // behind a long blocking start.
        HandlerThread pppoeStartThread = new HandlerThread("PPPoEStartHandler");
        pppoeStartThread.start();
        Looper loop = pppoeStartThread.getLooper();
        if (loop != null)
            mPPPoEStart = new PPPoEStartHandler(loop);

        HandlerThread pppoeStopThread = new HandlerThread("PPPoEStopHandler");
        pppoeStopThread.start();
        loop = pppoeStopThread.getLooper();
        if (loop != null)
            mPPPoEStop = new PPPoEStopHandler(loop);

        mLinkProperties = new LinkProperties();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.LINK_CONFIGURATION_CHANGED_ACTION);

        // The receiver fills mNetworkInfo; until a NETWORK_STATE_CHANGED broadcast arrives,
        // startPPPOE returns early.
        mContext.registerReceiver(mPPPOEReceiver, intentFilter);
    }

    @Override
    public void startPPPOE(PPPOEConfig pppoeConfig) {
        if (pppoeConfig == null) {
            Log.e(TAG, "startPPPOE PPPOEConfig is null");
            return;
        }
        if (pppoeConfig.username == null || pppoeConfig.password == null) {
            Log.e(TAG, "startPPPOE fail username or password is null");
            return;
        }
        // These checks give the caller early rejection only; startPPPOEHandle repeats them because
        // state can change before the queued message runs.
        if (mNetworkInfo == null) {
            Log.i(TAG, "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        }
        if (!mNetworkInfo.isConnected()) {
            Log.i(TAG, "Wi-Fi is not connected yet. getDetailedState : " + mNetworkInfo.getDetailedState());
            return;
        }
        if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
            Log.i(TAG, "startPPPOE is processing");
            return;
        }
        if (mPPPoEStart == null) {
            Log.e(TAG, "PPPOEServiceExtension is not initialized");
            return;
        }
        // The caller's config object travels in msg.obj and is read later on the start thread.
        Message msg = Message.obtain(mPPPoEStart, MSG_START_PPPOE, pppoeConfig);
        mPPPoEStart.sendMessage(msg);
    }

    @Override
    public void stopPPPOE() {
        if (mPPPoEStop == null) {
            Log.e(TAG, "PPPOEServiceExtension is not initialized");
            return;
        }
        // Stop needs no argument; stopPPPOEHandle does nothing native when status is already
        // OFFLINE.
        mPPPoEStop.sendEmptyMessage(MSG_STOP_PPPOE);
    }

    @Override
    public PPPOEInfo getPPPOEInfo() {
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            // Seconds since going online, e.g. online at 5000 ms and now 65000 ms gives (65000 -
            // 5000) / 1000 = 60.
            mPPPOEInfo.online_time = (SystemClock.elapsedRealtime() - mOnlineTime) / 1000;
        } else {
            mPPPOEInfo.online_time = 0;
        }
        Log.i(TAG, "getPPPOEInfo staus : " + mPPPOEInfo.status + " time : " + mPPPOEInfo.online_time);

        return mPPPOEInfo;
    }

    /**
     * Serializes starts, health polls and link-update broadcasts on one thread, so they never
     * overlap each other.
     */
    private class PPPoEStartHandler extends Handler {
        public PPPoEStartHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PPPOE:
                    startPPPOEHandle((PPPOEConfig) msg.obj);
                    break;

                case MSG_QOS_PPPOE:
                    monitorPPPOEHandle();
                    break;
                case MSG_UPDATECONFIG_PPPOE:
                    sendPPPOELinkConfigurationBroadcast();
                    break;
            }
        }
    }

    private class PPPoEStopHandler extends Handler {
        public PPPoEStopHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_PPPOE:
                    stopPPPOEHandle();
                    break;
            }
        }
    }

    /**
     * Runs on the start thread and sends exactly one completion broadcast on each path past the
     * ALREADY_ONLINE check, unless status has left CONNECTING before the native call returns.
     */
    private void startPPPOEHandle(PPPOEConfig pppoeConfig) {

        if (pppoeConfig == null) {
            Log.e(TAG, "startPPPOE PPPOEConfig is null");
            return;
        }
        if (pppoeConfig.username == null || pppoeConfig.password == null) {
            Log.e(TAG, "startPPPOE fail username or password is null");
            return;
        }
        // The command is split on spaces, so a password like "a b" would add an extra field and
        // shift every argument after it.
        if (containsArgumentSeparator(pppoeConfig.username)
                || containsArgumentSeparator(pppoeConfig.password)) {
            Log.e(TAG, "startPPPOE fail username or password contains whitespace or control characters");
            return;
        }
        if (mNetworkInfo == null) {
            Log.i(TAG, "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        }
        if (!mNetworkInfo.isConnected()) {
            Log.i(TAG, "Wi-Fi is not connected yet. getDetailedState : " + mNetworkInfo.getDetailedState());
            return;
        }
        if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
            Log.i(TAG, "startPPPOE is processing");
            return;
        }
        // An ONLINE session is not restarted; the caller only gets the ALREADY_ONLINE result with
        // error code "0".
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            sendPPPOECompleteBroadcast(PPPOE_RESULT_STATE_ALREADY_ONLINE, "0");
            return;
        }

        // Set before the blocking native call so that concurrent start requests are rejected as
        // already processing.
        mPPPOEInfo.status = PPPOEInfo.Status.CONNECTING;
        mPPPOEConfig.setDefaultPPPOEConfig(pppoeConfig.username, pppoeConfig.password);

        // Only positive values override the defaults set by setDefaultPPPOEConfig; zero or
        // negative fields keep them.
        if (pppoeConfig.lcp_echo_interval > 0) {
            mPPPOEConfig.lcp_echo_interval = pppoeConfig.lcp_echo_interval;
        }
        if (pppoeConfig.lcp_echo_failure > 0) {
            mPPPOEConfig.lcp_echo_failure = pppoeConfig.lcp_echo_failure;
        }
        if (pppoeConfig.mtu > 0) {
            mPPPOEConfig.mtu = pppoeConfig.mtu;
        }
        if (pppoeConfig.mru > 0) {
            mPPPOEConfig.mru = pppoeConfig.mru;
        }
        if (pppoeConfig.timeout > 0) {
            mPPPOEConfig.timeout = pppoeConfig.timeout;
        }
        if (pppoeConfig.MSS > 0) {
            mPPPOEConfig.MSS = pppoeConfig.MSS;
        }
        // Any running session is stopped before the new one is started.
        PPPOEExtNative.stopPppoe();
        // Field order is interface, MSS, MTU, MRU, username, password, LCP echo interval, LCP echo
        // failure count.
        String cmd = mPPPOEConfig.interf + " " + mPPPOEConfig.MSS + " " + mPPPOEConfig.mtu + " "
                + mPPPOEConfig.mru + " " + pppoeConfig.username + " " + pppoeConfig.password + " "
                + mPPPOEConfig.lcp_echo_interval + " " + mPPPOEConfig.lcp_echo_failure;
        /* The password is masked in the log */
        String logCmd = mPPPOEConfig.interf + " " + mPPPOEConfig.MSS + " " + mPPPOEConfig.mtu + " "
                + mPPPOEConfig.mru + " " + pppoeConfig.username + " **** "
                + mPPPOEConfig.lcp_echo_interval + " " + mPPPOEConfig.lcp_echo_failure;
        Log.i(TAG, "startPPPOE cmd : " + logCmd);

        // Blocks this thread until the native start returns.
        boolean cmd_result = PPPOEExtNative.startPppoe(cmd);

        // Success needs both the native result and a readable address, gateway and DNS set; the
        // timestamp read here feeds getPPPOEInfo.
        if (cmd_result && handleSuccessfulIpConfiguration()) {
            mPPPOEInfo.status = PPPOEInfo.Status.ONLINE;
            mPPPOEInfo.online_time = 0;
            mOnlineTime = SystemClock.elapsedRealtime();

            sendPPPOELinkConfigurationBroadcast();
            sendPPPOECompleteBroadcast(PPPOE_RESULT_STATE_SUCCESS, "0");

            // Starts the 10-second health-check loop handled by monitorPPPOEHandle.
            mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);

        } else if (mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING) {
            // Reached only if status is still CONNECTING; if a stop set it to OFFLINE meanwhile,
            // no failure is reported, and stopPPPOEHandle then resets CONNECTING to OFFLINE.
            sendPPPOECompleteBroadcast(PPPOE_RESULT_STATE_FAILURE,
                    Integer.toString(PPPOEExtNative.getPppoeErrorCode()));
            stopPPPOEHandle();
        }
    }

    /**
     * True if any character is whitespace or an ISO control character; an empty string returns
     * false.
     */
    private static boolean containsArgumentSeparator(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                return true;
            }
        }
        return false;
    }

    private void stopPPPOEHandle() {
        boolean bUpdateWifiLink = false;

        Log.i(TAG, "stopPPPOE");

        // Decided before the status is reset below, since afterwards the ONLINE test could no
        // longer succeed.
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            if (mNetworkInfo != null && mNetworkInfo.getDetailedState() == DetailedState.CONNECTED)
                bUpdateWifiLink = true;
        }

        // Both ONLINE and CONNECTING sessions are torn down, and a broadcast with status 0 and
        // empty link properties tells listeners that PPPoE is gone.
        if (mPPPOEInfo.status != PPPOEInfo.Status.OFFLINE) {

            mPPPOEInfo.online_time = 0;
            PPPOEExtNative.stopPppoe();
            mLinkProperties.clear();
            mPPPOEInfo.status = PPPOEInfo.Status.OFFLINE;

            sendPPPOELinkConfigurationBroadcast();

            // Drops pending health checks and link updates so that none fire for the stopped
            // session.
            mPPPoEStart.removeMessages(MSG_QOS_PPPOE);
            mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
        }

        // Only when an online session ended while Wi-Fi stayed connected; status is already
        // OFFLINE here, so the receiver ignores this broadcast.
        if (bUpdateWifiLink)
            sendWiFiLinkConfigurationBroadcast();
    }

    /**
     * Runs on the start thread; once status is not ONLINE the loop ends because nothing is
     * re-posted.
     */
    private void monitorPPPOEHandle() {

        String pppoeDaemonStatus;

        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) {
            // An unset property reads as "stopped", so a missing service status also triggers a
            // restart.
            pppoeDaemonStatus = SystemProperties.get("init.svc.pppoe_extd", "stopped");
            if (pppoeDaemonStatus.equals("stopped")) {
                Log.i(TAG, "ppp daemon is stopped, start ppp daemon : " + pppoeDaemonStatus);

                stopPPPOEHandle();
                // The restart reuses the stored settings; a successful start posts a new health
                // check, which continues the loop.
                startPPPOEHandle(mPPPOEConfig);
            } else
                mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);
        }
    }

    private void sendPPPOECompleteBroadcast(String resultStatus, String resultErrorCode) {

        Log.i(TAG, "send resultStatus : " + resultStatus + ", resultErrorCode : " + resultErrorCode);

        Intent intent = new Intent(PPPOE_COMPLETED_ACTION);
        if (intent != null && mContext != null) {

            // With this flag, only dynamically registered receivers get the intent before boot
            // completes.
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
            intent.putExtra(EXTRA_PPPOE_RESULT_STATE, resultStatus);
            intent.putExtra(EXTRA_PPPOE_RESULT_ERROR_CODE, resultErrorCode);

            mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
        }
    }

    private void sendPPPOELinkConfigurationBroadcast() {

        Log.i(TAG, "pppoe link configutaion : " + mLinkProperties);

        int pppoeLinkStatus = 0;
        if (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
            pppoeLinkStatus = 2;
        /* Post intent */
        Intent intent = new Intent(PPPOE_LINK_CONFIGURATION_ACTION);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        // A copy is sent, so later clear() or replacement of mLinkProperties does not change what
        // receivers hold.
        intent.putExtra(EXTRA_LINK_PROPERTIES, new LinkProperties(mLinkProperties));
        intent.putExtra(EXTRA_LINK_STATUS, pppoeLinkStatus);
        /* Send broadcast */
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    private void sendWiFiLinkConfigurationBroadcast() {

        Log.i(TAG, "wifi link configutaion : " + mWiFiLinkProperties);
        /* Post intent */
        Intent linkIntent = new Intent(WifiManager.LINK_CONFIGURATION_CHANGED_ACTION);
        linkIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT);
        // Sent as a copy, for the same reason as the PPPoE link broadcast.
        LinkProperties linkProperties = new LinkProperties(mWiFiLinkProperties);
        linkIntent.putExtra(WifiManager.EXTRA_LINK_PROPERTIES, linkProperties);
        mContext.sendBroadcastAsUser(linkIntent, UserHandle.ALL);
    }

    /**
     * Builds the PPPoE link properties from system properties; any exception returns false and
     * leaves mLinkProperties unchanged.
     */
    private boolean handleSuccessfulIpConfiguration() {
        LinkProperties linkProperties = new LinkProperties();
        try {
            // The interface name may come from the property, but the address keys below always
            // read the ppp0 entries.
            String ifname = SystemProperties.get("net.ppp.interface", "ppp0");
            linkProperties.setInterfaceName(ifname);
            InetAddress inetAddress;
            inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.ipaddress", ""));
            // The address is recorded with a fixed prefix length of 24.
            linkProperties.addLinkAddress(new LinkAddress(inetAddress, 24));

            inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.gateway", ""));
            linkProperties.addRoute(new RouteInfo(inetAddress));

            inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.dns1", ""));
            linkProperties.addDnsServer(inetAddress);

            inetAddress = InetAddress.getByName(SystemProperties.get("net.ppp0.dns2", ""));
            linkProperties.addDnsServer(inetAddress);
        } catch (Exception e) {
            Log.e(TAG, "handleSuccessfulIpConfiguration exception : " + e);
            return false;
        }
        mLinkProperties = linkProperties;

        return true;
    }

    /**
     * Runs on the thread that delivers broadcasts and only records state or posts messages; the
     * native work stays on the handler threads.
     */
    private final BroadcastReceiver mPPPOEReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                processNetworkStateChangedAction(intent);

            } else if (WifiManager.LINK_CONFIGURATION_CHANGED_ACTION.equals(action)) {

                LinkProperties newLp = intent
                        .getParcelableExtra(WifiManager.EXTRA_LINK_PROPERTIES);

                // Wi-Fi link changes are tracked only while PPPoE is ONLINE and Wi-Fi is
                // CONNECTED, and each one restarts the 1000 ms debounce.
                if (newLp != null && (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE) &&
                        mNetworkInfo != null && (mNetworkInfo.getDetailedState() == DetailedState.CONNECTED)) {
                    Log.i(TAG, "Linkstate configutaion old: " + mWiFiLinkProperties);
                    Log.i(TAG, "Linkstate configutaion new: " + newLp);

                    mWiFiLinkProperties = newLp;
                    mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
                    mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
                }
            }
        }
    };

    private void processNetworkStateChangedAction(Intent intent) {
        // Overwritten on every broadcast, so a broadcast without NetworkInfo resets it to null and
        // blocks later starts.
        mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if (mNetworkInfo == null) return;

        LinkProperties newLp = intent.getParcelableExtra(WifiManager.EXTRA_LINK_PROPERTIES);
        DetailedState state = mNetworkInfo.getDetailedState();
        // A Wi-Fi reconnect with new link properties while ONLINE schedules the same debounced
        // PPPoE link re-broadcast as the link receiver does.
        if (newLp != null && state == DetailedState.CONNECTED &&
                (mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)) {
            Log.i(TAG, "Netstate configutaion old: " + mWiFiLinkProperties);
            Log.i(TAG, "Netstate configutaion new: " + newLp);

            mWiFiLinkProperties = newLp;
            mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
            mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
        }

        // Losing Wi-Fi posts a stop; other states such as CONNECTING leave the session running.
        if (state == DetailedState.DISCONNECTED) {
            stopPPPOE();
        }
    }
}
