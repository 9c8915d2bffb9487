/*
 * Stand-in for the app's own PHP backend (/index.php?g=Api&m=<module>&a=<action>, /img.php), which can't be had.
 * A small JDK HTTP server on 127.0.0.1: each action is answered from the seed data in /standin/*.json and from
 * what the app sent before (kept in memory), as JSON with the field names of the bean the app parses into.
 * Tests and the start command run it; BaseApplication finds it through the system property dcxc.host.
 */
package com.evvovio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** an action of the backend: answers a request with a JSON element (a page for the web actions) */
    public interface Action {
        Object handle(Req req);
    }

    /** a part of the backend that registers its actions */
    public interface Area {
        void register(BackendServer server);
    }

    public static final String HOST_PROPERTY = "dcxc.host";

    private static BackendServer shared;

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public final Data data = new Data();

    public BackendServer(int port) throws IOException {
        http = httpServer(port, 4, "standin-backend");
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        for (Area area : new Area[]{new SplashActions(), new AccountActions(), new HomeActions(),
                new MallActions(), new OrderActions(), new PromotionActions(), new HotelActions(), new NewsActions(),
                new MediaActions(), new CarActions(), new GameActions()}) {
            area.register(this);
        }
        http.start();
    }

    /** the server the tests and the start command share; points BaseApplication at it */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            try {
                shared = new BackendServer(Integer.getInteger("dcxc.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(HOST_PROPERTY, shared.url());
            // the ads SDK's hosts reach the ad network stand-in as the JVM's HTTP proxy
            AdServer.startShared();
        }
        return shared;
    }

    /** an HTTP server on 127.0.0.1 (not started yet) that answers with that many daemon threads */
    static HttpServer httpServer(int port, int threads, String name) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        }));
        return http;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String action, Action handler) {
        actions.put(action, handler);
    }

    /** keeps an uploaded file and answers the URL it is served at */
    public String storeFile(String name, byte[] content) {
        String path = "/files/" + System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        synchronized (files) {
            files.put(path, content);
        }
        return url() + path;
    }

    public byte[] file(String path) {
        synchronized (files) {
            return files.get(path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] stored = file(path);
        if (stored != null) {
            send(exchange, 200, "application/octet-stream", stored);
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String module = query.get("m");
        String action = query.get("a");
        String[] parts = path.split("/");
        // path-style URL: /index.php/g/Api/m/<module>/a/<action>
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("m".equals(parts[i])) {
                module = parts[i + 1];
            } else if ("a".equals(parts[i])) {
                action = parts[i + 1];
            }
        }
        if (path.endsWith("/img.php")) {
            action = "img.php";
        }
        Action handler = action == null ? null : actions.get(action);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no action " + action).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req req = new Req(exchange.getRequestMethod(), module, action);
        req.params.putAll(query);
        readBody(exchange, req);
        Object answer;
        try {
            synchronized (data) {
                if (req.params.containsKey("token")) {
                    data.checkToken(req.params.get("token"));
                }
                answer = handler.handle(req);
            }
        } catch (Req.Refusal refusal) {
            answer = Json.fail(refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // seed data names this server's own address as {host}
        reply(exchange, answer, url());
    }

    /** a web page of the stand-in (the big wheel, the violation query): its title and body in the pages' head */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** an answer: a picture (bytes), a web page (text) or JSON, where {host} becomes host when one is given */
    static void reply(HttpExchange exchange, Object answer, String host) throws IOException {
        if (answer instanceof byte[]) {
            send(exchange, 200, "image/png", (byte[]) answer);
        } else if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            String json = new Gson().toJson((JsonElement) answer);
            json = host == null ? json : json.replace("{host}", host);
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    private static void readBody(HttpExchange exchange, Req req) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            req.params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
