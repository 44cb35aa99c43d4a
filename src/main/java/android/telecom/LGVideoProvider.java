/*
 * Server side of the video call extension interface. mBinderEx, returned by getBinderEx, receives
 * IImsVideoCallProviderEx calls on binder threads and posts each one as a message to
 * mExtensionHandler on the main looper. handleExtensionMessage unpacks each message and calls the
 * matching on* method; here every on* method only logs, so a subclass supplies the real behaviour.
 * The callback registered through setCallbackEx is stored on the main thread.
 * changeMediaDebugInfo, changePeerDisplayOrientation and handleCallSessionResultEvent report back
 * through that callback, and log an error when none is set. The public int constants name the
 * event, camera, display and orientation codes.
 */
package android.telecom;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.Rlog;

import com.android.ims.LGImsCallMediaDebugInfo;
import com.android.ims.internal.IImsVideoCallCallbackEx;
import com.android.ims.internal.IImsVideoCallProviderEx;
import com.android.internal.telecom.IVideoProvider;

/**
 * Extension video provider which dispatches the LG video call requests to
 * overridable methods and reports media events back to the video call.
 */
public class LGVideoProvider {
    /**
     * Call session events.
     */
    public static final int SESSION_EVENT_AUDIO_STARTED = 101;
    /**
     * Values for the event argument of handleCallSessionResultEvent. LGVideoCall hands the event
     * unchanged to Listener.onCallSessionResultEvent.
     */
    public static final int SESSION_EVENT_AUDIO_STOPPED = 102;
    public static final int SESSION_EVENT_MEDIA_STARTED = 103;
    public static final int SESSION_EVENT_PEER_FIRST_VIDEO_RECEIVED = 104;
    public static final int SESSION_EVENT_SURFACE_UPDATE_REQUIRED = 105;
    public static final int SESSION_EVENT_AUDIO_PAUSED = 106;

    /** Result of control commands */
    public static final int SESSION_EVENT_SET_CAMERA_DONE = 111;
    /**
     * Completion codes 111 to 124, one for each kind of control request. This class defines them
     * but does not send any of them itself.
     */
    public static final int SESSION_EVENT_SET_ZOOM_DONE = 112;
    public static final int SESSION_EVENT_SET_CAMERA_BRIGHTNESS_DONE = 113;
    public static final int SESSION_EVENT_START_BACKGROUND_DONE = 114;
    public static final int SESSION_EVENT_STOP_BACKGROUND_DONE = 115;
    public static final int SESSION_EVENT_CAPTURE_VIDEO_DONE = 116;
    public static final int SESSION_EVENT_SET_ALTERNATIVE_IMAGE_DONE = 117;
    public static final int SESSION_EVENT_CLEAR_ALTERNATIVE_IMAGE_DONE = 118;
    public static final int SESSION_EVENT_SWAP_DISPLAY_DONE = 119;
    public static final int SESSION_EVENT_UPDATE_DISPLAY_DONE = 120;
    public static final int SESSION_EVENT_SET_DISPLAY_SIZE_DONE = 121;
    public static final int SESSION_EVENT_SET_DISPLAY_ORIENTATION_DONE = 122;
    public static final int SESSION_EVENT_SET_CAMERA_ONOFF_DONE = 123;
    public static final int SESSION_EVENT_SET_MULTITASKING_STATE_DONE = 124;

    /**
     * Others
     */
    public static final int SESSION_MODIFY_REQUEST_DECLINED = 603;

    /**
     * Plain int codes for the arguments of the on* methods; for example, onSetCameraOnOff gets
     * CAMERA_OFF (0) or CAMERA_ON (1).
     */
    public static final int CAMERA_REAR = 0;
    public static final int CAMERA_FRONT = 1;

    public static final int CAMERA_OFF = 0;
    public static final int CAMERA_ON = 1;

    public static final int MULTITASKING_NONE = 0;
    public static final int MULTITASKING_ACTIVATED = 1;
    
    /**
     * These are indexes 0 to 3, not degrees: ORIENTATION_90 is 1, ORIENTATION_270 is 3.
     */
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 1;
    public static final int ORIENTATION_180 = 2;
    public static final int ORIENTATION_270 = 3;

    /**
     * These match the display modes documented on LGVideoCall.updateDisplay and setDisplaySize.
     */
    public static final int DISPLAY_NEAR = 0;
    public static final int DISPLAY_FAR = 1;
    public static final int DISPLAY_NEAR_N_FAR = 2;

