/*
 * Part of the stand-in for the app's own PHP backend (not available): the home screen's categories and banners
 * (categories.json: a flat list, each with its parentId; slides: the banners of a parent) and what the mall-style
 * and e-portal home templates show (home.json: the blocks bound to a module tag, the mall's home categories and
 * functions, the bind-combination categories and activities, the e-portal's base info, the 3G site's categories).
 * The goods of the home blocks are the mall's (goods.json): by tag, category or newest; the hot ones by sales.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 某个父分类下的分类及其轮播图
        server.register("getCategorysV2", req -> categoryList(data, req.intParam("parentId", 0)));
        // 旧版: 只有分类
        server.register("getCategorys", req -> {
            JsonObject answer = Json.ok();
            answer.add("cateList", children(categories(data), req.intParam("parentId", 0)));
            return answer;
        });
        // 3G栏目: 导航栏目(tag 2)所绑定的 3G 分类下的子分类
        server.register("get3GCategorys", req -> {
            JsonObject nav = Data.find(categories(data), "cateId", req.required("navId"));
            if (nav == null || !"2".equals(nav.get("tag").getAsString())) {
                throw new Req.Refusal("导航栏目不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : children(home(data).getAsJsonArray("wapCategories"), req.intParam("parentId", 0))) {
                if (element.getAsJsonObject().get("bindid").getAsString().equals(nav.get("cateId").getAsString())) {
                    list.add(element);
                }
            }
            JsonObject answer = Json.ok();
            answer.add("cateList", list);
            return answer;
        });
        // 分类(底部、侧边导航的除外)及其子分类
        server.register("getCategorysAndChild", req -> {
            int parentId = req.intParam("parentId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement element : withChildren(categories(data), parentId)) {
                if (element.getAsJsonObject().get("disposition").getAsString().isEmpty()) {
                    list.add(element);
                }
            }
            JsonObject answer = categoryList(data, parentId);
            answer.add("cateList", list);
            return answer;
        });
        // 分类绑定组合: 组合分类(带子分类)、存在的活动(按 actSort)、商城 logo、轮播图
        server.register("getBindCombinationCategorys", req -> {
            int parentId = req.intParam("parentId", 0);
            JsonObject combination = home(data).getAsJsonObject("combination");
            List<JsonObject> acts = new ArrayList<JsonObject>();
            for (JsonElement element : combination.getAsJsonArray("actList")) {
                if ("1".equals(element.getAsJsonObject().get("exist").getAsString())) {
                    acts.add(element.getAsJsonObject());
                }
            }
            acts.sort(Comparator.comparingInt(act -> act.get("actSort").getAsInt()));
            JsonObject answer = categoryList(data, parentId);
            answer.add("cateList", withChildren(combination.getAsJsonArray("categories"), parentId));
            answer.add("actList", Json.array(acts));
            answer.addProperty("mallLogo", combination.get("mallLogo").getAsString());
            return answer;
        });
        // 首页模块(homemoduletag)绑定的商品块
        server.register("getHomeCATEAndRecommList", req -> {
            JsonObject module = home(data).getAsJsonObject("modules").getAsJsonObject(req.required("homemoduletag"));
            if (module == null) {
                throw new Req.Refusal("首页模块不存在");
            }
            JsonObject bind = module.deepCopy();
            bind.add("bindList", boundGoods(data, module.get("bindType").getAsString(), module.get("bindid").getAsString()));
            JsonObject answer = Json.ok();
            answer.add("homeBindData", bind);
            return answer;
        });
        // 商城首页分类: 商品分类(带子分类)、功能按钮、轮播图
        server.register("getMallCategoryListHome", req -> {
            JsonArray functions = new JsonArray();
            for (JsonElement id : home(data).getAsJsonArray("mallFunc")) {
                functions.add(Data.find(categories(data), "cateId", id.getAsString()));
            }
            JsonObject template = new JsonObject();
            template.add("categoryList", withChildren(home(data).getAsJsonArray("mallCategories"), 0));
            template.add("funcList", functions);
            template.add("slides", slides(data, "0"));
            JsonObject answer = Json.ok();
            answer.add("mallCategoryTelemplate", template);
            return answer;
        });
        // 商城首页商品: 活动(按 sort)、带新品标签的商品、按销量排的热销商品
        server.register("getMallGoodsListHome", req -> {
            JsonObject mallHome = home(data).getAsJsonObject("mallHome");
            List<JsonObject> activities = Json.list(mallHome.getAsJsonArray("activityList"));
            activities.sort(Comparator.comparingInt(act -> act.get("sort").getAsInt()));
            List<JsonObject> hot = MallActions.select(data, null, null, null, false);
            hot.sort(MallActions.order("sales", "desc"));
            JsonObject template = new JsonObject();
            for (String field : new String[]{"telSeller", "telSellerType", "logoUrl", "tagName", "recomName", "activityName"}) {
                template.add(field, mallHome.get(field));
            }
            template.add("activityList", Json.array(activities));
            template.add("tagGoodList", boundGoods(data, "GoodTag", mallHome.get("tagId").getAsString()));
            template.add("recommList", MallActions.items(data, hot));
            template.add("slides", slides(data, "0"));
            JsonObject answer = Json.ok();
            answer.add("mallHomeTelemplate", template);
            return answer;
        });
        // 电子商会首页: 首页分类、商会信息、各模块(有子分类的首页分类, 内容为其子分类)、轮播图
        server.register("getEPortalHomeInfoV2", req -> {
            JsonArray modules = new JsonArray();
            for (JsonElement element : children(categories(data), 0)) {
                JsonObject category = element.getAsJsonObject();
                JsonArray items = children(categories(data), category.get("cateId").getAsInt());
                if (!category.get("disposition").getAsString().isEmpty() || items.isEmpty()) {
                    continue;
                }
                JsonObject module = new JsonObject();
                module.addProperty("cateId", category.get("cateId").getAsString());
                module.addProperty("cateName", category.get("cateName").getAsString());
                module.addProperty("bindId", category.get("bindid").getAsInt());
                module.addProperty("tag", category.get("tag").getAsString());
                module.addProperty("content", category.get("des").getAsString());
                module.addProperty("listType", category.get("showType").getAsString());
                module.addProperty("leafnum", items.size());
                JsonArray contentList = new JsonArray();
                for (JsonElement child : items) {
                    JsonObject c = child.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("itemId", c.get("cateId").getAsString());
                    item.addProperty("itemName", c.get("cateName").getAsString());
                    item.addProperty("itemImage", c.get("imageUrl").getAsString());
                    item.addProperty("desc", c.get("des").getAsString());
                    item.addProperty("tag", c.get("tag").getAsString());
                    item.addProperty("bindId", c.get("bindid").getAsString());
                    item.addProperty("parentId", c.get("parentId").getAsString());
                    item.addProperty("leafnum", String.valueOf(children(categories(data), c.get("cateId").getAsInt()).size()));
                    contentList.add(item);
                }
                module.add("contentList", contentList);
                modules.add(module);
            }
            JsonObject answer = categoryList(data, 0);
            answer.add("eportalBaseInfo", home(data).getAsJsonObject("eportal"));
            answer.add("eportalHomeInfo", modules);
            return answer;
        });
    }

    /** the CategoryList bean of a parent: its shown children in order, and its banners */
    static JsonObject categoryList(Data data, int parentId) {
        JsonObject answer = Json.ok();
        answer.add("cateList", children(categories(data), parentId));
        answer.add("slides", slides(data, String.valueOf(parentId)));
        return answer;
    }

    static JsonArray children(Data data, int parentId) {
        return children(categories(data), parentId);
    }

    /** categories.json's categories */
    static JsonArray categories(Data data) {
        return data.seed("categories").getAsJsonObject().getAsJsonArray("categories");
    }

    private static JsonObject home(Data data) {
        return data.seed("home").getAsJsonObject();
    }

    /** the banners of a parent category (of a navigation category) */
    static JsonArray slides(Data data, String parentId) {
        JsonElement slides = data.seed("categories").getAsJsonObject().getAsJsonObject("slides").get(parentId);
        return slides == null ? new JsonArray() : slides.getAsJsonArray();
    }

    /** the shown categories of that parent, in order */
    private static JsonArray children(JsonArray all, int parentId) {
        JsonArray children = new JsonArray();
        for (JsonElement element : all) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("parentId").getAsInt() == parentId && category.get("isshow").getAsInt() == 1) {
                children.add(category);
            }
        }
        return children;
    }

    /** the shown categories of that parent, each with its shown children as childList */
    private static JsonArray withChildren(JsonArray all, int parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : children(all, parentId)) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.add("childList", children(all, category.get("cateId").getAsInt()));
            list.add(category);
        }
        return list;
    }

    /**
     * the mall's goods (goods.json) a block binds: of a tag (GoodTag), of a category and its sub-categories (GoodCate)
     * or the newest (NewsestGood)
     */
    private static JsonArray boundGoods(Data data, String bindType, String bindid) {
        List<JsonObject> goods;
        if ("GoodTag".equals(bindType)) {
            goods = MallActions.select(data, null, null, null, false);
            goods.removeIf(item -> !item.getAsJsonArray("tags").contains(new JsonPrimitive(bindid)));
        } else if ("GoodCate".equals(bindType)) {
            goods = MallActions.select(data, bindid, null, null, false);
        } else if ("NewsestGood".equals(bindType)) {
            goods = MallActions.select(data, null, null, null, false);
            goods.sort(MallActions.order("releasetime", "desc"));
        } else {
            throw new Req.Refusal("不支持的绑定类型 " + bindType);
        }
        return MallActions.items(data, goods);
    }
}
