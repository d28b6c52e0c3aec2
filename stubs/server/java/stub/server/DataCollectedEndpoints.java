package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the data-report server (/dataCollected). A POST holds one ReportDataInfo, as the form
 * field jsonData or as a JSON body; its records (requestData, eventLists and pageLists) are kept,
 * each with the deviceId and namespace of the report. 400 for a report without a deviceId or
 * without records. A GET answers the records kept, oldest first.
 */
final class DataCollectedEndpoints {

    private static final JsonArray records = new JsonArray();

    static void register() {
        StubServer.register("/dataCollected", DataCollectedEndpoints::dataCollected);
    }

    private static void dataCollected(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (records) {
                StubServer.send(exchange, 200, records.toString());
            }
            return;
        }
        String body = StubServer.readBody(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            body = StubServer.parseForm(body).get("jsonData");
        }
        JsonObject report;
        try {
            report = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            report = new JsonObject();
        }
        JsonArray kept = new JsonArray();
        for (String list : new String[]{"requestData", "eventLists", "pageLists"}) {
            if (report.has(list) && report.get(list).isJsonArray()) {
                for (JsonElement record : report.getAsJsonArray(list)) {
                    JsonObject copy = record.getAsJsonObject().deepCopy();
                    copy.add("deviceId", report.get("deviceId"));
                    copy.add("namespace", report.get("namespace"));
                    kept.add(copy);
                }
            }
        }
        if (!report.has("deviceId") || kept.size() == 0) {
            StubServer.send(exchange, 400, "{\"code\":400,\"msg\":\"deviceId and records required\"}");
            return;
        }
        synchronized (records) {
            records.addAll(kept);
        }
        StubServer.send(exchange, 200, "{\"code\":200,\"msg\":\"success\"}");
    }
}
