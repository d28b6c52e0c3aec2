package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the service SDK's pages on the app host: CDSS (servicesdk/cdss/index.html,
 * data/servicesdk/cdss.html) and the numbered services (servicesdk/service/&lt;n&gt;/index.html,
 * data/servicesdk/service&lt;n&gt;.html). A page is served only for a user: the query must carry
 * userId and token (401 otherwise); an unknown service is 404.
 */
final class ServiceSdkEndpoints {

    static void register() {
        StubServer.register("/servicesdk/", ServiceSdkEndpoints::page);
    }

    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = StubServer.parseForm(query == null ? "" : query);
        String file = null;
        if ("/servicesdk/cdss/index.html".equals(path)) {
            file = "servicesdk/cdss.html";
        } else if (path.matches("/servicesdk/service/\\d+/index.html")) {
            file = "servicesdk/service" + path.split("/")[3] + ".html";
        }
        String html = file == null ? null : StubServer.readData(file);
        if (html == null) {
            StubServer.send(exchange, 404, "{\"code\":404,\"msg\":\"no such service\"}");
        } else if (H5Endpoints.isEmpty(params.get("userId")) || H5Endpoints.isEmpty(params.get("token"))) {
            StubServer.send(exchange, 401, "{\"code\":401,\"msg\":\"login required\"}");
        } else {
            H5Endpoints.sendHtml(exchange, html);
        }
    }
}
