// Replacement for the app's backend server (the real one cannot be had): JDK HttpServer, in-memory data.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StubServer {

    private final Store store = new Store();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private HttpServer http;
    private byte[] placeholder;

    public static StubServer start(int port) {
        StubServer server = new StubServer();
        new UserApi(server.store).register(server.routes);
        new RecipeApi(server.store).register(server.routes);
        new CircleApi(server.store).register(server.routes);
        new Upload(server.store).register(server.routes);
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        log("listening on " + server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last validate code sent to the account (also written to the log), or null. */
    public String lastCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** versionCode of the update file at images/version_update/version_info.txt. */
    public void setVersionCode(int versionCode) {
        synchronized (store) {
            store.seed.getAsJsonObject("update").addProperty("versionCode", versionCode);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    static void log(String text) {
        System.out.println("[stubserver] " + text);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("OPTIONS".equals(ex.getRequestMethod())) {
                send(ex, 204, null, null);
            } else if (path.startsWith("images/")) {
                image(ex, path.substring("images/".length()));
            } else {
                api(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json", fail("server error: " + t).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] body = read(ex.getRequestBody());
        Function<JsonObject, JsonObject> route = routes.get(path);
        JsonObject reply;
        if (route == null) {
            log(path + " -> no such endpoint");
            send(ex, 404, "application/json", fail("no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject req = params(ex, body);
        synchronized (store) {
            try {
                reply = route.apply(req);
            } catch (Store.Fail f) {
                reply = fail(f.getMessage());
            }
        }
        log(path + " " + abbreviate(req) + " -> " + (reply.get("success").getAsBoolean() ? "ok" : reply.get("msg").getAsString()));
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject params(HttpExchange ex, byte[] body) {
        JsonObject req = new JsonObject();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            synchronized (store) {
                req.add("files", Upload.multipart(store, type, body));
            }
        } else if (body.length > 0) {
            req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return req;
    }

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(path);
            if ("version_update/version_info.txt".equals(path)) {
                data = Upload.updateFile(store, url()).getBytes(StandardCharsets.UTF_8);
            } else if (data == null && path.equals(Store.s(store.seed.getAsJsonObject("update"), "file"))) {
                data = "chookr update package (stub)".getBytes(StandardCharsets.UTF_8);
            } else if (data == null && path.startsWith("seed/")) {
                data = placeholder();
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = path.endsWith(".txt") ? "text/plain;charset=utf-8" : path.endsWith(".png") || path.startsWith("seed/") ? "image/png"
                    : path.matches(".*\\.(jpe?g)$") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, data);
        }
    }

    private byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, 0xE8A15A);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    private static String abbreviate(JsonObject req) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            copy.addProperty(e.getKey(), v.length() > 60 ? v.substring(0, 60) + "…" : v);
        }
        return copy.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Content-Type");
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, data == null ? -1 : data.length);
        if (data != null) {
            ex.getResponseBody().write(data);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
