package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the face SDK's servers.
 * - The licence server (dev-auth-web/biap/device/v2/activeDeviceAuthInfo, JSON appId, machineCode,
 *   androidId): no app is registered here, so it always refuses: code "9998" (app not registered), or
 *   "1002" for a request without appId or machine code. It grants no licence.
 * - The detection log upload (sdk/el/upload): checks the request's signature (HMAC-SHA256 over the
 *   canonical request: method, path, query, the four signed headers, their names and the body's
 *   SHA-256, with its copy of the shared key setting smt.face.sign.key) and stores the log (code 0); a missing or
 *   wrong signature is refused with 401. GET lists the stored logs, filtered by appId.
 */
final class FaceEndpoints {

    private static final List<JsonObject> LOGS = new ArrayList<>();
    // the server's copy of the shared key
    private static String signKey;

    /** Makes the shared signing key, unless it is given. */
    static void settings() {
        byte[] key = new byte[24];
        new SecureRandom().nextBytes(key);
        SpeechEndpoints.setIfAbsent("smt.face.sign.key", Base64.getEncoder().encodeToString(key));
        signKey = System.getProperty("smt.face.sign.key");
    }

    static void register() {
        StubServer.register("/dev-auth-web/biap/device/v2/activeDeviceAuthInfo", FaceEndpoints::licence);
        StubServer.register("/sdk/el/upload", FaceEndpoints::upload);
    }

    private static void licence(HttpExchange exchange) throws IOException {
        JsonObject request = CompanyEndpoints.body(exchange);
        JsonObject reply = new JsonObject();
        if (!request.has("appId") || !request.has("machineCode")) {
            reply.addProperty("code", "1002");
            reply.addProperty("msg", "parameter validation failed");
        } else {
            reply.addProperty("code", "9998");
            reply.addProperty("msg", "appId " + request.get("appId").getAsString() + " is not registered");
        }
        StubServer.send(exchange, 200, reply.toString());
    }

    private static void upload(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getRawQuery();
            String appId = StubServer.parseForm(query == null ? "" : query).get("appId");
            JsonArray list = new JsonArray();
            synchronized (LOGS) {
                for (JsonObject log : LOGS) {
                    if (appId == null || appId.equals(log.get("appId").getAsString())) {
                        list.add(log);
                    }
                }
            }
            StubServer.send(exchange, 200, list.toString());
            return;
        }
        String body = StubServer.readBody(exchange);
        JsonObject reply = new JsonObject();
        String signature = exchange.getRequestHeaders().getFirst("Authorization");
        if (signature == null || !signature.equals(sign(exchange, body))) {
            reply.addProperty("code", 401);
            reply.addProperty("msg", "signature mismatch");
            StubServer.send(exchange, 401, reply.toString());
            return;
        }
        JsonObject log = new JsonParser().parse(body).getAsJsonObject();
        synchronized (LOGS) {
            LOGS.add(log);
        }
        reply.addProperty("code", 0);
        StubServer.send(exchange, 200, reply.toString());
    }

    /** The signature the request should carry, or null when a signed header is missing. */
    private static String sign(HttpExchange exchange, String body) {
        Headers headers = exchange.getRequestHeaders();
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : new String[]{"content-type", "x-appid", "x-deviceid", "x-timestamp"}) {
            String value = headers.getFirst(name);
            if (value == null) {
                return null;
            }
            signed.put(name, value);
        }
        String query = exchange.getRequestURI().getRawQuery();
        StringBuilder canonical = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(exchange.getRequestURI().getPath()).append('\n')
                .append(query == null ? "" : query).append('\n');
        for (String name : signed.keySet()) {
            canonical.append(name).append(':').append(signed.get(name)).append('\n');
        }
        canonical.append(String.join(";", signed.keySet())).append('\n').append(DigestUtils.sha256Hex(body));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hex.encodeHexString(mac.doFinal(DigestUtils.sha256Hex(canonical.toString()).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
