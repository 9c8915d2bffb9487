/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's group-buy, seckill, flash-sale and points goods, and order payment.
 *
 * promotions.json: activities [{actId, type groupPurchase|seckill|flashSale, actName, actDesc, goodsDesc, goodsId
 * (goods.json), activityPrice, maxPreUser (most units in one order), giftIntegral, start, end (minutes from the
 * server's start, so the countdowns run), soldAmount (units paid)}] and verified (the order_sn of the orders
 * mall_orderInfoVerification found payable, until mall_setOrderPayed marks them paid).
 * An order of a promotion (extension_code = the type, extension_id = actId) is priced by price(...), which
 * OrderActions.unitPrice asks. The points goods are MallActions' (mallGetGoodListV2 with function=integration).
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class PromotionActions implements BackendServer.Area {

    private static final List<String> TYPES = Arrays.asList("groupPurchase", "seckill", "flashSale");

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 活动时间: 相对服务器启动时的分钟数
        long now = System.currentTimeMillis();
        for (JsonElement element : activities(data)) {
            JsonObject activity = element.getAsJsonObject();
            activity.addProperty("startTime", Json.time(now + activity.get("start").getAsLong() * 60000));
            activity.addProperty("endTime", Json.time(now + activity.get("end").getAsLong() * 60000));
        }
        // 团购、秒杀、限时抢购列表: 未结束的活动, 按 sorttype (popularity 商品人气, releasetime 开始时间, sales 已售,
        // price 活动价) 与 sort 排序, 分页
        server.register("mall_getminutedealslist", req -> {
            String type = req.param("operating");
            if (!TYPES.contains(type)) {
                throw new Req.Refusal("活动类型错误");
            }
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement element : activities(data)) {
                JsonObject activity = element.getAsJsonObject();
                if (activity.get("type").getAsString().equals(type) && state(activity) != -1) {
                    found.add(activity);
                }
            }
            found.sort(order(data, req.param("sorttype"), req.param("sort")));
            JsonArray all = new JsonArray();
            for (JsonObject activity : found) {
                all.add(bean(data, activity));
            }
            return Json.paged(all, req, "actlist", "pageinfo");
        });
        // 活动详情: 商品详情(已售为活动的售出件数)、规格及活动
        server.register("mall_getActivityDetail", req -> {
            JsonObject activity = activity(data, req.param("activityId"));
            JsonObject goods = MallActions.goods(data, activity.get("goodsId").getAsString());
            JsonObject detail = MallActions.detail(goods, false);
            detail.add("activity_price", activity.get("activityPrice"));
            detail.add("sales", activity.get("soldAmount"));
            JsonObject answer = Json.ok();
            answer.add("detail", detail);
            answer.add("spec", MallActions.goodSpacs(goods));
            answer.add("activityDetail", bean(data, activity));
            return answer;
        });
        // 付款前核验订单: 该用户未付款的订单, 活动订单的活动未结束; 核验过的订单才能标记为已付款
        server.register("mall_orderInfoVerification", req -> {
            data.user(req.param("userId"));
            JsonObject order = OrderActions.order(data, req.param("userId"), req.param("orderId"));
            if (order.get("order_status").getAsInt() != 0) {
                throw new Req.Refusal("该订单不能付款");
            }
            String extension = order.get("extension_code").getAsString();
            if (TYPES.contains(extension)
                    && state(activity(data, order.get("extension_id").getAsString())) != 1) {
                throw new Req.Refusal("活动已结束");
            }
            JsonPrimitive sn = new JsonPrimitive(order.get("order_sn").getAsString());
            if (!verified(data).contains(sn)) {
                verified(data).add(sn);
            }
            return OrderActions.orderResult(data, order);
        });
        // 支付宝付款成功: 核验过的订单标记为已付款, 活动的已售数量增加
        server.register("mall_setOrderPayed", req -> {
            data.user(req.param("user_id"));
            JsonObject order = OrderActions.order(data, req.param("user_id"), req.param("order_id"));
            if (!verified(data).remove(new JsonPrimitive(order.get("order_sn").getAsString()))) {
                throw new Req.Refusal("订单未核验");
            }
            OrderActions.setPaid(order);
            if (TYPES.contains(order.get("extension_code").getAsString())) {
                JsonObject activity = activity(data, order.get("extension_id").getAsString());
                for (JsonElement rec : order.getAsJsonArray("goods")) {
                    activity.addProperty("soldAmount", activity.get("soldAmount").getAsInt()
                            + rec.getAsJsonObject().get("number").getAsInt());
                }
            }
            return Json.ok();
        });
    }

    /**
     * the unit price of a goods item in an order of a promotion (extension = its type, extensionId = its actId):
     * the activity's price while it runs, for its own goods, at most maxPreUser units
     */
    static double price(Data data, String extension, String extensionId, JsonObject goods, int number) {
        JsonObject activity = Data.find(activities(data), "actId", extensionId);
        if (activity == null || !activity.get("type").getAsString().equals(extension)
                || !activity.get("goodsId").getAsString().equals(goods.get("id").getAsString())) {
            throw new Req.Refusal("活动不存在");
        }
        int state = state(activity);
        if (state != 1) {
            throw new Req.Refusal(state == 0 ? "活动尚未开始" : "活动已结束");
        }
        int most = activity.get("maxPreUser").getAsInt();
        if (most > 0 && number > most) {
            throw new Req.Refusal("超过限购数量");
        }
        return activity.get("activityPrice").getAsDouble();
    }

    // ---------------------------------------------------------------- internals

    /** promotions.json */
    private static JsonObject seed(Data data) {
        return data.seed("promotions").getAsJsonObject();
    }

    private static JsonArray activities(Data data) {
        return seed(data).getAsJsonArray("activities");
    }

    private static JsonArray verified(Data data) {
        return seed(data).getAsJsonArray("verified");
    }

    private static JsonObject activity(Data data, String actId) {
        return Data.find(activities(data), "actId", actId, "活动不存在");
    }

    /** 0 not started, 1 running, -1 ended */
    private static int state(JsonObject activity) {
        long now = System.currentTimeMillis();
        if (now < Json.millis(activity.get("startTime").getAsString())) {
            return 0;
        }
        return now > Json.millis(activity.get("endTime").getAsString()) ? -1 : 1;
    }

    /** the BenefitActivities bean of an activity; state 1 = valid (not ended), -1 = ended */
    private static JsonObject bean(Data data, JsonObject activity) {
        JsonObject goods = MallActions.goods(data, activity.get("goodsId").getAsString());
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"actId", "actName", "actDesc", "goodsDesc", "goodsId", "activityPrice",
                "maxPreUser", "giftIntegral", "startTime", "endTime", "soldAmount"}) {
            bean.add(field, activity.get(field));
        }
        bean.add("goodsName", goods.get("name"));
        bean.add("marketPrice", goods.get("marketPrice"));
        bean.addProperty("localPrice", MallActions.price(goods));
        bean.addProperty("goodsImg", MediaActions.image(goods.get("img").getAsString()));
        bean.addProperty("state", state(activity) == -1 ? -1 : 1);
        return bean;
    }

    private static Comparator<JsonObject> order(Data data, String sorttype, String sort) {
        Comparator<JsonObject> order;
        switch (sorttype) {
            case "":
            case "popularity":
                order = Comparator.comparingInt(a -> MallActions.goods(data, a.get("goodsId").getAsString())
                        .get("popularity").getAsInt());
                break;
            case "releasetime":
                order = Comparator.comparing(a -> a.get("startTime").getAsString());
                break;
            case "sales":
                order = Comparator.comparingInt(a -> a.get("soldAmount").getAsInt());
                break;
            case "price":
                order = Comparator.comparingDouble(a -> a.get("activityPrice").getAsDouble());
                break;
            default:
                throw new Req.Refusal("排序方式错误");
        }
        return Json.order(order, sort, "actId");
    }
}
