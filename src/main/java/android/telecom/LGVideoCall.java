/*
 * Client side of a video provider's extension interface. It converts an IVideoProvider binder to
 * IImsVideoCallProviderEx, registers its own callback binder there, and forwards control requests
 * (camera on/off, multitasking, background, capture, display) as remote calls. Callbacks that
 * arrive on binder threads are posted to a Handler on the main looper, so the single Listener runs
 * on the main thread in arrival order. A RemoteException from a control call is printed and then
 * swallowed. Events that arrive while no listener is set are logged and dropped.
 */
package android.telecom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.Rlog;

import com.android.ims.LGImsCallMediaDebugInfo;
import com.android.ims.internal.IImsVideoCallCallbackEx;
import com.android.ims.internal.IImsVideoCallProviderEx;
import com.android.internal.telecom.IVideoProvider;

/**
 * Proxy for the {@link IImsVideoCallCallbackEx} to provide callback actions to the {@code VideoProvider}.
 */
public class LGVideoCall {

    private static final String TAG = "LGVideoCall";
    private static final boolean DBG = true;

    /** Default Handler used to consolidate binder method calls onto a single thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleExtensionMessage(msg);
        }
    };
    private final VideoCallbackBinder mBinder;
    /**
     * Null only when the provider's binder is null; in that case the constructor registers no
     * callback.
     */
    private final IImsVideoCallProviderEx mVideoProvider;

    // =====================================================================================================================
    //                                                                                         SAFE EX-MESSAGE CALLBACK
    // =====================================================================================================================    
    private static final int MSG_CHANGE_MEDIA_DEBUG_INFO = 101;
    /**
     * What-codes for mHandler. Each code matches one VideoCallbackBinder method and one case in
     * handleExtensionMessage.
     */
    private static final int MSG_CHANGE_PEER_DISPLAY_ORIENTATION = 102;
    private static final int MSG_HANDLE_CALL_SESSION_RESULT_EVENT = 103;

    // ----------------------------------------------------------------------------------------------------------
    // LG Extension Listener.
    // ----------------------------------------------------------------------------------------------------------
    public static class Listener {
        /**
         * The empty defaults let a subclass override only the events it needs.
         */
        public void onMediaDebugInfoChanged(LGImsCallMediaDebugInfo lgImsCallMediaDebugInfo) {}
        public void onPeerDisplayOrientationChanged(int PeerOrntn) {}
        public void onCallSessionResultEvent(int event, int extra) {}
    }
    /**
     * Read on the main thread by handleExtensionMessage; while it is null, incoming events are
     * dropped.
     */
    private Listener mVideoCallListener = null;

    /**
     * Handles methods from IImsVideoCallCallbackEx
     */
    private final class VideoCallbackBinder extends IImsVideoCallCallbackEx.Stub {
        @Override
        public void changeMediaDebugInfo(LGImsCallMediaDebugInfo lgImsCallMediaDebugInfo) {
            // The debug info object travels in msg.obj.
            mHandler.obtainMessage(MSG_CHANGE_MEDIA_DEBUG_INFO, lgImsCallMediaDebugInfo).sendToTarget();
        }

        @Override
        public void changePeerDisplayOrientation(int PeerOrntn) {
            // The orientation goes in arg1; arg2 is unused.
            mHandler.obtainMessage(MSG_CHANGE_PEER_DISPLAY_ORIENTATION, PeerOrntn, 0).sendToTarget();
        }

        @Override
        public void handleCallSessionResultEvent(int event, int extra) {
            // event goes in arg1 and extra in arg2, and handleExtensionMessage reads them back in
            // that order.
            mHandler.obtainMessage(MSG_HANDLE_CALL_SESSION_RESULT_EVENT, event, extra).sendToTarget();
        }
    }

