/*
 * Part of the stand-in for the app's own PHP backend (not available): the articles, their comments and favourites, and the article search.
 * articles.json: the articles (typeId = the bindid of the tag-4 categories that list them; extendOne "0" = open for
 * comments; listType = their look in the Sina-style list), the list banners by typeId (slides), the comments
 * (reviews) and the users' favourites; comments and favourites the app sends are kept there while the server runs.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class NewsActions implements BackendServer.Area {

    @Override
    public void register(final BackendServer server) {
        final Data data = server.data;
        // 文章列表 (ListViewFragment / NewsCommonListActivity): 按 typeId、navId 或 parentId 选出的类型, 按发布时间排序, 分页
        server.register("getArticleList", req -> articleList(data, req));
        server.register("getArticleListV3", req -> articleList(data, req));
        // 新浪样式文章列表 (SinaNewsListActivity): ArticleListV2 的条目
        server.register("getArticleListV2", req -> articleListV2(data, req));
        // 文章详情, 带该用户是否已收藏
        server.register("getArticleDetailV3", req -> {
            JsonObject article = article(data, req.required("articleId"));
            String userId = req.param("userId").trim();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"title", "author", "pubdate", "body", "extendOne", "extendTwo"}) {
                info.add(field, article.get(field));
            }
            info.addProperty("articleId", article.get("articleId").getAsString());
            info.add("atlas", article.get("atlas"));
            info.addProperty("isCollet", !userId.isEmpty() && favourite(data, data.user(userId), article) != null ? 1 : 0);
            JsonObject answer = Json.ok();
            answer.add("articleinfo", info);
            return answer;
        });
        // 发表评论 (operation=add)
        server.register("manageReview", req -> {
            JsonObject user = data.user(req.required("userId"));
            JsonObject article = article(data, req.required("articleId"));
            if (!"add".equals(req.param("operation"))) {
                throw new Req.Refusal("不支持的操作");
            }
            if (!"0".equals(article.get("extendOne").getAsString())) {
                throw new Req.Refusal("该文章不允许评论");
            }
            String message = req.param("reviewMsg").trim();
            if (message.isEmpty()) {
                throw new Req.Refusal("评论内容不能为空");
            }
            JsonArray reviews = reviews(data);
            JsonObject review = new JsonObject();
            review.addProperty("reviewId", String.valueOf(reviews.size() + 1));
            review.add("articleId", article.get("articleId"));
            review.add("userid", user.get("userid"));
            review.addProperty("reviewMsg", message);
            review.addProperty("reviewTime", Json.now());
            review.addProperty("state", 1);
            reviews.add(review);
            return Json.ok();
        });
        // 某篇文章的评论, 新的在前
        server.register("getArticleReview", req -> {
            JsonObject article = article(data, req.required("articleId"));
            return reviewPage(data, req, "articleId", article.get("articleId").getAsString());
        });
        // 用户发表过的评论, 新的在前
        server.register("reviewArticleList", req -> {
            JsonObject user = data.user(req.required("userId"));
            return reviewPage(data, req, "userid", user.get("userid").getAsString());
        });
        // 收藏文章 / 取消收藏
        server.register("collectArticle", req -> {
            JsonObject user = data.user(req.required("userId"));
            JsonObject article = article(data, req.required("articleId"));
            if (favourite(data, user, article) != null) {
                throw new Req.Refusal("您已收藏过该文章");
            }
            JsonObject favourite = new JsonObject();
            favourite.add("userid", user.get("userid"));
            favourite.add("articleId", article.get("articleId"));
            favourites(data).add(favourite);
            return Json.ok();
        });
        server.register("delcollectArticle", req -> {
            JsonObject user = data.user(req.required("userId"));
            JsonObject article = article(data, req.required("articleId"));
            JsonObject favourite = favourite(data, user, article);
            if (favourite == null) {
                throw new Req.Refusal("您没有收藏该文章");
            }
            favourites(data).remove(favourite);
            return Json.ok();
        });
        // 用户收藏的文章, 最近收藏的在前
        server.register("collectArticleList", req -> {
            String userid = data.user(req.required("userId")).get("userid").getAsString();
            JsonArray all = new JsonArray();
            for (JsonElement element : favourites(data)) {
                JsonObject favourite = element.getAsJsonObject();
                if (favourite.get("userid").getAsString().equals(userid)) {
                    all.add(listItem(article(data, favourite.get("articleId").getAsString())));
                }
            }
            return Json.paged(Json.reversed(all), req, "acticleList", "pageinfo");
        });
        // 文章搜索: 关键字出现在标题、摘要或正文文字中, 新的在前
        server.register("getAppSearch", req -> {
            String keyword = req.param("keyword").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                throw new Req.Refusal("请输入搜索关键字");
            }
            JsonArray all = new JsonArray();
            for (JsonObject article : sorted(Json.list(articles(data)), "desc")) {
                String text = article.get("title").getAsString() + " " + article.get("desc").getAsString() + " "
                        + article.get("body").getAsString().replaceAll("<[^>]*>", "");
                if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                    JsonObject info = new JsonObject();
                    info.add("id", article.get("articleId"));
                    info.add("title", article.get("title"));
                    info.add("desc", article.get("desc"));
                    info.add("litpic", article.get("litpic"));
                    all.add(info);
                }
            }
            return Json.paged(all, req, "resultInfo", "pageinfo");
        });
        // 分享链接打开的文章网页 (g=Wap&m=Index&a=content&id=)
        server.register("content", req -> {
            JsonObject article = Data.find(articles(data), "articleId", req.param("id").trim());
            String page = article == null
                    ? "<html><head><meta charset=\"utf-8\"><title>东城小厨</title></head><body><p>该文章不存在或已被删除</p></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                    + article.get("title").getAsString() + "</title></head><body><h1>" + article.get("title").getAsString()
                    + "</h1><p>" + article.get("author").getAsString() + " " + article.get("pubdate").getAsString() + "</p>"
                    + article.get("body").getAsString() + "</body></html>";
            return page.replace("{host}", server.url());
        });
    }

    /** the ArticleResult bean: the articles of the asked types, in date order, paged, with their banners on page 1 */
    static JsonObject articleList(Data data, Req req) {
        Set<String> types = types(data, req);
        JsonArray all = new JsonArray();
        for (JsonObject article : sorted(Json.list(articles(data)), req.param("ordertype"))) {
            if (types.contains(article.get("typeId").getAsString())) {
                all.add(listItem(article));
            }
        }
        JsonObject answer = Json.paged(all, req, "aritcleList", "pageinfo");
        answer.add("slides", slides(data, types));
        return answer;
    }

    /** the ArticleResultV2 bean of the Sina-style list: the same choice, items as ArticleListV2 */
    static JsonObject articleListV2(Data data, Req req) {
        JsonObject answer = articleList(data, req);
        JsonArray items = new JsonArray();
        JsonArray ads = inlineAds(req);
        int count = 0;
        for (JsonElement element : answer.getAsJsonArray("aritcleList")) {
            JsonObject article = article(data, element.getAsJsonObject().get("articleId").getAsString());
            JsonObject item = element.getAsJsonObject();
            JsonArray atlas = article.getAsJsonArray("atlas");
            item.add("type", article.get("listType"));
            item.addProperty("picUrl", atlas.size() > 0 ? atlas.get(0).getAsString() : article.get("litpic").getAsString());
            item.addProperty("atlasTwo", atlas.size() > 1 ? atlas.get(1).getAsString() : "");
            item.addProperty("atlasThree", atlas.size() > 2 ? atlas.get(2).getAsString() : "");
            item.addProperty("promotionUrl", "");
            items.add(item);
            // 每 3 篇文章后插入一条广告网络的推广
            if (!ads.isEmpty() && ++count % 3 == 0) {
                items.add(promotion(ads.get((count / 3 - 1) % ads.size()).getAsJsonObject()));
            }
        }
        answer.add("aritcleList", items);
        return answer;
    }

    /** the ad network's inline ads for the app's ads id, device and ads token (none without a valid token) */
    private static JsonArray inlineAds(Req req) {
        AdServer network = AdServer.shared();
        try {
            return network == null ? new JsonArray()
                    : network.ads(req.param("adsAppId"), req.param("imeiCode"), req.param("adsToken"), 3);
        } catch (Req.Refusal refusal) {
            // 广告 token 无效: 只列文章
            return new JsonArray();
        }
    }

    /** an ad as an ArticleListV2 item of type promotion, opened by its promotionUrl */
    private static JsonObject promotion(JsonObject ad) {
        JsonObject item = new JsonObject();
        item.addProperty("articleId", 0);
        item.add("title", ad.get("name"));
        item.add("desc", ad.get("desc"));
        item.addProperty("pubdate", "");
        item.addProperty("type", "promotion");
        item.add("picUrl", ad.get("adBanner"));
        item.addProperty("atlasTwo", "");
        item.addProperty("atlasThree", "");
        item.add("promotionUrl", ad.get("url"));
        return item;
    }

    /**
     * the article types asked for: typeId; without it the type the category navId binds; with parentId the types
     * the article categories (tag 4) under that parent bind
     */
    private static Set<String> types(Data data, Req req) {
        Set<String> types = new HashSet<String>();
        if (req.intParam("typeId", 0) > 0) {
            types.add(String.valueOf(req.intParam("typeId", 0)));
        } else if (req.intParam("parentId", 0) > 0) {
            for (JsonElement element : HomeActions.children(data, req.intParam("parentId", 0))) {
                JsonObject category = element.getAsJsonObject();
                if ("4".equals(category.get("tag").getAsString())) {
                    types.add(category.get("bindid").getAsString());
                }
            }
        } else if (req.intParam("navId", 0) > 0) {
            JsonObject category = Data.find(HomeActions.categories(data), "cateId",
                    String.valueOf(req.intParam("navId", 0)));
            if (category != null) {
                types.add(category.get("bindid").getAsString());
            }
        }
        return types;
    }

    private static JsonArray slides(Data data, Set<String> types) {
        JsonObject byType = data.seed("articles").getAsJsonObject().getAsJsonObject("slides");
        JsonArray slides = new JsonArray();
        for (String type : types) {
            if (byType.has(type)) {
                slides.addAll(byType.getAsJsonArray(type));
            }
        }
        return slides;
    }

    /** the ArticleList bean of an article */
    private static JsonObject listItem(JsonObject article) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"articleId", "title", "desc", "pubdate", "litpic", "extendOne", "extendTwo"}) {
            item.add(field, article.get(field));
        }
        return item;
    }

    /** the ArticleReviewResult bean of the comments whose field is value (with the user's name and the article's title) */
    private static JsonObject reviewPage(Data data, Req req, String field, String value) {
        JsonArray all = new JsonArray();
        JsonArray reviews = reviews(data);
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JsonObject review = reviews.get(i).getAsJsonObject();
            if (review.get(field).getAsString().equals(value)) {
                JsonObject item = new JsonObject();
                item.add("reviewId", review.get("reviewId"));
                item.addProperty("articleId", review.get("articleId").getAsString());
                item.add("articleTitle", article(data, review.get("articleId").getAsString()).get("title"));
                item.add("userName", data.user(review.get("userid").getAsString()).get("username"));
                item.add("reviewMsg", review.get("reviewMsg"));
                item.add("reviewTime", review.get("reviewTime"));
                item.add("state", review.get("state"));
                all.add(item);
            }
        }
        return Json.paged(all, req, "reviewList", "pageInfo");
    }

    private static JsonArray articles(Data data) {
        return data.seed("articles").getAsJsonObject().getAsJsonArray("articles");
    }

    /** by publication date, newest first unless ordertype is asc */
    private static List<JsonObject> sorted(List<JsonObject> articles, String ordertype) {
        Comparator<JsonObject> byDate = Comparator.comparing(a -> a.get("pubdate").getAsString());
        Collections.sort(articles, "asc".equalsIgnoreCase(ordertype) ? byDate : byDate.reversed());
        return articles;
    }

    /** the article of that id, or the server's refusal */
    private static JsonObject article(Data data, String articleId) {
        return Data.find(articles(data), "articleId", articleId.trim(), "该文章不存在或已被删除");
    }

    private static JsonArray reviews(Data data) {
        return data.seed("articles").getAsJsonObject().getAsJsonArray("reviews");
    }

    private static JsonArray favourites(Data data) {
        return data.seed("articles").getAsJsonObject().getAsJsonArray("favourites");
    }

    private static JsonObject favourite(Data data, JsonObject user, JsonObject article) {
        for (JsonElement element : favourites(data)) {
            JsonObject favourite = element.getAsJsonObject();
            if (favourite.get("userid").equals(user.get("userid"))
                    && favourite.get("articleId").getAsString().equals(article.get("articleId").getAsString())) {
                return favourite;
            }
        }
        return null;
    }
}
