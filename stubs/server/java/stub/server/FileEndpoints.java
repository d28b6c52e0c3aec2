package stub.server;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the file service. file/uploadArrayFile takes a multipart form (a "bucketName" field and
 * one or more "file" parts), stores each file in memory as "&lt;bucket&gt;/u&lt;n&gt;&lt;extension&gt;" and
 * answers their paths joined by commas, in the order sent. api/safebox/syscfile/downloadbase64File
 * (header token, body {path}) answers a stored file, or one under data/files/, as base64; "404" for an
 * unknown path, "401" without a token, "400" for an upload without a bucket or files.
 */
final class FileEndpoints {

    private static final Map<String, byte[]> STORED = new LinkedHashMap<>();

    static void register() {
        StubServer.register("/file/uploadArrayFile", FileEndpoints::upload);
        StubServer.register("/api/safebox/syscfile/downloadbase64File", FileEndpoints::download);
    }

    /** The stored (uploaded or bundled) file at path, or null. */
    static synchronized byte[] find(String path) throws IOException {
        byte[] bytes = STORED.get(path);
        if (bytes == null && path != null && !path.contains("..")) {
            File file = new File(System.getProperty("smt.server.data", "stubs/server/data"), "files/" + path);
            bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        return bytes;
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        String bucket = null;
        List<String> names = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        if (at >= 0) {
            byte[] body = StubServer.readBytes(exchange);
            for (Part part : Part.split(body, type.substring(at + "boundary=".length()))) {
                if ("bucketName".equals(part.name)) {
                    bucket = new String(part.content, StandardCharsets.UTF_8).trim();
                } else if ("file".equals(part.name) && part.filename != null) {
                    names.add(part.filename);
                    contents.add(part.content);
                }
            }
        }
        if (bucket == null || bucket.isEmpty() || contents.isEmpty()) {
            StubServer.send(exchange, 200, UserEndpoints.reply("400", "bucketName and file parts are required", null));
            return;
        }
        StringBuilder paths = new StringBuilder();
        synchronized (FileEndpoints.class) {
            for (int i = 0; i < contents.size(); i++) {
                String filename = names.get(i);
                int dot = filename.lastIndexOf('.');
                String path = bucket + "/u" + (STORED.size() + 1) + (dot >= 0 ? filename.substring(dot) : "");
                STORED.put(path, contents.get(i));
                paths.append(i == 0 ? "" : ",").append(path);
            }
        }
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", new JsonPrimitive(paths.toString())));
    }

    private static void download(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        String path;
        try {
            path = new JsonParser().parse(StubServer.readBody(exchange)).getAsJsonObject().get("path").getAsString();
        } catch (RuntimeException e) {
            path = null;
        }
        if (token == null || token.isEmpty()) {
            StubServer.send(exchange, 200, UserEndpoints.reply("401", "not logged in", null));
            return;
        }
        byte[] bytes = find(path);
        if (bytes == null) {
            StubServer.send(exchange, 200, UserEndpoints.reply("404", "file not found", null));
            return;
        }
        String base64 = Base64.getEncoder().encodeToString(bytes);
        StubServer.send(exchange, 200, UserEndpoints.reply("200", "success", new JsonPrimitive(base64)));
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        byte[] content;

        static List<Part> split(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.UTF_8);
            List<Part> parts = new ArrayList<>();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headers = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headers);
                if (next < 0) {
                    break;
                }
                int blank = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headers);
                if (blank > 0 && blank < next) {
                    Part part = new Part();
                    String head = new String(body, headers, blank - headers, StandardCharsets.UTF_8);
                    part.name = attribute(head, "name");
                    part.filename = attribute(head, "filename");
                    int end = next - 2;
                    part.content = Arrays.copyOfRange(body, blank + 4, Math.max(blank + 4, end));
                    parts.add(part);
                }
                start = next;
            }
            return parts;
        }

        private static String attribute(String head, String key) {
            String marker = " " + key + "=\"";
            int at = head.indexOf(marker);
            if (at < 0) {
                marker = ";" + key + "=\"";
                at = head.indexOf(marker);
            }
            if (at < 0) {
                return null;
            }
            int from = at + marker.length();
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
