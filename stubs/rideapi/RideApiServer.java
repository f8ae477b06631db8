package rideapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ride API server, which is not part of this project: a small JDK HTTP server on
 * 127.0.0.1 that answers the paths the driver app calls, JSON in and out. Its state lives in
 * memory and starts from seed.json beside this file; every answer is computed from that state.
 * A stored upload's address answers its image; other unknown paths answer 404. As a real server,
 * it reads a body as JSON only when it is labelled application/json.
 */
public class RideApiServer {

    /** One path of the API: reads the request body and answers a JSON object. */
    public interface Route {
        JsonObject answer(Request request);
    }

    /** A request body: the JSON object, or the text parts of a multipart form, and its files. */
    public static class Request {
        public final JsonObject body = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();

        public String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    final Gson gson = new Gson();
    public JsonObject state;
    /** Paths a test makes fail: the HTTP status they answer, or 0 to close unanswered. */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();

    public RideApiServer() throws IOException {
        reset();
        ShellApi.register(this);
        SettingApi.register(this);
        EarningApi.register(this);
        ReferralApi.register(this);
        BankApi.register(this);
        PaymentApi.register(this);
        DocumentApi.register(this);
        RegisterApi.register(this);
        TripApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's AppConfig takes through the app.base.url property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        InputStream seed = RideApiServer.class.getResourceAsStream("seed.json");
        state = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8))
                .getAsJsonObject();
        failures.clear();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seed collection of that name, such as "providers". */
    public synchronized JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** The first object of a collection whose field has that value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonElement element : list(collection)) {
            JsonElement found = element.getAsJsonObject().get(field);
            if (value != null && found != null && !found.isJsonNull()
                    && value.equals(found.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The driver that the request's provider id (or user id) and token name, or null. */
    JsonObject signedIn(Request request) {
        String id = request.text("provider_id") != null ? request.text("provider_id")
                : request.text("user_id");
        JsonObject provider = find("providers", "_id", id);
        String token = request.text("token");
        if (provider == null || token == null || provider.get("token").isJsonNull()
                || !token.equals(provider.get("token").getAsString())) {
            return null;
        }
        return provider;
    }

    /** The driver as the app sees it: every field but the password. */
    JsonObject providerView(JsonObject provider) {
        JsonObject view = provider.deepCopy();
        view.remove("password");
        return view;
    }

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static JsonObject error(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error_code", code);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.get(path);
        Integer failure = failures.get(path);
        if (failure != null && failure == 0) {
            exchange.close();
            return;
        }
        String type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        JsonElement upload;
        synchronized (this) {
            upload = state.getAsJsonObject("uploads").get(path);
        }
        if (upload != null) {
            type = "image/jpeg";
            out = Base64.getDecoder().decode(upload.getAsString());
        } else if (route == null || failure != null) {
            status = failure == null ? 404 : failure;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            Request request = read(exchange);
            synchronized (this) {
                out = gson.toJson(route.answer(request)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        byte[] data = buffer.toByteArray();
        Request request = new Request();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            readParts(data, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/json") && data.length > 0) {
            JsonObject json = new JsonParser().parse(new String(data, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                request.body.add(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    /** Splits a multipart body at its boundary: text parts go to the body, files to files. */
    private static void readParts(byte[] data, String boundary, Request request) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            if (attribute(headers, "filename") != null) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.body.addProperty(name, new String(
                        content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        return start < 0 ? null
                : headers.substring(start + key.length(), headers.indexOf('"', start + key.length()));
    }
}
