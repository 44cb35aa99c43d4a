package com.lge.wfds.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lge.wfds.send.main.IWfdsSendMainEventListener;
import com.lge.wfds.send.main.WfdsSendMainIface;
import com.lge.wfds.send.receiver.IReceiverEventListener;
import com.lge.wfds.send.transmitter.ITransmitterEventListener;
import com.lge.wfds.send.transmitter.SearchedData;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The send factories load the vendor engines by name; the engines register themselves. */
@RunWith(RobolectricTestRunner.class)
public class WfdsSendEnginesTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void mainEngineIsLoadedAndSends() throws Exception {
        WfdsSendMainIface main = WfdsSendIfaceManager.getWfdsSendMainInstance();
        main.initialize(RuntimeEnvironment.getApplication(), new IWfdsSendMainEventListener() {
            public void onInitialized() { events.add("initialized"); }
            public void onTerminated() { events.add("terminated"); }
        }, null, null);
        File file = File.createTempFile("send", ".txt");
        Files.writeString(file.toPath(), "hello");
        assertEquals(1, main.sendFiles(new ArrayList<>(List.of(file.getPath())), "uuid-1"));
        assertEquals(5, main.getTotFileSize());
        assertEquals(List.of("initialized"), events);
    }

    @Test
    public void receiverAndTransmitterAreLoaded() {
        WfdsSendReceiverFactory.getInstance().initialize(RuntimeEnvironment.getApplication(), new IReceiverEventListener() {
            public void onInitialized(boolean success) { events.add("receiver " + success); }
            public void onTerminated() {}
            public void onStartReceiver(String n, ArrayList<String> f, long s) {}
            public void onRequestTransfer(String n, ArrayList<String> f, long s) {}
            public void onTimerExpired() {}
            public void onError(String n, int e) {}
            public void onTransferStatus(String n, String s) {}
            public void onProgressEvent(String n, String f, int p, long s) {}
            public void onSingleFileTransfered(String n, String f, String p) {}
            public void onAllFileTransfered(String n) {}
            public void onProgressUIStatus(boolean show) {}
        }, true);
        assertEquals(0, WfdsSendReceiverFactory.getInstance().advertiseService(true, "phone"));
        assertTrue(WfdsSendReceiverFactory.getInstance().isServiceAvailable());
        WfdsSendTransmitterFactory.getInstance().initialize(RuntimeEnvironment.getApplication(), new ITransmitterEventListener() {
            public void onInitialized(boolean success) { events.add("transmitter " + success); }
            public void onTerminated() {}
            public void onWFDSSearchResult(SearchedData d) {}
            public void onWFDSDeviceRemoved(String id) {}
            public void onAPModeSearchResult(SearchedData d) {}
            public void onAPModeDeviceRemoved(String id) {}
            public void onConnectCompleted(String id, String address, int type) { events.add("connected " + id); }
            public void onError(String id, int e) {}
            public void onTransferStatus(String id, String s) {}
            public void onProgressEvent(String id, String f, int p, long s) {}
            public void onSingleFileTransfered(String id, String f, String p) {}
            public void onAllFileTransfered(String id) {}
            public void onProgressUIStatus(boolean show) {}
            public void onCancelConnectCompleted(boolean success) {}
        }, true);
        WfdsSendTransmitterFactory.getInstance().connect(new ArrayList<>(List.of("uuid-2")), 1, "phone");
        assertEquals(List.of("receiver true", "transmitter true", "connected uuid-2"), events);
    }
}
