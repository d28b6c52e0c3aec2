package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the news site that the home page's marquee opens: the news page index.shtml
 * (TScrollNewsDaoImpl's link on the app host), served from data/news/index.shtml. 404 for a page it
 * doesn't hold.
 */
final class NewsEndpoints {

    static void register() {
        StubServer.register("/index.shtml", NewsEndpoints::page);
    }

    private static void page(HttpExchange exchange) throws IOException {
        String page = "/index.shtml".equals(exchange.getRequestURI().getPath())
                ? StubServer.readData("news/index.shtml") : null;
        byte[] bytes = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
