// Stand-in for the vendor UPnP library (liblgupnp): Robolectric shadows of the natives of the 14 JNI*
// classes of com.lge.upnp.uda, each forwarding to the in-process library in Upnp.
package upnp;

import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpPayloadListener;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.AllowedValueRange;
import com.lge.upnp.uda.service.Argument;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IAllowedValueRange;
import com.lge.upnp.uda.service.IArgument;
import com.lge.upnp.uda.service.IActionInfo;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IIconInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import upnp.Upnp.Action;
import upnp.Upnp.Arg;
import upnp.Upnp.Cp;
import upnp.Upnp.Device;
import upnp.Upnp.Host;
import upnp.Upnp.Http;
import upnp.Upnp.Icon;
import upnp.Upnp.Net;
import upnp.Upnp.Req;
import upnp.Upnp.Service;
import upnp.Upnp.Sub;
import upnp.Upnp.Var;

/**
 * Robolectric shadows that replace the native methods of the UPnP JNI classes named under the
 * package prefix P with static Java methods that take a long handle. Each handle is a key into the
 * in-process table in Upnp. Initialize and CreateNative* methods build a Cp, Host, Action, Arg,
 * Var or Http object, register it with Upnp.put and return its id. Getters, setters and actions
 * then look the same object up with Upnp.get and read or change its fields. Listener callbacks
 * such as onStartCompleted and onStopCompleted are passed to Upnp.post rather than called inside
 * the shadowed method. Control points and host devices start with a loopback NetworkInfo from
 * Upnp.net.
 */
public class UpnpShadows {
    static final String P = "com.lge.upnp.uda.";

    static IHttpHeader[] headers(List<IHttpHeader> list) {
        return list.toArray(new IHttpHeader[0]);
    }

    static String header(List<IHttpHeader> list, String name) {
        for (IHttpHeader h : list) if (h != null && h.getHeader().equalsIgnoreCase(name)) return h.getValue();
        return null;
    }

    @Implements(className = P + "controller.JNICtrlPoint", isInAndroidSdk = false)
    public static class CtrlPoint {
        @Implementation
        protected static long Initialize(IControlPointListener l) {
            Cp cp = new Cp();
            cp.l = l;
            cp.id = Upnp.put(cp);
            cp.net = Upnp.net("127.0.0.1", 0, "127.0.0.1", 0);
            return cp.id;
        }

