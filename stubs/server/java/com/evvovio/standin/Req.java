/*
 * Part of the stand-in for the app's own PHP backend (not available): one request as the actions see it.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class Req {

    public final String method;
    public final String module;
    public final String action;
    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, Upload> files = new HashMap<String, Upload>();

    public Req(String method, String module, String action) {
        this.method = method;
        this.module = module;
        this.action = action;
    }

    /** an uploaded file of a multipart request */
    public static class Upload {
        public final String fileName;
        public final byte[] data;

        public Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** a parameter the action cannot do without: refused with the server's message when empty */
    public String required(String name) {
        String value = param(name).trim();
        if (value.isEmpty()) {
            throw new Refusal("缺少参数 " + name);
        }
        return value;
    }

    /** a parameter holding a JSON object (the app's params=...): refused when it does not hold one */
    public JsonObject json(String name) {
        try {
            return JsonParser.parseString(required(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("参数格式错误");
        }
    }

    /** the server's refusal: answered as {"result":0,"error":message} */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }
}