    /**
     * Only setCallbackEx can throw RemoteException here. The callback is registered at
     * construction, so events can arrive before a listener is set, and those are dropped.
     */
    public LGVideoCall(IVideoProvider videoProvider) throws RemoteException {
        mVideoProvider = IImsVideoCallProviderEx.Stub.asInterface(videoProvider.asBinder());
        mBinder = new VideoCallbackBinder();
        if (mVideoProvider != null) {
            mVideoProvider.setCallbackEx(mBinder);
        }
    }

    public Listener getLGVideoCallListener() {
        return mVideoCallListener;
    }    
    
    public void setLGVideoCallListener(Listener l) {
        mVideoCallListener = l;
    }

    /**
     * Sets camera on/off
     * @param cameraState    0 : OFF
     *                       1 : ON
     */
    public void setCameraOnOff(int cameraState) {
        try {
            // This runs on the caller's thread. A failed remote call is only printed, so the
            // caller gets no sign that the request was lost; the methods below behave the same
            // way.
            mVideoProvider.setCameraOnOff(cameraState);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Sets the multi-tasking state.
     */
    public void setMultitaskingState(int multitasking) {
        try {
            mVideoProvider.setMultitaskingState(multitasking);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }    

    /**
     * Starts video call in background
     */
    public void startBackground() {
        try {
            mVideoProvider.startBackground();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stops video call in background
     */
    public void stopBackground() {
        try {
            mVideoProvider.stopBackground();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Captures video and saves it to the given file
     */
    public void captureVideo(String saveFileDirectory, int displayMode) {

        try {
            // On the provider side, VideoProviderBinderEx carries the path in msg.obj and
            // displayMode in arg1.
            mVideoProvider.captureVideo(saveFileDirectory, displayMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Swaps the display
     */
    public void swapDisplay() {
        try {
            mVideoProvider.swapDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the display
     * displayMode  :  0 - DISPLAY_NEAR
     *                 1 - DISPLAY_FAR
     */
    public void updateDisplay(int displayMode) {
        try {
            mVideoProvider.updateDisplay(displayMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the display size of the video
     * @param displayMode    0 : DISPLAY_NEAR
     *                       1 : DISPLAY_FAR
     *                       2 : DISPLAY_NEAR & DISPLAY_FAR
     * @param displaySize    0 : Normal Size
     *                       1 : Full Size
     */
    public void setDisplaySize(int displayMode, int displaySize) {
        try {
            // Both values are forwarded unchecked. The documented codes match LGVideoProvider's
            // DISPLAY_* and DISPLAY_SIZE_* constants.
            mVideoProvider.setDisplaySize(displayMode, displaySize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so a subclass can intercept messages. A what-code that matches no case does
     * nothing.
     */
    protected void handleExtensionMessage(Message msg) {
        if (DBG) log("handleExtensionMessage :: msg=" + msg.what);

        // The listener is checked before the switch, so an event with no listener is lost, not
        // queued.
        if (mVideoCallListener == null) {
            log("No listener");
            return;
        }    

        switch(msg.what){
            case MSG_CHANGE_MEDIA_DEBUG_INFO:
                // The cast relies on VideoCallbackBinder.changeMediaDebugInfo having put this
                // object in msg.obj.
                mVideoCallListener.onMediaDebugInfoChanged((LGImsCallMediaDebugInfo)msg.obj);
                break;                  

            case MSG_CHANGE_PEER_DISPLAY_ORIENTATION:
                mVideoCallListener.onPeerDisplayOrientationChanged(msg.arg1);
                break;                  

            case MSG_HANDLE_CALL_SESSION_RESULT_EVENT:
                mVideoCallListener.onCallSessionResultEvent(msg.arg1, msg.arg2);
                break;                      
        }
     }

    /**
     * Logs to the radio log
     */
    private static void log(String msg) {
        // handleExtensionMessage's own DBG check adds nothing, since every line written through
        // here is already gated by DBG.
        if (DBG) Rlog.d(TAG, msg);
    }    
}
