package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment-plugin SDK's servers (paths under the SDK's setting paf.host, which the
 * server points at itself): the gateway that every serviceCode request is posted to, a merchant's
 * skin (static/sdk/FinancialAccountPlug-Ins/&lt;appId&gt;/skin.json), and the plugin repository
 * "mobileh5rcs" with its manifests and 7z packages.
 *
 * data/paf/catalogue.json lists the merchants (with the public key that checks their signed
 * requests) and the plugins: each id, the folder of its versions under data/paf/plugins/ and the
 * version now released. A package holds the version's files and the md5.list written for them
 * ("path=MD5" lines); the manifest (plain JSON, the form the app's TextDecoder reads) gives the
 * package's address and MD5.
 * POST .../mobileh5rcs/&lt;id&gt;/release {"version", "force"} releases a newer version of a plugin;
 * with force true its manifest flags the update as compulsory (FLAG_COMPULSIVELYUPDATE 1).
 */
final class PafEndpoints {

    private static final String FRAME_VERSION = "20170406";
    private static final Map<String, String> released = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> forced = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> packages = new ConcurrentHashMap<>();

    static void register() {
        StubServer.register("/paf/", PafEndpoints::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // /paf/<env>/gateway or /paf/<env>/mobileh5rcs/<id>/...
        String[] path = exchange.getRequestURI().getPath().substring("/paf/".length()).split("/");
        if (path.length == 2 && "gateway".equals(path[1])) {
            gateway(exchange);
        } else if (path.length == 6 && "static".equals(path[1]) && "skin.json".equals(path[5])) {
            JsonObject merchant = find(catalogue().getAsJsonArray("merchants"), "appId", path[4]);
            if (merchant == null || !merchant.has("skin")) {
                StubServer.send(exchange, 404, answer("404", "no skin for " + path[4]));
            } else {
                JsonObject skin = new JsonObject();
                skin.addProperty("skin", merchant.get("skin").toString());
                StubServer.send(exchange, 200, skin.toString());
            }
        } else if (path.length >= 4 && "mobileh5rcs".equals(path[1])) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/paf/" + path[0] + "/mobileh5rcs";
            repository(exchange, base, Arrays.copyOfRange(path, 2, path.length));
        } else {
            StubServer.send(exchange, 404, "{\"rCode\":\"404\",\"rMemo\":\"not found\"}");
        }
    }

    private static void gateway(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            request = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServer.send(exchange, 200, answer("9000", "bad request"));
            return;
        }
        String serviceCode = request.has("serviceCode") ? request.get("serviceCode").getAsString() : "";
        if (!"auth_plugin_module".equals(serviceCode)) {
            StubServer.send(exchange, 200, answer("9001", "unknown serviceCode " + serviceCode));
            return;
        }
        Map<String, String> signed = parseSigned(request.has("signData") && !request.get("signData").isJsonNull()
                ? request.get("signData").getAsString() : "");
        JsonObject merchant = find(catalogue().getAsJsonArray("merchants"), "merchantNo", signed.get("merchant_no"));
        if (merchant == null || !verify(signed, merchant.get("publicKey").getAsString())) {
            StubServer.send(exchange, 200, answer("2001", "商户验签失败"));
        } else if (plugin(signed.get("plugin_id")) == null) {
            StubServer.send(exchange, 200, answer("2002", "商户无此插件权限"));
        } else {
            StubServer.send(exchange, 200, answer("1000", "成功"));
        }
    }

    private static void repository(HttpExchange exchange, String base, String[] path) throws IOException {
        JsonObject plugin = plugin(path[0]);
        if (plugin == null) {
            StubServer.send(exchange, 404, answer("404", "no plugin " + path[0]));
            return;
        }
        String id = path[0];
        String current = releasedVersion(plugin);
        if (path.length == 2 && "release".equals(path[1]) && "POST".equals(exchange.getRequestMethod())) {
            JsonObject release = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
            String version = release.get("version").getAsString();
            if (!versionDir(plugin, version).isDirectory() || ConfigEndpoints.compareVersions(version, current) <= 0) {
                StubServer.send(exchange, 400, answer("400", "no newer version " + version));
                return;
            }
            released.put(id, version);
            forced.put(id, release.has("force") && release.get("force").getAsBoolean());
            StubServer.send(exchange, 200, answer("1000", version));
        } else if (path.length == 2 && "manifest.mf".equals(path[1])) {
            sendText(exchange, manifest(base, plugin, current));
        } else if (path.length == 3 && "manifest.mf".equals(path[2]) && versionDir(plugin, path[1]).isDirectory()) {
            sendText(exchange, manifest(base, plugin, current));
        } else if (path.length == 3 && path[2].equals(id + ".7z") && versionDir(plugin, path[1]).isDirectory()) {
            sendBytes(exchange, fullPackage(plugin, path[1]));
        } else {
            StubServer.send(exchange, 404, answer("404", "not found"));
        }
    }

    /** The manifest of the released version. */
    private static String manifest(String base, JsonObject plugin, String version) throws IOException {
        String id = plugin.get("id").getAsString();
        JsonObject manifest = new JsonObject();
        manifest.addProperty("APPID", id);
        manifest.addProperty("NEWEST_VERSION", version);
        manifest.addProperty("FLAG_ONLINE", 1);
        manifest.addProperty("FLAG_COMPULSIVELYUPDATE", Boolean.TRUE.equals(forced.get(id)) ? 1 : 0);
        manifest.addProperty("REQUIREDFRAMEVERSION", Long.parseLong(FRAME_VERSION));
        manifest.addProperty("NEWEST_ZIPURL", base + "/" + id + "/" + version + "/" + id + ".7z");
        manifest.addProperty("NEWEST_FULL_ZIPMD5", md5(fullPackage(plugin, version)));
        return manifest.toString();
    }

    private static byte[] fullPackage(JsonObject plugin, String version) throws IOException {
        String key = plugin.get("id").getAsString() + "/" + version;
        byte[] built = packages.get(key);
        if (built == null) {
            built = sevenZ(files(plugin, version));
            packages.put(key, built);
        }
        return built;
    }

    /** The version's files by relative path, and the md5.list written for them. */
    private static Map<String, byte[]> files(JsonObject plugin, String version) throws IOException {
        Map<String, byte[]> files = new TreeMap<>();
        File dir = versionDir(plugin, version);
        collect(dir, "", files);
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            list.append(file.getKey()).append('=').append(md5(file.getValue())).append('\n');
        }
        files.put("md5.list", list.toString().getBytes(StandardCharsets.UTF_8));
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, byte[]> files) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", files);
            } else {
                files.put(prefix + child.getName(), Files.readAllBytes(child.toPath()));
            }
        }
    }

    private static byte[] sevenZ(Map<String, byte[]> entries) throws IOException {
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile out = new SevenZOutputFile(channel)) {
            for (Map.Entry<String, byte[]> file : entries.entrySet()) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(file.getKey());
                out.putArchiveEntry(entry);
                out.write(file.getValue());
                out.closeArchiveEntry();
            }
            out.finish();
            return Arrays.copyOf(channel.array(), (int) channel.size());
        }
    }

    private static File versionDir(JsonObject plugin, String version) {
        return new File(System.getProperty("smt.server.data", "stubs/server/data"),
                "paf/plugins/" + plugin.get("dir").getAsString() + "/" + version);
    }

    private static String releasedVersion(JsonObject plugin) {
        String version = released.get(plugin.get("id").getAsString());
        return version != null ? version : plugin.get("released").getAsString();
    }

    private static JsonObject plugin(String id) throws IOException {
        return find(catalogue().getAsJsonArray("plugins"), "id", id);
    }

    private static JsonObject catalogue() throws IOException {
        return new JsonParser().parse(StubServer.readData("paf/catalogue.json")).getAsJsonObject();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pairs of the signed query "k=v&...&sign=...", in their order. */
    private static Map<String, String> parseSigned(String query) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return pairs;
    }

    /** The signature (SHA1withRSA) covers the values of every pair but sign, joined by "&". */
    private static boolean verify(Map<String, String> signed, String publicKey) {
        if (!signed.containsKey("sign")) {
            return false;
        }
        StringJoiner content = new StringJoiner("&");
        for (Map.Entry<String, String> pair : signed.entrySet()) {
            if (!"sign".equals(pair.getKey())) {
                content.add(pair.getValue());
            }
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(signed.get("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    static String md5(byte[] data) {
        return DigestUtils.md5Hex(data).toUpperCase(Locale.US);
    }

    private static String answer(String code, String memo) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rCode", code);
        answer.addProperty("rMemo", memo);
        return answer.toString();
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        sendRaw(exchange, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/x-7z-compressed");
        sendRaw(exchange, bytes);
    }

    private static void sendRaw(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