    public static final int DISPLAY_SIZE_NORMAL = 0;
    public static final int DISPLAY_SIZE_FULL = 1;

    private static final String TAG = "LGVideoProvider";
    private static final boolean DBG = true;

    /**
     * Same conversion as in LGVideoCall's constructor. asInterface returns the local
     * VideoProviderBinderEx itself when the binder is in this process, or a proxy otherwise.
     */
    public static IImsVideoCallProviderEx getInterfaceEx(IVideoProvider videoProvider) {
        return IImsVideoCallProviderEx.Stub.asInterface(videoProvider.asBinder());
    }

    /**
     * What-codes for mExtensionHandler. They reuse numbers also used by LGVideoCall's codes, but
     * the two handlers are separate, so the codes never meet.
     */
    private static final int MSG_SET_VIDEO_CALLBACK_EX = 101;
    private static final int MSG_STOP_AUDIO = 102;
    private static final int MSG_START_BACKGROUND = 103;
    private static final int MSG_STOP_BACKGROUND = 104;
    private static final int MSG_CAPTURE_VIDEO = 105;
    private static final int MSG_SET_ALTERNATIVE_IMAGE = 106;
    private static final int MSG_CLEAR_ALTERNATIVE_IMAGE = 107;
    private static final int MSG_SET_CAMERA_BRIGHTNESS = 108;
    private static final int MSG_SWAP_DISPLAY = 109;
    private static final int MSG_UPDATE_DISPLAY = 110;
    private static final int MSG_SET_DISPLAY_SIZE = 111;
    private static final int MSG_SET_DISPLAY_ORIENTATION = 112;
    private static final int MSG_SET_CAMERA_ONOFF = 113;
    private static final int MSG_SET_MULTITASKING_STATE = 114;

    /**
     * provides Extension binder implementation.
     */
    protected static class VideoProviderBinderEx extends IImsVideoCallProviderEx.Stub {

        /**
         * Handler supplied by the outer class. Every method below only posts to it, so binder
         * calls return at once and the work runs on the handler's looper.
         */
        private final Handler mHandler;

        public VideoProviderBinderEx(Handler handler) {
            mHandler = handler;
        }
        
        /**
         * Sets the callback for the {@link IImsVideoCallCallbackEx}.
         */
        @Override
        public void setCallbackEx(IImsVideoCallCallbackEx videoCallback) {
            // Only the IBinder is posted; handleExtensionMessage converts it back with
            // asInterface. A null callback posts null, which clears mVideoCallback.
            mHandler.obtainMessage(MSG_SET_VIDEO_CALLBACK_EX, videoCallback == null ? null : videoCallback.asBinder())
                    .sendToTarget();
        }

        /**
         * Stops audio
         */
        @Override
        public void stopAudio() {
            mHandler.obtainMessage(MSG_STOP_AUDIO).sendToTarget();
        }

        /**
         * Captures video and saves it to the given file
         */
        @Override
        public void captureVideo(String saveFileDirectory, int displayMode) {
            // displayMode goes in arg1 and the path in obj.
            mHandler.obtainMessage(MSG_CAPTURE_VIDEO, displayMode, 0, saveFileDirectory).sendToTarget();
        }

        /**
         * Sets multitaksing state
         */
        @Override
        public void setMultitaskingState(int multitasking) {
            mHandler.obtainMessage(MSG_SET_MULTITASKING_STATE, multitasking, 0).sendToTarget();
        }

        /**
         * Starts video call in background
         */
        @Override
        public void startBackground() {
            mHandler.obtainMessage(MSG_START_BACKGROUND).sendToTarget();
        }

        /**
         * Stops video call in background
         */
        @Override
        public void stopBackground() {
            mHandler.obtainMessage(MSG_STOP_BACKGROUND).sendToTarget();
        }

        /**
         * Sets an alternative still image
         */
        @Override
        public void setAlternativeImage(String imageFile) {
            mHandler.obtainMessage(MSG_SET_ALTERNATIVE_IMAGE, imageFile).sendToTarget();
        }

        /**
         * Clears the alternative image, if any
         */
        @Override
        public void clearAlternativeImage() {
            mHandler.obtainMessage(MSG_CLEAR_ALTERNATIVE_IMAGE).sendToTarget();
        }

        /**
         * Sets the camera brightness
         */
        @Override
        public void setCameraBrightness(int cameraBrightness) {
            mHandler.obtainMessage(MSG_SET_CAMERA_BRIGHTNESS, cameraBrightness, 0).sendToTarget();
        }

