package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the car-owner service: the login code that the app asks for
 * (api/carowner/getCode, POST {mobilePhone, deviceId, channelType} with the user's token in the
 * "token" header) and the car-owner plugin's pages (carplugin/&lt;plugin&gt;/index.html,
 * data/carowner/&lt;plugin&gt;.html), which open only with a code issued for that mobile and device.
 *
 * The code reply is a BaseResp: 200 with the code, 401 without a token, 400 for an unknown channel
 * type or a missing field.
 */
final class CarOwnerEndpoints {

    private static final List<String> CHANNEL_TYPES = Arrays.asList("2", "3", "100", "107");
    /** Issued codes: code to "mobile/deviceId". */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    static void register() {
        StubServer.register("/api/carowner/getCode", CarOwnerEndpoints::getCode);
        StubServer.register("/carplugin/", CarOwnerEndpoints::page);
    }

    private static void getCode(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            StubServer.send(exchange, 200, "{\"code\":401,\"msg\":\"请先登录\"}");
            return;
        }
        JsonObject body = CompanyEndpoints.body(exchange);
        String mobile = text(body, "mobilePhone");
        String deviceId = text(body, "deviceId");
        if (mobile.isEmpty() || deviceId.isEmpty() || !CHANNEL_TYPES.contains(text(body, "channelType"))) {
            StubServer.send(exchange, 200, "{\"code\":400,\"msg\":\"参数错误\"}");
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, mobile + "/" + deviceId);
        StubServer.send(exchange, 200, "{\"code\":200,\"msg\":\"success\",\"data\":\"" + code + "\"}");
    }

    private static void page(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = StubServer.parseForm(query == null ? "" : query);
        String html = path.length == 4 && "index.html".equals(path[3]) && path[2].matches("[a-z]+")
                ? StubServer.readData("carowner/" + path[2] + ".html") : null;
        if (html == null) {
            StubServer.send(exchange, 404, "{\"code\":404,\"msg\":\"no such plugin\"}");
            return;
        }
        String holder = codes.get(String.valueOf(params.get("code")));
        if (holder == null || !holder.equals(params.get("mobile") + "/" + params.get("deviceId"))) {
            StubServer.send(exchange, 401, "{\"code\":401,\"msg\":\"登录码无效\"}");
            return;
        }
        H5Endpoints.sendHtml(exchange, html);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
