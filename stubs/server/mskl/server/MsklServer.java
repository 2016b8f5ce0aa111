/*
 * The replacement backend server, standing in for the app's servers (203.0.113.x), which can't be
 * had. It runs in-process on this machine (com.sun.net.httpserver) with its state in memory,
 * answers the app's POST requests by path with JSON in the envelope the app parses (HTTP 200 even
 * for a business error), and serves images under /img. Seed data (version, medicines,
 * promotions) comes from seed.json; everything else is made from what the app sends. SMS codes are
 * printed in its log in place of an SMS gateway.
 */
package mskl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class MsklServer {

    interface Route {
        Object handle(List<String> args, JsonObject body) throws Exception;
    }

    interface UserRoute {
        Object handle(Store.User user, List<String> args, JsonObject body) throws Exception;
    }

    private static MsklServer instance;

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /** Starts the server on the port of the system property mskl.port (18480), once per JVM. */
    public static synchronized MsklServer start() throws IOException {
        if (instance == null) {
            instance = new MsklServer(Integer.parseInt(System.getProperty("mskl.port", "18480")));
        }
        return instance;
    }

    private MsklServer(int port) throws IOException {
        InputStream seed = MsklServer.class.getResourceAsStream("/seed.json");
        store = new Store(new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject());
        Api.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://127.0.0.1:" + port);
    }

    /** Adds a POST route; "*" in the pattern matches one path segment, handed on in order. */
    void route(String pattern, Route route) {
        routes.put(pattern, route);
    }

    /**
     * Adds a POST route for a signed-in user: the token is the path segment at tokenArg, or the
     * body's "token" when tokenArg is -1. Without a valid token the reply asks for a login.
     */
    void route(String pattern, int tokenArg, UserRoute route) {
        route(pattern, (a, b) -> {
            Store.User user = store.user(tokenArg < 0 ? str(b, "token") : a.get(tokenArg));
            return user == null ? fail("请先登录") : route.handle(user, a, b);
        });
    }

    static void log(String line) {
        System.out.println("[mskl-server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json;charset=UTF-8";
        int code = 200;
        try {
            if (path.startsWith("/img/")) {
                reply = store.image(path.substring(4));
                type = "image/png";
            } else if (path.endsWith(".apk")) {
                // Any path ending in .apk returns the same file, the build's resources.ap_ under
                // target in the working directory, whatever name was asked for. If that file is
                // missing, the read throws and the client gets a 500.
                reply = Files.readAllBytes(Paths.get("target", "resources.ap_"));
                type = "application/vnd.android.package-archive";
            } else {
                reply = gson.toJson(dispatch(path, body)).getBytes(StandardCharsets.UTF_8);
            }
            if (reply == null) {
                code = 404;
                reply = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private Object dispatch(String path, byte[] body) throws Exception {
        String[] segments = path.split("/");
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] pattern = entry.getKey().split("/");
            if (pattern.length != segments.length) {
                continue;
            }
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("*")) {
                    args.add(segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                synchronized (store) {
                    return entry.getValue().handle(args, json.isJsonObject() ? json.getAsJsonObject() : new JsonObject());
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers for the routes ----

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("message", message);
        reply.put("code", "0");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("message", message);
        reply.put("code", "1");
        return reply;
    }

    static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        Map<String, Object> reply = ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))), "查询成功");
        reply.put("pageNo", pageNo);
        reply.put("pageSize", pageSize);
        reply.put("totalCount", rows.size());
        return reply;
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static final SecureRandom RANDOM = new SecureRandom();

    static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    static Date parse(String text, String pattern) throws Exception {
        return new SimpleDateFormat(pattern).parse(text);
    }

    static Calendar day(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