        /**
         * Sets camera on/off
         */
        @Override
        public void setCameraOnOff(int cameraState) {
            mHandler.obtainMessage(MSG_SET_CAMERA_ONOFF, cameraState, 0).sendToTarget();
        }

        /**
         * Swaps the display
         */
        @Override
        public void swapDisplay() {
            mHandler.obtainMessage(MSG_SWAP_DISPLAY).sendToTarget();
        }

        /**
         * Updates the display
         */
        @Override
        public void updateDisplay(int displayMode) {
            mHandler.obtainMessage(MSG_UPDATE_DISPLAY, displayMode, 0).sendToTarget();
        }

        /**
         * Sets the display size of the video
         */
        @Override
        public void setDisplaySize(int displayMode, int displaySize) {
            // displayMode goes in arg1 and displaySize in arg2.
            mHandler.obtainMessage(MSG_SET_DISPLAY_SIZE, displayMode, displaySize).sendToTarget();
        }

        /**
         * Sets the display orientation of the video
         */
        @Override
        public void setDisplayOrientation(int displayMode, int displayOrientation) {
            // displayMode goes in arg1 and the orientation in arg2.
            mHandler.obtainMessage(MSG_SET_DISPLAY_ORIENTATION, displayMode, displayOrientation).sendToTarget();
        }
    }

