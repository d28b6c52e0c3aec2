package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash collector's log server (/crashlog). A POST holds one kind of log:
 * {"crashlognew": [crash...]}, {"heartbeatlog": [heartbeat...]} or {"dumpfile": [dump...]}. Crashes
 * and heartbeats must name an app of data/crash/apps.json. What is taken is kept; the reply is
 * {"code": "0"} then, "1001" for an unknown app, "400" for a body of no known kind. A GET with
 * ?kind= answers the logs kept of that kind, oldest first.
 */
final class CrashLogEndpoints {

    private static final String[] KINDS = {"crashlognew", "heartbeatlog", "dumpfile"};
    private static final Map<String, JsonArray> received = new HashMap<>();

    static void register() {
        StubServer.register("/crashlog", CrashLogEndpoints::crashlog);
    }

    private static void crashlog(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getQuery();
            String kind = query != null && query.startsWith("kind=") ? query.substring(5) : "";
            synchronized (received) {
                JsonArray logs = received.get(kind);
                StubServer.send(exchange, 200, (logs == null ? new JsonArray() : logs).toString());
            }
            return;
        }
        JsonObject body;
        try {
            body = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        for (String kind : KINDS) {
            if (body.has(kind) && body.get(kind).isJsonArray()) {
                JsonArray logs = body.getAsJsonArray(kind);
                if (!"dumpfile".equals(kind) && !knownApps(logs)) {
                    StubServer.send(exchange, 200, reply("1001", "unknown appId"));
                    return;
                }
                synchronized (received) {
                    if (!received.containsKey(kind)) {
                        received.put(kind, new JsonArray());
                    }
                    received.get(kind).addAll(logs);
                }
                StubServer.send(exchange, 200, reply("0", "success"));
                return;
            }
        }
        StubServer.send(exchange, 200, reply("400", "no crashlognew, heartbeatlog or dumpfile"));
    }

    private static boolean knownApps(JsonArray logs) throws IOException {
        JsonArray apps = new JsonParser().parse(StubServer.readData("crash/apps.json")).getAsJsonArray();
        for (JsonElement log : logs) {
            JsonElement appId = log.getAsJsonObject().get("appId");
            if (appId == null || !apps.contains(appId)) {
                return false;
            }
        }
        return true;
    }

    private static String reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply.toString();
    }
}
