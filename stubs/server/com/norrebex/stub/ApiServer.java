/*
 * Stand-in for the app's backend. A small HTTP server on 127.0.0.1:80 that answers the requests
 * the app sends to its hosts (stubs/hosts maps them all to this machine):
 *  - POST /AppApi/<method> (form fields)     -> {"ID": <id>, "data": <object or array>} (Api.call)
 *  - POST bank.points-host.example/...        -> raw JSON without "ID" (Api.points)
 *  - POST www.push-host.example/AppPush/...   -> {"ID", "data"} (Api.push)
 *  - GET  /api.php/...  (survey hosts)        -> counts and survey lists (Api.surveyGet)
 *  - POST multipart/form-data (any path)      -> stores the file(s), replies {"ID", "data": HeadImage}
 *  - GET  any other path                      -> an uploaded file, or stubs/server/files/<name>
 * It works on an in-memory Store loaded from stubs/server/seed.json. ApiServer.start() starts it
 * once per JVM; it runs on daemon threads and stays up.
 */
package com.norrebex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class ApiServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 80;
    static final String FILES = "stubs/server/files";

    private static HttpServer server;
    private static Store db;
    private static Api api;
    private static final Map<String, byte[]> uploaded = new HashMap<>();

    private ApiServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null || db != null) return;
        Throwable[] failure = new Throwable[1];
        // Threads take their daemon flag from the thread that creates them, so the server's
        // dispatcher is made on a daemon thread and never keeps the JVM alive.
        Thread t = new Thread(() -> {
            try {
                db = new Store();
                api = new Api(db);
                HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
                s.createContext("/", ApiServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread w = new Thread(r, "stub-api");
                    w.setDaemon(true);
                    return w;
                }));
                s.start();
                server = s;
            } catch (BindException e) {
                // The port is taken: a server started by another class loader in this JVM is up.
                System.out.println("ApiServer: " + HOST + ":" + PORT + " already in use, using the running server");
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "stub-api-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new IllegalStateException("ApiServer could not start", failure[0]);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).trim();
            Object out;
            synchronized (db) {
                if ("POST".equals(ex.getRequestMethod()) && type.startsWith("multipart/form-data")) {
                    out = upload(type, body);
                } else if ("POST".equals(ex.getRequestMethod())) {
                    Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
                    if (path.startsWith("/AppApi/")) out = api.call(path.substring(8).replaceAll("/.*", ""), f);
                    else if (host.startsWith("bank.") || path.contains("/Apply/") || path.contains("/PointMod/")) out = api.points(path, f);
                    else if (path.startsWith("/AppPush/")) out = api.push(path, f);
                    else out = null;
                } else if (path.startsWith("/api.php/")) {
                    out = api.surveyGet(path, form(ex.getRequestURI().getRawQuery()));
                } else {
                    out = file(path);
                }
            }
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) out);
            } else {
                send(ex, 200, out instanceof JSONObject || out.toString().startsWith("[") || out.toString().startsWith("{")
                        ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                        out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> f = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return f;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    /** An uploaded file by its path, else stubs/server/files/<last path segment>. */
    private static byte[] file(String path) throws IOException {
        if (uploaded.containsKey(path)) return uploaded.get(path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.startsWith(".")) return null;
        Path p = Paths.get(FILES, name);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** Splits a multipart/form-data body into its text fields and files; files are kept under /files/up/. */
    private static JSONObject upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replaceAll("[;\\s].*", "");
        byte[] delim = boundary.getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> paths = new ArrayList<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String base = fileName.replaceAll(".*[/\\\\]", "");
                String p = "/files/up/" + (uploaded.size() + 1) + "_" + base;
                uploaded.put(p, content);
                paths.add(p);
            }
            at = next;
        }
        return api.upload(fields, paths);
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
