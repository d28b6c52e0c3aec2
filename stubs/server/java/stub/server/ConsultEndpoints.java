package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the consult service's paged query of the user's consultations
 * (api/safebox/userConsult/selectUserSide/, body {pageNo (from 1), pageSize}), served from
 * data/consult/consults.json. The reply is a BaseV2Resp {list, totalItem}; "400" for a body without
 * a valid page.
 */
final class ConsultEndpoints {

    static void register() {
        StubServer.register("/api/safebox/userConsult/selectUserSide/", ConsultEndpoints::selectUserSide);
    }

    private static void selectUserSide(HttpExchange exchange) throws IOException {
        int pageNo;
        int pageSize;
        try {
            JsonObject param = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
            pageNo = param.get("pageNo").getAsInt();
            pageSize = param.get("pageSize").getAsInt();
        } catch (RuntimeException e) {
            pageNo = 0;
            pageSize = 0;
        }
        JsonObject reply = new JsonObject();
        if (pageNo < 1 || pageSize < 1) {
            reply.addProperty("code", "400");
            reply.addProperty("msg", "pageNo and pageSize must be positive");
            StubServer.send(exchange, 200, reply.toString());
            return;
        }
        JsonArray all = new JsonParser().parse(StubServer.readData("consult/consults.json")).getAsJsonArray();
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("totalItem", all.size());
        reply.addProperty("code", "200");
        reply.addProperty("msg", "success");
        reply.add("data", data);
        StubServer.send(exchange, 200, reply.toString());
    }
}
