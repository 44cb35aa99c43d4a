// Stand-in for the "nfcLgService" factory service (the NFC chip is a device): keeps the test
// commands it got and echoes factory data as hex.
package systemservice;

import com.lge.systemservice.core.INfcLgManager;
import java.util.ArrayList;
import java.util.List;

public class NfcLgService extends INfcLgManager.Stub {
    public final List<Integer> commands = new ArrayList<>();
    public boolean factoryObj;

    @Override
    public boolean sendNfcTestCommand(int command, byte[] data) {
        commands.add(command);
        return factoryObj;
    }

    @Override
    public String handleNfcFactory(int command, byte[] data) {
        StringBuilder sb = new StringBuilder(command + ":");
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    public boolean createNfcFactoryObj() {
        factoryObj = true;
        return true;
    }
}
