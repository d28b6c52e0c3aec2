package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the consult service, over the consultations of data/consult/consults.json (read once,
 * then held in memory, newest first):
 * - api/safebox/userConsult/selectUserSide/ (body {pageNo (from 1), pageSize}): a page of them, as a
 *   BaseV2Resp {list, totalItem}; "400" for a body without a valid page.
 * - api/safebox/userConsult/insert (body {consultTitle, consultContent, consultAttachment,
 *   consultAttachmentUrl}): adds one, waiting for a reply; "400" without a title or content, or when the
 *   attachment names and paths don't pair up or a path is no stored file (FileEndpoints).
 */
final class ConsultEndpoints {

    private static JsonArray consults;
    private static int inserted;

    static void register() {
        StubServer.register("/api/safebox/userConsult/selectUserSide/", ConsultEndpoints::selectUserSide);
        StubServer.register("/api/safebox/userConsult/insert", ConsultEndpoints::insert);
    }

    private static synchronized JsonArray consults() throws IOException {
        if (consults == null) {
            consults = new JsonParser().parse(StubServer.readData("consult/consults.json")).getAsJsonArray();
        }
        return consults;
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
        if (pageNo < 1 || pageSize < 1) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "pageNo and pageSize must be positive", null));
            return;
        }
        JsonArray page = new JsonArray();
        int total;
        synchronized (ConsultEndpoints.class) {
            JsonArray all = consults();
            total = all.size();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("totalItem", total);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "success");
        reply.add("data", data);
        StubServer.send(exchange, 200, reply.toString());
    }

    private static void insert(HttpExchange exchange) throws IOException {
        JsonObject param;
        try {
            param = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            param = new JsonObject();
        }
        String title = text(param, "consultTitle");
        String content = text(param, "consultContent");
        String names = text(param, "consultAttachment");
        String paths = text(param, "consultAttachmentUrl");
        if (title.isEmpty() || content.isEmpty()) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "consultTitle and consultContent are required", null));
            return;
        }
        if (names.isEmpty() != paths.isEmpty()
                || (!paths.isEmpty() && names.split(",").length != paths.split(",").length)) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "attachment names and paths don't pair up", null));
            return;
        }
        if (!paths.isEmpty()) {
            for (String path : paths.split(",")) {
                if (FileEndpoints.find(path) == null) {
                    StubServer.send(exchange, 200, UserEndpoints.reply("400", "unknown attachment " + path, null));
                    return;
                }
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject consult = new JsonObject();
        consult.addProperty("consultTitle", title);
        consult.addProperty("consultContent", content);
        consult.addProperty("consultAttachment", names);
        consult.addProperty("consultAttachmentUrl", paths);
        consult.addProperty("consultDate", now);
        consult.addProperty("replyState", 1);
        synchronized (ConsultEndpoints.class) {
            JsonArray all = consults();
            consult.addProperty("consultSerialNo", "ZX" + now.substring(0, 10).replace("-", "") + String.format("%04d", ++inserted));
            JsonArray updated = new JsonArray();
            updated.add(consult);
            updated.addAll(all);
            consults = updated;
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", null));
    }

    private static String text(JsonObject param, String key) {
        JsonElement value = param.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
