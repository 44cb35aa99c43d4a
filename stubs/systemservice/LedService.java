// Stand-in for the "emotionled" LED service (the LED HAL behind it is a device): keeps the
// pattern records by package and the brightness.
package systemservice;

import com.lge.systemservice.core.ILEDManager;
import com.lge.systemservice.core.LEDManager;
import com.lge.systemservice.core.LGLedRecord;
import java.util.HashMap;
import java.util.Map;

public class LedService extends ILEDManager.Stub {
    public static final int LED_TYPE = 1;
    public final Map<String, LGLedRecord> records = new HashMap<>();
    public int brightness = -1;

    @Override
    public int start(String vendor, int style, LGLedRecord record) {
        if (record == null) {
            return LEDManager.ErrorNums.NULL_RECORD;
        }
        records.put(vendor, record);
        return LEDManager.ErrorNums.VALID;
    }

    @Override
    public int stop(String vendor, int style) {
        return records.remove(vendor) != null
                ? LEDManager.ErrorNums.VALID : LEDManager.ErrorNums.NO_RECORD_IN_LEDLIST;
    }

    @Override
    public int update(String vendor, int style, LGLedRecord record) {
        if (record == null) {
            return LEDManager.ErrorNums.NULL_RECORD;
        }
        if (!records.containsKey(vendor)) {
            return LEDManager.ErrorNums.NO_RECORD_IN_LEDLIST;
        }
        records.put(vendor, record);
        return LEDManager.ErrorNums.VALID;
    }

    @Override
    public int clearAllLeds() {
        records.clear();
        return LEDManager.ErrorNums.VALID;
    }

    @Override
    public int restart() {
        return records.isEmpty() ? LEDManager.ErrorNums.NULL_LEDLIST : LEDManager.ErrorNums.VALID;
    }

    @Override
    public int updateLightList(int action, int recordId, int exceptional, int argb, int onMS, int offMS, String pkg) {
        return records.containsKey(pkg)
                ? LEDManager.ErrorNums.VALID : LEDManager.ErrorNums.NO_RECORD_IN_LEDLIST;
    }

    @Override
    public int setBrightness(int value) {
        brightness = value;
        return LEDManager.ErrorNums.VALID;
    }

    @Override
    public int getEmotionalLedType() {
        return LED_TYPE;
    }
}
