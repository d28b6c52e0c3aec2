package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the global search's endpoints, over data/search/: one file of entries per search type
 * (personal_service.json, ...) and areas.json (each area with its departments and streets).
 * - api/app/search/searchSource {entranceLocation}: the service and union entries of that entrance
 *   (an entry without "entranceLocation" is on all), which the app searches on the phone;
 * - api/app/search/query {type, keyword, pageNum, pageSize[, areacode, deptCode, unitCode]}: the
 *   entries of the type whose name or content holds the keyword and that match the given filters,
 *   paged: {totalCount, list};
 * - api/app/search/areaList, deptByArea {areacode}, streetByArea {areacode};
 * - api/app/search/policyUnit {keyword}: {list: [{code, unitName}]}, the units of the policies that
 *   hold the keyword.
 * Each entry answered carries its "type". Replies are BaseV2Resp (code "200"); "400" for a request
 * it can't read, "404" for an unknown type or area.
 */
final class SearchEndpoints {

    private static final List<String> TYPES = Arrays.asList("personal_service", "personal_union",
            "personal_union_service", "personal_work_guide", "personal_policy_rule");
    private static final String[] FILTERS = {"areacode", "deptCode", "unitCode"};

    static void register() {
        StubServer.register("/api/app/search/searchSource", SearchEndpoints::searchSource);
        StubServer.register("/api/app/search/query", SearchEndpoints::query);
        StubServer.register("/api/app/search/areaList", SearchEndpoints::areaList);
        StubServer.register("/api/app/search/deptByArea", exchange -> ofArea(exchange, "depts"));
        StubServer.register("/api/app/search/streetByArea", exchange -> ofArea(exchange, "streets"));
        StubServer.register("/api/app/search/policyUnit", SearchEndpoints::policyUnit);
    }

    private static void searchSource(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("entranceLocation")) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "entranceLocation missing", null));
            return;
        }
        String entrance = param.get("entranceLocation").getAsString();
        JsonArray source = new JsonArray();
        for (String type : TYPES.subList(0, 2)) {
            for (JsonElement element : entries(type)) {
                JsonObject entry = element.getAsJsonObject();
                if (!entry.has("entranceLocation") || entrance.equals(entry.get("entranceLocation").getAsString())) {
                    source.add(entry);
                }
            }
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", source));
    }

    private static void query(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("type") || !param.has("pageNum") || !param.has("pageSize")
                || param.get("pageNum").getAsInt() < 1 || param.get("pageSize").getAsInt() < 1) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "type, pageNum or pageSize missing", null));
            return;
        }
        String type = param.get("type").getAsString();
        if (!TYPES.contains(type)) {
            StubServer.send(exchange, 200, UserEndpoints.reply("404", "no search type " + type, null));
            return;
        }
        String keyword = param.has("keyword") ? param.get("keyword").getAsString() : "";
        JsonArray hits = new JsonArray();
        for (JsonElement element : entries(type)) {
            JsonObject entry = element.getAsJsonObject();
            if (holds(entry, keyword) && matches(entry, param)) {
                hits.add(entry);
            }
        }
        int pageSize = param.get("pageSize").getAsInt();
        int from = (param.get("pageNum").getAsInt() - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + pageSize); i++) {
            page.add(hits.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", hits.size());
        data.add("list", page);
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", data));
    }

    private static boolean holds(JsonObject entry, String keyword) {
        return text(entry, "name").contains(keyword) || text(entry, "content").contains(keyword);
    }

    /** The entry has each filter that the request gives. */
    private static boolean matches(JsonObject entry, JsonObject param) {
        for (String filter : FILTERS) {
            if (param.has(filter) && !param.get(filter).getAsString().equals(text(entry, filter))) {
                return false;
            }
        }
        return true;
    }

    private static void areaList(HttpExchange exchange) throws IOException {
        JsonArray areas = new JsonArray();
        for (JsonElement element : new JsonParser().parse(StubServer.readData("search/areas.json")).getAsJsonArray()) {
            JsonObject area = element.getAsJsonObject().deepCopy();
            area.remove("depts");
            area.remove("streets");
            areas.add(area);
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", areas));
    }

    /** The departments or streets (key) of the asked area. */
    private static void ofArea(HttpExchange exchange, String key) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        if (param == null || !param.has("areacode")) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "areacode missing", null));
            return;
        }
        String areacode = param.get("areacode").getAsString();
        for (JsonElement element : new JsonParser().parse(StubServer.readData("search/areas.json")).getAsJsonArray()) {
            JsonObject area = element.getAsJsonObject();
            if (areacode.equals(area.get("areacode").getAsString())) {
                StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", area.get(key)));
                return;
            }
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("404", "no area " + areacode, null));
    }

    private static void policyUnit(HttpExchange exchange) throws IOException {
        JsonObject param = parse(StubServer.readBody(exchange));
        String keyword = param != null && param.has("keyword") ? param.get("keyword").getAsString() : "";
        Map<String, String> units = new LinkedHashMap<>();
        for (JsonElement element : entries("personal_policy_rule")) {
            JsonObject entry = element.getAsJsonObject();
            if (holds(entry, keyword)) {
                units.put(text(entry, "unitCode"), text(entry, "unitName"));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> unit : units.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", unit.getKey());
            item.addProperty("unitName", unit.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", data));
    }

    /** The type's entries, each with its "type". */
    private static JsonArray entries(String type) throws IOException {
        JsonArray entries = new JsonParser().parse(StubServer.readData("search/" + type + ".json")).getAsJsonArray();
        for (JsonElement entry : entries) {
            entry.getAsJsonObject().addProperty("type", type);
        }
        return entries;
    }

    private static String text(JsonObject entry, String key) {
        return entry.has(key) ? entry.get(key).getAsString() : "";
    }

    private static JsonObject parse(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
