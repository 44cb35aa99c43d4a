// Stand-in for the "nvitemservice" modem daemon (the modem's NV store is a device): keeps the
// service commands and items in maps, one table each, and the NV items as bytes.
package systemservice;

import com.lge.systemservice.core.INvManager;
import java.util.HashMap;
import java.util.Map;

public class NvService extends INvManager.Stub {
    public final Map<String, String> values = new HashMap<>();
    public final Map<Integer, byte[]> nvItems = new HashMap<>();
    public int operationMode = -1;

    private String get(String table, int id) {
        return values.get(table + id);
    }

    private int set(String table, int id, String value) {
        values.put(table + id, value);
        return 0;
    }

    @Override public String getServiceCommandValue(int id) { return get("commandValue", id); }
    @Override public String getServiceCommand(int id) { return get("command", id); }
    @Override public String getServiceCommandModemDB(int id) { return get("commandModemDB", id); }
    @Override public String getServiceItems(int id) { return get("items", id); }
    @Override public String getServiceItemsCommands(int id) { return get("itemsCommands", id); }
    @Override public String getServiceItemsModemDB(int id) { return get("itemsModemDB", id); }
    @Override public String getServiceItemsCommandValue(int id) { return get("itemsCommandValue", id); }
    @Override public void setServiceCommandValue(int id, String value) { set("commandValue", id, value); }
    @Override public int setServiceCommand(int id, String value) { return set("command", id, value); }
    @Override public int setServiceCommandModemDB(int id, String value) { return set("commandModemDB", id, value); }
    @Override public int setServiceItemsCommands(int id, String value) { return set("itemsCommands", id, value); }
    @Override public int setServiceItemsModemDB(int id, String value) { return set("itemsModemDB", id, value); }
    @Override public int setServiceItemsCommandValue(int id, String value) { return set("itemsCommandValue", id, value); }
    @Override public String queryServiceCommand(int id, String value) { return get("command", id); }
    @Override public String queryServiceItemsCommands(int id, String value) { return get("itemsCommands", id); }
    @Override public String queryServiceItemsCommandValue(int id, String value) { return get("itemsCommandValue", id); }
    @Override public boolean sendServiceCommandOperationtMode(int mode) { operationMode = mode; return true; }
    @Override public boolean sendServiceItemsOperationtMode(int mode) { operationMode = mode; return true; }
    @Override public boolean getServiceStatus() { return true; }
    @Override public boolean setServiceItems(int id, String value) { return set("items", id, value) == 0; }
    @Override public byte[] getServiceNvItem(int id) { return nvItems.get(id); }

    @Override
    public byte[] setServiceNvItem(int id, byte[] data) {
        nvItems.put(id, data.clone());
        return data;
    }
}
