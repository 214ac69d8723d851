/*
 * The stub server: one small HTTP server on a free loopback port that answers every server the
 * app talks to, in place of servers that can't be had here. The JVM's http.proxyHost and
 * http.proxyPort point at it, so the app's placeholder hosts (*.example) reach it unchanged and
 * it answers by path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Answers every request by URL path alone, whatever host it names, because start points the JVM's
 * http.proxyHost and http.proxyPort at this loopback port. handle sends each path to canned
 * replies from AccountService or NewsService, a fixed PNG, or zero-filled files, and gives 404 for
 * any other path. Callers can read pushUploads and set bulbUrl while the server runs.
 */
public class StubServer {
    private static StubServer running;

    private final HttpServer server;
    public final AccountService accounts = new AccountService();
    public final NewsService news = new NewsService();
    /** The app's current bulb on the bulbs server, or null when there is none. */
    public volatile String bulbUrl = "http://bulbs.site.example/page/winter-words";
    /** What the app uploaded to the push server: "clientid|value" per upload. */
    public final List<String> pushUploads = new CopyOnWriteArrayList<>();

    /** An 8x8 blue PNG, served for every image. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mMQTT3wHx9mGBkKAPsgjkGC95myAAAAAElFTkSuQmCC");

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/user.ashx")) {
                send(ex, 200, "application/json", accounts.handle(req).getBytes("UTF-8"));
            } else if (path.startsWith("/api/api_IOSNews.asmx/")) {
                send(ex, 200, "text/plain", news.handle(path.substring(path.lastIndexOf('/') + 1), req).getBytes("UTF-8"));
            } else if (path.equals("/app/api/mobile_Update.ashx")) {
                send(ex, 200, "application/json", news.update().getBytes("UTF-8"));
            } else if (path.equals("/app/api/mobile_utility.ashx") && req.get("action").equals("get_more_app")) {
                send(ex, 200, "application/json", news.moreApps().getBytes("UTF-8"));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", IMAGE);
            } else if (path.startsWith("/audio/") || path.startsWith("/download/")) {
                // A file of the name's length in KB, so a download has a few chunks to report.
                byte[] file = new byte[16 * 1024 + path.length() * 1024];
                // Only the first three bytes are set, to ID3, and the rest stay zero, so the file
                // is not playable audio. Its size is 16 KB plus 1 KB per path character: the
                // 12-character path /audio/a.mp3 gives 28 KB.
                System.arraycopy("ID3".getBytes("UTF-8"), 0, file, 0, 3);
                send(ex, 200, "application/octet-stream", file);
            } else if (path.equals("/api/bulb.ashx")) {
                String bulb = bulbUrl == null ? "{}" : new org.json.JSONObject().put("url", bulbUrl)
                        .put("title", "Winter words").put("icon", "http://img.site.example/images/bulb.png").toString();
                send(ex, 200, "application/json", bulb.getBytes("UTF-8"));
            } else if (path.equals("/api/device.ashx")) {
                pushUploads.add(req.get("clientid") + "|" + req.get("value"));
                send(ex, 200, "text/plain", "ok".getBytes("UTF-8"));
            } else if (path.equals("/2/statuses/update.json")) {
                send(ex, 200, "application/json", accounts.sinaUpdate(req).getBytes("UTF-8"));
            } else if (path.equals("/oauth2/authorize")) {
                ex.getResponseHeaders().add("Location", accounts.authorize(req));
                send(ex, 302, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", ("no stub for " + path).getBytes("UTF-8"));
            }
        } catch (RuntimeException | org.json.JSONException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    /** A request's query and form fields together, the body's winning. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String method;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            parse(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parse(body.toString("UTF-8"));
        }

        private void parse(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }
}
