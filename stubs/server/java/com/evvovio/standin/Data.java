/*
 * Part of the stand-in for the app's own PHP backend (not available): the seed data (/standin/<name>.json on the
 * classpath, read once) and what the app sends, kept in memory while the server runs.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Data {

    private final Map<String, JsonElement> seeds = new HashMap<String, JsonElement>();

    /** the seed file name.json, loaded once; changes made to it last while the server runs */
    public synchronized JsonElement seed(String name) {
        JsonElement element = seeds.get(name);
        if (element == null) {
            InputStream in = Data.class.getResourceAsStream("/standin/" + name + ".json");
            if (in == null) {
                throw new IllegalStateException("no seed data " + name);
            }
            element = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            seeds.put(name, element);
        }
        return element;
    }

    /** app.json: the token, the version on offer and the theme */
    public JsonObject app() {
        return seed("app").getAsJsonObject();
    }

    public String token() {
        return app().get("token").getAsString();
    }

    public JsonObject theme() {
        return app().getAsJsonObject("theme");
    }

    /** users.json: the mall users (password as md5) */
    public JsonArray users() {
        return seed("users").getAsJsonArray();
    }

    /** the user of that id, or the server's refusal */
    public JsonObject user(String userid) {
        for (JsonElement element : users()) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userid").getAsString().equals(userid)) {
                return user;
            }
        }
        throw new Req.Refusal("用户不存在");
    }

    /** the item of list whose field equals value, or null */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }
}
