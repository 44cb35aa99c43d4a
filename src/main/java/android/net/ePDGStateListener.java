/*
 * Lets an app receive ePDG events by overriding empty callback methods. The binder stub in
 * callback receives one-way calls from the service and turns each into a Message on mHandler,
 * whose handleMessage then calls the matching overridable method on the handler's thread. The
 * LISTEN_ constants act both as event bits for registration and as the message codes that link the
 * two sides.
 */
package android.net;

import android.os.Handler;
import android.os.Message;

public class ePDGStateListener {
    /**
     * Single-bit values so they can be OR-ed into the events mask; 0x2 is not used.
     */
    public static final int LISTEN_NONE = 0x00000000;
    public static final int LISTEN_PDP_STATE = 0x00000001;
    public static final int LISTEN_WIFI_STATUS = 0x00000004;
    public static final int LISTEN_ERROR_STATUS = 0x00000008;
    public static final int LISTEN_CONNECTION_PARAM = 0x00000010;
    public static final int LISTEN_CBS_ERROR = 0x00000020;

    /**
     * Called on the handler's thread with the array sent by the service.
     */
    public void onPDPStateChanged(int[] ServiceState) {
        // default implementation empty
    }
    public void onWiFiStatusChanged(boolean mWF) {
        // default implementation empty
    }
    public void onErrorStatusChanged(int errorReason) {
        // default implementation empty
    }
    public void onConnectionParamStatus(String[] strPara) {
        // default implementation empty
    }
    public void onCBSErrorStatusChanged(int errorReason) {
        // default implementation empty
    }

    /**
     * Runs on a binder thread, so it only packs the arguments into a Message and hands it to
     * mHandler instead of calling the overridable methods directly.
     */
    IePDGStateListener callback = new IePDGStateListener.Stub() {

        public void onPDPStateChanged(int[] ServiceState) {
            Message m = Message.obtain(mHandler, LISTEN_PDP_STATE, 0, 0, ServiceState);
            m.sendToTarget();
        }
        public void onWiFiStatusChanged(boolean mWF) {
            // The boolean is carried in arg1 as 1 or 0 and decoded in handleMessage with arg1 !=
            // 0.
            Message m = Message.obtain(mHandler, LISTEN_WIFI_STATUS, (mWF ? 1 : 0), 0, null);
            m.sendToTarget();
        }
        public void onErrorStatusChanged(int errorReason) {
            // The error code rides in arg1 with no object attached.
            Message m = Message.obtain(mHandler, LISTEN_ERROR_STATUS, errorReason, 0);
            m.sendToTarget();
        }
        public void onConnectionParamStatus(String[] strPara) {
            Message m = Message.obtain(mHandler, LISTEN_CONNECTION_PARAM, 0, 0, strPara);
            m.sendToTarget();
        }
        public void onCBSErrorStatusChanged(int errorReason) {
            Message m = Message.obtain(mHandler, LISTEN_CBS_ERROR, errorReason, 0);
            m.sendToTarget();
        }

    };
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this listener, so it
     * must be built on a thread that has one; callbacks then run on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes not listed here are ignored.
            switch (msg.what) {
                case LISTEN_PDP_STATE:
                    onPDPStateChanged((int[])msg.obj);
                    break;
                case LISTEN_WIFI_STATUS:
                    onWiFiStatusChanged(msg.arg1 != 0);
                    break;
                case LISTEN_ERROR_STATUS:
                    onErrorStatusChanged(msg.arg1);
                    break;
                case LISTEN_CONNECTION_PARAM:
                    onConnectionParamStatus((String[])msg.obj);
                    break;
                case LISTEN_CBS_ERROR:
                    onCBSErrorStatusChanged(msg.arg1);
                    break;
            }
        }
    };
}
