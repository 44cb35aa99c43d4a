// Stand-in for the vendor UPnP library (liblgupnp) behind the JNI* classes of com.lge.upnp.uda:
// a handle table of devices, services, actions, arguments, state variables, subscriptions, requests
// and HTTP messages, and an in-process "network" that carries discovery, actions, events and HTTP
// between the project's own ControlPoint and HostDevice objects, calling their listeners from the
// library's own thread as the library would. The shadows in UpnpShadows forward the natives here.
package upnp;

import android.util.Log;
import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpPayloadListener;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.http.PayloadInfo;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Bool;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.ProgressInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;
import com.lge.upnp.uda.service.TraceService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Upnp {
    static final Map<Long, Object> table = new ConcurrentHashMap<>();
    static final AtomicLong ids = new AtomicLong(1);
    static final Set<Integer> trace = new HashSet<>();
    static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lgupnp");
        t.setDaemon(true);
        return t;
    });

    public static synchronized void reset() {
        table.clear();
        trace.clear();
    }

    static long put(Object o) {
        long id = ids.incrementAndGet();
        table.put(id, o);
        return id;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long id) {
        return (T) table.get(id);
    }

    /** Runs a listener call on the library's thread, as the native library does. */
    static void post(Runnable r) {
        thread.execute(r);
    }

    static void trace(int category, String text) {
        if (trace.contains(category) || trace.contains(TraceService.TEXT_ANY) || trace.contains(TraceService.ALL_TRACE)) {
            Log.i("lgupnp", text);
        }
    }

    /** Creates one of the package-private wrapper classes of com.lge.upnp.uda. */
    static <T> T make(String cls, Object... args) {
        try {
            for (Constructor<?> c : Class.forName(cls).getDeclaredConstructors()) {
                if (c.getParameterCount() == args.length) {
                    c.setAccessible(true);
                    return (T) c.newInstance(args);
                }
            }
            throw new IllegalArgumentException(cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static ISubscriberInfo subscriberInfo(Sub s) {
        return make("com.lge.upnp.uda.service.SubscriberInfo", s.id);
    }

    static IHttpResponse httpResponse(long id) {
        return make("com.lge.upnp.uda.http.HttpResponse", id);
    }

    // ---- records of the handle table ----

    static class Range {
        int start;
        short size;
    }

    static class Node0 {
        long id;
        long net;
        final Map<String, Range> ranges = new ConcurrentHashMap<>();
    }

    static class Host extends Node0 {
        IHostDeviceListener l;
        boolean running, announced;
        Device root;
        String serverName;
        int maxAge = 1800;
        int transfers;
    }

    static class Cp extends Node0 {
        IControlPointListener l;
        boolean running;
        String userAgent;
        IHttpHeader[] headers;
        final Set<Device> devices = new LinkedHashSet<>();
        final Map<Long, Sub> subs = new ConcurrentHashMap<>();
        final Set<String> ipFilter = new HashSet<>();
    }

    static class Device {
        long id;
        Host host;
        Device parent;
        String url;
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Service> services = new ArrayList<>();
        final List<Device> children = new ArrayList<>();
        final List<Long> icons = new ArrayList<>();
        final List<String> dlna = new ArrayList<>();
        final List<String> extra = new ArrayList<>();

        String udn() {
            return f.get("UDN");
        }

        List<Device> all() {
            List<Device> out = new ArrayList<>();
            out.add(this);
            for (Device c : children) out.addAll(c.all());
            return out;
        }
    }

    static class Service {
        long id;
        Device dev;
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Action> actions = new ArrayList<>();
        final List<Var> vars = new ArrayList<>();
    }

    static class Action {
        long id;
        String name;
        final List<Arg> args = new ArrayList<>();
        int qos;
        final List<IHttpHeader> headers = new ArrayList<>();
    }

    static class Arg {
        String name, dir, value, related;
        Var var;
    }

    static class Var {
        long id;
        String name, type, def, value, min, max, step;
        boolean sendEvents;
        String[] allowed;

        Var copy() {
            Var v = new Var();
            v.id = put(v);
            v.name = name; v.type = type; v.def = def; v.value = value;
            v.min = min; v.max = max; v.step = step; v.sendEvents = sendEvents; v.allowed = allowed;
            return v;
        }
    }

    static class Sub {
        long id;
        Cp cp;
        Service svc;
        String sid;
        int timeout, key;
        Object appData;
    }

    static class Req {
        long id;
        Action action;
        Service svc;
        int soap;
        String error;
    }

    static class Http {
        String method = "GET", uri = "/", version = "HTTP/1.1", file;
        final List<IHttpHeader> headers = new ArrayList<>();
        byte[] content;
        long length = -1;
        /**
         * An Http record starts as a 404 response. A request that no in-process host answers in
         * sendHttp therefore comes back as "page not found" and never goes out on a network.
         */
        int code = IHttpResponse.HTTP_RESPONSES.HTTP_404_Page_Not_Found.ordinal(), qos;
        IHttpPayloadListener payload;

        String header(String name) {
            for (IHttpHeader h : headers) if (h.getHeader().equalsIgnoreCase(name)) return h.getValue();
            return null;
        }

        void set(String name, String value) {
            headers.removeIf(h -> h.getHeader().equalsIgnoreCase(name));
            if (value != null) headers.add(new HttpHeader(name, value));
        }

        /** Pulls the content from a payload listener, chunk by chunk, until it says it is complete. */
        void pull() {
            if (payload == null) return;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // This stub stops after 1000 payload buffers, so any content beyond them is dropped.
            for (int i = 0; i < 1000; i++) {
                PayloadInfo p = new PayloadInfo();
                p.mStartPos = out.size();
                if (!payload.nextPayloadBufferInfo(p)) break;
                if (p.mBuffer != null) out.write(p.mBuffer, 0, p.mBuffer.length);
                if (p.mIsCompleted) break;
            }
            content = out.toByteArray();
        }
    }

    static class Net {
        /**
         * Every Net record reports the same fixed MAC address and the loopback interface, whatever
         * address it was built from. The real library would report the interface that was actually
         * used.
         */
        String localIp, remoteIp, mac = "02:00:00:00:00:00", iface = "lo";
        int localPort, remotePort;
    }

    static class Icon {
        String mime, width, height, depth, url;
    }

    static long net(String localIp, int localPort, String remoteIp, int remotePort) {
        Net n = new Net();
        n.localIp = localIp; n.localPort = localPort; n.remoteIp = remoteIp; n.remotePort = remotePort;
        return put(n);
    }

    static INetworkInfo netInfo(long id) {
        return new NetworkInfo(id);
    }

    // ---- descriptions ----

    static String text(Element e, String tag) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && local(n).equals(tag)) return n.getTextContent().trim();
        }
        return null;
    }

    static String local(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    static List<Element> children(Element e, String list, String item) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && local(n).equals(list)) {
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element && local(c).equals(item)) out.add((Element) c);
                }
            }
        }
        return out;
    }

    static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    static Device device(Host host, Device parent, String url, String urlBase, Element e) {
        Device d = new Device();
        d.id = put(d);
        d.host = host;
        d.parent = parent;
        d.url = url;
        if (urlBase != null) d.f.put("URLBase", urlBase);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || n.getFirstChild() == null || n.getFirstChild() instanceof Element) continue;
            if (n.getNodeName().endsWith("X_DLNADOC")) d.dlna.add(n.getTextContent().trim());
            else if (n.getNodeName().contains(":")) d.extra.add(n.getNodeName());
            else d.f.put(local(n), n.getTextContent().trim());
        }
        for (Element s : children(e, "serviceList", "service")) {
            Service svc = new Service();
            svc.id = put(svc);
            svc.dev = d;
            for (String tag : new String[] {"serviceType", "serviceId", "SCPDURL", "controlURL", "eventSubURL"}) {
                svc.f.put(tag, text(s, tag));
            }
            d.services.add(svc);
        }
        for (Element i : children(e, "iconList", "icon")) {
            Icon icon = new Icon();
            icon.mime = text(i, "mimetype"); icon.width = text(i, "width"); icon.height = text(i, "height");
            icon.depth = text(i, "depth"); icon.url = text(i, "url");
            d.icons.add(put(icon));
        }
        for (Element c : children(e, "deviceList", "device")) d.children.add(device(host, d, url, urlBase, c));
        return d;
    }

    static Result loadDeviceDescription(long hd, String url, String xml) {
        Host h = get(hd);
        try {
            Element root = parse(xml);
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && local(n).equals("device")) {
                    h.root = device(h, null, url, text(root, "URLBase"), (Element) n);
                    URI u = URI.create(url);
                    Net net = get(h.net);
                    net.localIp = u.getHost();
                    net.localPort = u.getPort();
                    return new Result(Result.E_UPNP_SUCCESS);
                }
            }
        } catch (Exception e) {
            Log.w("lgupnp", "device description: " + e);
        }
        return new Result(Result.E_UPNP_XML_ERROR);
    }

    static Result loadServiceDescription(long hd, String serviceId, String xml) {
        Host h = get(hd);
        Service svc = null;
        for (Device d : h.root == null ? new ArrayList<Device>() : h.root.all()) {
            for (Service s : d.services) if (serviceId.equals(s.f.get("serviceId"))) svc = s;
        }
        if (svc == null) return new Result(Result.E_UPNP_INVALID_SERVICE);
        try {
            Element root = parse(xml);
            svc.actions.clear();
            svc.vars.clear();
            for (Element v : children(root, "serviceStateTable", "stateVariable")) {
                Var var = new Var();
                var.id = put(var);
                var.name = text(v, "name");
                var.type = text(v, "dataType");
                var.def = text(v, "defaultValue");
                var.value = var.def;
                var.sendEvents = !"no".equals(v.getAttribute("sendEvents"));
                List<String> allowed = new ArrayList<>();
                for (Element a : children(v, "allowedValueList", "allowedValue")) allowed.add(a.getTextContent().trim());
                var.allowed = allowed.isEmpty() ? null : allowed.toArray(new String[0]);
                for (Node n = v.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && local(n).equals("allowedValueRange")) {
                        var.min = text((Element) n, "minimum");
                        var.max = text((Element) n, "maximum");
                        var.step = text((Element) n, "step");
                    }
                }
                svc.vars.add(var);
            }
            for (Element a : children(root, "actionList", "action")) {
                Action act = new Action();
                act.id = put(act);
                act.name = text(a, "name");
                for (Element g : children(a, "argumentList", "argument")) {
                    Arg arg = new Arg();
                    arg.name = text(g, "name");
                    arg.dir = text(g, "direction");
                    arg.related = text(g, "relatedStateVariable");
                    for (Var v : svc.vars) if (v.name.equals(arg.related)) arg.var = v;
                    act.args.add(arg);
                }
                svc.actions.add(act);
            }
            return new Result(Result.E_UPNP_SUCCESS);
        } catch (Exception e) {
            return new Result(Result.E_UPNP_XML_ERROR);
        }
    }

    // ---- discovery ----

    static List<Host> hosts() {
        List<Host> out = new ArrayList<>();
        for (Object o : table.values()) if (o instanceof Host && ((Host) o).running && ((Host) o).announced) out.add((Host) o);
        return out;
    }

    static List<Cp> controlPoints() {
        List<Cp> out = new ArrayList<>();
        for (Object o : table.values()) if (o instanceof Cp && ((Cp) o).running) out.add((Cp) o);
        return out;
    }

    static boolean matches(Device d, String type) {
        if ("ssdp:all".equals(type)) return true;
        if ("upnp:rootdevice".equals(type)) return d.parent == null;
        if (type.equals(d.udn()) || type.equals(d.f.get("deviceType"))) return true;
        for (Service s : d.services) if (type.equals(s.f.get("serviceType"))) return true;
        return false;
    }

    static void found(Cp cp, Device root, boolean again) {
        boolean added;
        synchronized (cp) {
            added = cp.devices.add(root);
        }
        if (added || again) cp.l.onDeviceAdded(new DeviceInfo(root.id));
    }

    static String[] announce(long hd, String[] ips, int maxAge) {
        Host h = get(hd);
        if (!h.running || h.root == null) return null;
        h.announced = true;
        // In this stub, max-age is stored but never enforced. An announced device stays known to
        // control points until byebye is called, whereas in SSDP an advertisement lapses once its
        // max-age runs out unless it is renewed.
        h.maxAge = maxAge;
        trace(TraceService.TEXT_SSDP, "NOTIFY ssdp:alive " + h.root.udn());
        // Announcements are delivered only to control points running in this process. Nothing is
        // multicast on a network.
        for (Cp cp : controlPoints()) post(() -> found(cp, h.root, false));
        return ips;
    }

    static Result byebye(long hd) {
        Host h = get(hd);
        if (!h.announced) return new Result(Result.E_UPNP_INVALID_STATE);
        h.announced = false;
        trace(TraceService.TEXT_SSDP, "NOTIFY ssdp:byebye " + h.root.udn());
        for (Object o : table.values()) {
            if (!(o instanceof Cp)) continue;
            Cp cp = (Cp) o;
            boolean removed;
            synchronized (cp) {
                removed = cp.devices.remove(h.root);
            }
            cp.subs.values().removeIf(s -> s.svc.dev.host == h);
            if (removed) post(() -> cp.l.onDeviceRemoved(h.root.udn()));
        }
        return new Result(Result.E_UPNP_SUCCESS);
    }

    static String[] search(long cpId, String[] ips, String type, boolean again, Object tag) {
        Cp cp = get(cpId);
        if (!cp.running) return null;
        List<String> searched = new ArrayList<>();
        for (String ip : ips) if (!cp.ipFilter.contains(ip)) searched.add(ip);
        trace(TraceService.TEXT_SSDP, "M-SEARCH " + type);
        // In this stub, a search is answered only by hosts in this process that are both running
        // and announced. onSearchCompleted fires as soon as they have been asked, with no wait for
        // replies from a network.
        post(() -> {
            for (Host h : hosts()) {
                for (Device d : h.root.all()) {
                    if (!matches(d, type)) continue;
                    Bool respond = new Bool(true);
                    h.l.onSearchRequested(type, netInfo(net(((Net) get(h.net)).localIp, 1900, "127.0.0.1", 1900)),
                            cp.headers, respond);
                    if (respond.getBoolValue()) {
                        found(cp, h.root, again);
                        break;
                    }
                }
            }
            cp.l.onSearchCompleted(new EError(EError.E_UPNP_NO_ERR), tag);
        });
        return searched.toArray(new String[0]);
    }

    static boolean known(Cp cp, Device d) {
        synchronized (cp) {
            Device root = d;
            while (root.parent != null) root = root.parent;
            return cp.devices.contains(root);
        }
    }

    static IDeviceInfo[] devices(long cpId, String filter, int type) {
        Cp cp = get(cpId);
        List<IDeviceInfo> out = new ArrayList<>();
        List<Device> all = new ArrayList<>();
        synchronized (cp) {
            for (Device root : cp.devices) all.addAll(root.all());
        }
        for (Device d : all) {
            boolean match;
            switch (type) {
                case 0: match = filter.equals(d.udn()); break;
                case 1: match = filter.equals(d.f.get("deviceType")); break;
                case 5: match = d.udn() != null && d.udn().endsWith(filter); break;
                case 6: match = true; break;
                default:
                    match = false;
                    String tag = type == 2 ? "serviceType" : type == 3 ? "eventSubURL" : "SCPDURL";
                    for (Service s : d.services) match |= filter.equals(s.f.get(tag));
            }
            if (match) out.add(new DeviceInfo(d.id));
        }
        return out.toArray(new IDeviceInfo[0]);
    }

    // ---- control: actions, events ----

    static long sendAction(long cpId, long svcId, long actId, Object tag) {
        Cp cp = get(cpId);
        Service svc = get(svcId);
        Action sent = get(actId);
        if (svc == null || sent == null || !known(cp, svc.dev)) return 0;
        Req req = new Req();
        req.id = put(req);
        req.svc = svc;
        req.action = new Action();
        req.action.id = put(req.action);
        req.action.name = sent.name;
        req.action.headers.addAll(sent.headers);
        trace(TraceService.TEXT_SOAP, "POST " + svc.f.get("controlURL") + " " + sent.name);
        post(() -> {
            Action def = null;
            for (Action a : svc.actions) if (a.name.equals(sent.name)) def = a;
            if (def == null) {
                req.soap = EError.E_UPNP_SOAP_401_ERR;
                req.error = "Invalid Action";
            } else {
                for (Arg d : def.args) {
                    Arg a = new Arg();
                    a.name = d.name; a.dir = d.dir; a.related = d.related; a.var = d.var;
                    if ("in".equals(d.dir)) {
                        for (Arg s : sent.args) if (d.name.equals(s.name)) a.value = s.value;
                        if (a.value == null) {
                            req.soap = EError.E_UPNP_HTTP_402_ERR;
                            req.error = "Invalid Args";
                        }
                    }
                    req.action.args.add(a);
                }
                Host h = svc.dev.host;
                if (req.soap == 0 && h.running) {
                    h.l.onActionRequested(new ActionReqInfo(req.id), netInfo(cp.net));
                } else if (req.soap == 0) {
                    req.soap = EError.E_UPNP_RSP_TIME_OUT;
                }
            }
            cp.l.onActionSent(new EError(req.soap), new ActionReqInfo(req.id), tag);
        });
        return req.id;
    }

    static IStateVarInfo[] snapshot(IStateVarInfo[] vars) {
        IStateVarInfo[] out = new IStateVarInfo[vars == null ? 0 : vars.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = new StateVarInfo(((Var) get(((StateVarInfo) vars[i]).GetObjectId())).copy().id);
        }
        return out;
    }

    static Result subscribe(long cpId, long svcId, int timeout, Object appData) {
        Cp cp = get(cpId);
        Service svc = get(svcId);
        if (svc == null || !known(cp, svc.dev)) return new Result(Result.E_UPNP_INVALID_SERVICE);
        if (cp.subs.containsKey(svcId)) return new Result(Result.E_UPNP_SUBSCRIBED_ALREADY);
        Sub s = new Sub();
        s.id = put(s);
        s.cp = cp;
        s.svc = svc;
        s.sid = "uuid:sub-" + s.id;
        // In this stub, the timeout is only recorded. A subscription never lapses and never needs
        // renewal, whereas in GENA a subscription expires when its timeout runs out.
        s.timeout = timeout;
        s.appData = appData;
        cp.subs.put(svcId, s);
        trace(TraceService.TEXT_GENA, "SUBSCRIBE " + svc.f.get("eventSubURL"));
        post(() -> {
            Object bridge = make("com.lge.upnp.uda.device.JNIHostDeviceListener");
            IStateVarInfo[] initial;
            try {
                bridge.getClass().getMethod("onSubscriptionRequested", IHostDeviceListener.class, EError.class,
                        ISubscriberInfo.class, INetworkInfo.class).invoke(bridge, svc.dev.host.l,
                        new EError(EError.E_UPNP_NO_ERR), subscriberInfo(s), netInfo(cp.net));
                Field f = bridge.getClass().getField("stVarArr");
                initial = snapshot((IStateVarInfo[]) f.get(bridge));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            cp.l.onSubscribeCompleted(new EError(EError.E_UPNP_NO_ERR), subscriberInfo(s), appData);
            cp.l.onEventNotified(subscriberInfo(s), initial, appData);
        });
        return new Result(Result.E_UPNP_SUCCESS);
    }

    static Result unsubscribe(long cpId, long svcId, Object appData) {
        Cp cp = get(cpId);
        Sub s = cp.subs.remove(svcId);
        if (s == null) return new Result(Result.E_UPNP_SUBSCRIBER_NOT_FOUND);
        trace(TraceService.TEXT_GENA, "UNSUBSCRIBE " + s.sid);
        post(() -> {
            s.svc.dev.host.l.onUnSubscriptionRequested(new EError(EError.E_UPNP_NO_ERR), subscriberInfo(s), netInfo(cp.net));
            cp.l.onUnSubscribeCompleted(new EError(EError.E_UPNP_NO_ERR), subscriberInfo(s), appData);
        });
        return new Result(Result.E_UPNP_SUCCESS);
    }

    static List<Sub> subscribers(Service svc) {
        List<Sub> out = new ArrayList<>();
        for (Object o : table.values()) {
            if (o instanceof Cp) for (Sub s : ((Cp) o).subs.values()) if (s.svc == svc) out.add(s);
        }
        return out;
    }

    static Result notifyEvent(long svcId, long[] varIds) {
        Service svc = get(svcId);
        List<Sub> subs = subscribers(svc);
        if (subs.isEmpty()) return new Result(Result.E_UPNP_SUBSCRIBER_NOT_FOUND);
        IStateVarInfo[] vars = new IStateVarInfo[varIds.length];
        for (int i = 0; i < vars.length; i++) vars[i] = new StateVarInfo(varIds[i]);
        for (Sub s : subs) {
            s.key++;
            IStateVarInfo[] event = snapshot(vars);
            trace(TraceService.TEXT_GENA, "NOTIFY " + s.sid + " SEQ " + s.key);
            post(() -> s.cp.l.onEventNotified(subscriberInfo(s), event, s.appData));
        }
        return new Result(Result.E_UPNP_SUCCESS);
    }

    // ---- HTTP ----

    static long sendHttp(long cpId, long reqId, long netId, Object userObj) {
        Cp cp = get(cpId);
        NetworkInfo to = new NetworkInfo(netId);
        long handle = put(new Object());
        Http req = get(reqId);
        trace(TraceService.TEXT_HTTP, req.method + " " + req.uri);
        post(() -> {
            req.pull();
            Http resp = new Http();
            long respId = put(resp);
            Host target = null;
            // Only hosts in this process whose recorded local IP and port equal the request's
            // remote address can answer. No HTTP connection is ever opened.
            for (Object o : table.values()) {
                if (o instanceof Host && ((Host) o).running) {
                    Net n = get(((Host) o).net);
                    if (n.localIp.equals(to.getRemoteIPAddress()) && n.localPort == to.getRemotePort()) target = (Host) o;
                }
            }
            if (target != null) {
                target.l.onPrepareHttpResponse(new HttpRequest(reqId), httpResponse(respId), netInfo(cp.net));
                if (resp.payload != null) {
                    target.transfers++;
                    resp.pull();
                    target.transfers--;
                    // In this stub, progress is reported once, after the whole body has been
                    // pulled, and always as complete.
                    target.l.onHttpTransferProgress(httpResponse(respId), new ProgressInfo(resp.content.length,
                            resp.content.length, true, new EError(EError.E_UPNP_HTTP_DATA_TRANSFER_COMPLETED), 0, req.uri));
                }
            }
            cp.l.onHttpResponse(new HttpRequest(reqId), httpResponse(respId), userObj);
        });
        return handle;
    }

    static long findDevice(long cpId, String url) {
        Cp cp = get(cpId);
        long handle = put(new Object());
        post(() -> {
            for (Host h : hosts()) {
                // The device's URL is compared exactly against the roots of hosts in this process,
                // and no description is fetched over HTTP. Any other URL gives a file-not-found
                // error.
                if (url.equals(h.root.url)) {
                    found(cp, h.root, false);
                    cp.l.onDeviceFound(new EError(EError.E_UPNP_NO_ERR), new DeviceInfo(h.root.id), handle);
                    return;
                }
            }
            cp.l.onDeviceFound(new EError(EError.E_UPNP_HTTP_FILE_NOT_FOUND), null, handle);
        });
        return handle;
    }

    static Result setSourcePortRange(long id, String ip, boolean udp, int start, short size) {
        Node0 n = get(id);
        Range r = new Range();
        r.start = start;
        r.size = size;
        n.ranges.put(ip + (udp ? "/udp" : "/tcp"), r);
        return new Result(Result.E_UPNP_SUCCESS);
    }

    static Result changePortRangeSize(long id, String ip, boolean udp, short size) {
        Node0 n = get(id);
        Range r = n.ranges.get(ip + (udp ? "/udp" : "/tcp"));
        if (r == null) return new Result(Result.E_UPNP_FAILURE);
        if (r.start + size - 1 > 65535) return new Result(Result.E_UPNP_INVALID_PORT);
        r.size = size;
        return new Result(Result.E_UPNP_SUCCESS);
    }

    private Upnp() {
    }
}