    /** Hands the requests of this provider's extension binder to handleExtensionMessage. */
    private final Handler mExtensionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleExtensionMessage(msg);
        }
    };
    /**
     * Field initialisers run in textual order, and mExtensionHandler is declared above, so this
     * binder never receives a null handler.
     */
    private final VideoProviderBinderEx mBinderEx = new VideoProviderBinderEx(mExtensionHandler);

    /** The extension binder through which a video call reaches this provider. */
    public IBinder getBinderEx() {
        // Returns the same VideoProviderBinderEx instance on every call.
        return mBinderEx;
    }

    /**
     * Stores the videoCall callback interface to report call session events to the video call
     */
    private IImsVideoCallCallbackEx mVideoCallback;

    /**
     * Default handler which implements extension wrapper methods
     *
     * @param msg - The message.
     */
    protected void handleExtensionMessage(Message msg) {
        if (DBG) log("handleExtensionMessage :: msg=" + msg.what);
        // Each case reads arg1, arg2 and obj exactly as the matching VideoProviderBinderEx method
        // packed them. A what-code that matches no case is ignored.
        switch (msg.what) {
            case MSG_SET_VIDEO_CALLBACK_EX: {
                // Replaces any earlier callback; a null obj leaves mVideoCallback null. This is
                // the only place the field is written.
                mVideoCallback = IImsVideoCallCallbackEx.Stub.asInterface((IBinder) msg.obj);
                break;
            }

            case MSG_STOP_AUDIO: {
                onStopAudio();
                break;
            }

            case MSG_START_BACKGROUND: {
                onStartBackground();
                break;
            }

            case MSG_STOP_BACKGROUND: {
                onStopBackground();
                break;
            }

            case MSG_CAPTURE_VIDEO: {
                // The cast holds because captureVideo posts the directory String as obj.
                onCaptureVideo((String)msg.obj, msg.arg1);
                break;
            }

            case MSG_SET_ALTERNATIVE_IMAGE: {
                onSetAlternativeImage((String)msg.obj);
                break;
            }

            case MSG_CLEAR_ALTERNATIVE_IMAGE: {
                onClearAlternativeImage();
                break;
            }

            case MSG_SET_CAMERA_BRIGHTNESS: {
                onSetCameraBrightness(msg.arg1);
                break;
            }

            case MSG_SWAP_DISPLAY: {
                onSwapDisplay();
                break;
            }

            case MSG_UPDATE_DISPLAY: {
                onUpdateDisplay(msg.arg1);
                break;
            }

            case MSG_SET_DISPLAY_SIZE: {
                onSetDisplaySize(msg.arg1, msg.arg2);
                break;
            }

            case MSG_SET_DISPLAY_ORIENTATION: {
                // displayMode comes from arg1 and the orientation index from arg2.
                onSetDisplayOrientation(msg.arg1, msg.arg2);
                break;
            }

            case MSG_SET_CAMERA_ONOFF: {
                onSetCameraOnOff(msg.arg1);
                break;
            }

            case MSG_SET_MULTITASKING_STATE: {
                onSetMultitaskingState(msg.arg1);
                break;
            }
        }
    }

    /**
     * Stops audio
     */
    public void onStopAudio() {
        // This default only writes a debug line through logImplRequired, as does every on* method
        // below; a subclass overrides them to act.
        logImplRequired("onStopAudio");
    }

    /**
     * Sets the multi-tasking state
     */
    public void onSetMultitaskingState(int multitasking){
        logImplRequired("onSetMultitaskingState");
    }

    /**
     * Starts video call in background
     */
    public void onStartBackground() {
        logImplRequired("onStartBackground");
    }

    /**
     * Stops video call in background
     */
    public void onStopBackground() {
        logImplRequired("onStopBackground");
    }
    
    /**
     * Captures video and saves it to the given file
     */
    public void onCaptureVideo(String saveFileDirectory, int displayMode) {
        // saveFileDirectory arrives exactly as the remote caller passed it, including null.
        logImplRequired("onCaptureVideo");
    }

    /**
     * Send an alternative still image
     */
    public void onSetAlternativeImage(String imageFile) {
        logImplRequired("onSetAlternativeImage");
    }    
    /**
     * Clears the alternative image, if any
     */
    public 
    void onClearAlternativeImage() {
        logImplRequired("onClearAlternativeImage");
    }
    /**
     * Sets the camera brightness
     */
    public void onSetCameraBrightness(int cameraBrightness) {
        logImplRequired("onSetCameraBrightness");
    }    
    
    /**
     * Sets camera on/off
     */
    public void onSetCameraOnOff(int cameraState){
        logImplRequired("onSetCameraOnOff");
    }
    
    /**
     * Swaps the display
     */
    public void onSwapDisplay(){
        logImplRequired("onSwapDisplay");
    }

    /**
     * Updates the display
     * displayMode  :  0 - DISPLAY_NEAR
     *                 1 - DISPLAY_FAR
     */
    public void onUpdateDisplay(int displayMode) {
        logImplRequired("onUpdateDisplay");
    }
    
    /**
     * Sets the display size of the video
     */
    public
    void onSetDisplaySize(int displayMode, int displaySize) {
        logImplRequired("onSetDisplaySize");
    }

    /**
     * Sets the display orientation of the video
     */
    public void onSetDisplayOrientation(int displayMode, int displayOrientation){
        // displayOrientation is whatever int the caller sent; the ORIENTATION_* constants give the
        // 0 to 3 meanings.
        logImplRequired("onSetDisplayOrientation");
    }

    /**
     * Reports changed media debug info to the callback
     */
    public void changeMediaDebugInfo(LGImsCallMediaDebugInfo lgImsCallMediaDebugInfo){
        // Reports to whichever callback setCallbackEx stored last. A failed remote call is ignored
        // without a log, so the event is simply lost.
        if (mVideoCallback != null) {
            try {
                mVideoCallback.changeMediaDebugInfo(lgImsCallMediaDebugInfo);
            } catch (RemoteException ignored) {
            }
        } else {
            loge("No callback on changeMediaDebugInfo");
        }
    }

    /**
     * LGVideoCall delivers this value to Listener.onPeerDisplayOrientationChanged on its main
     * thread.
     */
    public void changePeerDisplayOrientation(int displayOrientation){
        if (mVideoCallback != null) {
            try {
                mVideoCallback.changePeerDisplayOrientation(displayOrientation);
            } catch (RemoteException ignored) {
            }
        } else {
            loge("No callback on changePeerDisplayOrientation");
        }
    }

    /**
     * event and extra pass through unchanged and reach LGVideoCall as arg1 and arg2. Unlike the
     * on* methods, these report methods are not called from handleExtensionMessage.
     */
    public void handleCallSessionResultEvent(int event, int extra) {
        if (mVideoCallback != null) {
            try {
                mVideoCallback.handleCallSessionResultEvent(event, extra);
            } catch (RemoteException ignored) {
            }
        } else {
            loge("No callback on handleCallSessionResultEvent; event=" + event + ", result=" + extra);
        }
    }


    /**
     * Logs to the radio log
     */
    private static void log(String msg) {
        if (DBG) Rlog.d(TAG, msg);
    }

    private static void loge(String msg) {
        // Always logs at error level, whatever DBG is set to.
        Rlog.e(TAG, msg);
    }

    private static void logImplRequired(String method) {
        // Despite its wording, this only writes a debug line through log and throws nothing, so an
        // unimplemented request does nothing apart from that log.
        String errorMsg = "Subclass MUST implement this method; " + method;
        log(errorMsg);
    }
}
