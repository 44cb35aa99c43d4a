/*
 * Exercises several thin manager classes and checks that each call reaches the service registered
 * under its name and returns the expected status. The services are fetched back through
 * ServiceManager.getService and cast to the systemservice types, whose public fields record what
 * they received. Broadcasts are read from the Robolectric shadow of the application.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.ServiceManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import systemservice.BtFmService;
import systemservice.DataUiService;
import systemservice.DisplayService;
import systemservice.InfoCollectorService;
import systemservice.PowerManagerHelperService;

@RunWith(RobolectricTestRunner.class)
public class SmallServiceManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logCatcherRunsQuickDumpAndCopiesLogs() {
        LogCatcherManager logs = new LogCatcherManager(app);
        // Both calls return 0 and each sends one completion broadcast. The two intents appear in
        // the shadow's list in the same order as the calls.
        assertEquals(0, logs.startQuickDump());
        assertEquals(0, logs.copyLogsToStorage(LogCatcherManager.ID_STORAGE_EXTERNAL, LogCatcherManager.COPY_LEVEL_ALL));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(LogCatcherManager.INTENT_QUICKDUMP_COMPLETED, sent.get(0).getAction());
        assertEquals(LogCatcherManager.INTENT_COPYLOGS_COMPLETED, sent.get(1).getAction());
    }

    @Test
    public void dataUiInfoCollectorAndBtFmReachTheirServices() {
        LgDataUiManager ui = new LgDataUiManager(app);
        // The service records each int message as the event code and the value joined by a colon,
        // so the code followed by ":1" must be the first entry.
        assertEquals(0, ui.sendDataUiIntMessage(LgDataUiManager.EVENT_CTTL_DATA_ENABLE_POPUP, 1));
        assertEquals(LgDataUiManager.EVENT_CTTL_DATA_ENABLE_POPUP + ":1",
                ((DataUiService) ServiceManager.getService("lgdataui")).events.get(0));
        ((InfoCollectorManager) new LGContext(app).getLGSystemService(LGContext.INFOCOLLECTOR_SERVICE)).startInfoCollecting();
        // The manager was obtained through LGContext.getLGSystemService with
        // INFOCOLLECTOR_SERVICE, not through a constructor. This therefore also checks that the
        // key leads to the infocollector service.
        assertEquals(1, ((InfoCollectorService) ServiceManager.getService("infocollector")).started);
        BTFMManager btfm = new BTFMManager(app);
        // Initialize and Finalize set and clear the same initialized flag on the BTFM service,
        // which is read after each call.
        btfm.Initialize();
        assertTrue(((BtFmService) ServiceManager.getService("BTFM")).initialized);
        btfm.Finalize();
        assertFalse(((BtFmService) ServiceManager.getService("BTFM")).initialized);
    }

    @Test
    public void displayColourAndPowerRequests() {
        // setColorConvert passes its four arguments on in order, so index 2 of the recorded array
        // is the third argument, 0.5.
        assertTrue(new LGDisplayManager(app).setColorConvert(10, 20, 0.5f, 1.5f));
        assertEquals(0.5f, ((DisplayService) ServiceManager.getService("lgdisplay")).colorConvert[2], 0f);
        LGPowerManagerHelper power = new LGPowerManagerHelper(app);
        PowerManagerHelperService service = (PowerManagerHelperService) ServiceManager.getService("lgpowermanagerhelper");
        assertEquals(0, power.boost(LGPowerManagerHelper.ID_APP_LAUNCH));
        assertTrue(service.boosts.contains(LGPowerManagerHelper.ID_APP_LAUNCH));
        assertEquals(0, power.boostCancel(LGPowerManagerHelper.ID_APP_LAUNCH));
        // A second cancel of the same boost id returns -1. Cancelling a boost that is no longer
        // active is reported as a failure, not ignored.
        assertEquals(-1, power.boostCancel(LGPowerManagerHelper.ID_APP_LAUNCH));
        assertEquals(0, power.setPowerModePolicy(3));
        assertEquals(Boolean.TRUE, service.policies.get(3));
        // turnOffThermald and setGoToSleep return nothing, so their effect is read from the
        // service's thermaldOn flag and sleepRequests counter.
        power.turnOffThermald();
        power.setGoToSleep();
        assertFalse(service.thermaldOn);
        assertEquals(1, service.sleepRequests);
        // The action is added to the service directly. The manager's query must therefore read it
        // from the service and not from any state of its own.
        service.thermalActions.add("camera");
        assertTrue(power.isThermalActionTriggered("camera"));
    }

    @Test
    public void bluetoothApiManagerHandsOutTheServiceToAnAdapter() {
        // registerAdapter returns a manager whose binder is the very object registered under
        // SERVICE_NAME. The callback bodies are empty because only that return value is checked.
        ILGBluetoothAPIManager service = new LGBluetoothAPIManager(app).registerAdapter(
                new com.lge.bluetooth.ILGBluetoothAPIAdapterCallback.Stub() {
                    @Override public void onBluetoothServiceUp(com.lge.bluetooth.ILGBluetoothAPIAdapter adapter) { }
                    @Override public void onBluetoothServiceDown() { }
                });
        assertSame(ServiceManager.getService(LGBluetoothAPIManager.SERVICE_NAME), service.asBinder());
    }
}
