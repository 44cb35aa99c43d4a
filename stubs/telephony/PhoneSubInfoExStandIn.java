// Stand-in for the vendor phone process's IPhoneSubInfoEx on "iphonesubinfo": answers the device id
// the SIM/RUIM slot holds (set by the test, as the modem would report it).
// Other interfaces asked of "iphonesubinfo" go to the binder that was there before.
package telephony;

import android.os.IBinder;
import android.os.IInterface;
import com.lge.internal.telephony.IPhoneSubInfoEx;
import java.util.HashMap;
import java.util.Map;

public class PhoneSubInfoExStandIn extends IPhoneSubInfoEx.Stub {
    public final Map<Integer, String> deviceIds = new HashMap<>();
    private final IBinder previous;

    public PhoneSubInfoExStandIn(IBinder previous) {
        this.previous = previous;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        IInterface mine = super.queryLocalInterface(descriptor);
        return mine != null || previous == null ? mine : previous.queryLocalInterface(descriptor);
    }

    public String getDeviceIdForVZW(int id) {
        return deviceIds.get(id);
    }
}
