package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the home page's endpoints: the recommended services
 * (api/app/serviceIncrement/guessServiceList, data/home/guessServiceList.json) and the search box's
 * hint per entrance (api/app/search/searchHint, data/home/searchHint.json).
 *
 * Replies are BaseV2Resp: code "200" with data; "400" for a request it can't read.
 */
final class HomeEndpoints {

    static void register() {
        StubServer.register("/api/app/serviceIncrement/guessServiceList", HomeEndpoints::guessServiceList);
        StubServer.register("/api/app/search/searchHint", HomeEndpoints::searchHint);
    }

    /** The services offered on the asked channel (a service without "channels" is offered on all). */
    private static void guessServiceList(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("channel")) {
            StubServer.send(exchange, 200, reply("400", "channel missing", null));
            return;
        }
        String channel = param.get("channel").getAsString();
        JsonArray services = new JsonArray();
        for (JsonElement element : new JsonParser().parse(StubServer.readData("home/guessServiceList.json")).getAsJsonArray()) {
            JsonObject service = element.getAsJsonObject();
            if (!service.has("channels") || service.getAsJsonArray("channels").contains(new JsonParser().parse(channel))) {
                JsonObject item = service.deepCopy();
                item.remove("channels");
                services.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("serviceList", services);
        StubServer.send(exchange, 200, reply("200", "success", data));
    }

    /** The hint for the asked entrance; "" for an entrance without one. */
    private static void searchHint(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("entrance")) {
            StubServer.send(exchange, 200, reply("400", "entrance missing", null));
            return;
        }
        JsonObject hints = new JsonParser().parse(StubServer.readData("home/searchHint.json")).getAsJsonObject();
        String entrance = param.get("entrance").getAsString();
        JsonElement hint = hints.has(entrance) ? hints.get(entrance) : new JsonParser().parse("\"\"");
        StubServer.send(exchange, 200, reply("200", "success", hint));
    }

    private static JsonObject parse(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply.toString();
    }
}
