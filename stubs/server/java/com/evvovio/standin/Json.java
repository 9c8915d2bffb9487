/*
 * Part of the stand-in for the app's own PHP backend (not available): JSON answers and paging.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Json {

    public static final int PAGE_RECORDS = 10;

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
