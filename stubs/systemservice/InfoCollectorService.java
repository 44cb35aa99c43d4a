// Stand-in for the "infocollector" service: counts the collecting requests.
package systemservice;

import com.lge.systemservice.core.IInfoCollectorManager;

public class InfoCollectorService extends IInfoCollectorManager.Stub {
    public int started;

    @Override public void startInfoCollecting() { started++; }
}
