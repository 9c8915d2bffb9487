/*
 * Part of the stand-in for the app's own PHP backend (not available): JSON answers, paging and sorting, and the
 * server's time stamps.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class Json {

    public static final int PAGE_RECORDS = 10;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Json() {
    }

    /** {"result":1} */
    public static JsonObject ok() {
        JsonObject object = new JsonObject();
        object.addProperty("result", 1);
        return object;
    }

    /** {"result":0,"error":message} */
    public static JsonObject fail(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("result", 0);
        object.addProperty("error", message);
        return object;
    }

    /** the page currentPage (from 1) of pageRecords items */
    public static JsonArray page(JsonArray all, Req req) {
        int records = Math.max(1, req.intParam("pageRecords", PAGE_RECORDS));
        int from = (Math.max(1, req.intParam("currentPage", 1)) - 1) * records;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + records; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** the PageInfo bean of that page */
    public static JsonObject pageInfo(JsonArray all, Req req) {
        int records = Math.max(1, req.intParam("pageRecords", PAGE_RECORDS));
        JsonObject info = new JsonObject();
        info.addProperty("currentPage", Math.max(1, req.intParam("currentPage", 1)));
        info.addProperty("pageRecords", records);
        info.addProperty("totalRecords", all.size());
        info.addProperty("totalPages", (all.size() + records - 1) / records);
        return info;
    }

    /** {"result":1, list: the page of all that req asks, info: its PageInfo} */
    public static JsonObject paged(JsonArray all, Req req, String list, String info) {
        JsonObject answer = ok();
        answer.add(list, page(all, req));
        answer.add(info, pageInfo(all, req));
        return answer;
    }

    /** by in the direction sort asks (asc or none, desc; refused otherwise), ties by the number in idField */
    public static Comparator<JsonObject> order(Comparator<JsonObject> by, String sort, String idField) {
        if ("desc".equals(sort)) {
            by = by.reversed();
        } else if (!sort.isEmpty() && !"asc".equals(sort)) {
            throw new Req.Refusal("排序方式错误");
        }
        return by.thenComparingInt(item -> item.get(idField).getAsInt());
    }

    /** the field of the object as text, "" when missing or null */
    public static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** the objects of the array, as a list to sort or filter */
    public static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** the objects of the list as an array */
    public static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** the array under that key of the object (a user's list...), added empty when it has none yet */
    public static JsonArray arrayIn(JsonObject object, String key) {
        if (!object.has(key)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    /** the items of the array, last first (the newest first) */
    public static JsonArray reversed(JsonArray array) {
        JsonArray reversed = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            reversed.add(array.get(i));
        }
        return reversed;
    }

    /** the server's time stamp of that moment: yyyy-MM-dd HH:mm:ss */
    public static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(millis));
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** the moment of a time stamp of the server */
    public static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** lower-case 32-digit md5, as the app's Utils.get32MD5Str */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
