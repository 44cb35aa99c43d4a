// Stand-in for the phone process's ITelephony on "phone": mobile data per subscription, the SIM, the radio's
// network type and data connectivity switched by the hotspot. Other interfaces asked of "phone" go
// to the binder that was there before.
package wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.android.internal.telephony.ITelephony;
import java.util.HashSet;
import java.util.Set;

public class PhoneStandIn extends Binder {
    public final Set<Integer> dataEnabledSubs = new HashSet<>();
    public int networkType;
    public boolean dataConnectivity = true;
    public boolean simPresent = true;
    private final IBinder previous;
    private final ITelephony telephony = new ITelephony.Default() {
        @Override
        public boolean getDataEnabled(int subId) {
            return dataEnabledSubs.contains(subId);
        }

        @Override
        public boolean hasIccCardUsingSlotIndex(int slotIndex) {
            return simPresent;
        }

        @Override
        public int getNetworkTypeForSubscriber(int subId, String callingPackage, String featureId) {
            return networkType;
        }

        @Override
        public boolean enableDataConnectivity(String callingPackage) {
            dataConnectivity = true;
            return true;
        }

        @Override
        public boolean disableDataConnectivity(String callingPackage) {
            dataConnectivity = false;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return PhoneStandIn.this;
        }
    };

    public PhoneStandIn(IBinder previous) {
        this.previous = previous;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        if ("com.android.internal.telephony.ITelephony".equals(descriptor)) return telephony;
        return previous == null ? null : previous.queryLocalInterface(descriptor);
    }
}
