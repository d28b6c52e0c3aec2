package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the config centre (the two endpoints of com.pingan.config.biz.ConfigService).
 * Each config is the file data/config/&lt;configId&gt;.json: configId, configVersion, chineseName,
 * englishName, appVersion and the config itself under "configContent".
 *
 * The reply is a BaseResp: code 200 with data.list holding each asked config whose version is newer
 * than the one the app holds; code 400 for a request it can't read; code 404 when a config id is
 * unknown.
 */
final class ConfigEndpoints {

    static void register() {
        StubServer.register("/smtapp/configSystem/getConfigInfoNew.do", exchange -> {
            String jsonData = StubServer.parseForm(StubServer.readBody(exchange)).get("jsonData");
            answer(exchange, jsonData);
        });
        StubServer.register("/api/cs/appVersion/getConfigInfo",
                exchange -> answer(exchange, StubServer.readBody(exchange)));
    }

    private static void answer(HttpExchange exchange, String paramJson) throws IOException {
        JsonArray items;
        try {
            items = new JsonParser().parse(paramJson).getAsJsonObject().getAsJsonArray("configItems");
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null) {
            StubServer.send(exchange, 200, reply(400, "configItems missing", null));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : items) {
            JsonObject asked = element.getAsJsonObject();
            String configId = asked.has("configId") ? asked.get("configId").getAsString() : "";
            String file = configId.matches("[\\w.-]+") ? StubServer.readData("config/" + configId + ".json") : null;
            if (file == null) {
                StubServer.send(exchange, 200, reply(404, "no config " + configId, null));
                return;
            }
            JsonObject config = new JsonParser().parse(file).getAsJsonObject();
            String held = asked.has("configVersion") && !asked.get("configVersion").isJsonNull()
                    ? asked.get("configVersion").getAsString() : "0";
            if (compareVersions(config.get("configVersion").getAsString(), held) > 0) {
                JsonObject item = config.deepCopy();
                JsonElement content = config.get("configContent");
                item.addProperty("configContent", content.isJsonPrimitive() ? content.getAsString() : content.toString());
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        StubServer.send(exchange, 200, reply(200, "success", data));
    }

    private static String reply(int code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply.toString();
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
