/*
 * Stand-in for the ad network the app's ads SDK (com.evvovio.adssdk) talks to, which can't be had: the ads server
 * (http://adserver.example/ads/api: getToken.json, getAdList.json, getConfig.json; the ad pictures and landing
 * pages) and the Youmi report server (http://t.youmi.net/v1/active, /v1/batch_event). The SDK's hosts are written in
 * its code, so this server is the JVM's HTTP proxy (http.proxyHost/http.proxyPort, set by startShared): it answers
 * the proxied requests by host and path from ads.json and keeps what the SDK reports. Hosts it does not stand in for
 * get a 404: nothing is forwarded off the machine. 127.0.0.1 (the backend stand-in) is not proxied.
 */
package com.evvovio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public class AdServer {

    public static final String ADS_HOST = "adserver.example";
    public static final String REPORT_HOST = "t.youmi.net";

    private static AdServer shared;

    private final HttpServer http;
    /** ads.json: the apps of the network, their ads, and the devices, activations and events reported */
    public final Data data = new Data();

    public AdServer(int port) throws IOException {
        http = BackendServer.httpServer(port, 2, "standin-ads");
        http.createContext("/", this::serve);
        http.start();
    }

    /** the ad network of the tests and the start command: the JVM's HTTP proxy from now on */
    public static synchronized AdServer startShared() {
        if (shared == null) {
            try {
                shared = new AdServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.port()));
        }
        return shared;
    }

    /** the shared ad network, or null when none runs */
    public static synchronized AdServer shared() {
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject ads() {
        return data.seed("ads").getAsJsonObject();
    }

    /**
     * the app's ads of that show type (1 bottom banner, 2 full screen, 3 inline in lists), for a device holding the
     * token the network gave it; refused otherwise
     */
    public JsonArray ads(String appid, String imei, String token, int showType) {
        synchronized (data) {
            checkToken(appid, imei, token);
            JsonArray list = new JsonArray();
            for (JsonElement element : ads().getAsJsonArray("ads")) {
                JsonObject ad = element.getAsJsonObject();
                if (ad.get("appid").getAsString().equals(appid) && ad.get("adShowType").getAsInt() == showType) {
                    list.add(ad);
                }
            }
            return list;
        }
    }

    private JsonObject app(String appid) {
        return Data.find(ads().getAsJsonArray("apps"), "appid", appid, "应用不存在");
    }

    /** a device's token: derived from the app, the device and the app's secret */
    private String token(String appid, String imei) {
        return Json.md5(appid + "|" + imei + "|" + app(appid).get("secret").getAsString());
    }

    private void checkToken(String appid, String imei, String token) {
        if (imei.isEmpty() || !token(appid, imei).equals(token)) {
            throw new Req.Refusal("token 无效");
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Req req = new Req(exchange.getRequestMethod(), host, path);
        req.params.putAll(BackendServer.parseForm(exchange.getRequestURI().getRawQuery()));
        byte[] body = BackendServer.read(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = BackendServer.read(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String text = new String(body, StandardCharsets.UTF_8);
        Object answer;
        try {
            synchronized (data) {
                answer = answer(host, path, req, text);
            }
        } catch (Req.Refusal refusal) {
            answer = Json.fail(refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        if (answer == null) {
            BackendServer.send(exchange, 404, "text/plain",
                    ("not served here: http://" + host + path).getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.reply(exchange, answer, null);
        }
    }

    private Object answer(String host, String path, Req req, String body) {
        if (ADS_HOST.equals(host)) {
            req.params.putAll(BackendServer.parseForm(body));
            if (path.equals("/ads/api/getToken.json")) {
                // 设备向广告网络取 token
                String appid = req.param("appid");
                String imei = req.required("imei");
                String token = token(appid, imei);
                if (Data.find(ads().getAsJsonArray("devices"), "token", token) == null) {
                    JsonObject device = new JsonObject();
                    device.addProperty("appid", appid);
                    device.addProperty("imei", imei);
                    device.addProperty("platform", req.param("platform"));
                    device.addProperty("token", token);
                    ads().getAsJsonArray("devices").add(device);
                }
                JsonObject answer = Json.ok();
                answer.addProperty("token", token);
                return answer;
            } else if (path.equals("/ads/api/getAdList.json")) {
                String appid = req.param("appid");
                JsonObject answer = Json.ok();
                answer.add("adBottomList", ads(appid, req.param("imei"), req.param("token"), 1));
                answer.add("adFullList", ads(appid, req.param("imei"), req.param("token"), 2));
                return answer;
            } else if (path.equals("/ads/api/getConfig.json")) {
                return config(req.param("app"), req.param("key"), req.param("sig"));
            } else if (path.startsWith("/ads/img/")) {
                return Data.find(ads().getAsJsonArray("ads"), "adBanner", "http://" + ADS_HOST + path) == null
                        ? null : picture(path);
            } else if (path.equals("/ads/landing")) {
                JsonObject ad = Data.find(ads().getAsJsonArray("ads"), "id", req.param("id"));
                return ad == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + ad.get("name").getAsString() + "</title></head><body><h2>" + ad.get("name").getAsString()
                        + "</h2><p>" + ad.get("desc").getAsString() + "</p></body></html>";
            }
        } else if (REPORT_HOST.equals(host)) {
            if (path.equals("/v1/active")) {
                return activation(req.params);
            } else if (path.equals("/v1/batch_event") && "POST".equals(req.method)) {
                return events(body);
            }
        }
        return null;
    }

    /**
     * an app's online config value (GET, signed md5(appid + key)): c=0 with the value and how long the SDK may cache
     * it (seconds); c=-1000 for an unknown app or key or a wrong signature
     */
    private JsonObject config(String appid, String key, String sig) {
        JsonObject answer = new JsonObject();
        JsonObject app = Data.find(ads().getAsJsonArray("apps"), "appid", appid);
        if (app == null || !Json.md5(appid + key).equals(sig) || !app.getAsJsonObject("config").has(key)) {
            answer.addProperty("c", -1000);
            return answer;
        }
        JsonObject value = new JsonObject();
        value.add("val", app.getAsJsonObject("config").get(key));
        answer.addProperty("c", 0);
        answer.add("ct", app.get("configTime"));
        answer.add("d", value);
        return answer;
    }

    /** an activation (GET, params in the query): c=0 with the server time and the first activation of the model */
    private JsonObject activation(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        if (Data.find(ads().getAsJsonArray("apps"), "appid", params.getOrDefault("appid", "")) == null) {
            answer.addProperty("c", -1000);
            return answer;
        }
        long now = System.currentTimeMillis() / 1000;
        long first = now;
        JsonArray activations = ads().getAsJsonArray("activations");
        for (JsonElement element : activations) {
            JsonObject seen = element.getAsJsonObject();
            if (seen.get("appid").getAsString().equals(params.get("appid"))
                    && Objects.equals(params.get("dv"), seen.has("dv") ? seen.get("dv").getAsString() : null)) {
                first = Math.min(first, seen.get("received").getAsLong());
            }
        }
        JsonObject activation = new Gson().toJsonTree(params).getAsJsonObject();
        activation.addProperty("received", now);
        activations.add(activation);
        answer.addProperty("c", 0);
        answer.addProperty("ts", now);
        answer.addProperty("ft", first);
        return answer;
    }

    /** a batch of events (POST, gzip; one query string a line): kept when all are of known apps */
    private JsonObject events(String body) {
        JsonArray batch = new JsonArray();
        int code = 0;
        for (String line : body.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject event = new Gson().toJsonTree(BackendServer.parseForm(line.trim())).getAsJsonObject();
            if (!event.has("appid") || Data.find(ads().getAsJsonArray("apps"), "appid", event.get("appid").getAsString()) == null) {
                code = -1000;
            }
            event.addProperty("received", System.currentTimeMillis() / 1000);
            batch.add(event);
        }
        if (code == 0) {
            ads().getAsJsonArray("events").addAll(batch);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("c", code);
        return answer;
    }

    /** an ad picture: a banner in a colour of its name */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF000000 | path.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 320, 50);
        graphics.dispose();
        return MediaActions.png(image);
    }
}
