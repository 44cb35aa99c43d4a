package com.lge.wfds;

import com.lge.wfds.session.AspSession;
import com.lge.wfds.session.UdpDataSender;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A peer device speaking the ASP coordination protocol on UDP 7235 at its own loopback address. */
class AspPeer implements AutoCloseable {
    static final String IP = "127.0.0.2";
    /**
     * The test thread reads this list while the serve thread adds to it.
     */
    final List<Integer> received = new CopyOnWriteArrayList<>();
    private final DatagramSocket socket;
    private final InetAddress device;
    private final List<byte[]> pending = new ArrayList<>();
    /**
     * Only the low eight bits of seq travel in byte 1, so acked compares with & 0xff.
     */
    private int seq = 100;

    AspPeer(String deviceIp) throws Exception {
        device = InetAddress.getByName(deviceIp);
        // Created unbound so that address reuse can be set before bind.
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(IP, 7235));
        Thread t = new Thread(this::serve, "AspPeer");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buf = new byte[512];
        try {
            // Each 200 ms without a datagram triggers one resend of everything still pending.
            socket.setSoTimeout(200);
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(p);
                } catch (SocketTimeoutException e) {
                    resend();
                    continue;
                }
                ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength());
                int type = in.get() & 0xff;
                int s = in.get() & 0xff;
                if (type == 254) {
                    acked(s);
                    continue;
                }
                send(UdpDataSender.requestBuilderAck(254, s, 0));
                // Duplicates are filtered by type only, so a later, different request of a type
                // already seen is also acknowledged and dropped.
                if (received.contains(type)) continue; // a retry after a lost ACK
                received.add(type);
                if (type == 5) {
                    request(UdpDataSender.requestBuilderVersion(5, seq++, 0, "peer"));
                } else if (type == 0) {
                    byte[] mac = new byte[6];
                    // After the type and sequence bytes, a session request carries a 6-byte MAC
                    // and then a 4-byte big-endian id.
                    in.get(mac);
                    request(UdpDataSender.requestBuilder(1, seq++, session(mac, in.getInt())));
                }
            }
        } catch (Exception closed) {
            // socket closed
        }
    }

    /** A request is sent again until the device acknowledges it, as the protocol does. */
    private synchronized void request(byte[] data) throws Exception {
        pending.add(data);
        send(data);
    }

    /**
     * Shares the lock with request and acked, so pending is not changed while it is being
     * iterated.
     */
    private synchronized void resend() throws Exception {
        for (byte[] data : pending) send(data);
    }

    private synchronized void acked(int s) {
        pending.removeIf(data -> (data[1] & 0xff) == s);
    }

    private static AspSession session(byte[] mac, int id) {
        // Formats the MAC as six lowercase two-digit hex bytes joined by colons. Negative bytes
        // print unsigned, for example ff.
        return new AspSession(String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]), id);
    }

    /** The peer, as seeker, asks for a session with the device's advertised service. */
    void requestSession(String sessionMac, int sessionId, int advertiseId, String info) throws Exception {
        request(UdpDataSender.requestBuilder(0, seq++, new AspSession(sessionMac, sessionId, advertiseId, info, null)));
    }

    /** The peer allows a port of its own for the session. */
    void allowPort(String sessionMac, int sessionId, int port) throws Exception {
        // The port is added with protocol value 6 and sent as a type 4 request.
        AspSession s = new AspSession(sessionMac, sessionId);
        s.addPort(port, 6);
        request(UdpDataSender.requestBuilder(4, seq++, s));
    }

    private void send(byte[] data) throws Exception {
        // Every datagram goes to the device's address on port 7235.
        socket.send(new DatagramPacket(data, data.length, device, 7235));
    }

    public void close() {
        socket.close();
    }
}
