// Stand-in for the carrier's WISPr login servers (the hotspot's portal and its HTTPS login page) on
// loopback. The portal answers with the login URL; the login page checks UserName and Password
// (SHA-1 of MMDDYYYY + MDN + device id) against its subscribers and answers the WISPr response code
// (50 success, 100 access reject). The device trusts the login page's certificate (wispr.p12).
package wifi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds one TLS context from the bundled PKCS12 store and uses it both for the login server's
 * certificate and as the process-wide default for HttpsURLConnection. It starts the login server
 * before the portal, whose reply embeds the login port, and both bind free loopback ports. Each
 * login form is recorded in logins before the check. The MDN is the UserName text after '!' and
 * before '@', and it is empty when no '@' follows.
 */
public class WisprServer implements AutoCloseable {
    /** Subscribers: MDN to device id. */
    public final Map<String, String> subscribers = new HashMap<>();
    public final List<Map<String, String>> logins = new CopyOnWriteArrayList<>();
    private final HttpServer portal;
    private final HttpsServer login;

    public WisprServer() throws Exception {
        char[] pass = "wispr-test".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = WisprServer.class.getResourceAsStream("/wifi/wispr.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        login = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        login.setHttpsConfigurator(new HttpsConfigurator(tls));
        login.createContext("/login", this::login);
        login.start();
        portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> answer(ex, "<WISPAccessGatewayParam><Redirect><LoginURL>https://127.0.0.1:"
                + login.getAddress().getPort() + "/login</LoginURL></Redirect></WISPAccessGatewayParam>"));
        portal.start();
    }

    /** host:port of the portal, for the device's aggregation host setting. */
    public String portalHost() {
        return "127.0.0.1:" + portal.getAddress().getPort();
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        logins.add(form);
        String user = form.getOrDefault("UserName", "");
        String mdn = user.substring(user.indexOf('!') + 1, Math.max(user.indexOf('@'), user.indexOf('!') + 1));
        String id = subscribers.get(mdn);
        boolean ok = id != null && sha1(date() + mdn + id.toLowerCase()).equals(form.get("Password"));
        answer(ex, "<AuthenticationReply><ResponseCode>" + (ok ? 50 : 100) + "</ResponseCode></AuthenticationReply>");
    }

    private static String date() {
        Calendar c = Calendar.getInstance();
        return String.format("%02d%02d%04d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.YEAR));
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        portal.stop(0);
        login.stop(0);
    }
}
