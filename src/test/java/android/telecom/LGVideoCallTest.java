/*
 * Exercises the extension path between an app-side LGVideoCall and an LGVideoProvider. Requests go
 * out through the provider's extension binder to its hooks, and events come back to the call's
 * listener. Requests are queued on the main looper, so the tests idle it before checking the
 * shared log. A second test sends the same traffic through remote(), which forces parcel
 * marshalling. The last two tests run LGVideoProviderAO's transaction method directly, checking
 * that extension transactions reach the extension handler and stock ones reach the stub.
 */
package android.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;
import com.android.ims.LGImsCallMediaDebugInfo;
import com.android.ims.internal.IImsVideoCallCallbackEx;
import com.android.ims.internal.IImsVideoCallProviderEx;
import com.android.internal.telecom.IVideoProvider;
import com.lge.util.AjcPriv;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGVideoCallTest {
    /**
     * Shared record of every hook and listener call in arrival order; each assertion compares the
     * whole list, so order matters.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * A provider that only logs each extension request it receives.
     */
    private class Provider extends LGVideoProvider {
        @Override
        public void onSetCameraOnOff(int cameraState) {
            log.add("camera " + cameraState);
        }

        @Override
        public void onSetMultitaskingState(int multitasking) {
            log.add("multitasking " + multitasking);
        }

        @Override
        public void onCaptureVideo(String dir, int displayMode) {
            log.add("capture " + dir + " " + displayMode);
        }

        @Override
        public void onSetDisplaySize(int displayMode, int displaySize) {
            log.add("size " + displayMode + " " + displaySize);
        }
    }

    /**
     * Runs the messages queued on the main looper, so pending requests and events reach their
     * receivers before the log is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoCallRequestsReachTheProviderAndEventsComeBack() throws Exception {
        Provider provider = new Provider();
        // The call is built on the provider's extension binder wrapped as a stock IVideoProvider,
        // and reaches the extension methods through that binder.
        LGVideoCall call = new LGVideoCall(IVideoProvider.Stub.asInterface(provider.getBinderEx()));
        call.setLGVideoCallListener(new LGVideoCall.Listener() {
            @Override
            public void onMediaDebugInfoChanged(LGImsCallMediaDebugInfo info) {
                log.add("debug info");
            }

            @Override
            public void onPeerDisplayOrientationChanged(int orientation) {
                log.add("peer " + orientation);
            }

            @Override
            public void onCallSessionResultEvent(int event, int extra) {
                log.add("event " + event + " " + extra);
            }
        });
        // The constants arrive as plain ints: CAMERA_ON, MULTITASKING_ACTIVATED and DISPLAY_FAR
        // each log as 1, while DISPLAY_NEAR_N_FAR and DISPLAY_SIZE_FULL log as 2 and 1.
        call.setCameraOnOff(LGVideoProvider.CAMERA_ON);
        call.setMultitaskingState(LGVideoProvider.MULTITASKING_ACTIVATED);
        call.captureVideo("/sdcard/DCIM", LGVideoProvider.DISPLAY_FAR);
        call.setDisplaySize(LGVideoProvider.DISPLAY_NEAR_N_FAR, LGVideoProvider.DISPLAY_SIZE_FULL);
        // Delivers the four queued requests before any event is raised, so their entries come
        // first in the log.
        idle();
        provider.changeMediaDebugInfo(new LGImsCallMediaDebugInfo());
        provider.changePeerDisplayOrientation(LGVideoProvider.ORIENTATION_270);
        // SESSION_EVENT_SET_CAMERA_ONOFF_DONE appears as 123 in the expected log, and
        // ORIENTATION_270 above appears as 3.
        provider.handleCallSessionResultEvent(LGVideoProvider.SESSION_EVENT_SET_CAMERA_ONOFF_DONE, 0);
        // Lets any event delivery queued on the main looper run before the log is compared.
        idle();
        assertEquals(List.of("camera 1", "multitasking 1", "capture /sdcard/DCIM 1", "size 2 1",
                "debug info", "peer 3", "event 123 0"), log);
    }

    @Test
    public void requestsTravelThroughParcelsOfTheHandWrittenProxies() throws Exception {
        Provider provider = new Provider();
        IBinder providerBinder = provider.getBinderEx();
        // remote() hides the provider binder behind one with no local interface, so asInterface
        // returns the parcel-writing proxy rather than the provider object.
        IImsVideoCallProviderEx proxy = IImsVideoCallProviderEx.Stub.asInterface(remote(providerBinder));
        // Only debug-info changes and session events are logged; orientation changes are ignored
        // in this test.
        IImsVideoCallCallbackEx.Stub callback = new IImsVideoCallCallbackEx.Stub() {
            public void changeMediaDebugInfo(LGImsCallMediaDebugInfo info) {
                log.add("debug info " + (info != null));
            }

            public void changePeerDisplayOrientation(int orientation) {
            }

            public void handleCallSessionResultEvent(int event, int extra) {
                log.add("event " + event + " " + extra);
            }
        };
        // The callback also goes through remote(), so events from the provider are written into
        // parcels before they reach this stub.
        proxy.setCallbackEx(IImsVideoCallCallbackEx.Stub.asInterface(remote(callback)));
        proxy.captureVideo("/data/v", 0);
        proxy.setDisplaySize(1, 0);
        // Delivers the capture and size requests queued on the main looper.
        idle();
        provider.changeMediaDebugInfo(new LGImsCallMediaDebugInfo());
        // No idle follows, yet the expected log already holds the callback entries, so these
        // events reach the callback during the calls themselves; SESSION_EVENT_CAPTURE_VIDEO_DONE
        // logs as 116.
        provider.handleCallSessionResultEvent(LGVideoProvider.SESSION_EVENT_CAPTURE_VIDEO_DONE, 1);
        assertEquals(List.of("capture /data/v 0", "size 1 0", "debug info true", "event 116 1"), log);
    }

    /** A binder in "another process": calls on it go through transact and parcels. */
    private static IBinder remote(IBinder local) {
        // The new Binder has no local interface, and any exception from the wrapped transact is
        // rethrown unchecked, so a failed transaction fails the test instead of returning false.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    return local.transact(code, data, reply, flags);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @Test
    public void stockBinderHandsExtensionTransactionsToTheExtensionBinder() throws Exception {
        // A stock VideoProvider with empty hooks; only its binder and its message handler are
        // used.
        Connection.VideoProvider provider = new Connection.VideoProvider() {
            public void onSetCamera(String cameraId) {}
            public void onSetPreviewSurface(Surface surface) {}
            public void onSetDisplaySurface(Surface surface) {}
            public void onSetDeviceOrientation(int rotation) {}
            public void onSetZoom(float value) {}
            public void onSendSessionModifyRequest(VideoProfile fromProfile, VideoProfile toProfile) {}
            public void onSendSessionModifyResponse(VideoProfile responseProfile) {}
            public void onRequestCameraCapabilities() {}
            public void onRequestConnectionDataUsage() {}
            public void onSetPauseImage(Uri uri) {}
        };
        // getInterface returns the provider's stock binder, which is then passed with the provider
        // to LGVideoProviderAO's advice, called here directly.
        IVideoProvider.Stub binder = (IVideoProvider.Stub) provider.getInterface();
        LGVideoProviderAO.aspectOf().ajc$after$android_telecom_LGVideoProviderAO$1$8dd80247(provider, binder);
        // Reads the provider's private mMessageHandler so the test can see which messages a
        // transaction queued.
        Handler handler = (Handler) AjcPriv.get(Connection.VideoProvider.class, provider, "mMessageHandler");

        Parcel data = Parcel.obtain();
        // An extension transaction carrying the IImsVideoCallProviderEx token and one int, sent
        // with code 0xa on the stock binder; it is expected to queue message 113 on the provider's
        // handler.
        data.writeInterfaceToken("com.android.ims.internal.IImsVideoCallProviderEx");
        data.writeInt(1);
        assertTrue(transact(binder, 0xa, data, Parcel.obtain()));
        assertTrue(handler.hasMessages(113));

        Parcel stock = Parcel.obtain();
        stock.writeInterfaceToken("com.android.internal.telecom.IVideoProvider");
        Parcel reply = Parcel.obtain();
        // A stock INTERFACE_TRANSACTION is answered with the stock descriptor and queues no
        // message 101.
        assertTrue(transact(binder, IBinder.INTERFACE_TRANSACTION, stock, reply));
        reply.setDataPosition(0);
        assertEquals("com.android.internal.telecom.IVideoProvider", reply.readString());
        assertFalse(handler.hasMessages(101));
    }

    @Test
    public void aWovenBinderHandsStockTransactionsToTheStub() throws Exception {
        List<Float> zooms = new ArrayList<>();
        // VideoProviderBinder as the woven framework builds it: its onTransact is the aspect's
        IVideoProvider.Stub woven = new IVideoProvider.Stub() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return LGVideoProviderAO.ajc$interMethod$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(
                        this, code, data, reply, flags);
            }
            public void setZoom(float value) { zooms.add(value); }
            public void addVideoCallback(IBinder callback) {}
            public void removeVideoCallback(IBinder callback) {}
            public void setCamera(String cameraId, String callingPackage, int targetSdk) {}
            public void setPreviewSurface(Surface surface) {}
            public void setDisplaySurface(Surface surface) {}
            public void setDeviceOrientation(int rotation) {}
            public void sendSessionModifyRequest(VideoProfile from, VideoProfile to) {}
            public void sendSessionModifyResponse(VideoProfile response) {}
            public void requestCameraCapabilities() {}
            public void requestCallDataUsage() {}
            public void setPauseImage(Uri uri) {}
        };
        // Attaches an extension binder built on a main-looper handler to the stub, so the
        // transaction method has one present while it dispatches the stock setZoom.
        LGVideoProviderAO.ajc$interFieldSetDispatch$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$mExtendedBinderInternal(
                woven, new LGVideoProvider.VideoProviderBinderEx(new Handler(Looper.getMainLooper())));
        // Going through remote() makes setZoom travel through transact in a parcel, and the value
        // 2 arriving in the stub shows that the stock call was handed on.
        IVideoProvider.Stub.asInterface(remote(woven)).setZoom(2f);
        assertEquals(List.of(2f), zooms);
    }

    /**
     * Rewinds the data the caller has just written, then runs LGVideoProviderAO's transaction
     * method on the given binder with flags 0.
     */
    private static boolean transact(IVideoProvider.Stub binder, int code, Parcel data, Parcel reply) throws Exception {
        data.setDataPosition(0);
        return LGVideoProviderAO.ajc$interMethod$android_telecom_LGVideoProviderAO$android_telecom_Connection$VideoProvider$VideoProviderBinder$onTransact(
                binder, code, data, reply, 0);
    }
}
