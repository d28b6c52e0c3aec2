package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the legal-person (company) sign-in service and the app's company auth API
 * (api/auth/yztAuth/...). The companies and the redirect address registered for the app come from
 * data/company/companies.json.
 *
 * The sign-in service is a plain stand-in, the same form as the personal one (UserEndpoints):
 * /yzt/legal/login is a small page where a known company signs in by its unified credit code; it
 * redirects to the app's registered address with a one-time grant code, which
 * bjYztLegalPersonUserLogin (terminalType "applegal") exchanges for the company and a session
 * token. bjYztLegalPersonLogout ends the session of the token header, bjYztLegalPersonLogoutByUser
 * every session of a legalId. Unknown or used codes, other terminal types, unknown sessions and
 * companies, and unregistered redirect addresses are refused (code "400"/"401", or an error page).
 */
final class CompanyEndpoints {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private CompanyEndpoints() {
    }

    static void register() {
        StubServer.register("/api/auth/yztAuth/getBjYztLegalPersonLoginUrl", CompanyEndpoints::loginUrl);
        StubServer.register("/yzt/legal/login", CompanyEndpoints::loginPage);
        StubServer.register("/api/auth/yztAuth/bjYztLegalPersonUserLogin", CompanyEndpoints::login);
        StubServer.register("/api/auth/yztAuth/bjYztLegalPersonLogout", CompanyEndpoints::logout);
        StubServer.register("/api/auth/yztAuth/bjYztLegalPersonLogoutByUser", CompanyEndpoints::logoutByUser);
    }

    /** Whether token is a company session (the message centre serves companies their own messages). */
    static boolean isSession(String token) {
        return token != null && SESSIONS.containsKey(token);
    }

    private static void loginUrl(HttpExchange exchange) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("h5LegalPersonLoginUrl", UserEndpoints.base(exchange) + "/yzt/legal/login?redirect_uri="
                + UserEndpoints.encode(data().get("redirect").getAsString()));
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", data));
    }

    /** GET: the sign-in form. POST (unionCode, redirect_uri): back to the app with a grant code. */
    private static void loginPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = UserEndpoints.form(exchange);
        String redirectUri = form.get("redirect_uri");
        JsonObject company = company("unionCode", form.get("unionCode"));
        if (!data().get("redirect").getAsString().equals(redirectUri)) {
            UserEndpoints.page(exchange, 400, "<p>redirect_uri is not registered</p>");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            UserEndpoints.page(exchange, 200, "<form method=\"post\" action=\"/yzt/legal/login\">"
                    + UserEndpoints.hidden("redirect_uri", redirectUri)
                    + "<input name=\"unionCode\" placeholder=\"统一社会信用代码\"><button>登录</button></form>");
        } else if (company == null) {
            UserEndpoints.page(exchange, 200, "<p>企业不存在</p>");
        } else {
            String code = UUID.randomUUID().toString();
            CODES.put(code, company.get("legalId").getAsString());
            UserEndpoints.redirect(exchange, redirectUri + "&grantCode=" + code);
        }
    }

    private static void login(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String legalId = CODES.remove(String.valueOf(string(body, "grantCode")));
        if (!"applegal".equals(string(body, "terminalType")) || legalId == null) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "授权码无效或已使用", null));
            return;
        }
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, legalId);
        JsonObject company = company("legalId", legalId).deepCopy();
        company.addProperty("token", token);
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", company));
    }

    private static void logout(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || SESSIONS.remove(token) == null) {
            StubServer.send(exchange, 200, UserEndpoints.reply("401", "登录已失效", null));
            return;
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", null));
    }

    private static void logoutByUser(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String legalId = string(body, "legalId");
        if (!"applegal".equals(string(body, "terminalType")) || company("legalId", legalId) == null) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "企业不存在", null));
            return;
        }
        SESSIONS.values().removeIf(legalId::equals);
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", null));
    }

    private static JsonObject data() throws IOException {
        return new JsonParser().parse(StubServer.readData("company/companies.json")).getAsJsonObject();
    }

    /** The company whose key has value, or null. */
    private static JsonObject company(String key, String value) throws IOException {
        for (JsonElement company : data().getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get(key).getAsString().equals(value)) {
                return company.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's JSON object; an empty one when the body is not a JSON object. */
    static JsonObject body(HttpExchange exchange) throws IOException {
        try {
            return new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
