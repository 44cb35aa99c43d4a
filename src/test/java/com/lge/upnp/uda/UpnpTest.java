/*
 * Runs a UPnP host device and a control point in one process over loopback, and checks discovery,
 * actions, eventing, raw HTTP and teardown. Each listener callback pushes a short string into the
 * blocking queue events. next() waits for exactly the next string, while await() skips ahead to a
 * given one, so asserts using next() pin the exact callback order. got collects device infos and
 * HTTP responses in arrival order, and tests read its first element. The host listener answers
 * actions, subscriptions and HTTP from the single Volume state variable returned by volume().
 */
package com.lge.upnp.uda;

import static org.junit.Assert.*;

import com.lge.upnp.uda.controller.ControlPoint;
import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.device.HostDevice;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.http.PayloadInfo;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Argument;
import com.lge.upnp.uda.service.Bool;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.ESearchType;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.ProgressInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.StateVarInfo;
import com.lge.upnp.uda.service.TraceService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpnpTest {
    static final String URL = "http://127.0.0.1:49152/description.xml";
    static final String UDN = "uuid:renderer-1";
    /**
     * Describes one device with one service and one icon. The serviceId here must equal the one
     * passed to loadServiceDescription in startHost.
     */
    static final String DESC = "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
            + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
            + "<friendlyName>Living room</friendlyName><manufacturer>LGE</manufacturer>"
            + "<modelName>Speaker</modelName><UDN>" + UDN + "</UDN>"
            + "<iconList><icon><mimetype>image/png</mimetype><width>48</width><height>48</height>"
            + "<depth>24</depth><url>/icon.png</url></icon></iconList>"
            + "<serviceList><service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
            + "<serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId><SCPDURL>/rc.xml</SCPDURL>"
            + "<controlURL>/rc/control</controlURL><eventSubURL>/rc/event</eventSubURL></service></serviceList>"
            + "</device></root>";
    static final String SCPD = "<scpd><actionList>"
            + "<action><name>SetVolume</name><argumentList><argument><name>DesiredVolume</name>"
            + "<direction>in</direction><relatedStateVariable>Volume</relatedStateVariable></argument>"
            + "</argumentList></action>"
            + "<action><name>GetVolume</name><argumentList><argument><name>CurrentVolume</name>"
            + "<direction>out</direction><relatedStateVariable>Volume</relatedStateVariable></argument>"
            + "</argumentList></action></actionList><serviceStateTable>"
            + "<stateVariable sendEvents=\"yes\"><name>Volume</name><dataType>ui2</dataType>"
            + "<defaultValue>10</defaultValue><allowedValueRange><minimum>0</minimum><maximum>100</maximum>"
            + "<step>1</step></allowedValueRange></stateVariable></serviceStateTable></scpd>";

    /**
     * A blocking queue lets the test thread wait for callbacks with a timeout instead of sleeping.
     */
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    final List<Object> got = new ArrayList<>();
    final List<String> ips = List.of("127.0.0.1");
    HostDevice host;

    /**
     * Waits up to five seconds. A null result fails the test with "no callback" rather than
     * blocking forever.
     */
    String next() throws InterruptedException {
        String e = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("no callback", e);
        return e;
    }

    /**
     * Discards every string until the expected one arrives. If it never comes, the five-second
     * timeout in next() fails the test.
     */
    void await(String expected) throws InterruptedException {
        String e;
        while (!(e = next()).equals(expected)) {
            // skip unrelated callbacks
        }
    }

    /**
     * The first state variable of the host's first service, cast so it can be set. Every host-side
     * volume change goes through this object.
     */
    StateVarInfo volume() {
        return (StateVarInfo) host.getDeviceInfo().getService(0).getStateVarInfoList()[0];
    }

    final IHostDeviceListener device = new IHostDeviceListener() {
        public void onStartCompleted(EError e, int port) { events.add("host started " + port); }
        public void onStopCompleted() { events.add("host stopped"); }
        public void onSearchRequested(String type, INetworkInfo n, IHttpHeader[] h, Bool respond) { events.add("searched " + type); }
        // Answers every request with 200 and a payload the stack pulls in pieces. The first pull
        // (start 0) gives bytes 1,2 and is not complete; the next pull gives 3 and completes. The
        // client therefore receives 1,2,3 and progress reports 3 bytes sent.
        public void onPrepareHttpResponse(IHttpRequest req, IHttpResponse resp, INetworkInfo n) {
            events.add("http " + req.getRequestMethod() + " " + req.getRequestURI() + " " + req.getHeaderValue("Accept"));
            resp.setResponseCode(IHttpResponse.HTTP_RESPONSES.HTTP_200_OK);
            resp.setContentType("image/png");
            resp.setHttpPayloadListner(p -> {
                p.mBuffer = p.mStartPos == 0 ? new byte[] {1, 2} : new byte[] {3};
                p.mIsCompleted = p.mStartPos > 0;
                return true;
            });
        }
        // SetVolume stores the argument and pushes an event; any other action reaching here fills
        // CurrentVolume from the state variable. The test expects no "action" string for Mute or
        // for SetVolume without its argument, so those are rejected before this callback runs.
        public void onActionRequested(ActionReqInfo req, INetworkInfo n) {
            ActionInfo a = req.getActionInfo();
            if (a.getActionName().equals("SetVolume")) {
                volume().setStateVariableValue(a.getArgumentValue("DesiredVolume"));
                host.sendEventNotification(req.getServiceInfo(), new IStateVarInfo[] {volume()}, null);
            } else {
                ((Argument) a.getArgument("CurrentVolume")).setArgumentValue(volume().getStateVariableValue());
            }
            events.add("action " + a.getActionName());
        }
        // Adding Volume to vars makes it part of the initial event, which arrives as key 0 with
        // value 10.
        public void onSubscriptionRequested(EError e, ISubscriberInfo s, INetworkInfo n, ArrayList<IStateVarInfo> vars) {
            vars.add(volume());
            events.add("host subscribed " + s.getServiceInfo().getServiceId());
        }
        public void onUnSubscriptionRequested(EError e, ISubscriberInfo s, INetworkInfo n) { events.add("host unsubscribed"); }
        public void onError(EError e, Object o) { events.add("host error " + e.getErrorCode()); }
        public void onHttpTransferProgress(IHttpResponse r, ProgressInfo p) { events.add("sent " + p.mTotalSentBytes); }
    };

    final IControlPointListener control = new IControlPointListener() {
        public void onStartCompleted(EError e, int port) { events.add("cp started " + port); }
        // Two start overloads exist; startControlPoint only awaits the single-port form, "cp
        // started 50000".
        public void onStartCompleted(EError e, int evt, int http) { events.add("cp started " + evt + "/" + http); }
        public void onStopCompleted() { events.add("cp stopped"); }
        public void onDeviceAdded(IDeviceInfo d) { got.add(d); events.add("added " + d.getFriendlyName()); }
        public void onDeviceRemoved(String name) { events.add("removed " + name); }
        public void onSearchCompleted(EError e, Object param) { events.add("search done " + param); }
        public void onActionSent(EError e, ActionReqInfo req, Object param) {
            ActionInfo a = req.getActionInfo();
            // CurrentVolume reads null after SetVolume and "42" after GetVolume, which makes the
            // round trip visible in one string.
            events.add("sent " + a.getActionName() + " " + e.getErrorCode() + " " + a.getArgumentValue("CurrentVolume"));
        }
        public void onSubscribeCompleted(EError e, ISubscriberInfo s, Object param) { events.add("subscribed " + e.getErrorCode()); }
        public void onUnSubscribeCompleted(EError e, ISubscriberInfo s, Object param) { events.add("unsubscribed"); }
        public void onEventNotified(ISubscriberInfo s, IStateVarInfo[] vars, Object param) {
            events.add("event " + s.getEventKeyValue() + " " + vars[0].getStateVariableName() + "=" + vars[0].getStateVariableValue());
        }
        public void onPrepareHttpResponse(IHttpRequest req, IHttpResponse resp, INetworkInfo n) { }
        public void onServiceDescLoaded(EError e, IDeviceInfo d, Object param) { events.add("desc loaded"); }
        public void onHttpResponse(IHttpRequest req, IHttpResponse resp, Object param) {
            got.add(resp);
            events.add("response " + resp.getResponseStatus() + " " + resp.getReasonPhrase());
        }
        public void onHttpTransferProgress(IHttpResponse r, ProgressInfo p) { }
        public void onDeviceFound(EError e, IDeviceInfo d, long handle) { events.add("found " + e.getErrorCode()); }
        public void onError(EError e, Object o) { events.add("cp error " + e.getErrorCode()); }
    };

    /**
     * start() before any description returns E_UPNP_DEVINFO_NOT_LOADED. The device and then the
     * service description must be loaded before the second start() succeeds.
     */
    HostDevice startHost() throws InterruptedException {
        host = new HostDevice(device);
        assertEquals(Result.E_UPNP_DEVINFO_NOT_LOADED, host.start().getResultCode());
        assertEquals(0, host.loadDeviceDescription(URL, DESC).getResultCode());
        assertEquals(0, host.loadServiceDescription("urn:upnp-org:serviceId:RenderingControl", SCPD).getResultCode());
        assertEquals(0, host.start().getResultCode());
        await("host started 49152");
        return host;
    }

    ControlPoint startControlPoint() throws InterruptedException {
        ControlPoint cp = new ControlPoint(control);
        assertEquals(0, cp.start(50000, true).getResultCode());
        await("cp started 50000");
        return cp;
    }

    /**
     * Announces with 30 and 1800 and waits for the device to be added. It returns the first
     * service of got.get(0), so got must still be empty when it is called.
     */
    IServiceInfo foundService(ControlPoint cp) throws InterruptedException {
        host.announce(ips, 30, 1800);
        await("added Living room");
        return ((IDeviceInfo) got.get(0)).getService(0);
    }

    @Test
    public void announcedHostDeviceReachesARunningControlPoint() throws Exception {
        ControlPoint cp = startControlPoint();
        startHost();
        // announce returns the address list it used, equal to ips here.
        assertEquals(ips, host.announce(ips, 30, 1800));
        await("added Living room");
        IDeviceInfo d = (IDeviceInfo) got.get(0);
        assertEquals(UDN, d.getUniqueDeviceName());
        assertTrue(cp.isRunning() && host.isRunning());
    }

    @Test
    public void searchFindsTheHostDeviceWithItsServicesAndIcons() throws Exception {
        startHost();
        host.announce(ips, 30, 1800);
        ControlPoint cp = startControlPoint();
        // A count of 0 returns null with no callbacks. With 3 it returns ips, and the next three
        // callbacks follow in order, ending with the echoed param "t".
        assertNull(cp.search(ips, "urn:schemas-upnp-org:device:MediaRenderer:1", 0, false, "t"));
        assertEquals(ips, cp.search(ips, "urn:schemas-upnp-org:device:MediaRenderer:1", 3, false, "t"));
        assertEquals("searched urn:schemas-upnp-org:device:MediaRenderer:1", next());
        assertEquals("added Living room", next());
        assertEquals("search done t", next());

        // Lookup by service type finds the one device; an unknown device type finds none.
        IDeviceInfo[] found = cp.getDevices("urn:schemas-upnp-org:service:RenderingControl:1", ESearchType.E_UPNP_SERTYPE);
        assertEquals(1, found.length);
        assertEquals(0, cp.getDevices("urn:other", ESearchType.E_UPNP_DEVTYPE).length);
        IDeviceInfo d = found[0];
        assertEquals("Speaker", d.getModelName());
        assertEquals("http://127.0.0.1:49152/", d.getURLBase());
        assertEquals("/rc/control", d.getService("urn:upnp-org:serviceId:RenderingControl").getControlURL());
        assertEquals("image/png", d.getIconList()[0].getMimeType());
        assertEquals(0, cp.loadServiceDescription(d, null).getResultCode());
        await("desc loaded");
    }

    @Test
    public void actionReachesTheHostAndItsAnswerComesBack() throws Exception {
        startHost();
        ControlPoint cp = startControlPoint();
        IServiceInfo rc = foundService(cp);

        ActionInfo set = new ActionInfo();
        set.setActionName("SetVolume");
        set.addActnInfoArgument("DesiredVolume", "42");
        // The host's "action SetVolume" is awaited before the control point's "sent" string, since
        // the host handles the action first.
        assertTrue(cp.sendAction(rc, set, null) > 0);
        await("action SetVolume");
        await("sent SetVolume 0 null");

        ActionInfo get = new ActionInfo();
        get.setActionName("GetVolume");
        cp.sendAction(rc, get, null);
        await("sent GetVolume 0 42");

        // Mute is not in the SCPD and fails with 401. SetVolume without DesiredVolume fails with
        // 402. Both use next(), so no host callback comes before either result.
        ActionInfo bad = new ActionInfo();
        bad.setActionName("Mute");
        cp.sendAction(rc, bad, null);
        assertEquals("sent Mute 401 null", next());
        ActionInfo missing = new ActionInfo();
        missing.setActionName("SetVolume");
        cp.sendAction(rc, missing, null);
        assertEquals("sent SetVolume 402 null", next());
    }

    @Test
    public void subscriptionDeliversStateVariableEventsUntilUnsubscribed() throws Exception {
        startHost();
        ControlPoint cp = startControlPoint();
        IServiceInfo rc = foundService(cp);

        // The second subscribe returns E_UPNP_SUBSCRIBED_ALREADY right away, before any
        // subscription callback has arrived.
        assertEquals(0, cp.subscribe(rc, 1800, null).getResultCode());
        assertEquals(Result.E_UPNP_SUBSCRIBED_ALREADY, cp.subscribe(rc, 1800, null).getResultCode());
        assertEquals("host subscribed urn:upnp-org:serviceId:RenderingControl", next());
        assertEquals("subscribed 0", next());
        assertEquals("event 0 Volume=10", next());
        assertTrue(cp.isSubscribed(rc));

        // Event keys count up per notification: 0 for the initial event, 1 for this one carrying
        // 55.
        volume().setStateVariableValue("55");
        assertEquals(0, host.sendEventNotification(rc, new IStateVarInfo[] {volume()}, null).getResultCode());
        assertEquals("event 1 Volume=55", next());

        assertEquals(0, cp.unSubscribe(rc, null).getResultCode());
        assertEquals("host unsubscribed", next());
        assertEquals("unsubscribed", next());
        assertFalse(cp.isSubscribed(rc));
        // Once unsubscribed, the host has no subscriber and reports E_UPNP_SUBSCRIBER_NOT_FOUND.
        assertEquals(Result.E_UPNP_SUBSCRIBER_NOT_FOUND,
                host.sendEventNotification(rc, new IStateVarInfo[] {volume()}, null).getResultCode());
    }

    @Test
    public void httpRequestIsAnsweredByTheHostWithAStreamedPayload() throws Exception {
        startHost();
        ControlPoint cp = startControlPoint();
        new TraceService().enableTrace(TraceService.TEXT_HTTP);

        HttpRequest req = new HttpRequest();
        req.setRequestMethod(IHttpRequest.HTTP_REQUEST_METHODS.HTTP_REQUEST_GET);
        req.setRequestURI("/icon.png");
        req.addHeader("Accept", "image/png");
        // The request goes straight to the host's port, with no discovery step.
        NetworkInfo to = new NetworkInfo();
        to.setRemoteIPAddress("127.0.0.1");
        to.setRemotePort(49152);
        assertTrue(cp.sendHttpReq(req, to, null) != 0);
        assertEquals("http GET /icon.png image/png", next());
        assertEquals("sent 3", next());
        assertEquals("response 200 OK", next());
        IHttpResponse resp = (IHttpResponse) got.get(0);
        assertArrayEquals(new byte[] {1, 2, 3}, resp.getContent());
        assertEquals("image/png", resp.getHeaderValue("Content-Type"));
        assertTrue(ShadowLog.getLogsForTag("lgupnp").stream().anyMatch(l -> l.msg.equals("GET /icon.png")));

        // Nothing listens on port 1, and the test expects a 404 "Page Not Found" response rather
        // than an error callback.
        to.setRemotePort(1);
        cp.sendHttpReq(req, to, null);
        assertEquals("response 404 Page Not Found", next());
    }

    @Test
    public void portRangesAreCheckedThenKept() {
        ControlPoint cp = new ControlPoint(control);
        assertEquals(-1, cp.setSourcePortRange("127.0.0.1", true, 50000, 256).getResultCode());
        assertEquals(-1, cp.changePortRangeSize("127.0.0.1", true, 8).getResultCode());
        assertEquals(0, cp.setSourcePortRange("127.0.0.1", true, 65530, 4).getResultCode());
        assertEquals(0, cp.changePortRangeSize("127.0.0.1", true, 6).getResultCode());
        assertEquals(Result.E_UPNP_INVALID_PORT, cp.changePortRangeSize("127.0.0.1", true, 7).getResultCode());
        assertEquals(-1, new ControlPoint(null).changePortRangeSize("127.0.0.1", true, 6).getResultCode());
    }

    @Test
    public void byebyeRemovesTheDeviceAndStopEndsTheHost() throws Exception {
        startHost();
        ControlPoint cp = startControlPoint();
        foundService(cp);
        // byebye makes the control point drop the device, reported by UDN, so listing every device
        // gives an empty array.
        assertEquals(0, host.byebye(ips).getResultCode());
        assertEquals("removed " + UDN, next());
        assertEquals(0, cp.getDevices(null, ESearchType.E_UPNP_DEV_ALL).length);
        assertEquals(0, host.stop().getResultCode());
        assertEquals("host stopped", next());
        assertFalse(host.isRunning());
        cp.destroy();
        assertFalse(cp.isRunning());
    }
}
