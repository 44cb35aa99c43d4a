// Stand-in for the vendor native library hook_jni behind SensorUserCal: a user calibration
// succeeds (0) for a sensor type the device has and fails (-1) for one it lacks; the steps run
// are kept by type.
package systemservice;

import android.app.ActivityThread;
import android.hardware.SensorManager;
import com.lge.hardware.sensors.SensorUserCal;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(SensorUserCal.class)
public class ShadowSensorUserCal {
    public static final Map<Integer, Integer> calibrated = new HashMap<>();

    @Implementation
    protected static int performUserCal(byte type, byte order) {
        SensorManager sm = ActivityThread.currentApplication().getSystemService(SensorManager.class);
        if (sm.getDefaultSensor(type) == null) {
            return -1;
        }
        calibrated.put((int) type, (int) order);
        return 0;
    }

    @Resetter
    public static void reset() {
        calibrated.clear();
    }
}
