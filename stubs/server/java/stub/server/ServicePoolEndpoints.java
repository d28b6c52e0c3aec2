package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the service pool (api/app/servicePools/findListForApp.do, body {appType, appVersion,
 * serviceVersion}), served from data/servicepool/services.json, where each service and each removal
 * carries the version that brought it. serviceVersion "0" asks for the whole list; another asks for
 * what changed after it (serviceList, deServiceList). count is the number of services in all. The
 * reply is a BaseResp (numeric code); 400 for a body without appType "2" (Android) or a readable
 * serviceVersion.
 */
final class ServicePoolEndpoints {

    static void register() {
        StubServer.register("/api/app/servicePools/findListForApp.do", ServicePoolEndpoints::findList);
    }

    private static void findList(HttpExchange exchange) throws IOException {
        int since;
        try {
            JsonObject param = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
            since = "2".equals(param.get("appType").getAsString()) ? Integer.parseInt(param.get("serviceVersion").getAsString()) : -1;
        } catch (RuntimeException e) {
            since = -1;
        }
        JsonObject reply = new JsonObject();
        if (since < 0) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "appType must be 2 and serviceVersion a number");
            StubServer.send(exchange, 200, reply.toString());
            return;
        }
        JsonObject pool = new JsonParser().parse(StubServer.readData("servicepool/services.json")).getAsJsonObject();
        JsonArray services = pool.getAsJsonArray("services");
        JsonObject data = new JsonObject();
        data.addProperty("serviceVersion", pool.get("serviceVersion").getAsString());
        data.addProperty("count", String.valueOf(services.size()));
        data.add("serviceList", after(services, since, true));
        data.add("deServiceList", after(pool.getAsJsonArray("deleted"), since, false));
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        StubServer.send(exchange, 200, reply.toString());
    }

    /** The entries that came after version since: services whole, removals as their identifier. */
    private static JsonArray after(JsonArray entries, int since, boolean whole) {
        JsonArray out = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("version").getAsInt() > since) {
                if (whole) {
                    JsonObject service = entry.deepCopy();
                    service.remove("version");
                    out.add(service);
                } else {
                    out.add(entry.get("identifier"));
                }
            }
        }
        return out;
    }
}
