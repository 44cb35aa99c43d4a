// Stand-in for the card-emulation part of the phone's "nfcaddon" service: the default AID route
// (0 host, 0xF3 UICC, 0xF4 eSE) and the registered card-emulation services per user.
package nfcbluetooth;

import android.nfc.cardemulation.ApduServiceInfo;
import android.os.UserHandle;
import com.lge.nfcaddon.ICardEmulationAddon;
import java.util.ArrayList;
import java.util.List;

public class CardEmulationAddonService extends ICardEmulationAddon.Stub {
    public int defaultRoute;
    public final List<ApduServiceInfo> services = new ArrayList<>();

    void reset() {
        defaultRoute = 0;
        services.clear();
    }

    @Override
    public int getDefaultRoute() {
        return defaultRoute;
    }

    @Override
    public boolean setDefaultRoute(int route) {
        if (route != 0 && route != 0xF3 && route != 0xF4) return false;
        defaultRoute = route;
        return true;
    }

    @Override
    public List<ApduServiceInfo> getServices(int userId, String category) {
        List<ApduServiceInfo> found = new ArrayList<>();
        for (ApduServiceInfo info : services) {
            if (UserHandle.getUserId(info.getUid()) == userId && info.hasCategory(category)) found.add(info);
        }
        return found;
    }
}
