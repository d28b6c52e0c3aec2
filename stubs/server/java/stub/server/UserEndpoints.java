package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the BJ-Tong sign-in service and the app's auth API (api/auth/bjoauth/...). The users
 * and the redirect addresses registered for the app come from data/user/bjtong.json.
 *
 * The sign-in service is a plain stand-in: /bjtong/login is a small page where a known user signs in
 * by mobile number; it redirects to the app's registered address with a one-time grant code, which
 * bjTongUserLogin exchanges for the user and a session token. /bjtong/oauth is the bank-card page:
 * for the session named by its state it redirects with a one-time code, which updateAttestationStatus
 * turns into certification level 2. Unknown or used codes, unknown sessions and unregistered redirect
 * addresses are refused (BaseV2Resp code "400"/"401", or an error page).
 */
final class UserEndpoints {

    private static final Map<String, String> LOGIN_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> CERT_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> LEVELS = new ConcurrentHashMap<>();

    static void register() {
        StubServer.register("/api/auth/bjoauth/getBJTongLoginUrl", UserEndpoints::loginUrl);
        StubServer.register("/bjtong/login", UserEndpoints::loginPage);
        StubServer.register("/api/auth/bjoauth/bjTongUserLogin", UserEndpoints::userLogin);
        StubServer.register("/api/auth/bjoauth/bjTongLogout", UserEndpoints::logout);
        StubServer.register("/api/auth/bjoauth/getBJTongOauthURL", UserEndpoints::oauthUrl);
        StubServer.register("/bjtong/oauth", UserEndpoints::oauthPage);
        StubServer.register("/api/auth/bjoauth/updateAttestationStatus", UserEndpoints::attestation);
    }

    private static void loginUrl(HttpExchange exchange) throws IOException {
        String url = base(exchange) + "/bjtong/login?redirect_uri=" + encode(redirect("login"));
        JsonObject data = new JsonObject();
        data.addProperty("h5LoginUrl", url);
        data.addProperty("pcLoginUrl", url);
        StubServer.send(exchange, 200, reply("200", "success", data));
    }

    /** GET: the sign-in form. POST (mobile, redirect_uri): back to the app with a grant code. */
    private static void loginPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String redirectUri = form.get("redirect_uri");
        if (!isRegistered(redirectUri)) {
            page(exchange, 400, "<p>redirect_uri is not registered</p>");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            page(exchange, 200, "<form method=\"post\" action=\"/bjtong/login\">"
                    + hidden("redirect_uri", redirectUri)
                    + "<input name=\"mobile\" placeholder=\"手机号\"><button>登录</button></form>");
        } else if (user(form.get("mobile")) == null) {
            page(exchange, 200, "<p>账号不存在</p>");
        } else {
            String code = UUID.randomUUID().toString();
            LOGIN_CODES.put(code, form.get("mobile"));
            redirect(exchange, redirectUri + "&grantCode=" + code);
        }
    }

    private static void userLogin(HttpExchange exchange) throws IOException {
        String mobile = LOGIN_CODES.remove(String.valueOf(field(exchange, "grantCode")));
        if (mobile == null) {
            StubServer.send(exchange, 200, reply("400", "授权码无效或已使用", null));
            return;
        }
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, mobile);
        JsonObject user = user(mobile).deepCopy();
        user.addProperty("bjCertLevel", level(mobile));
        user.addProperty("token", token);
        StubServer.send(exchange, 200, reply("200", "success", user));
    }

    /** Ends the session of the token header; a request without one has no session to end. */
    private static void logout(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) {
            SESSIONS.remove(token);
        }
        StubServer.send(exchange, 200, reply("200", "success", null));
    }

    private static void oauthUrl(HttpExchange exchange) throws IOException {
        String state = field(exchange, "state");
        String mobile = state == null ? null : SESSIONS.get(state);
        if (mobile == null) {
            StubServer.send(exchange, 200, reply("401", "请先登录", null));
            return;
        }
        JsonObject data = levelInfo(mobile);
        data.addProperty("pcOauthURL", base(exchange) + "/bjtong/oauth?state=" + encode(state)
                + "&redirect_uri=" + encode(redirect("bankCert")));
        StubServer.send(exchange, 200, reply("200", "success", data));
    }

    /** GET: the bank-card form. POST (state, cardNo, redirect_uri): back to the app with a code. */
    private static void oauthPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String state = form.get("state");
        String mobile = state == null ? null : SESSIONS.get(state);
        String cardNo = form.get("cardNo");
        if (!isRegistered(form.get("redirect_uri")) || mobile == null) {
            page(exchange, 400, "<p>请求无效</p>");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            page(exchange, 200, "<form method=\"post\" action=\"/bjtong/oauth\">"
                    + hidden("state", state) + hidden("redirect_uri", form.get("redirect_uri"))
                    + "<input name=\"cardNo\" placeholder=\"银行卡号\"><button>认证</button></form>");
        } else if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            page(exchange, 200, "<p>银行卡号有误</p>");
        } else {
            String code = UUID.randomUUID().toString();
            CERT_CODES.put(code, mobile);
            redirect(exchange, form.get("redirect_uri") + "&grantCode=" + code + "&state=" + encode(state));
        }
    }

    private static void attestation(HttpExchange exchange) throws IOException {
        String mobile = CERT_CODES.remove(String.valueOf(field(exchange, "grantCode")));
        if (mobile == null) {
            StubServer.send(exchange, 200, reply("400", "认证码无效或已使用", null));
            return;
        }
        LEVELS.put(mobile, "2");
        StubServer.send(exchange, 200, reply("200", "success", levelInfo(mobile)));
    }

    private static JsonObject levelInfo(String mobile) throws IOException {
        JsonObject user = user(mobile);
        String level = level(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("level", level);
        data.addProperty("message", "level=" + level + ", currentLevel=" + level + ", nickName="
                + user.get("nickName").getAsString() + ", name=" + user.get("userName").getAsString()
                + ", mobile=" + mobile + ", email=" + user.get("email").getAsString());
        return data;
    }

    private static String level(String mobile) throws IOException {
        String level = LEVELS.get(mobile);
        return level != null ? level : user(mobile).get("bjCertLevel").getAsString();
    }

    private static JsonObject data() throws IOException {
        return new JsonParser().parse(StubServer.readData("user/bjtong.json")).getAsJsonObject();
    }

    private static JsonObject user(String mobile) throws IOException {
        for (JsonElement user : data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("mobileNo").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String redirect(String client) throws IOException {
        return data().getAsJsonObject("redirects").get(client).getAsString();
    }

    private static boolean isRegistered(String redirectUri) throws IOException {
        for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("redirects").entrySet()) {
            if (entry.getValue().getAsString().equals(redirectUri)) {
                return true;
            }
        }
        return false;
    }

    /** A field of the JSON body, or null. */
    static String field(HttpExchange exchange, String name) throws IOException {
        try {
            JsonElement value = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The query of a GET, or the form body of a POST. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return StubServer.parseForm("POST".equals(exchange.getRequestMethod())
                ? StubServer.readBody(exchange) : query == null ? "" : query);
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\">";
    }

    static void page(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>北京通</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    static String reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply.toString();
    }
}
