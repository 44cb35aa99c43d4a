// Stand-in for a DRM rights issuer / content server on loopback: it serves the objects put on it and,
// as a licence server that cannot be had, refuses every rights request (any POST).
package host.lgdrm;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RightsIssuerServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> mimes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    public RightsIssuerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.get(path);
            if (!"GET".equals(exchange.getRequestMethod()) || body == null) {
                exchange.sendResponseHeaders("GET".equals(exchange.getRequestMethod()) ? 404 : 403, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", mimes.get(path));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves {@code body} as {@code mime} at {@code path}; returns its URL. */
    public String put(String path, String mime, byte[] body) {
        mimes.put(path, mime);
        bodies.put(path, body);
        InetSocketAddress at = server.getAddress();
        return "http://" + at.getAddress().getHostAddress() + ":" + at.getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
