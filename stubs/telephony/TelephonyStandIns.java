// Area D's host setup: registers the vendor phone process's binder stand-ins as the phone does.
package telephony;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.ServiceManager;
import org.robolectric.Robolectric;

public final class TelephonyStandIns {
    public static TelephonyExStandIn phone;
    public static PhoneSubInfoExStandIn subInfo;

    public static void install(Context context) {
        phone = new TelephonyExStandIn(ServiceManager.getService("phone"));
        subInfo = new PhoneSubInfoExStandIn(ServiceManager.getService("iphonesubinfo"));
        ServiceManager.addService("phone", phone);
        ServiceManager.addService("iphonesubinfo", subInfo);
        ProviderInfo info = new ProviderInfo();
        info.authority = "settings";
        Robolectric.buildContentProvider(AssistDialProvider.class).create(info);
    }

    private TelephonyStandIns() {
    }
}
