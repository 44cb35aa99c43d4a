// Stand-in for the "lgdataui" service (the data connection popups and toasts of the phone's UI):
// keeps the events it was asked to show.
package systemservice;

import com.lge.systemservice.core.ILgDataUiManager;
import java.util.ArrayList;
import java.util.List;

public class DataUiService extends ILgDataUiManager.Stub {
    public final List<String> events = new ArrayList<>();

    @Override public int sendDataUiMessage(int event) { events.add(String.valueOf(event)); return 0; }
    @Override public int sendDataUiIntMessage(int event, int value) { events.add(event + ":" + value); return 0; }
    @Override public int sendDataUiStringMessage(int event, String value) { events.add(event + ":" + value); return 0; }
}
