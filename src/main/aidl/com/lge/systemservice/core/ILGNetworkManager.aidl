package com.lge.systemservice.core;

import android.net.RouteInfo;

interface ILGNetworkManager {
    void runShellCommand(String command);
    void setMdmIptables(String rule);
    void setMdmIptablesFile(String path);
    void dropPacket(String rule);
    void acceptPacket(String rule);
    void runSetNatForwardRule(String rule);
    void blockIpv6Interface(String iface);
    void unblockIpv6Interface(String iface);
    void addUpstreamV6Interface(String iface);
    void removeUpstreamV6Interface(String iface);
    void getUsbClient(String iface);
    void packetList_Indrop_view();
    void resetPacketDrop();
    void runClearNatRule();
    void runClearPortFilterRule();
    void runClearPortForwardRule();
    boolean packetList_Indrop();
    void runSetPortFilterRule(String rule, int port);
    void runSetPortForwardRule(String proto, String ip, String port, int dport);
    void runSetPortRedirectRule(String rule, int port);
    boolean addRouteWithMetric(String iface, int metric, in RouteInfo route);
    boolean appendRouteWithMetric(String iface, int metric, in RouteInfo route);
    boolean delSrcRoute(in byte[] ip, int table);
    void removeImsRoute(String iface, String addr, in RouteInfo route);
    boolean replaceSrcRoute(String iface, in byte[] ip, in byte[] gateway, int table);
    void setInterfaceAlias(String iface, String alias);
    void setIpFamilyTypeForInterface(String iface, boolean ipv4, boolean ipv6);
    void enableUdpForwarding(boolean enable, String intIface, String extIface, String addr);
    void setFirewallEgressProtoRule(String proto, boolean allow);
}
