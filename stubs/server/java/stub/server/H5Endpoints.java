package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the H5 services' pages that the services configuration points at (h5/..., the files
 * of data/h5/): good doctor, safe house and account pass. Good doctor's union login
 * (h5/gooddoctor/landing_unionlogin) needs appId and token: it then shows the service's home page,
 * else it redirects to the failUrl it is given.
 */
final class H5Endpoints {

    static void register() {
        StubServer.register("/h5/", H5Endpoints::page);
    }

    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/h5/".length());
        if ("gooddoctor/landing_unionlogin".equals(path)) {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = StubServer.parseForm(query == null ? "" : query);
            if (isEmpty(params.get("appId")) || isEmpty(params.get("token"))) {
                exchange.getResponseHeaders().set("Location", isEmpty(params.get("failUrl")) ? "fail.html" : params.get("failUrl"));
                exchange.sendResponseHeaders(302, -1);
                return;
            }
            path = "gooddoctor/index.html";
        }
        String html = path.matches("[a-z]+/[a-z]+\\.html") ? StubServer.readData("h5/" + path) : null;
        if (html == null) {
            StubServer.send(exchange, 404, "{\"code\":404,\"msg\":\"no such page\"}");
            return;
        }
        sendHtml(exchange, html);
    }

    /** Answers a page (also the car-owner plugin's and the service SDK's). */
    static void sendHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
