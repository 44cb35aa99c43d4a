// Stand-in for the "wfdService" Wi-Fi Display service (the Miracast stack and its peers):
// keeps the WFD state, mode, transport and UI ids; discovery and connect answer the listener.
package systemservice;

import android.os.RemoteException;
import com.lge.systemservice.core.IWfdManager;
import com.lge.systemservice.core.IWfdMediaCmdListener;
import com.lge.systemservice.core.IWfdServiceListener;
import com.lge.systemservice.core.WfdManager;
import java.util.HashSet;
import java.util.Set;

public class WfdService extends IWfdManager.Stub {
    public final Set<String> savedPeers = new HashSet<>();
    public final Set<Integer> uiIds = new HashSet<>();
    public int state = WfdManager.WFD_STATE_DISABLED;
    public int mode = WfdManager.WFD_MODE_NONE;
    public int rtspState = WfdManager.RTSP_STATE_NOT_RUNNING;
    public int transport = WfdManager.TRANSPORT_UDP;
    public String requestedUdn;
    public IWfdMediaCmdListener mediaController;
    private int mNextUiId;

    private boolean enable(boolean on, int newMode) {
        state = on ? WfdManager.WFD_STATE_NOT_CONNECTED : WfdManager.WFD_STATE_DISABLED;
        mode = on ? newMode : WfdManager.WFD_MODE_NONE;
        return true;
    }

    @Override public boolean setWifiDisplayEnabled(boolean on) { return enable(on, WfdManager.WFD_MODE_SOURCE); }
    @Override public boolean setWifiDisplayEnabledWithPopUp(boolean on) { return enable(on, WfdManager.WFD_MODE_SOURCE); }
    @Override public boolean setWfdSinkEnabled(boolean on) { return enable(on, WfdManager.WFD_MODE_SINK); }

    @Override
    public boolean cancelWifiDisplayConnect() {
        if (state != WfdManager.WFD_STATE_CONNECTING) {
            return false;
        }
        state = WfdManager.WFD_STATE_NOT_CONNECTED;
        return true;
    }

    @Override public void informConnectionRequstedUdn(String udn) { requestedUdn = udn; }

    @Override
    public void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException {
        if (state == WfdManager.WFD_STATE_DISABLED) {
            listener.onFailure(0);
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void requestConnect(String address, int type, IWfdServiceListener listener) throws RemoteException {
        if (state != WfdManager.WFD_STATE_NOT_CONNECTED) {
            listener.onFailure(0);
            return;
        }
        state = WfdManager.WFD_STATE_WFD_PAIRED;
        rtspState = WfdManager.RTSP_STATE_PLAYING;
        savedPeers.add(address);
        listener.onSuccess();
    }

    @Override
    public void cancelP2pConnect(IWfdServiceListener listener) throws RemoteException {
        state = WfdManager.WFD_STATE_NOT_CONNECTED;
        rtspState = WfdManager.RTSP_STATE_NOT_RUNNING;
        listener.onSuccess();
    }

    @Override
    public int setUiStateOn() {
        uiIds.add(mNextUiId);
        return mNextUiId++;
    }

    @Override public void setUiStateOff(int uiId) { uiIds.remove(uiId); }
    @Override public boolean checkIfInSavedList(String address) { return savedPeers.contains(address); }
    @Override public boolean setTransportType(int type) { transport = type; return true; }
    @Override public int getWfdMode() { return mode; }
    @Override public int getWfdState() { return state; }
    @Override public int getRtspState() { return rtspState; }

    @Override
    public boolean registerWfdMediaController(IWfdMediaCmdListener listener) {
        mediaController = listener;
        return true;
    }

    @Override public void releaseWfdMediaController() { mediaController = null; }
}