        static Result start(long id, int evt, int http, boolean twoPorts) {
            Cp cp = Upnp.get(id);
            if (cp.running) return new Result(Result.E_UPNP_ALREADY_STARTED);
            cp.running = true;
            ((Net) Upnp.get(cp.net)).localPort = evt;
            Upnp.post(() -> {
                if (twoPorts) cp.l.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), evt, http);
                else cp.l.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), evt);
            });
            return new Result(Result.E_UPNP_SUCCESS);
        }

        @Implementation
        protected static Result Start(long id, int timeOut, boolean h2mode) {
            return start(id, timeOut, 0, false);
        }

        @Implementation
        protected static Result Start(long id, int timeOut, int httpPort, boolean h2mode) {
            return start(id, timeOut, httpPort, true);
        }

        @Implementation
        protected static Result Stop(long id) {
            Cp cp = Upnp.get(id);
            if (!cp.running) return new Result(Result.E_UPNP_INVALID_STATE);
            cp.running = false;
            synchronized (cp) {
                cp.devices.clear();
            }
            cp.subs.clear();
            Upnp.post(cp.l::onStopCompleted);
            return new Result(Result.E_UPNP_SUCCESS);
        }

        @Implementation
        protected static String[] Search(long id, String[] ips, String type, int mx, boolean useKA, Object tag) {
            return Upnp.search(id, ips, type, false, tag);
        }

        @Implementation
        protected static String[] ForceSearch(long id, String[] ips, String type, int mx, boolean useKA, Object tag) {
            return Upnp.search(id, ips, type, true, tag);
        }

        @Implementation
        protected static Result LoadServiceDescription(long id, long devId, Object appData) {
            Cp cp = Upnp.get(id);
            Device d = Upnp.get(devId);
            if (d == null || !Upnp.known(cp, d)) return new Result(Result.E_UPNP_DEVINFO_NOT_LOADED);
            Upnp.post(() -> cp.l.onServiceDescLoaded(new EError(EError.E_UPNP_NO_ERR), new DeviceInfo(devId), appData));
            return new Result(Result.E_UPNP_SUCCESS);
        }

        @Implementation
        protected static ResultData CancelLoadServiceDescription(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static Result Subscribe(long id, long svcId, int timeout, Object appData) {
            return Upnp.subscribe(id, svcId, timeout, appData);
        }

        @Implementation
        protected static ResultData CancelSubscribe(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static Result UnSubscribe(long id, long svcId, Object appData) {
            return Upnp.unsubscribe(id, svcId, appData);
        }

        @Implementation
        protected static ResultData CancelUnSubscribe(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static long sendAction(long id, long svcId, long actId, Object tag) {
            return Upnp.sendAction(id, svcId, actId, tag);
        }

        @Implementation
        protected static ResultData cancelSendAction(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static IDeviceInfo[] getDevices(long id, String filter, int type) {
            return Upnp.devices(id, filter, type);
        }

        @Implementation
        protected static void releaseDevices(long id, long[] devIds) {
            Cp cp = Upnp.get(id);
            synchronized (cp) {
                for (long d : devIds) cp.devices.remove(Upnp.get(d));
            }
        }

        @Implementation
        protected static void ReleaseDevice(long id, String usn) {
            Cp cp = Upnp.get(id);
            synchronized (cp) {
                cp.devices.removeIf(d -> usn.equals(d.udn()));
            }
        }

        @Implementation
        protected static void SetUserAgent(long id, String ua) {
            ((Cp) Upnp.get(id)).userAgent = ua;
        }

        @Implementation
        protected static String GetUserAgent(long id) {
            return ((Cp) Upnp.get(id)).userAgent;
        }

        @Implementation
        protected static long SendHttpReq(long id, long reqId, NetworkInfo to, Object userObj) {
            long net = Upnp.net("127.0.0.1", 0, to.getRemoteIPAddress(), to.getRemotePort());
            return Upnp.sendHttp(id, reqId, net, userObj);
        }

        @Implementation
        protected static ResultData CancelHttpReq(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static long FindDevice(long id, String url, NetworkInfo net, boolean isFromWeb) {
            return Upnp.findDevice(id, url);
        }

        @Implementation
        protected static ResultData CancelFindDevice(long id, long reqId) {
            return new ResultData();
        }

        @Implementation
        protected static void destroy(long id) {
            Cp cp = Upnp.get(id);
            cp.running = false;
            cp.subs.clear();
            Upnp.table.remove(id);
        }

        @Implementation
        protected static boolean IsSubscribed(long id, long svcId) {
            return ((Cp) Upnp.get(id)).subs.containsKey(svcId);
        }

        @Implementation
        protected static boolean AddToSearchIPFilter(long id, String ip) {
            return ((Cp) Upnp.get(id)).ipFilter.add(ip);
        }

        @Implementation
        protected static boolean RemoveFromSearchIPFilter(long id, String ip) {
            return ((Cp) Upnp.get(id)).ipFilter.remove(ip);
        }

        @Implementation
        protected static boolean IsRunning(long id) {
            return ((Cp) Upnp.get(id)).running;
        }

        @Implementation
        protected static boolean SetUserHeaderList(long id, IHttpHeader[] list) {
            ((Cp) Upnp.get(id)).headers = list;
            return true;
        }

        @Implementation
        protected static IHttpHeader[] GetUserHeaderList(long id) {
            return ((Cp) Upnp.get(id)).headers;
        }

        @Implementation
        protected static void RefreshNetworks(long id) {
        }

        @Implementation
        protected static Result setSourcePortRange(long id, String ip, boolean udp, int start, short size) {
            return Upnp.setSourcePortRange(id, ip, udp, start, size);
        }

        @Implementation
        protected static Result changePortRangeSize(long id, String ip, boolean udp, short size) {
            return Upnp.changePortRangeSize(id, ip, udp, size);
        }
    }

    @Implements(className = P + "device.JNIHostDevice", isInAndroidSdk = false)
    public static class HostDevice {
        @Implementation
        protected static long Initialize(IHostDeviceListener l) {
            Host h = new Host();
            h.l = l;
            h.id = Upnp.put(h);
            h.net = Upnp.net("127.0.0.1", 0, "127.0.0.1", 0);
            return h.id;
        }

        @Implementation
        protected static Result Start(long id, int timeOut, boolean h2mode) {
            return Start(id);
        }

        @Implementation
        protected static Result Start(long id) {
            Host h = Upnp.get(id);
            if (h.root == null) return new Result(Result.E_UPNP_DEVINFO_NOT_LOADED);
            if (h.running) return new Result(Result.E_UPNP_ALREADY_STARTED);
            h.running = true;
            int port = ((Net) Upnp.get(h.net)).localPort;
            Upnp.post(() -> h.l.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), port));
            return new Result(Result.E_UPNP_SUCCESS);
        }

        @Implementation
        protected static Result Stop(long id) {
            Host h = Upnp.get(id);
            if (!h.running) return new Result(Result.E_UPNP_INVALID_STATE);
            if (h.announced) Upnp.byebye(id);
            h.running = false;
            Upnp.post(h.l::onStopCompleted);
            return new Result(Result.E_UPNP_SUCCESS);
        }

        @Implementation
        protected static String[] Announce(long id, String[] ips, int freq, int maxage) {
            return Upnp.announce(id, ips, maxage);
        }

        @Implementation
        protected static String[] Announce(long id, String[] ips, IHttpHeader[] headers, int freq) {
            return Upnp.announce(id, ips, 1800);
        }

        @Implementation
        protected static Result ByeBye(long id, String[] ips) {
            return Upnp.byebye(id);
        }

        @Implementation
        protected static Result SendEventNotification(long id, long svcId, long[] varIds, Object appData) {
            return Upnp.notifyEvent(svcId, varIds);
        }

        @Implementation
        protected static void destroy(long id) {
            Host h = Upnp.get(id);
            if (h.announced) Upnp.byebye(id);
            h.running = false;
            Upnp.table.remove(id);
        }

        @Implementation
        protected static Result loadDeviceDescription(long id, String url, String xml) {
            return Upnp.loadDeviceDescription(id, url, xml);
        }

        @Implementation
        protected static Result loadServiceDescription(long id, String serviceId, String xml) {
            return Upnp.loadServiceDescription(id, serviceId, xml);
        }

        @Implementation
        protected static IDeviceInfo GetDeviceInfo(long id) {
            Host h = Upnp.get(id);
            return h.root == null ? null : new DeviceInfo(h.root.id);
        }

        @Implementation
        protected static boolean IsMediaTransferInProgress(long id) {
            return ((Host) Upnp.get(id)).transfers > 0;
        }

        @Implementation
        protected static void SetServerName(long id, String name) {
            ((Host) Upnp.get(id)).serverName = name;
        }

        @Implementation
        protected static String GetServerName(long id) {
            return ((Host) Upnp.get(id)).serverName;
        }

        @Implementation
        protected static boolean IsRunning(long id) {
            return ((Host) Upnp.get(id)).running;
        }

        @Implementation
        protected static Result setSourcePortRange(long id, String ip, boolean udp, int start, short size) {
            return Upnp.setSourcePortRange(id, ip, udp, start, size);
        }

        @Implementation
        protected static Result changePortRangeSize(long id, String ip, boolean udp, short size) {
            return Upnp.changePortRangeSize(id, ip, udp, size);
        }
    }

    @Implements(className = P + "service.JNIDeviceInfo", isInAndroidSdk = false)
    public static class DeviceInfoShadow {
        static Device d(long id) {
            return Upnp.get(id);
        }

        static String f(long id, String tag) {
            return d(id).f.get(tag);
        }

        @Implementation protected static long GetDevExpTime(long id) { return d(id).host.maxAge; }
        @Implementation protected static String GetDeviceType(long id) { return f(id, "deviceType"); }
        @Implementation protected static String[] GetDlnaDeviceNameList(long id) { return d(id).dlna.toArray(new String[0]); }
        @Implementation protected static byte[] GetFriendlyName(long id) { return f(id, "friendlyName").getBytes(); }
        @Implementation protected static String GetManfacturer(long id) { return f(id, "manufacturer"); }
        @Implementation protected static String GetManfacutrerURL(long id) { return f(id, "manufacturerURL"); }
        @Implementation protected static String GetModelDescription(long id) { return f(id, "modelDescription"); }
        @Implementation protected static String GetModelName(long id) { return f(id, "modelName"); }
        @Implementation protected static String GetModelNumber(long id) { return f(id, "modelNumber"); }
        @Implementation protected static String GetModelURL(long id) { return f(id, "modelURL"); }
        @Implementation protected static int GetNumServices(long id) { return d(id).services.size(); }
        @Implementation protected static String GetPresentationURL(long id) { return f(id, "presentationURL"); }
        @Implementation protected static String GetSerialNum(long id) { return f(id, "serialNumber"); }
        @Implementation protected static String GetUPC(long id) { return f(id, "UPC"); }
        @Implementation protected static String GetUniqueDeviceName(long id) { return d(id).udn(); }
        @Implementation protected static String GetServerName(long id) { return d(id).host.serverName; }
        @Implementation protected static boolean HasChildren(long id) { return !d(id).children.isEmpty(); }
        @Implementation protected static boolean HasIcon(long id) { return !d(id).icons.isEmpty(); }
        @Implementation protected static boolean HasServices(long id) { return !d(id).services.isEmpty(); }
        @Implementation protected static boolean IsRootDevice(long id) { return d(id).parent == null; }
        @Implementation protected static String GetAbsPath(long id) { return d(id).url; }
        @Implementation protected static String GetRelativeName(long id) { return java.net.URI.create(d(id).url).getPath(); }
        @Implementation protected static String GetUniqueDeviceId(long id) { return d(id).udn().replaceFirst("^uuid:", ""); }
        @Implementation protected static String[] GetExtraTagList(long id) { return d(id).extra.toArray(new String[0]); }
        @Implementation protected static void SetFriendlyName(long id, String name) { d(id).f.put("friendlyName", name); }
        @Implementation protected static void SetUUID(long id, String uuid) { d(id).f.put("UDN", uuid); }

        @Implementation
        protected static String GetSchemaName(long id) {
            String type = f(id, "deviceType");
            return type == null ? null : type.split(":")[1];
        }

        @Implementation
        protected static String GetURLBase(long id) {
            String base = f(id, "URLBase");
            if (base != null) return base;
            java.net.URI u = java.net.URI.create(d(id).url);
            return u.getScheme() + "://" + u.getAuthority() + "/";
        }

        @Implementation
        protected static IDeviceInfo GetParentDevice(long id) {
            Device p = d(id).parent;
            return p == null ? null : new DeviceInfo(p.id);
        }

        @Implementation
        protected static IServiceInfo GetService(long id, int index) {
            List<Service> s = d(id).services;
            return index < 0 || index >= s.size() ? null : new ServiceInfo(s.get(index).id);
        }

        @Implementation
        protected static IServiceInfo GetService(long id, String serviceId) {
            for (Service s : d(id).services) if (serviceId.equals(s.f.get("serviceId"))) return new ServiceInfo(s.id);
            return null;
        }

        @Implementation
        protected static IDeviceInfo[] GetChildren(long id) {
            List<IDeviceInfo> out = new ArrayList<>();
            for (Device c : d(id).children) out.add(new DeviceInfo(c.id));
            return out.toArray(new IDeviceInfo[0]);
        }

        @Implementation
        protected static IServiceInfo[] GetServiceList(long id) {
            List<IServiceInfo> out = new ArrayList<>();
            for (Service s : d(id).services) out.add(new ServiceInfo(s.id));
            return out.toArray(new IServiceInfo[0]);
        }

        @Implementation
        protected static IIconInfo[] GetIconList(long id) {
            List<IIconInfo> out = new ArrayList<>();
            for (long i : d(id).icons) out.add(Upnp.make(P + "service.IconInfo", i));
            return out.toArray(new IIconInfo[0]);
        }

        @Implementation
        protected static IIconInfo GetIcon(long id, int index) {
            List<Long> icons = d(id).icons;
            return index < 0 || index >= icons.size() ? null : Upnp.make(P + "service.IconInfo", icons.get(index));
        }

        @Implementation
        protected static INetworkInfo GetNetworkInfo(long id) {
            return new NetworkInfo(d(id).host.net);
        }
    }

    @Implements(className = P + "service.JNIServiceInfo", isInAndroidSdk = false)
    public static class ServiceInfoShadow {
        static String f(long id, String tag) {
            return ((Service) Upnp.get(id)).f.get(tag);
        }

        @Implementation protected static String GetServiceType(long id) { return f(id, "serviceType"); }
        @Implementation protected static String GetServiceId(long id) { return f(id, "serviceId"); }
        @Implementation protected static String GetSCPDURL(long id) { return f(id, "SCPDURL"); }
        @Implementation protected static String GetControlURL(long id) { return f(id, "controlURL"); }
        @Implementation protected static String GetEventSubURL(long id) { return f(id, "eventSubURL"); }
        @Implementation protected static int GetSubScriberCount(long id) { return Upnp.subscribers(Upnp.get(id)).size(); }

        @Implementation
        protected static IActionInfo[] GetActionInfoList(long id) {
            List<IActionInfo> out = new ArrayList<>();
            for (Action a : ((Service) Upnp.get(id)).actions) out.add(new ActionInfo(a.id));
            return out.toArray(new IActionInfo[0]);
        }

        @Implementation
        protected static IStateVarInfo[] GetStateVarInfoList(long id) {
            List<IStateVarInfo> out = new ArrayList<>();
            for (Var v : ((Service) Upnp.get(id)).vars) out.add(new StateVarInfo(v.id));
            return out.toArray(new IStateVarInfo[0]);
        }
    }

    @Implements(className = P + "service.JNIActionInfo", isInAndroidSdk = false)
    public static class ActionInfoShadow {
        static Action a(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static String GetActionName(long id) { return a(id).name; }
        @Implementation protected static void SetActionName(long id, String name) { a(id).name = name; }
        @Implementation protected static void SetQos(long id, int qos) { a(id).qos = qos; }
        @Implementation protected static int GetQos(long id) { return a(id).qos; }
        @Implementation protected static IHttpHeader[] GetHeaderList(long id) { return headers(a(id).headers); }
        @Implementation protected static String GetHeaderValue(long id, String name) { return header(a(id).headers, name); }
        @Implementation protected static void AddActnInfoArgument(long id, long argId) { a(id).args.add(Upnp.get(argId)); }

        @Implementation
        protected static IArgument[] GetArgumentList(long id) {
            List<IArgument> out = new ArrayList<>();
            for (Arg g : a(id).args) out.add(new Argument(Upnp.put(g)));
            return out.toArray(new IArgument[0]);
        }

        @Implementation
        protected static long CreateNativeInstance(String name, long[] argIds, long svcId, int qos, IHttpHeader[] hdrs) {
            Action a = new Action();
            a.id = Upnp.put(a);
            a.name = name;
            a.qos = qos;
            if (argIds != null) for (long g : argIds) a.args.add(Upnp.get(g));
            if (hdrs != null) a.headers.addAll(Arrays.asList(hdrs));
            return a.id;
        }

        @Implementation
        protected static boolean SetUserHeaderList(long id, IHttpHeader[] hdrs) {
            a(id).headers.clear();
            if (hdrs != null) a(id).headers.addAll(Arrays.asList(hdrs));
            return true;
        }

        @Implementation
        protected static void AddUserHttpHeader(long id, String name, String value) {
            a(id).headers.removeIf(h -> h.getHeader().equals(name));
            a(id).headers.add(new HttpHeader(name, value));
        }
    }

    @Implements(className = P + "service.JNIArgument", isInAndroidSdk = false)
    public static class ArgumentShadow {
        static Arg g(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static String GetArgumentName(long id) { return g(id).name; }
        @Implementation protected static String GetDirection(long id) { return g(id).dir; }
        @Implementation protected static String GetRelatedStateVariable(long id) { return g(id).related; }
        @Implementation protected static void SetArgumentName(long id, String name) { g(id).name = name; }
        @Implementation protected static void SetArgumentValue(long id, String value) { g(id).value = value; }

        @Implementation
        protected static byte[] GetArgumentValue(long id) {
            return g(id).value == null ? null : g(id).value.getBytes();
        }

        @Implementation
        protected static IStateVarInfo GetRelatedStateVarInfo(long id) {
            return g(id).var == null ? null : new StateVarInfo(g(id).var.id);
        }

        @Implementation
        protected static long CreateNativeInstance(String name, String dir, String value, String related, long var) {
            Arg g = new Arg();
            g.name = name; g.dir = dir; g.value = value; g.related = related; g.var = Upnp.get(var);
            return Upnp.put(g);
        }
    }

    @Implements(className = P + "service.JNIStateVarInfo", isInAndroidSdk = false)
    public static class StateVarShadow {
        static Var v(long id) {
            return Upnp.get(id);
        }

        @Implementation
        protected static long CreateNativeMethod() {
            Var v = new Var();
            v.id = Upnp.put(v);
            return v.id;
        }

        @Implementation protected static String GetStateVariableName(long id) { return v(id).name; }
        @Implementation protected static String GetDataType(long id) { return v(id).type; }
        @Implementation protected static String GetDefaultValue(long id) { return v(id).def; }
        @Implementation protected static boolean GetSendEvents(long id) { return v(id).sendEvents; }
        @Implementation protected static String[] GetAllowedValueList(long id) { return v(id).allowed; }
        @Implementation protected static String GetStateVariableValue(long id) { return v(id).value; }
        @Implementation protected static void SetStateVariableName(long id, String name) { v(id).name = name; }
        @Implementation protected static void SetStateVariableValue(long id, String value) { v(id).value = value; }

        @Implementation
        protected static IAllowedValueRange GetAllowedValueRange(long id) {
            Var v = v(id);
            return v.min == null && v.max == null ? null : new AllowedValueRange(v.max, v.min, v.step);
        }
    }

    @Implements(className = P + "service.JNISubscriberInfo", isInAndroidSdk = false)
    public static class SubscriberShadow {
        static Sub s(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static int GetTimeout(long id) { return s(id).timeout; }
        @Implementation protected static void SetTimeout(long id, int timeout) { s(id).timeout = timeout; }
        @Implementation protected static int GetEventKeyValue(long id) { return s(id).key; }
        @Implementation protected static IServiceInfo GetServiceInfo(long id) { return new ServiceInfo(s(id).svc.id); }
        @Implementation protected static String GetSid(long id) { return s(id).sid; }
        @Implementation protected static IHttpHeader[] GetUserHeaderList(long id) { return s(id).cp.headers; }
        @Implementation protected static IDeviceInfo GetDeviceInfo(long id) { return new DeviceInfo(s(id).svc.dev.id); }

        @Implementation
        protected static String GetHeaderValue(long id, String name) {
            IHttpHeader[] h = s(id).cp.headers;
            return h == null ? null : header(Arrays.asList(h), name);
        }
    }

    @Implements(className = P + "service.JNIActionReqInfo", isInAndroidSdk = false)
    public static class ActionReqShadow {
        static Req r(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static String get_ErrorString(long id) { return r(id).error; }
        @Implementation protected static void set_ErrorString(long id, String error) { r(id).error = error; }
        @Implementation protected static void set_SoapErrorCode(long id, int code) { r(id).soap = code; }
        @Implementation protected static int get_SoapErrorCode(long id) { return r(id).soap; }
        @Implementation protected static ActionInfo GetActionInfo(long id) { return new ActionInfo(r(id).action.id); }
        @Implementation protected static IDeviceInfo GetDeviceInfo(long id) { return new DeviceInfo(r(id).svc.dev.id); }
        @Implementation protected static IServiceInfo GetServiceInfo(long id) { return new ServiceInfo(r(id).svc.id); }
    }

    @Implements(className = P + "service.JNINetworkInfo", isInAndroidSdk = false)
    public static class NetworkShadow {
        static Net n(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static String GetLocalIPAddress(long id) { return n(id).localIp; }
        @Implementation protected static int GetLocalPort(long id) { return n(id).localPort; }
        @Implementation protected static String GetRemoteIPAddress(long id) { return n(id).remoteIp; }
        @Implementation protected static int GetRemotePort(long id) { return n(id).remotePort; }
        @Implementation protected static String GetRemoteMACAddress(long id) { return n(id).mac; }
        @Implementation protected static String GetInterfaceName(long id) { return n(id).iface; }
    }

    @Implements(className = P + "service.JNIIconInfo", isInAndroidSdk = false)
    public static class IconShadow {
        static Icon i(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static String GetMimeType(long id) { return i(id).mime; }
        @Implementation protected static String GetWidth(long id) { return i(id).width; }
        @Implementation protected static String GetHeight(long id) { return i(id).height; }
        @Implementation protected static String GetDepth(long id) { return i(id).depth; }
        @Implementation protected static String GetUrl(long id) { return i(id).url; }
    }

    @Implements(className = P + "service.JNITraceService", isInAndroidSdk = false)
    public static class TraceShadow {
        @Implementation protected static void EnableTrace(int level) { Upnp.trace.add(level); }
        @Implementation protected static void DisableTrace(int level) { Upnp.trace.remove(level); }
        @Implementation protected static String GetCompileDateTime() { return "lgupnp stand-in"; }
    }

    static final String[] METHODS = {"GET", "POST", "M-POST", "NOTIFY", "SUBSCRIBE", "UNSUBSCRIBE", "M-SEARCH", "HEAD"};

    @Implements(className = P + "http.JNIHttpRequest", isInAndroidSdk = false)
    public static class HttpRequestShadow {
        static Http h(long id) {
            return Upnp.get(id);
        }

        @Implementation protected static long createNativeInstance() { return Upnp.put(new Http()); }
        @Implementation protected static String GetHttpVersion(long id) { return h(id).version; }
        @Implementation protected static String GetRequestURI(long id) { return h(id).uri; }
        @Implementation protected static IHttpHeader[] GetAllHeaders(long id) { return headers(h(id).headers); }
        @Implementation protected static byte[] GetContent(long id) { return h(id).content; }
        @Implementation protected static String GetHeaderValue(long id, String name) { return h(id).header(name); }
        @Implementation protected static void AddHeader(long id, String name, String value) { h(id).headers.add(new HttpHeader(name, value)); }
        @Implementation protected static void SetContent(long id, byte[] content) { h(id).content = content; }
        @Implementation protected static void SetContentLength(long id, long length) { h(id).length = length; }
        @Implementation protected static String GetRequestMethod(long id) { return h(id).method; }
        @Implementation protected static void destroy(long id) { Upnp.table.remove(id); }
        @Implementation protected static void setHttpPayloadListner(long id, IHttpPayloadListener l) { h(id).payload = l; }
        @Implementation protected static void SetRequestURI(long id, String uri) { h(id).uri = uri; }
        @Implementation protected static void SetRequestMethod(long id, String method) { h(id).method = method; }
        @Implementation protected static void SetRequestMethod(long id, int method) { h(id).method = METHODS[method]; }

        @Implementation
        protected static long GetContentLength(long id) {
            Http h = h(id);
            return h.length >= 0 ? h.length : h.content == null ? 0 : h.content.length;
        }
    }

    @Implements(className = P + "http.JNIHttpResponse", isInAndroidSdk = false)
    public static class HttpResponseShadow {
        static Http h(long id) {
            return Upnp.get(id);
        }

        static String[] status(long id) {
            return IHttpResponse.HTTP_RESPONSES.values()[h(id).code].name().split("_", 3);
        }

        @Implementation protected static void AddHeader(long id, String name, String value) { h(id).headers.add(new HttpHeader(name, value)); }
        @Implementation protected static void RemoveHeader(long id, String name) { h(id).set(name, null); }
        @Implementation protected static void SetContent(long id, byte[] content) { h(id).content = content; }
        @Implementation protected static void SetContentType(long id, String type) { h(id).set("CONTENT-TYPE", type); }
        @Implementation protected static void SetResponseCode(long id, int code) { h(id).code = code; }
        @Implementation protected static void SetQos(long id, int qos) { h(id).qos = qos; }
        @Implementation protected static int GetQos(long id) { return h(id).qos; }
        @Implementation protected static void SetContentFilePath(long id, String path) { h(id).file = path; }
        @Implementation protected static String GetContentFilePath(long id) { return h(id).file; }
        @Implementation protected static void setHttpPayloadListner(long id, IHttpPayloadListener l) { h(id).payload = l; }
        @Implementation protected static byte[] GetContent(long id) { return h(id).content; }
        @Implementation protected static String GetResponseStatus(long id) { return status(id)[1]; }
        @Implementation protected static String GetReasonPhrase(long id) { return status(id)[2].replace('_', ' '); }
        @Implementation protected static IHttpHeader[] GetAllHeaders(long id) { return headers(h(id).headers); }
        @Implementation protected static String GetHeaderValue(long id, String name) { return h(id).header(name); }
        @Implementation protected static void SetContentLength(long id, long length) { h(id).length = length; }

        @Implementation
        protected static long GetContentLength(long id) {
            Http h = h(id);
            return h.length >= 0 ? h.length : h.content == null ? 0 : h.content.length;
        }
    }
}
