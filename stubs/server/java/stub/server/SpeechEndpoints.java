package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the speech SDK's servers.
 * - The config server (ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId, form bundleId, system): the bundle's
 *   config from data/speech/config.json, AES-encrypted (ECB, PKCS5, Base64) with the shared key setting
 *   smt.speech.aes.key; "noApp" for an unknown bundle.
 * - The analysis (speech/analysis, form text, appId, sceneId, system, env): answers the text it was sent
 *   (code 0, text, sceneId); 403 for an app id that no config holds, 400 without text.
 * - The usage log (speech/log): stores each record posted, a form (TTS) or multipart form with the
 *   recording as part "file" (ASR); GET lists the stored records, filtered by appId and type.
 */
final class SpeechEndpoints {

    private static final List<Map<String, String>> LOGS = new ArrayList<>();

    /** Points the SDK's settings at this server, and makes the shared key, unless they are given. */
    static void settings(String url) {
        setIfAbsent("smt.speech.host", url);
        setIfAbsent("smt.speech.engine", url.replace("http://", ""));
        byte[] key = new byte[12];
        new SecureRandom().nextBytes(key);
        setIfAbsent("smt.speech.aes.key", Base64.getEncoder().encodeToString(key));
    }

    static void setIfAbsent(String name, String value) {
        if (System.getProperty(name) == null) {
            System.setProperty(name, value);
        }
    }

    static void register() {
        StubServer.register("/ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId", SpeechEndpoints::config);
        StubServer.register("/speech/analysis", SpeechEndpoints::analysis);
        StubServer.register("/speech/log", SpeechEndpoints::log);
    }

    private static JsonObject configOf(String bundleId) throws IOException {
        JsonElement config = new JsonParser().parse(StubServer.readData("speech/config.json"))
                .getAsJsonObject().get(bundleId);
        if (config == null) {
            return null;
        }
        String text = config.toString().replace("${server}", System.getProperty("smt.server.url"))
                .replace("${engine}", System.getProperty("smt.speech.engine"));
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void config(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.parseForm(StubServer.readBody(exchange));
        JsonObject config = configOf(String.valueOf(form.get("bundleId")));
        if (config == null) {
            sendText(exchange, 200, "noApp");
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    System.getProperty("smt.speech.aes.key").getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] sealed = cipher.doFinal(config.toString().getBytes(StandardCharsets.UTF_8));
            sendText(exchange, 200, Base64.getEncoder().encodeToString(sealed));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean knownApp(String appId) throws IOException {
        for (Map.Entry<String, JsonElement> app : new JsonParser().parse(StubServer.readData("speech/config.json"))
                .getAsJsonObject().entrySet()) {
            if (app.getValue().getAsJsonObject().get("APP_ID").getAsString().equals(appId)) {
                return true;
            }
        }
        return false;
    }

    private static void analysis(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.parseForm(StubServer.readBody(exchange));
        JsonObject reply = new JsonObject();
        String text = form.get("text");
        if (!knownApp(form.get("appId"))) {
            reply.addProperty("code", 403);
            reply.addProperty("msg", "unknown appId");
            StubServer.send(exchange, 403, reply.toString());
        } else if (text == null || text.isEmpty()) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "text is empty");
            StubServer.send(exchange, 400, reply.toString());
        } else {
            reply.addProperty("code", 0);
            reply.addProperty("text", text);
            reply.addProperty("sceneId", form.get("sceneId"));
            StubServer.send(exchange, 200, reply.toString());
        }
    }

    private static void log(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> filter = StubServer.parseForm(query == null ? "" : query);
            JsonArray list = new JsonArray();
            synchronized (LOGS) {
                for (Map<String, String> record : LOGS) {
                    if (matches(record, filter, "appId") && matches(record, filter, "type")) {
                        JsonObject item = new JsonObject();
                        record.forEach(item::addProperty);
                        list.add(item);
                    }
                }
            }
            StubServer.send(exchange, 200, list.toString());
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 keeps each byte as one char, so a recording survives the split into parts
        String body = new String(StubServer.readBytes(exchange), StandardCharsets.ISO_8859_1);
        Map<String, String> record = contentType.startsWith("multipart/form-data")
                ? parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))
                : StubServer.parseForm(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        if (!knownApp(record.get("appId")) || record.get("type") == null) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "appId and type are required");
            StubServer.send(exchange, 400, reply.toString());
            return;
        }
        synchronized (LOGS) {
            LOGS.add(record);
        }
        reply.addProperty("code", 0);
        StubServer.send(exchange, 200, reply.toString());
    }

    private static boolean matches(Map<String, String> record, Map<String, String> filter, String key) {
        return filter.get(key) == null || filter.get(key).equals(record.get(key));
    }

    /** The text parts as fields; the part "file" as its file name (upload) and size in bytes (fileSize). */
    private static Map<String, String> parseMultipart(String body, String boundary) {
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if ("file".equals(name)) {
                int fileAt = part.indexOf("filename=\"");
                fields.put("upload", part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)));
                fields.put("fileSize", String.valueOf(value.length()));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
