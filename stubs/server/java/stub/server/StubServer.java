package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: one HTTP server on the loopback address (JDK com.sun.net.httpserver).
 * Endpoint groups register their paths in {@link #registerEndpoints()}; their data files live in
 * stubs/server/data/ (the setting smt.server.data), read from disk.
 *
 * The port is the setting smt.server.port (default 8089). When that port is taken, any free port is
 * used. Once started, the server puts its URL into the app's host settings smt.host and
 * smt.config.host, and the plugin SDKs' paf.host and carplugin.host (unless they are set), which the
 * app reads at start.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null || System.getProperty("smt.server.url") != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("smt.server.port", String.valueOf(DEFAULT_PORT)));
        try {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        registerEndpoints();
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("smt.server.url", url);
        // Settings made for the asked port (StubServerListener) follow the server when that port was taken.
        for (String key : new String[] {"smt.host", "smt.config.host", "smt.push.url", "paf.host", "carplugin.host"}) {
            String value = System.getProperty(key);
            if (value != null && port != server.getAddress().getPort() && value.startsWith("http://localhost:" + port)) {
                System.setProperty(key, url + value.substring(("http://localhost:" + port).length()));
            }
        }
        if (System.getProperty("smt.host") == null) {
            System.setProperty("smt.host", url);
        }
        if (System.getProperty("smt.config.host") == null) {
            System.setProperty("smt.config.host", url + "/");
        }
        if (System.getProperty("smt.push.url") == null) {
            System.setProperty("smt.push.url", url + "/push");
        }
        SpeechEndpoints.settings(url);
        FaceEndpoints.settings();
        if (System.getProperty("paf.host") == null) {
            System.setProperty("paf.host", url + "/");
        }
        if (System.getProperty("carplugin.host") == null) {
            System.setProperty("carplugin.host", url + "/");
        }
    }

    /** The endpoint groups. Add a group's register() call here. */
    private static void registerEndpoints() {
        ConfigEndpoints.register();
        HomeEndpoints.register();
        ConsultEndpoints.register();
        FileEndpoints.register();
        WeatherEndpoints.register();
        NewsEndpoints.register();
        CrashLogEndpoints.register();
        DataCollectedEndpoints.register();
        UserEndpoints.register();
        CompanyEndpoints.register();
        ServicePoolEndpoints.register();
        OtaEndpoints.register();
        PushEndpoints.register();
        SearchEndpoints.register();
        SpeechEndpoints.register();
        FaceEndpoints.register();
        PafEndpoints.register();
        ServiceSdkEndpoints.register();
        CarOwnerEndpoints.register();
        H5Endpoints.register();
    }

    /** Serves path (and the paths under it) with handler. */
    public static void register(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
            } finally {
                exchange.close();
            }
        });
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        return new String(readBytes(exchange), StandardCharsets.UTF_8);
    }

    public static byte[] readBytes(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** Answers with a JSON body. */
    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file under the data directory, or null when it doesn't exist. */
    public static String readData(String relativePath) throws IOException {
        File file = new File(System.getProperty("smt.server.data", "stubs/server/data"), relativePath);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
