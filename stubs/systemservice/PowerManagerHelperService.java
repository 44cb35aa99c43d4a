// Stand-in for the "lgpowermanagerhelper" service (the perf and thermal daemons): keeps the
// active boosts, the power-mode policies, thermald and the go-to-sleep requests.
package systemservice;

import com.lge.systemservice.core.ILGPowerManagerHelper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PowerManagerHelperService extends ILGPowerManagerHelper.Stub {
    public final Set<Integer> boosts = new HashSet<>();
    public final Map<Integer, Boolean> policies = new HashMap<>();
    public final Set<String> thermalActions = new HashSet<>();
    public boolean thermaldOn = true;
    public int sleepRequests;

    @Override public void turnOffThermald() { thermaldOn = false; }
    @Override public int setPowerModePolicy(int policy, boolean enable) { policies.put(policy, enable); return 0; }
    @Override public int boost(int id) { boosts.add(id); return 0; }
    @Override public int boostCancel(int id) { return boosts.remove(id) ? 0 : -1; }
    @Override public void setGoToSleep() { sleepRequests++; }
    @Override public boolean isThermalActionTriggered(String action) { return thermalActions.contains(action); }
}
