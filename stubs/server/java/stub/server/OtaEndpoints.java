package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the version check (platform/appVersion/queryNewVersionInfo, body {appType,
 * versionCode, versionName}) and the download of a release's file
 * (platform/appVersion/download/&lt;file&gt;), from data/ota/releases.json and the files beside it.
 * The check answers the newest release of the asked platform, forced when the asked versionCode is
 * below that release's minVersionCode; "400" for a body without versionCode, "404" for a platform
 * without releases.
 */
final class OtaEndpoints {

    private static final String DOWNLOAD = "/platform/appVersion/download/";

    static void register() {
        StubServer.register("/platform/appVersion/queryNewVersionInfo", OtaEndpoints::check);
        StubServer.register(DOWNLOAD, OtaEndpoints::download);
    }

    private static void check(HttpExchange exchange) throws IOException {
        JsonObject param;
        try {
            param = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
            param.get("versionCode").getAsInt();
        } catch (RuntimeException e) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "versionCode missing", null));
            return;
        }
        String appType = param.has("appType") ? param.get("appType").getAsString() : "";
        JsonObject newest = null;
        for (JsonElement element : new JsonParser().parse(StubServer.readData("ota/releases.json")).getAsJsonArray()) {
            JsonObject release = element.getAsJsonObject();
            if (release.get("appType").getAsString().equals(appType)
                    && (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = release;
            }
        }
        if (newest == null) {
            StubServer.send(exchange, 200, UserEndpoints.reply("404", "no release for appType " + appType, null));
            return;
        }
        JsonObject data = new JsonObject();
        data.add("versionCode", newest.get("versionCode"));
        data.add("versionName", newest.get("versionName"));
        data.add("description", newest.get("description"));
        data.addProperty("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host")
                + DOWNLOAD + newest.get("file").getAsString());
        data.addProperty("forceUpdate", param.get("versionCode").getAsInt() < newest.get("minVersionCode").getAsInt());
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", data));
    }

    private static void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DOWNLOAD.length());
        File file = new File(System.getProperty("smt.server.data", "stubs/server/data"), "ota/" + name);
        if (name.contains("/") || !name.endsWith(".apk") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
