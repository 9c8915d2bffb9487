/*
 * Part of the stand-in for the app's own PHP backend (not available): the home screen's categories and banners
 * (categories.json: a flat list, each with its parentId; slides: the banners of a parent).
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 某个父分类下的分类及其轮播图
        server.register("getCategorysV2", req -> categoryList(data, req.intParam("parentId", 0)));
    }

    /** the CategoryList bean of a parent: its shown children in order, and its banners */
    static JsonObject categoryList(Data data, int parentId) {
        JsonObject answer = Json.ok();
        answer.add("cateList", children(data, parentId));
        JsonElement slides = data.seed("categories").getAsJsonObject().getAsJsonObject("slides").get(String.valueOf(parentId));
        answer.add("slides", slides == null ? new JsonArray() : slides);
        return answer;
    }

    static JsonArray children(Data data, int parentId) {
        JsonArray children = new JsonArray();
        for (JsonElement element : data.seed("categories").getAsJsonObject().getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("parentId").getAsInt() == parentId && category.get("isshow").getAsInt() == 1) {
                children.add(category);
            }
        }
        return children;
    }
}
