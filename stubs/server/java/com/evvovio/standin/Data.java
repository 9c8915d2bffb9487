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

    /** adds a user (password kept as md5, the next free id) to users.json's list and answers it */
    public JsonObject newUser(String username, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(nextId(users(), "userid")));
        user.addProperty("username", username);
        user.addProperty("password", Json.md5(password));
        user.addProperty("userImg", "");
        user.addProperty("integral_amount", 0);
        users().add(user);
        return user;
    }

    /** the app's token as a request carries it, or the server's refusal */
    public void checkToken(String token) {
        if (!token().equals(token)) {
            throw new Req.Refusal("令牌无效");
        }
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

    /** the item of list whose field equals value, or the server's refusal with that message */
    public static JsonObject find(JsonArray list, String field, String value, String refusal) {
        JsonObject item = find(list, field, value);
        if (item == null) {
            throw new Req.Refusal(refusal);
        }
        return item;
    }

    /** one more than the largest number in that field of the list's items (1 for an empty list) */
    public static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement element : list) {
            max = Math.max(max, element.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }
}
