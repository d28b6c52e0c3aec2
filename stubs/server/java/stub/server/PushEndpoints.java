package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push server and the message centre.
 * <p>
 * Push (under /push, the SDK's base URL, the setting smt.push.url): a device registers with
 * POST /push/api/q/a/{dvid} (form app, a known app of data/push/keys.json) and gets the host:port of
 * the push socket, where it binds with {"op":"bind","dvid","app"} (frames: one JSON object a line,
 * see the SDK's PushManager2). The alias, tag, ignore, no-push, uninstall, screen, statistics and
 * read/view/show reports (/push/api/dv/..., /push/api/statis/..., /push/api/s/...) are stored per
 * device; an unknown device or app is refused (404/403). {@link #send} (also POST /push/admin/send,
 * body {alias, messageId}) pushes a message-centre message, signed with the private key of
 * keys.json over title + content + app key, to the devices bound under that alias.
 * <p>
 * Message centre (the user's token header; none: code 401): api/mp/appMessage/getMessageRecordTypeInfo
 * (each type of data/push/messages.json with the count of messages the user has not yet received and
 * the latest one), pageMessage (body {messageType, pageNum, pageSize}: the messages not yet received,
 * newest first, with an ackCode) and pageMessageACK (body {ackCode}: marks that page received;
 * an unknown code: 404). A company session's token (CompanyEndpoints) gets the company's own
 * messages, data/company/messages.json, instead.
 */
public final class PushEndpoints {

    /** One registered device and what it has told the server. */
    public static final class Device {
        final String app;
        public volatile String alias = "";
        public final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<String> noPushStyles = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<String> readIds = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Set<String> viewedIds = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Map<String, String> stats = new ConcurrentHashMap<>();
        public volatile boolean ignore;
        volatile Socket socket;

        Device(String app) {
            this.app = app;
        }
    }

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();
    /** token -> ids of the messages the user has received (acknowledged). */
    private static final Map<String, Set<String>> RECEIVED = new ConcurrentHashMap<>();
    /** ackCode -> token and the ids of the page it acknowledges. */
    private static final Map<String, Object[]> PENDING_ACKS = new ConcurrentHashMap<>();
    private static JsonObject keys;
    private static JsonObject centre;
    private static JsonObject companyCentre;
    private static ServerSocket pushSocket;

    private PushEndpoints() {
    }

    static void register() {
        try {
            keys = new JsonParser().parse(StubServer.readData("push/keys.json")).getAsJsonObject();
            centre = new JsonParser().parse(StubServer.readData("push/messages.json")).getAsJsonObject();
            companyCentre = new JsonParser().parse(StubServer.readData("company/messages.json")).getAsJsonObject();
            pushSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("push stand-in could not start", e);
        }
        Thread acceptor = new Thread(PushEndpoints::acceptLoop, "stub-push-socket");
        acceptor.setDaemon(true);
        acceptor.start();
        StubServer.register("/push/", PushEndpoints::push);
        StubServer.register("/api/mp/appMessage/getMessageRecordTypeInfo", PushEndpoints::typeInfo);
        StubServer.register("/api/mp/appMessage/pageMessage", PushEndpoints::pageMessage);
    }

    /** The device registered under dvid, or null. */
    public static Device device(String dvid) {
        return DEVICES.get(dvid);
    }

    // ---- push HTTP ----

    private static void push(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring("/push/".length()).split("/");
        Map<String, List<String>> form = parseForm(StubServer.readBody(exchange));
        if (p.length == 2 && p[0].equals("admin") && p[1].equals("send")) {
            JsonObject body = new JsonParser().parse(first(form, "json", "{}")).getAsJsonObject();
            int sent = send(body.get("alias").getAsString(), body.get("messageId").getAsString());
            StubServer.send(exchange, sent < 0 ? 404 : 200, "{\"code\":\"200\",\"data\":{\"sent\":" + Math.max(sent, 0) + "}}");
            return;
        }
        if (p.length < 3 || !p[0].equals("api")) {
            StubServer.send(exchange, 404, "{\"code\":\"404\"}");
            return;
        }
        String dvid = p[2];
        if (p[1].equals("q") && p[2].equals("a") && p.length == 4) {
            String app = first(form, "app", "");
            if (!knownApp(app)) {
                StubServer.send(exchange, 403, "unknown app");
                return;
            }
            DEVICES.computeIfAbsent(p[3], k -> new Device(app));
            StubServer.send(exchange, 200, "localhost:" + pushSocket.getLocalPort());
            return;
        }
        if (p[1].equals("s")) {
            dvid = p[3];
        }
        Device device = DEVICES.get(dvid);
        String app = first(form, "app", null);
        if (device == null || (app != null && !app.equals(device.app))) {
            StubServer.send(exchange, device == null ? 404 : 403, "unknown device or app");
            return;
        }
        boolean add = !"1".equals(first(form, "off", "0"));
        String what = p[1].equals("dv") ? p[3] : p[1] + "/" + (p[1].equals("s") ? p[2] : "");
        switch (what) {
            case "alias":
                device.alias = first(form, "alias", "");
                break;
            case "tag":
                update(device.tags, form.get("tag"), add);
                break;
            case "nopush":
                update(device.noPushStyles, form.get("nopush"), add);
                break;
            case "uninstall":
            case "screen":
                device.stats.put(what, String.join(",", values(form, what.equals("screen") ? "screen" : "appname")));
                break;
            case "s/read":
                update(device.readIds, form.get("msgid"), true);
                break;
            case "s/view":
                update(device.viewedIds, form.get("msgid"), true);
                break;
            case "s/show":
                device.stats.put("show/" + p[4], first(form, "state", ""));
                break;
            case "statis/":
                for (Map.Entry<String, List<String>> field : form.entrySet()) {
                    device.stats.put(field.getKey(), field.getValue().get(0));
                }
                break;
            default:
                if (p[1].equals("dv") && p.length == 5 && p[4].equals("ignore")) {
                    device.ignore = "1".equals(first(form, "ignore", "0"));
                    break;
                }
                StubServer.send(exchange, 404, "{\"code\":\"404\"}");
                return;
        }
        StubServer.send(exchange, 200, "{\"code\":\"200\",\"msg\":\"success\"}");
    }

    private static boolean knownApp(String app) {
        for (JsonElement known : keys.getAsJsonArray("apps")) {
            if (known.getAsString().equals(app)) {
                return true;
            }
        }
        return false;
    }

    private static void update(Set<String> set, List<String> items, boolean add) {
        for (String item : items == null ? Collections.<String>emptyList() : items) {
            if (add) {
                set.add(item);
            } else {
                set.remove(item);
            }
        }
    }

    // ---- push socket ----

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = pushSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "stub-push-device");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            JsonObject bind = new JsonParser().parse(in.readLine()).getAsJsonObject();
            Device device = DEVICES.get(bind.get("dvid").getAsString());
            if (!"bind".equals(bind.get("op").getAsString()) || device == null
                    || !device.app.equals(bind.get("app").getAsString())) {
                write(socket, "{\"op\":\"error\",\"msg\":\"unknown device\"}");
                socket.close();
                return;
            }
            device.socket = socket;
            write(socket, "{\"op\":\"bound\",\"receiveMode\":\"1\",\"showUpload\":\"1\","
                    + "\"category\":{\"confirm\":[\"查看\",\"忽略\"]}}");
            for (String line; (line = in.readLine()) != null; ) {
                if (line.contains("\"ping\"")) {
                    write(socket, "{\"op\":\"pong\"}");
                }
            }
        } catch (IOException | RuntimeException e) {
            // the device went away
        }
    }

    private static synchronized void write(Socket socket, String frame) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Pushes the message-centre message as a notification to the devices bound under alias; -1: no such message. */
    public static int send(String alias, String messageId) {
        JsonObject msg = signedMessage(messageId);
        return msg == null ? -1 : sendFrame(alias, "show", msg);
    }

    /** The push form of a message-centre message, signed for the app; null when there is none. */
    public static JsonObject signedMessage(String messageId) {
        JsonObject item = message(messageId);
        if (item == null) {
            return null;
        }
        String app = keys.getAsJsonArray("apps").get(0).getAsString();
        JsonObject ex = new JsonObject();
        ex.addProperty("id", messageId);
        ex.addProperty("msgUrl", item.get("messageUrl").getAsString());
        ex.addProperty("msgType", item.get("messageType").getAsString());
        ex.addProperty("contentType", item.get("messageContentType").getAsString());
        JsonObject msg = new JsonObject();
        msg.addProperty("id", messageId);
        msg.addProperty("app", app);
        msg.addProperty("title", item.get("messageTitle").getAsString());
        msg.addProperty("content", item.get("messageContent").getAsString());
        msg.addProperty("category", "confirm");
        msg.add("ex", ex);
        msg.addProperty("sig", sign(msg.get("title").getAsString() + msg.get("content").getAsString() + app));
        return msg;
    }

    /** Sends {"op":op,"msg":msg} to each device bound under alias; the count reached. */
    public static int sendFrame(String alias, String op, JsonObject msg) {
        JsonObject frame = new JsonObject();
        frame.addProperty("op", op);
        frame.add("msg", msg);
        int sent = 0;
        for (Device device : DEVICES.values()) {
            Socket socket = device.socket;
            if (socket != null && alias.equals(device.alias)) {
                try {
                    write(socket, frame.toString());
                    sent++;
                } catch (IOException e) {
                    device.socket = null;
                }
            }
        }
        return sent;
    }

    private static String sign(String data) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.get("privateKey").getAsString())));
            Signature signature = Signature.getInstance(keys.get("signAlgorithm").getAsString());
            signature.initSign(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- message centre ----

    /** The message centre of the token's holder: a company's or a user's. */
    private static JsonObject centre(String token) {
        return CompanyEndpoints.isSession(token) ? companyCentre : centre;
    }

    private static List<JsonObject> messages(JsonObject centre) {
        String host = System.getProperty("smt.server.url");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : centre.getAsJsonArray("messages")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            for (String key : new String[]{"messageUrl", "messageImage"}) {
                if (item.has(key)) {
                    item.addProperty(key, item.get(key).getAsString().replace("{host}", host));
                }
            }
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
        return list;
    }

    private static JsonObject message(String messageId) {
        for (JsonObject item : messages(centre)) {
            if (item.get("messageId").getAsString().equals(messageId)) {
                return item;
            }
        }
        return null;
    }

    /** The token of the request, or null after answering 401. */
    private static String token(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.trim().isEmpty()) {
            StubServer.send(exchange, 200, "{\"code\":\"401\",\"msg\":\"请先登录\"}");
            return null;
        }
        return token;
    }

    private static Set<String> received(String token) {
        return RECEIVED.computeIfAbsent(token, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static void typeInfo(HttpExchange exchange) throws IOException {
        String token = token(exchange);
        if (token == null) {
            return;
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> type : centre(token).getAsJsonObject("types").entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("messageType", type.getKey());
            bean.addProperty("messageTypeDesc", type.getValue().getAsString());
            int unread = 0;
            for (JsonObject item : messages(centre(token))) {
                if (item.get("messageType").getAsString().equals(type.getKey())) {
                    if (!bean.has("lastedMessage")) {
                        bean.addProperty("lastedMessage", item.get("messageTitle").getAsString());
                        bean.addProperty("lastedPushTime", item.get("pushDate").getAsLong());
                    }
                    if (!received(token).contains(item.get("messageId").getAsString())) {
                        unread++;
                    }
                }
            }
            bean.addProperty("unreadMessageNum", unread);
            data.add(bean);
        }
        ok(exchange, data);
    }

    private static void pageMessage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = token(exchange);
        if (token == null) {
            return;
        }
        JsonObject body = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject();
        if (path.endsWith("/pageMessageACK")) {
            Object[] pending = PENDING_ACKS.get(body.has("ackCode") ? body.get("ackCode").getAsString() : "");
            if (pending == null || !pending[0].equals(token)) {
                StubServer.send(exchange, 200, "{\"code\":\"404\",\"msg\":\"unknown ackCode\"}");
                return;
            }
            PENDING_ACKS.remove(body.get("ackCode").getAsString());
            @SuppressWarnings("unchecked")
            List<String> ids = (List<String>) pending[1];
            received(token).addAll(ids);
            ok(exchange, null);
            return;
        }
        if (!path.endsWith("/pageMessage")) {
            StubServer.send(exchange, 404, "{\"code\":\"404\"}");
            return;
        }
        String type = body.has("messageType") ? body.get("messageType").getAsString() : "";
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        if (pageNum < 1 || pageSize < 1) {
            StubServer.send(exchange, 200, "{\"code\":\"400\",\"msg\":\"pageNum and pageSize must be positive\"}");
            return;
        }
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject item : messages(centre(token))) {
            if ((type.isEmpty() || item.get("messageType").getAsString().equals(type))
                    && !received(token).contains(item.get("messageId").getAsString())) {
                fresh.add(item);
            }
        }
        JsonArray list = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < fresh.size() && i < pageNum * pageSize; i++) {
            list.add(fresh.get(i));
            ids.add(fresh.get(i).get("messageId").getAsString());
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("list", list);
        pageInfo.addProperty("pageNum", pageNum);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("total", fresh.size());
        JsonObject data = new JsonObject();
        String ackCode = ids.isEmpty() ? "" : UUID.randomUUID().toString();
        if (!ids.isEmpty()) {
            PENDING_ACKS.put(ackCode, new Object[]{token, ids});
        }
        data.addProperty("ackCode", ackCode);
        data.add("pageInfo", pageInfo);
        ok(exchange, data);
    }

    // ---- helpers ----

    private static void ok(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "success");
        if (data != null) {
            reply.add("data", data);
        }
        StubServer.send(exchange, 200, reply.toString());
    }

    /** A form body whose fields may repeat; a JSON body comes back under "json". */
    private static Map<String, List<String>> parseForm(String body) throws IOException {
        Map<String, List<String>> fields = new HashMap<>();
        if (body.trim().startsWith("{")) {
            fields.put("json", new ArrayList<>(Collections.singletonList(body)));
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String first(Map<String, List<String>> form, String name, String def) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? def : values.get(0);
    }

    private static List<String> values(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }
}
