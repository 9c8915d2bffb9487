/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's goods, categories, brands, search,
 * product detail, comments and favourites, and the e-portal products with their price enquiries.
 *
 * goods.json: categories (flat, each with parentId; "0" is the root), brands, tags, home (banners, activitys of the
 * mall home), hotkeywords (name, num = times searched), goods, favorites (userid -> goods ids, newest first),
 * products (e-portal, by typeId) and enquiries (the price enquiries sent).
 * A goods item: id, name, cateId, brandId, tags (tag ids), img, imgs, brief, desc (html), marketPrice,
 * specNames (4 names, "" when unused), specs [{spec_id, spec_1, spec_2, price, stock}], sales, popularity,
 * releasetime, freeShipping (1 = 包邮), giveIntegral, integral (points price; > 0 = a points-mall item, listed only
 * with function=integration), limitLower, comments [{userName, commentRank, content, addTime}].
 * Its price is the lowest price of its specs. Other areas find goods and specs with goods(...) and spec(...).
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MallActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 商城首页: 轮播, 专题活动, 最新商品
        server.register("mallGetAppMainV2", req -> {
            checkUser(data, req.param("userid"));
            JsonObject home = mall(data).getAsJsonObject("home");
            List<JsonObject> newest = select(data, null, null, null, false);
            newest.sort(order("releasetime", "desc"));
            JsonObject main = new JsonObject();
            main.add("banners", home.get("banners"));
            main.add("activitys", home.get("activitys"));
            main.add("goodsList", items(data, newest.subList(0, Math.min(6, newest.size()))));
            JsonObject answer = Json.ok();
            answer.add("miandata", main);
            return answer;
        });
        // 商品分类树: parentId 下的分类及其子分类
        server.register("mall_getcategorylist", req -> {
            String parentId = req.param("parentId").isEmpty() ? "0" : req.param("parentId");
            if (!"0".equals(parentId) && Data.find(categories(data), "id", parentId) == null) {
                throw new Req.Refusal("分类不存在");
            }
            JsonObject answer = Json.ok();
            answer.add("cateslist", tree(data, parentId));
            return answer;
        });
        // 商品列表: params 为搜索条件 JSON (分类含子分类, 品牌, 关键词, 积分商品, 排序, 分页)
        server.register("mallGetGoodListV2", req -> goodsList(data, req));
        // 热门搜索词, 按搜索次数
        server.register("mall_gethotkeyword", req -> {
            List<JsonObject> hot = Json.list(mall(data).getAsJsonArray("hotkeywords"));
            hot.sort((a, b) -> b.get("num").getAsInt() - a.get("num").getAsInt());
            JsonArray all = new JsonArray();
            hot.subList(0, Math.min(10, hot.size())).forEach(all::add);
            JsonObject answer = Json.ok();
            answer.add("keywordslist", all);
            answer.add("pageinfo", Json.pageInfo(all, req));
            return answer;
        });
        // 品牌列表
        server.register("mall_getbrandlist",
                req -> Json.paged(mall(data).getAsJsonArray("brands"), req, "brandslist", "pageinfo"));
        // 某标签的推荐商品
        server.register("getRecomTagGoodList", req -> {
            String tagid = req.required("tagid");
            if (Data.find(mall(data).getAsJsonArray("tags"), "id", tagid) == null) {
                throw new Req.Refusal("标签不存在");
            }
            List<JsonObject> tagged = new ArrayList<JsonObject>();
            for (JsonObject goods : Json.list(goodsArray(data))) {
                if (goods.getAsJsonArray("tags").contains(new JsonPrimitive(tagid))) {
                    tagged.add(goods);
                }
            }
            return goodsPage(data, tagged, req);
        });
        // 商品详情及规格, iscollect 为该用户是否已收藏
        server.register("mall_getgooddetail", req -> {
            JsonObject goods = goods(data, req.required("goodsId"));
            String userId = req.param("userId");
            checkUser(data, userId);
            JsonObject answer = Json.ok();
            answer.add("detail", detail(goods, !userId.isEmpty() && favorites(data, userId).contains(goods.get("id"))));
            answer.add("spec", goodSpacs(goods));
            return answer;
        });
        // 商品评论, 新的在前
        server.register("mall_getevaluates", req -> {
            JsonObject goods = goods(data, req.required("goodsId"));
            List<JsonObject> comments = new ArrayList<JsonObject>();
            for (JsonObject comment : Json.list(goods.getAsJsonArray("comments"))) {
                JsonObject copy = comment.deepCopy();
                copy.addProperty("goodId", goods.get("id").getAsString());
                comments.add(copy);
            }
            comments.sort((a, b) -> b.get("addTime").getAsString().compareTo(a.get("addTime").getAsString()));
            return Json.paged(Json.array(comments), req, "evaluateslist", "pageinfo");
        });
        // 收藏或取消收藏
        server.register("mall_usedFavorites", req -> {
            String userId = req.required("user_id");
            data.user(userId);
            JsonObject goods = goods(data, req.required("goodsId"));
            JsonArray favorites = favorites(data, userId);
            String operating = req.param("operating");
            if ("add".equals(operating)) {
                if (favorites.contains(goods.get("id"))) {
                    throw new Req.Refusal("已收藏该商品");
                }
                JsonArray newest = new JsonArray();
                newest.add(goods.get("id"));
                newest.addAll(favorites);
                mall(data).getAsJsonObject("favorites").add(userId, newest);
            } else if ("delete".equals(operating)) {
                if (!favorites.remove(goods.get("id"))) {
                    throw new Req.Refusal("未收藏该商品");
                }
            } else {
                throw new Req.Refusal("操作类型错误");
            }
            return Json.ok();
        });
        // 我的收藏, 新收藏的在前
        server.register("mall_getFavorites", req -> {
            String userId = req.required("user_id");
            data.user(userId);
            List<JsonObject> favorites = new ArrayList<JsonObject>();
            for (JsonElement id : favorites(data, userId)) {
                favorites.add(goods(data, id.getAsString()));
            }
            return goodsPage(data, favorites, req);
        });
        // 企业展示产品列表: typeId 的产品(0 为全部), 按发布时间 ordertype 排序; 幻灯片为栏目 navId 的
        server.register("getProductList", req -> {
            int typeId = req.intParam("typeId", 0);
            List<JsonObject> products = new ArrayList<JsonObject>();
            for (JsonObject product : Json.list(mall(data).getAsJsonArray("products"))) {
                if (typeId == 0 || product.get("typeId").getAsInt() == typeId) {
                    products.add(product);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparing(p -> p.get("createTime").getAsString());
            products.sort("asc".equals(req.param("ordertype")) ? byTime : byTime.reversed());
            JsonArray all = new JsonArray();
            for (JsonObject product : products) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"productId", "productName", "litpic", "brandName", "productShowType",
                        "createTime"}) {
                    item.add(field, product.get(field));
                }
                item.addProperty("nowPrice", product.get("nowPrice").getAsString());
                all.add(item);
            }
            JsonObject answer = Json.paged(all, req, "productList", "pageinfo");
            answer.add("slides", HomeActions.slides(data, req.param("navId")));
            return answer;
        });
        // 企业展示产品详情, 每次查看点击数加一
        server.register("getProductDetail", req -> {
            JsonObject product = product(data, req.param("productId"));
            product.addProperty("clikNum", product.get("clikNum").getAsInt() + 1);
            JsonObject info = product.deepCopy();
            info.remove("typeId");
            info.addProperty("clikNum", product.get("clikNum").getAsString());
            JsonObject answer = Json.ok();
            answer.add("productInfo", info);
            return answer;
        });
        // 产品询价: 保存询价信息
        server.register("sendInformation", req -> {
            JsonObject product = product(data, req.param("productId"));
            JsonObject enquiry = new JsonObject();
            JsonArray enquiries = mall(data).getAsJsonArray("enquiries");
            enquiry.addProperty("id", enquiries.size() + 1);
            enquiry.add("productId", product.get("productId"));
            for (String field : new String[]{"personName", "telPhone", "email", "content"}) {
                enquiry.addProperty(field, req.required(field));
            }
            enquiry.addProperty("time", Json.now());
            enquiries.add(enquiry);
            return Json.ok();
        });
    }

    // ---------------------------------------------------------------- for other areas (cart, orders, promotions)

    /** goods.json */
    static JsonObject mall(Data data) {
        return data.seed("goods").getAsJsonObject();
    }

    static JsonArray goodsArray(Data data) {
        return mall(data).getAsJsonArray("goods");
    }

    /** the goods item of that id (as in goods.json, changes stay), or the server's refusal */
    static JsonObject goods(Data data, String goodsId) {
        return Data.find(goodsArray(data), "id", goodsId, "商品不存在");
    }

    /** the spec of a goods item by spec_id, or null; "0" or "" (the lists' "add to cart") is its first spec */
    static JsonObject spec(JsonObject goods, String specId) {
        JsonArray specs = goods.getAsJsonArray("specs");
        if ((specId == null || specId.isEmpty() || "0".equals(specId)) && specs.size() > 0) {
            return specs.get(0).getAsJsonObject();
        }
        return Data.find(specs, "spec_id", specId);
    }

    /** the goods item's price: the lowest price of its specs */
    static double price(JsonObject goods) {
        double price = Double.MAX_VALUE;
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            price = Math.min(price, spec.getAsJsonObject().get("price").getAsDouble());
        }
        return price == Double.MAX_VALUE ? 0 : price;
    }

    /** the GoodsItem bean of a goods item (lists, cart, orders) */
    static JsonObject goodsItem(Data data, JsonObject goods) {
        JsonObject item = new JsonObject();
        item.add("id", goods.get("id"));
        item.add("name", goods.get("name"));
        item.addProperty("imgUrl", MediaActions.image(goods.get("img").getAsString()));
        item.add("desc", goods.get("brief"));
        item.addProperty("nowPrice", price(goods));
        item.add("marketPrice", goods.get("marketPrice"));
        int integral = goods.get("integral").getAsInt();
        item.addProperty("integration", integral > 0 ? integral : goods.get("sales").getAsInt());
        item.addProperty("average", Math.round(average(goods)));
        item.add("num", goods.get("sales"));
        item.addProperty("haveSpec", goods.getAsJsonArray("specs").size() > 1 ? 1 : 0);
        item.add("tags", tagBeans(data, goods));
        return item;
    }

    /** the GoodSpac bean of a spec of a goods item */
    static JsonObject goodSpac(JsonObject goods, JsonObject spec) {
        JsonObject bean = spec.deepCopy();
        bean.add("goods_id", goods.get("id"));
        JsonArray names = goods.getAsJsonArray("specNames");
        for (int i = 0; i < 4; i++) {
            bean.add("spec_" + (i + 1) + "_name", names.get(i));
            if (!bean.has("spec_" + (i + 1))) {
                bean.addProperty("spec_" + (i + 1), "");
            }
        }
        return bean;
    }

    /** the GoodSpac beans of all the specs of a goods item */
    static JsonArray goodSpacs(JsonObject goods) {
        JsonArray specs = new JsonArray();
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            specs.add(goodSpac(goods, spec.getAsJsonObject()));
        }
        return specs;
    }

    /** the users' favourites: goods ids, newest first */
    static JsonArray favorites(Data data, String userId) {
        return Json.arrayIn(mall(data).getAsJsonObject("favorites"), userId);
    }

    // ---------------------------------------------------------------- internals

    private static JsonObject goodsList(Data data, Req req) {
        JsonObject search = req.json("params");
        data.checkToken(Json.string(search, "token"));
        checkUser(data, Json.string(search, "userid").isEmpty() ? req.param("userid") : Json.string(search, "userid"));
        JsonObject condition = new JsonObject();
        for (JsonElement param : search.has("params") ? search.getAsJsonArray("params") : new JsonArray()) {
            param.getAsJsonObject().entrySet().forEach(e -> condition.add(e.getKey(), e.getValue()));
        }
        String cateId = Json.string(condition, "cateId");
        String brandId = Json.string(condition, "brandId");
        String keyword = Json.string(condition, "keyword").trim();
        if (!cateId.isEmpty() && Data.find(categories(data), "id", cateId) == null) {
            throw new Req.Refusal("分类不存在");
        }
        List<JsonObject> found = select(data, cateId, brandId, keyword,
                "integration".equals(Json.string(condition, "function")));
        found.sort(order(Json.string(condition, "sorttype"), Json.string(condition, "sort")));
        if (!keyword.isEmpty() && !found.isEmpty()) {
            countKeyword(data, keyword);
        }
        req.params.put("currentPage", Json.string(search, "currentPage"));
        req.params.put("pageRecords", Json.string(search, "pageRecords"));
        return goodsPage(data, found, req);
    }

    /** goods of a category (and its sub-categories), brand and keyword; points-mall items only when integration */
    static List<JsonObject> select(Data data, String cateId, String brandId, String keyword,
            boolean integration) {
        List<String> cates = cateId == null || cateId.isEmpty() ? null : descendants(data, cateId);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject goods : Json.list(goodsArray(data))) {
            if ((goods.get("integral").getAsInt() > 0) != integration) {
                continue;
            }
            if (cates != null && !cates.contains(goods.get("cateId").getAsString())) {
                continue;
            }
            if (brandId != null && !brandId.isEmpty() && !brandId.equals(goods.get("brandId").getAsString())) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !goods.get("name").getAsString().contains(keyword)
                    && !goods.get("brief").getAsString().contains(keyword)) {
                continue;
            }
            found.add(goods);
        }
        return found;
    }

    /** the order of sorttype (releasetime, price, popularity, sales, score; none = price) and sort (asc, desc) */
    static Comparator<JsonObject> order(String sorttype, String sort) {
        Comparator<JsonObject> order;
        switch (sorttype) {
            case "":
            case "price":
                order = Comparator.comparingDouble(MallActions::price);
                break;
            case "releasetime":
                order = Comparator.comparing(g -> g.get("releasetime").getAsString());
                break;
            case "popularity":
            case "sales":
                order = Comparator.comparingInt(g -> g.get(sorttype).getAsInt());
                break;
            case "score":
                order = Comparator.comparingDouble(MallActions::average);
                break;
            default:
                throw new Req.Refusal("排序方式错误");
        }
        return Json.order(order, sort, "id");
    }

    /** a page of goods as the GoodsItemList bean */
    private static JsonObject goodsPage(Data data, List<JsonObject> goods, Req req) {
        JsonObject answer = Json.paged(items(data, goods), req, "goodsList", "pageinfo");
        answer.add("pagecount", answer.getAsJsonObject("pageinfo").get("totalPages"));
        return answer;
    }

    static JsonArray items(Data data, List<JsonObject> goods) {
        JsonArray items = new JsonArray();
        for (JsonObject item : goods) {
            items.add(goodsItem(data, item));
        }
        return items;
    }

    /** the GoodDetail bean of a goods item (also the promotions' detail) */
    static JsonObject detail(JsonObject goods, boolean collected) {
        JsonObject detail = new JsonObject();
        detail.add("goodsId", goods.get("id"));
        detail.add("goods_name", goods.get("name"));
        detail.addProperty("goods_img", MediaActions.image(goods.get("img").getAsString()));
        JsonArray imgs = new JsonArray();
        for (JsonElement img : goods.getAsJsonArray("imgs")) {
            imgs.add(MediaActions.image(img.getAsString()));
        }
        detail.add("goodsImgs", imgs);
        detail.add("desc", goods.get("desc"));
        detail.addProperty("shop_price", price(goods));
        detail.addProperty("activity_price", price(goods));
        int stock = 0;
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            stock += spec.getAsJsonObject().get("stock").getAsInt();
        }
        detail.addProperty("goods_number", stock);
        detail.add("sales", goods.get("sales"));
        detail.addProperty("comments", goods.getAsJsonArray("comments").size());
        detail.add("limitLower", goods.get("limitLower"));
        detail.add("is_integral", goods.get("integral"));
        detail.add("giveIntegral", goods.get("giveIntegral"));
        detail.add("is_shopping", goods.get("freeShipping"));
        detail.addProperty("iscollect", collected ? 1 : 0);
        JsonArray names = goods.getAsJsonArray("specNames");
        for (int i = 0; i < 4; i++) {
            detail.add("specName" + (i + 1), names.get(i));
        }
        return detail;
    }

    private static double average(JsonObject goods) {
        JsonArray comments = goods.getAsJsonArray("comments");
        double sum = 0;
        for (JsonElement comment : comments) {
            sum += comment.getAsJsonObject().get("commentRank").getAsInt();
        }
        return comments.size() == 0 ? 0 : sum / comments.size();
    }

    private static JsonArray tagBeans(Data data, JsonObject goods) {
        JsonArray tags = new JsonArray();
        for (JsonElement id : goods.getAsJsonArray("tags")) {
            tags.add(Data.find(mall(data).getAsJsonArray("tags"), "id", id.getAsString()));
        }
        return tags;
    }

    private static JsonArray categories(Data data) {
        return mall(data).getAsJsonArray("categories");
    }

    /** the ShopCategory tree under parentId; leaves have an empty child list */
    private static JsonArray tree(Data data, String parentId) {
        JsonArray children = new JsonArray();
        for (JsonObject category : Json.list(categories(data))) {
            if (category.get("parentId").getAsString().equals(parentId)) {
                JsonObject node = new JsonObject();
                node.add("id", category.get("id"));
                node.add("name", category.get("name"));
                node.add("icon", category.get("icon"));
                node.add("child", tree(data, category.get("id").getAsString()));
                children.add(node);
            }
        }
        return children;
    }

    /** a category id and the ids of all categories under it */
    private static List<String> descendants(Data data, String cateId) {
        List<String> ids = new ArrayList<String>();
        ids.add(cateId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject category : Json.list(categories(data))) {
                if (category.get("parentId").getAsString().equals(ids.get(i))) {
                    ids.add(category.get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** a search that found goods counts for its keyword among the hot keywords */
    private static void countKeyword(Data data, String keyword) {
        JsonArray hot = mall(data).getAsJsonArray("hotkeywords");
        JsonObject entry = Data.find(hot, "name", keyword);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", String.valueOf(hot.size() + 1));
            entry.addProperty("name", keyword);
            entry.addProperty("num", 0);
            hot.add(entry);
        }
        entry.addProperty("num", entry.get("num").getAsInt() + 1);
    }

    private static JsonObject product(Data data, String productId) {
        return Data.find(mall(data).getAsJsonArray("products"), "productId", productId, "产品不存在");
    }

    private static void checkUser(Data data, String userId) {
        if (userId != null && !userId.isEmpty()) {
            data.user(userId);
        }
    }
}
