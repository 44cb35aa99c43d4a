// Stand-in for the "lgnetworkmanagementservice" service (netd and iptables on the phone): keeps
// the rules it was given, one line each ("method args"); the clear calls drop their kind.
package systemservice;

import android.net.RouteInfo;
import com.lge.systemservice.core.ILGNetworkManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkManagementService extends ILGNetworkManager.Stub {
    public final List<String> rules = new ArrayList<>();
    public int viewed;

    private void clear(String kind) {
        rules.removeIf(r -> r.startsWith(kind + " "));
    }

    @Override
    public void runShellCommand(String command) {
        rules.add("runShellCommand " + command);
    }

    @Override
    public void setMdmIptables(String rule) {
        rules.add("setMdmIptables " + rule);
    }

    @Override
    public void setMdmIptablesFile(String path) {
        rules.add("setMdmIptablesFile " + path);
    }

    @Override
    public void dropPacket(String rule) {
        rules.add("dropPacket " + rule);
    }

    @Override
    public void acceptPacket(String rule) {
        rules.add("acceptPacket " + rule);
    }

    @Override
    public void runSetNatForwardRule(String rule) {
        rules.add("runSetNatForwardRule " + rule);
    }

    @Override
    public void blockIpv6Interface(String iface) {
        rules.add("blockIpv6Interface " + iface);
    }

    @Override
    public void unblockIpv6Interface(String iface) {
        rules.remove("blockIpv6Interface " + iface);
    }

    @Override
    public void addUpstreamV6Interface(String iface) {
        rules.add("addUpstreamV6Interface " + iface);
    }

    @Override
    public void removeUpstreamV6Interface(String iface) {
        rules.remove("addUpstreamV6Interface " + iface);
    }

    @Override
    public void getUsbClient(String iface) {
        rules.add("getUsbClient " + iface);
    }

    @Override
    public void packetList_Indrop_view() {
        viewed++;
    }

    @Override
    public void resetPacketDrop() {
        clear("dropPacket");
    }

    @Override
    public void runClearNatRule() {
        clear("runSetNatForwardRule");
    }

    @Override
    public void runClearPortFilterRule() {
        clear("runSetPortFilterRule");
    }

    @Override
    public void runClearPortForwardRule() {
        clear("runSetPortForwardRule");
    }

    @Override
    public boolean packetList_Indrop() {
        return rules.stream().anyMatch(r -> r.startsWith("dropPacket "));
    }

    @Override
    public void runSetPortFilterRule(String rule, int port) {
        rules.add("runSetPortFilterRule " + rule + " " + port);
    }

    @Override
    public void runSetPortForwardRule(String proto, String ip, String port, int dport) {
        rules.add("runSetPortForwardRule " + proto + " " + ip + " " + port + " " + dport);
    }

    @Override
    public void runSetPortRedirectRule(String rule, int port) {
        rules.add("runSetPortRedirectRule " + rule + " " + port);
    }

    @Override
    public boolean addRouteWithMetric(String iface, int metric, RouteInfo route) {
        rules.add("addRouteWithMetric " + iface + " " + metric + " " + route);
        return true;
    }

    @Override
    public boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) {
        rules.add("appendRouteWithMetric " + iface + " " + metric + " " + route);
        return true;
    }

    @Override
    public boolean delSrcRoute(byte[] ip, int table) {
        rules.add("delSrcRoute " + Arrays.toString(ip) + " " + table);
        return true;
    }

    @Override
    public void removeImsRoute(String iface, String addr, RouteInfo route) {
        rules.add("removeImsRoute " + iface + " " + addr + " " + route);
    }

    @Override
    public boolean replaceSrcRoute(String iface, byte[] ip, byte[] gateway, int table) {
        rules.add("replaceSrcRoute " + iface + " " + Arrays.toString(ip) + " " + Arrays.toString(gateway) + " " + table);
        return true;
    }

    @Override
    public void setInterfaceAlias(String iface, String alias) {
        rules.add("setInterfaceAlias " + iface + " " + alias);
    }

    @Override
    public void setIpFamilyTypeForInterface(String iface, boolean ipv4, boolean ipv6) {
        rules.add("setIpFamilyTypeForInterface " + iface + " " + ipv4 + " " + ipv6);
    }

    @Override
    public void enableUdpForwarding(boolean enable, String intIface, String extIface, String addr) {
        rules.add("enableUdpForwarding " + enable + " " + intIface + " " + extIface + " " + addr);
    }

    @Override
    public void setFirewallEgressProtoRule(String proto, boolean allow) {
        rules.add("setFirewallEgressProtoRule " + proto + " " + allow);
    }
}
