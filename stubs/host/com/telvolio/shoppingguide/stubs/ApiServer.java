package com.telvolio.shoppingguide.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvolio.shoppingguide.d.RequestSigner;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server (the real one is not part of this project): plain Java, loopback only.
 * It checks RequestSigner's signature (a bad one gets status 403), decodes the values and answers each route
 * from the JSON data file it is given (default stubs/data.json), filtering and deleting for real.
 * Routes: see README.md. Run alone: java ... ApiServer [port] [data file].
 */
public class ApiServer {

    public static final File DEFAULT_DATA = new File("stubs/data.json");

    private final HttpServer server;
    private final JsonObject data;

    public ApiServer(int port, File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data the server answers from (the tests read what a deletion left). */
    public JsonObject getData() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        int code = 200;
        if (!RequestSigner.signature(params).equals(params.get(RequestSigner.KEY_SIGN))) {
            code = 403;
            answer.addProperty("status", 403);
            answer.addProperty("msg", "bad signature");
        } else {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!RequestSigner.KEY_SIGN.equals(entry.getKey())) {
                    values.put(entry.getKey(), new String(Base64.getUrlDecoder().decode(entry.getValue()), StandardCharsets.UTF_8));
                }
            }
            JsonElement result;
            synchronized (data) {
                result = route(values.get(""), values);
            }
            if (result == null) {
                code = 404;
                answer.addProperty("status", 404);
                answer.addProperty("msg", "no route " + values.get(""));
            } else {
                answer.addProperty("status", 0);
                answer.add("data", result);
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String route, Map<String, String> values) {
        switch (String.valueOf(route)) {
            case "home/agg-class":
                return data.get("categories");
            case "ddq/rounds":
                return data.get("ddq_rounds");
            case "nine/index":
                return data.get("nine");
            case "home/tabs":
                return data.get("home_tabs");
            case "home/hot-words":
                return data.get("hot_words");
            case "goods/list":
                return goods(values.get("tag"), values.get("keyword"));
            case "collect/list":
                return collected(values.get("user"));
            case "collect/delete":
                JsonArray entries = collection(values.get("user"));
                List<String> ids = Arrays.asList(values.get("ids").split(","));
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (ids.contains(entries.get(i).getAsJsonObject().get("id").getAsString())) {
                        entries.remove(i);
                    }
                }
                return collected(values.get("user"));
            default:
                return null;
        }
    }

    /** Goods carrying the tag (if given) whose title holds the keyword (if given). */
    private JsonArray goods(String tag, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            boolean tagged = isEmpty(tag) || goods.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag));
            boolean matches = isEmpty(keyword) || goods.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase());
            if (tagged && matches) {
                found.add(goods);
            }
        }
        return found;
    }

    /** The user's collection: entries {id, expired}. */
    private JsonArray collection(String user) {
        JsonObject collect = data.getAsJsonObject("collect");
        if (!collect.has(user)) {
            collect.add(user, new JsonArray());
        }
        return collect.getAsJsonArray(user);
    }

    /** The user's collected goods, each with its expired flag. */
    private JsonArray collected(String user) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : collection(user)) {
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("id").equals(entry.getAsJsonObject().get("id"))) {
                    JsonObject copy = goods.getAsJsonObject().deepCopy();
                    copy.add("expired", entry.getAsJsonObject().get("expired"));
                    found.add(copy);
                }
            }
        }
        return found;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer(port, args.length > 1 ? new File(args[1]) : DEFAULT_DATA).start();
        System.out.println("API stand-in at " + server.getUrl() + "api");
    }
}
