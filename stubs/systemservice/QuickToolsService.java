// Stand-in for the "quicktools" service of the system UI: keeps the callbacks and reports each
// visibility change back to them.
package systemservice;

import android.os.RemoteException;
import com.lge.systemservice.core.IQuickToolsManager;
import com.lge.systemservice.core.IQuickToolsManagerCallback;
import java.util.ArrayList;
import java.util.List;

public class QuickToolsService extends IQuickToolsManager.Stub {
    public final List<IQuickToolsManagerCallback> callbacks = new ArrayList<>();

    @Override public void registerCallback(IQuickToolsManagerCallback callback) { callbacks.add(callback); }

    @Override
    public void setVisibility(int visibility, int mode) throws RemoteException {
        for (IQuickToolsManagerCallback c : callbacks) {
            c.onSetVisibilityChanged(visibility, mode);
        }
    }
}
