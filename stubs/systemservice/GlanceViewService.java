// Stand-in for the "glanceview" service of the system UI: keeps the callbacks and reports each
// visibility and status-bar change back to them, as the glance view does once it has shown it.
package systemservice;

import android.os.RemoteException;
import com.lge.systemservice.core.IGlanceViewManager;
import com.lge.systemservice.core.IGlanceViewManagerCallback;
import com.lge.systemui.GlanceViewStatusBar;
import java.util.ArrayList;
import java.util.List;

public class GlanceViewService extends IGlanceViewManager.Stub {
    public final List<IGlanceViewManagerCallback> callbacks = new ArrayList<>();

    @Override public void registerCallback(IGlanceViewManagerCallback callback) { callbacks.add(callback); }

    @Override
    public void setVisibility(int lcdType, int status) throws RemoteException {
        for (IGlanceViewManagerCallback c : callbacks) {
            c.onVisibilityChanged(lcdType, status);
        }
    }

    @Override
    public void updateStatusBar(GlanceViewStatusBar statusBar) throws RemoteException {
        for (IGlanceViewManagerCallback c : callbacks) {
            c.onStatusBarChanged(statusBar);
        }
    }
}
