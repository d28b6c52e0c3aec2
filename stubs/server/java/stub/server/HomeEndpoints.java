package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the home page's endpoints: the banners (api/platform/homePage/queryAppBannerListInfo,
 * data/home/banner.json), the recommended services (api/app/serviceIncrement/guessServiceList,
 * data/home/guessServiceList.json) and the search box's hint per entrance (api/app/search/searchHint,
 * data/home/searchHint.json). Banners and services are filtered by the asked channel; an entry
 * without "channels" is on all of them.
 *
 * The banner reply is a BaseResp (numeric code 200), the others BaseV2Resp (code "200"); "400" for a
 * request it can't read.
 */
final class HomeEndpoints {

    static void register() {
        StubServer.register("/api/platform/homePage/queryAppBannerListInfo", HomeEndpoints::banners);
        StubServer.register("/api/app/serviceIncrement/guessServiceList", HomeEndpoints::guessServiceList);
        StubServer.register("/api/app/search/searchHint", HomeEndpoints::searchHint);
    }

    private static void banners(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("channel")) {
            StubServer.send(exchange, 200, reply(new JsonPrimitive(400), "channel missing", null));
            return;
        }
        JsonArray banners = onChannel("home/banner.json", param.get("channel").getAsString());
        StubServer.send(exchange, 200, reply(new JsonPrimitive(200), "success", banners));
    }

    private static void guessServiceList(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("channel")) {
            StubServer.send(exchange, 200, reply("400", "channel missing", null));
            return;
        }
        JsonObject data = new JsonObject();
        data.add("serviceList", onChannel("home/guessServiceList.json", param.get("channel").getAsString()));
        StubServer.send(exchange, 200, reply("200", "success", data));
    }

    /** The entries of the data file that are on the channel, without their "channels". */
    private static JsonArray onChannel(String file, String channel) throws IOException {
        JsonArray entries = new JsonArray();
        for (JsonElement element : new JsonParser().parse(StubServer.readData(file)).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.has("channels") || entry.getAsJsonArray("channels").contains(new JsonPrimitive(channel))) {
                JsonObject item = entry.deepCopy();
                item.remove("channels");
                entries.add(item);
            }
        }
        return entries;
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
        JsonElement hint = hints.has(entrance) ? hints.get(entrance) : new JsonPrimitive("");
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
        return reply(new JsonPrimitive(code), msg, data);
    }

    private static String reply(JsonPrimitive code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply.toString();
    }
}
