// Stand-in for the "BTFM" service (the BT-FM chip is a device): keeps whether it is initialized.
package systemservice;

import com.lge.systemservice.core.IBTFMManager;

public class BtFmService extends IBTFMManager.Stub {
    public boolean initialized;

    @Override public void Initialize() { initialized = true; }
    @Override public void Finalize() { initialized = false; }
}
