// The README's example: does the phone's part (its system server starts the project's services, an
// app drives the FM radio hub) under Robolectric and prints what comes back. Run it with
//   mvn -B -q test -Dtest=host.Example -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ServiceManager;
import com.lge.hardware.FmRadioInterface;
import com.lge.internal.hardware.fmradio.FMRadioCommand;
import com.lge.systemservice.core.LGContext;
import com.lge.wifi.impl.aggregation.WifiAggregation;
import com.lge.wifi.impl.offloading.WifiOffLoading;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        // The system server's part: start the project's services.
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(phone));
        new WifiAggregation().startService(phone);
        new WifiOffLoading().startService(phone);
        for (String name : new String[] {WifiSapManager.SERVICE_NAME, "wifiAggregationService", "wifiOffloadingService"}) {
            System.out.println("System service " + name + ": " + (ServiceManager.checkService(name) != null));
        }
        System.out.println("Network manager: " + new LGContext(phone).getLGSystemService(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE));

        FmRadioInterface fm = new FmRadioInterface(phone);
        fm.addObserver("example", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                System.out.println("FM radio: " + FMRadioCommand.toStringFromMessage(m));
            }
        }));
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.RADIO_ON.ordinal()));
        MainLooper.idleUntil(fm::isOn);
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.TUNE.ordinal(), 9100, 0));
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.SEEK_FORWARD.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("FM radio on: " + fm.isOn() + ", frequency: " + fm.currentFrequency());
    }
}
