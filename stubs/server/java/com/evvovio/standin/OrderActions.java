/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's cart, addresses, coupons, orders,
 * logistics, reviews and refunds.
 *
 * orders.json: regions (region_id, parent_id, region_name; parent 0 = province), sendTypes (the shipping methods:
 * sendtype_id, name, price, key = the courier's code), coupons (the coupon shop: id, title, couponType "3" = a
 * discount of amount/10, other = amount off, min_amount, lastuseDate, num = how many can be grabbed, sort), and per
 * user id: userCoupons [{couponId, used, getTime}], carts [{goodsId, specId, num}], addresses [{address_id,
 * consignee, provinceId, cityId, districtId, address, mobile, tel, zipcode, address_name, best_time, is_default}]
 * (the default one also goes into the user of users.json as defaultAddress, which mall_login answers), orders;
 * lastIds. Goods and specs come from goods.json (MallActions.goods / spec / goodsItem / goodSpac).
 *
 * An order (kept in orders.<userid>; orders(data, userId), order(data, userId, orderId), orderResult(data, order)):
 *   order_id, order_sn, user_id, add_time, extension_code ("", "integralMall" or a promotion's type: groupPurchase,
 *   seckill, flashSale), extension_id (the promotion's actId),
 *   order_status (0 placed, not paid; 1 paid; 2 cancelled; 4 return applied), shipping_status (0 not shipped;
 *   1 shipped; 2 received; 4 return applied), pay_status (0/2), pay_time, tuiKuan (1 = a refund was applied for),
 *   address_id, consignee, address (full text), mobile, tel, postscript, shipping_id, shipping_name, shipping_key,
 *   shipping_fee, invoice_no ("" until shipped), logistics [{time, distribution}], goods_amount, coupon_id,
 *   coupon_price (money off), order_amount (to pay), integral (points paid for an integralMall order, else the
 *   points given on receipt), goods [{rec_id, goods_id, spec_id, name, img, price (unit: money, or points for
 *   integralMall), number, give_integral (per unit), isEvaluation, tuiHuo, tuiObj}], applies [{applyId,
 *   type refund|returngood, state "0" applying|"1" refused|"2" agreed|"3" done, reason, account, expressname,
 *   expressnumber, recIds, updatetime}].
 * setPaid(order) is the payment (the app's mall_setOrderPayed), ship(data, order) the merchant shipping it (there
 * is no app action for that); mall_addOrder takes its unit prices from unitPrice(...).
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderActions implements BackendServer.Area {

    /** a money amount is taken as equal to another within this */
    private static final double CENT = 0.005;

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // ------------------------------------------------------------ 购物车
        // 加入、修改数量、删除; 规格 "0" 为商品的第一个规格
        server.register("mall_usedShoppiungCart", req -> {
            String userId = user(data, req.param("user_id"));
            JsonObject goods = MallActions.goods(data, req.required("goodsId"));
            JsonObject spec = spec(goods, req.param("spec_id"));
            JsonArray cart = perUser(data, "carts", userId);
            JsonObject line = cartLine(cart, goods, spec);
            String operating = req.param("operating");
            if ("add".equals(operating)) {
                if (goods.get("integral").getAsInt() > 0) {
                    throw new Req.Refusal("积分商品不能加入购物车");
                }
                int num = quantity(req);
                if (line == null) {
                    line = new JsonObject();
                    line.add("goodsId", goods.get("id"));
                    line.add("specId", spec.get("spec_id"));
                    line.addProperty("num", 0);
                    cart.add(line);
                }
                checkStock(spec, line.get("num").getAsInt() + num);
                line.addProperty("num", line.get("num").getAsInt() + num);
            } else if ("edit".equals(operating) || "delete".equals(operating)) {
                if (line == null) {
                    throw new Req.Refusal("购物车中没有该商品");
                }
                if ("delete".equals(operating)) {
                    cart.remove(line);
                } else {
                    int num = quantity(req);
                    checkStock(spec, num);
                    line.addProperty("num", num);
                }
            } else {
                throw new Req.Refusal("操作类型错误");
            }
            return Json.ok();
        });
        // 购物车商品, 后加入的在前
        server.register("mall_getShoppingCart", req -> {
            String userId = user(data, req.param("user_id"));
            JsonArray all = new JsonArray();
            JsonArray cart = perUser(data, "carts", userId);
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject line = cart.get(i).getAsJsonObject();
                JsonObject goods = MallActions.goods(data, line.get("goodsId").getAsString());
                JsonObject spec = MallActions.spec(goods, line.get("specId").getAsString());
                JsonObject item = MallActions.goodsItem(data, goods);
                item.add("specs", MallActions.goodSpac(goods, spec));
                item.add("spec_id", spec.get("spec_id"));
                item.add("goodsNum", line.get("num"));
                item.addProperty("nowPrice", spec.get("price").getAsDouble());
                // 结算时交给下单页: integration 为赠送积分, is_shopping 为包邮
                item.add("integration", goods.get("giveIntegral"));
                item.add("is_shopping", goods.get("freeShipping"));
                item.addProperty("state", spec.get("stock").getAsInt() == 0 ? 1 : 0);
                all.add(item);
            }
            JsonObject answer = Json.paged(all, req, "goodsList", "pageinfo");
            answer.add("pagecount", answer.getAsJsonObject("pageinfo").get("totalPages"));
            return answer;
        });

        // ------------------------------------------------------------ 收货地址
        server.register("mall_getAddress", req -> {
            String userId = user(data, req.param("user_id"));
            JsonArray list = new JsonArray();
            for (JsonElement address : perUser(data, "addresses", userId)) {
                list.add(deliveryAddress(data, address.getAsJsonObject()));
            }
            JsonObject answer = Json.ok();
            answer.add("addressList", list);
            return answer;
        });
        // 省(parentId 0)、市、区
        server.register("mall_getProvincesAndCities", req -> {
            int parentId = req.intParam("parentId", -1);
            if (parentId != 0 && region(data, parentId) == null) {
                throw new Req.Refusal("地区不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : seed(data).getAsJsonArray("regions")) {
                JsonObject region = element.getAsJsonObject();
                if (region.get("parent_id").getAsInt() == parentId) {
                    JsonObject bean = new JsonObject();
                    bean.add("region_id", region.get("region_id"));
                    bean.add("region_name", region.get("region_name"));
                    list.add(bean);
                }
            }
            JsonObject answer = Json.ok();
            answer.add("citiesList", list);
            return answer;
        });
        // 新增或删除地址
        server.register("mall_userAddress", req -> {
            String userId = user(data, req.param("user_id"));
            JsonArray addresses = perUser(data, "addresses", userId);
            String operating = req.param("operating");
            if ("add".equals(operating)) {
                JsonObject address = new JsonObject();
                address.addProperty("address_id", String.valueOf(nextId(data, "address")));
                address.addProperty("is_default", 0);
                fillAddress(data, address, req);
                addresses.add(address);
            } else if ("delete".equals(operating)) {
                JsonObject address = address(data, userId, req.param("addressId"));
                addresses.remove(address);
                if (address.get("is_default").getAsInt() == 1) {
                    data.user(userId).remove("defaultAddress");
                }
            } else {
                throw new Req.Refusal("操作类型错误");
            }
            return Json.ok();
        });
        // 修改地址; setDefault 1 设为默认地址(登录时随用户信息返回)
        server.register("update_userAddress", req -> {
            String userId = user(data, req.param("user_id"));
            JsonObject address = address(data, userId, req.param("addressId"));
            fillAddress(data, address, req);
            JsonObject user = data.user(userId);
            if ("1".equals(req.param("setDefault"))) {
                for (JsonElement other : perUser(data, "addresses", userId)) {
                    other.getAsJsonObject().addProperty("is_default", 0);
                }
                address.addProperty("is_default", 1);
                JsonObject bean = deliveryAddress(data, address);
                JsonObject defaultAddress = new JsonObject();
                defaultAddress.add("address_id", address.get("address_id"));
                defaultAddress.addProperty("addressdetail", bean.get("province").getAsString() + " "
                        + bean.get("city").getAsString() + " " + bean.get("district").getAsString() + " "
                        + address.get("address").getAsString());
                defaultAddress.add("consignee", address.get("consignee"));
                defaultAddress.add("mobile", address.get("mobile"));
                defaultAddress.add("best_time", address.get("best_time"));
                user.add("defaultAddress", defaultAddress);
            } else if (address.get("is_default").getAsInt() == 1) {
                address.addProperty("is_default", 0);
                user.remove("defaultAddress");
            }
            return Json.ok();
        });

        // ------------------------------------------------------------ 优惠券
        // 优惠券商城: 未过期的券
        server.register("mallGetCouponListV2", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : seed(data).getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!expired(coupon)) {
                    JsonObject bean = couponBean(coupon, 0);
                    bean.addProperty("userNum", grabbed(data, coupon.get("id").getAsString()));
                    all.add(bean);
                }
            }
            return Json.paged(all, req, "couponslist", "pageinfo");
        });
        // 领取优惠券: 每人一张, 领完或过期不能领
        server.register("mall_getcoupon", req -> {
            String userId = user(data, req.param("user_id"));
            JsonObject coupon = Data.find(seed(data).getAsJsonArray("coupons"), "id", req.param("coupon_id"));
            if (coupon == null) {
                throw new Req.Refusal("优惠券不存在");
            }
            JsonArray mine = perUser(data, "userCoupons", userId);
            if (Data.find(mine, "couponId", coupon.get("id").getAsString()) != null) {
                throw new Req.Refusal("您已领取过该优惠券");
            }
            if (expired(coupon)) {
                throw new Req.Refusal("该优惠券已过期");
            }
            if (grabbed(data, coupon.get("id").getAsString()) >= coupon.get("num").getAsInt()) {
                throw new Req.Refusal("优惠券已领完");
            }
            JsonObject entry = new JsonObject();
            entry.add("couponId", coupon.get("id"));
            entry.addProperty("used", 0);
            entry.addProperty("getTime", Json.now());
            mine.add(entry);
            return Json.ok();
        });
        // 我的优惠券: state 0 可用, 1 已使用, 2 已过期
        server.register("mallgetCouponsV2", req -> {
            String userId = user(data, req.param("user_id"));
            JsonArray all = new JsonArray();
            for (JsonElement element : perUser(data, "userCoupons", userId)) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject coupon = Data.find(seed(data).getAsJsonArray("coupons"), "id",
                        entry.get("couponId").getAsString());
                all.add(couponBean(coupon, couponState(coupon, entry)));
            }
            return Json.paged(all, req, "couponslist", "pageinfo");
        });

        // ------------------------------------------------------------ 配送与下单
        server.register("mall_getGoodsSendType", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : seed(data).getAsJsonArray("sendTypes")) {
                JsonObject bean = element.getAsJsonObject().deepCopy();
                bean.remove("key");
                list.add(bean);
            }
            JsonObject answer = Json.ok();
            answer.add("sendTypeList", list);
            return answer;
        });
        // 下单: params 为订单 JSON; 价格、运费、优惠与总价由服务器算出并与提交的核对
        server.register("mall_addOrder", req -> {
            JsonObject params = req.json("params");
            return addOrder(data, params.getAsJsonObject("detail"), params.getAsJsonArray("goods"));
        });
        // 订单列表: bepaid 待付款, uponreceipt 待收货, receipted 已收货, other 其他(取消、退款、退货); 新的在前
        server.register("mallOrderlistV2", req -> {
            String userId = user(data, req.param("user_id"));
            String type = req.param("orderType");
            if (!Arrays.asList("bepaid", "uponreceipt", "receipted", "other").contains(type)) {
                throw new Req.Refusal("订单类型错误");
            }
            JsonArray all = new JsonArray();
            JsonArray orders = perUser(data, "orders", userId);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (listType(order).equals(type)) {
                    all.add(orderItem(order));
                }
            }
            return Json.paged(all, req, "orderList", "pageinfo");
        });
        server.register("mall_getOrderDetailV3", req -> {
            String userId = user(data, req.param("user_id"));
            return orderResult(data, order(data, userId, req.param("order_id")));
        });
        // 确认收货: 已发货的订单; 赠送积分记入用户
        server.register("mall_setOrderOpera", req -> {
            String userId = user(data, req.param("user_id"));
            JsonObject order = order(data, userId, req.param("order_id"));
            if (!"receipt".equals(req.param("operating"))) {
                throw new Req.Refusal("操作类型错误");
            }
            if (order.get("order_status").getAsInt() != 1 || order.get("shipping_status").getAsInt() != 1) {
                throw new Req.Refusal("订单尚未发货, 不能确认收货");
            }
            order.addProperty("shipping_status", 2);
            order.addProperty("receive_time", Json.now());
            if (order.get("extension_code").getAsString().isEmpty()) {
                addPoints(data, userId, order.get("integral").getAsInt());
            }
            return Json.ok();
        });
        // 取消未付款的订单: 库存、优惠券、积分退回
        server.register("setOrderCancel", req -> {
            String userId = user(data, req.param("userid"));
            JsonObject order = order(data, userId, req.param("orderid"));
            if (order.get("order_status").getAsInt() != 0) {
                throw new Req.Refusal("只能取消未付款的订单");
            }
            order.addProperty("order_status", 2);
            for (JsonElement element : order.getAsJsonArray("goods")) {
                JsonObject rec = element.getAsJsonObject();
                JsonObject spec = MallActions.spec(MallActions.goods(data, rec.get("goods_id").getAsString()),
                        rec.get("spec_id").getAsString());
                spec.addProperty("stock", spec.get("stock").getAsInt() + rec.get("number").getAsInt());
            }
            String couponId = order.get("coupon_id").getAsString();
            if (!couponId.isEmpty()) {
                Data.find(perUser(data, "userCoupons", userId), "couponId", couponId).addProperty("used", 0);
            }
            if ("integralMall".equals(order.get("extension_code").getAsString())) {
                addPoints(data, userId, order.get("integral").getAsInt());
            }
            return Json.ok();
        });
        // 物流跟踪: 快递公司代码与运单号, 新的在前
        server.register("mall_getLogistics", req -> {
            String userId = user(data, req.param("user_id"));
            for (JsonElement element : perUser(data, "orders", userId)) {
                JsonObject order = element.getAsJsonObject();
                if (!req.param("postid").isEmpty() && order.get("invoice_no").getAsString().equals(req.param("postid"))
                        && order.get("shipping_key").getAsString().equals(req.param("key"))) {
                    JsonObject answer = Json.ok();
                    answer.add("logisticsList", Json.reversed(order.getAsJsonArray("logistics")));
                    return answer;
                }
            }
            throw new Req.Refusal("没有该运单的物流信息");
        });

        // ------------------------------------------------------------ 评价
        // 评价已收货订单中的商品: 评价记入商品的评论
        server.register("mall_setEvaluate", req -> {
            String userId = user(data, req.param("user_id"));
            JsonObject order = order(data, userId, req.param("order_id"));
            JsonObject rec = Data.find(order.getAsJsonArray("goods"), "rec_id", req.param("recid"));
            if (rec == null || !rec.get("goods_id").getAsString().equals(req.param("goodsId"))) {
                throw new Req.Refusal("订单中没有该商品");
            }
            if (order.get("shipping_status").getAsInt() != 2) {
                throw new Req.Refusal("确认收货后才能评价");
            }
            if (rec.get("isEvaluation").getAsInt() == 1) {
                throw new Req.Refusal("该商品已评价");
            }
            int rating = req.intParam("rating", 0);
            if (rating < 1 || rating > 5) {
                throw new Req.Refusal("评分错误");
            }
            rec.addProperty("isEvaluation", 1);
            JsonObject comment = new JsonObject();
            comment.add("userName", data.user(userId).get("username"));
            comment.addProperty("commentRank", rating);
            comment.addProperty("content", req.required("evaluate"));
            comment.addProperty("addTime", Json.now());
            comment.addProperty("reply", "");
            MallActions.goods(data, rec.get("goods_id").getAsString()).getAsJsonArray("comments").add(comment);
            return Json.ok();
        });
        // 我的商品评价: 该用户在各商品下的评论, 新的在前
        server.register("ReviewGoodsList", req -> {
            String userId = user(data, req.param("userId"));
            String username = data.user(userId).get("username").getAsString();
            List<JsonObject> reviews = new ArrayList<JsonObject>();
            for (JsonElement element : MallActions.goodsArray(data)) {
                JsonObject goods = element.getAsJsonObject();
                for (JsonElement c : goods.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    if (comment.get("userName").getAsString().equals(username)) {
                        JsonObject review = new JsonObject();
                        review.add("goodsName", goods.get("name"));
                        review.add("userName", comment.get("userName"));
                        review.add("evaluation", comment.get("commentRank"));
                        review.add("reviewMsg", comment.get("content"));
                        review.add("reviewTime", comment.get("addTime"));
                        review.addProperty("reply", comment.has("reply") ? comment.get("reply").getAsString() : "");
                        reviews.add(review);
                    }
                }
            }
            reviews.sort((a, b) -> b.get("reviewTime").getAsString().compareTo(a.get("reviewTime").getAsString()));
            return Json.paged(Json.array(reviews), req, "reviewList", "pageInfo");
        });

        // ------------------------------------------------------------ 退款与退货
        // 退款: 已付款、未发货的订单
        server.register("setOrderRefundApply", req -> {
            String userId = user(data, req.param("userid"));
            JsonObject order = order(data, userId, req.param("orderid"));
            if (order.get("order_status").getAsInt() != 1 || order.get("shipping_status").getAsInt() != 0) {
                throw new Req.Refusal("只有已付款未发货的订单可以申请退款");
            }
            if (order.get("tuiKuan").getAsInt() != 0) {
                throw new Req.Refusal("该订单已申请退款");
            }
            JsonObject apply = apply(data, order, "refund", req.required("liupayaccount"), req.required("reason"));
            apply.add("recIds", new JsonArray());
            order.addProperty("tuiKuan", 1);
            return Json.ok();
        });
        // 退货: 已收货订单中所选的商品(returninfos 为 rec_id), 带寄回的快递公司与单号
        server.register("setReturnGoodApply", req -> {
            JsonObject params = req.json("params");
            data.checkToken(Json.string(params, "token"));
            String userId = user(data, Json.string(params, "userid"));
            JsonObject order = order(data, userId, Json.string(params, "orderid"));
            int status = order.get("order_status").getAsInt();
            if (!((status == 1 && order.get("shipping_status").getAsInt() == 2) || status == 4)) {
                throw new Req.Refusal("确认收货后才能申请退货");
            }
            JsonArray recIds = params.has("returninfos") ? params.getAsJsonArray("returninfos") : new JsonArray();
            if (recIds.size() == 0) {
                throw new Req.Refusal("请选择要退货的商品");
            }
            List<JsonObject> recs = new ArrayList<JsonObject>();
            for (JsonElement recId : recIds) {
                JsonObject rec = Data.find(order.getAsJsonArray("goods"), "rec_id", recId.getAsString());
                if (rec == null) {
                    throw new Req.Refusal("订单中没有该商品");
                }
                if (rec.get("tuiHuo").getAsInt() == 1) {
                    throw new Req.Refusal("该商品已申请退货");
                }
                recs.add(rec);
            }
            String expressname = Json.string(params, "expressname").trim();
            String expressnumber = Json.string(params, "expressnumber").trim();
            if (expressname.isEmpty() || expressnumber.isEmpty()) {
                throw new Req.Refusal("请填写寄回的快递公司和单号");
            }
            String account = Json.string(params, "liupayaccount");
            String reason = Json.string(params, "reason");
            if (account.isEmpty() || reason.isEmpty()) {
                throw new Req.Refusal("请填写退款账号和退货原因");
            }
            JsonObject apply = apply(data, order, "returngood", account, reason);
            apply.addProperty("expressname", expressname);
            apply.addProperty("expressnumber", expressnumber);
            apply.add("recIds", recIds);
            for (JsonObject rec : recs) {
                rec.addProperty("tuiHuo", 1);
                JsonObject tuiObj = new JsonObject();
                tuiObj.addProperty("reason", reason);
                tuiObj.addProperty("applyStatus", "0");
                tuiObj.addProperty("typeName", "退货");
                tuiObj.addProperty("account", account);
                tuiObj.addProperty("expressname", expressname);
                tuiObj.addProperty("expressnumber", expressnumber);
                rec.add("tuiObj", tuiObj);
            }
            order.addProperty("order_status", 4);
            order.addProperty("shipping_status", 4);
            return Json.ok();
        });
        // 订单的退款申请
        server.register("getOrderApplyDetail", req -> {
            String userId = user(data, req.param("userid"));
            return applies(order(data, userId, req.param("orderid")), "refund", null);
        });
        // 订单中一件商品的退货申请
        server.register("getGoodApplyDetail", req -> {
            String userId = user(data, req.param("userid"));
            JsonObject order = order(data, userId, req.param("orderid"));
            if (Data.find(order.getAsJsonArray("goods"), "rec_id", req.param("recid")) == null) {
                throw new Req.Refusal("订单中没有该商品");
            }
            return applies(order, "returngood", req.param("recid"));
        });
    }

    // ---------------------------------------------------------------- for other areas (payment) and the tests

    /** the orders of a user, oldest first */
    public static JsonArray orders(Data data, String userId) {
        return perUser(data, "orders", userId);
    }

    /** the order of that user and id, or the server's refusal */
    public static JsonObject order(Data data, String userId, String orderId) {
        return Data.find(orders(data, userId), "order_id", orderId, "订单不存在");
    }

    /** the OrderResultBean answer of an order: {result, detail: OrderDetail} */
    static JsonObject orderResult(Data data, JsonObject order) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"order_id", "order_sn", "add_time", "order_status", "shipping_status",
                "tuiKuan", "extension_code", "consignee", "address", "mobile", "tel", "shipping_name", "shipping_key",
                "invoice_no", "goods_amount", "shipping_fee", "coupon_price", "order_amount", "integral"}) {
            detail.add(field, order.get(field));
        }
        JsonArray goodsList = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject rec = element.getAsJsonObject();
            JsonObject goods = MallActions.goods(data, rec.get("goods_id").getAsString());
            JsonObject spec = MallActions.spec(goods, rec.get("spec_id").getAsString());
            JsonObject item = new JsonObject();
            item.add("id", rec.get("goods_id"));
            item.add("recId", rec.get("rec_id"));
            item.add("name", rec.get("name"));
            item.addProperty("imgUrl", MediaActions.image(rec.get("img").getAsString()));
            item.add("nowPrice", rec.get("price"));
            item.add("goodsNum", rec.get("number"));
            item.addProperty("integration", rec.get("give_integral").getAsInt() * rec.get("number").getAsInt());
            item.add("specs", MallActions.goodSpac(goods, spec));
            item.add("spec_id", rec.get("spec_id"));
            item.add("isEvaluation", rec.get("isEvaluation"));
            item.add("tuiHuo", rec.get("tuiHuo"));
            if (rec.has("tuiObj")) {
                item.add("tuiObj", rec.get("tuiObj"));
            }
            goodsList.add(item);
        }
        detail.add("goodsList", goodsList);
        JsonObject answer = Json.ok();
        answer.add("detail", detail);
        return answer;
    }

    /** the order is paid (Alipay's answer, or points): order_status 1, pay_status 2 */
    public static void setPaid(JsonObject order) {
        if (order.get("order_status").getAsInt() != 0) {
            throw new Req.Refusal("订单状态错误");
        }
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 2);
        order.addProperty("pay_time", Json.now());
    }

    /** the merchant ships a paid order: a waybill of the order's courier and its first tracking records */
    public static void ship(Data data, JsonObject order) {
        if (order.get("order_status").getAsInt() != 1 || order.get("shipping_status").getAsInt() != 0
                || order.get("tuiKuan").getAsInt() != 0) {
            throw new Req.Refusal("订单状态错误");
        }
        JsonObject sendType = Data.find(seed(data).getAsJsonArray("sendTypes"), "sendtype_id",
                order.get("shipping_id").getAsString());
        String invoice = sendType.get("key").getAsString().substring(0, 2).toUpperCase(Locale.ROOT)
                + (880000000L + order.get("order_id").getAsLong());
        order.addProperty("shipping_status", 1);
        order.addProperty("invoice_no", invoice);
        JsonArray trace = order.getAsJsonArray("logistics");
        trace.add(record("卖家已发货, " + sendType.get("name").getAsString() + "运单号 " + invoice));
        trace.add(record(sendType.get("name").getAsString() + "已揽收, 正发往 " + order.get("address").getAsString()));
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject addOrder(Data data, JsonObject detail, JsonArray goodsList) {
        if (detail == null || goodsList == null) {
            throw new Req.Refusal("参数格式错误");
        }
        data.checkToken(Json.string(detail, "token"));
        String userId = user(data, Json.string(detail, "userid"));
        if (goodsList.size() == 0) {
            throw new Req.Refusal("请选择要购买的商品");
        }
        if (Json.string(detail, "addressid").isEmpty()) {
            throw new Req.Refusal("请选择收货地址");
        }
        JsonObject address = deliveryAddress(data, address(data, userId, Json.string(detail, "addressid")));
        JsonObject sendType = Data.find(seed(data).getAsJsonArray("sendTypes"), "sendtype_id",
                Json.string(detail, "shippingid"));
        if (sendType == null) {
            throw new Req.Refusal("请选择配送方式");
        }
        String extension = Json.string(detail, "extensioncode");
        boolean points = "integralMall".equals(extension);
        // 商品: 单价见 unitPrice, 库存足够
        JsonArray recs = new JsonArray();
        double goodsAmount = 0;
        int integral = 0;
        boolean freeShipping = false;
        for (JsonElement element : goodsList) {
            JsonObject line = element.getAsJsonObject();
            JsonObject goods = MallActions.goods(data, Json.string(line, "goodsid"));
            JsonObject spec = spec(goods, Json.string(line, "specid"));
            int number;
            try {
                number = Integer.parseInt(Json.string(line, "goodsnumber"));
            } catch (NumberFormatException e) {
                number = 0;
            }
            if (number < Math.max(1, goods.get("limitLower").getAsInt())) {
                throw new Req.Refusal("购买数量错误");
            }
            checkStock(spec, number);
            double price = unitPrice(data, extension, Json.string(detail, "extensionid"), goods, spec, number);
            if (Math.abs(number(line, "goodsprice") - price) > CENT) {
                throw new Req.Refusal("商品价格已变动, 请重新下单");
            }
            if (points) {
                integral += goods.get("integral").getAsInt() * number;
            } else {
                goodsAmount += price * number;
                integral += goods.get("giveIntegral").getAsInt() * number;
            }
            freeShipping |= goods.get("freeShipping").getAsInt() == 1;
            JsonObject rec = new JsonObject();
            rec.add("goods_id", goods.get("id"));
            rec.add("spec_id", spec.get("spec_id"));
            rec.add("name", goods.get("name"));
            rec.add("img", goods.get("img"));
            rec.addProperty("price", price);
            rec.addProperty("number", number);
            rec.addProperty("give_integral", points ? 0 : goods.get("giveIntegral").getAsInt());
            rec.addProperty("isEvaluation", 0);
            rec.addProperty("tuiHuo", 0);
            recs.add(rec);
        }
        if (Math.abs(number(detail, "goodsamount") - goodsAmount) > CENT) {
            throw new Req.Refusal("商品总价有误");
        }
        if (points && number(detail, "integral") != integral) {
            throw new Req.Refusal("兑换积分有误");
        }
        // 运费: 普通与积分订单中有包邮商品时减 10 元(不低于 0), 活动订单按配送方式的价格
        double shippingFee = sendType.get("price").getAsDouble();
        if (freeShipping && (extension.isEmpty() || points)) {
            shippingFee = Math.max(0, shippingFee - 10);
        }
        if (Math.abs(number(detail, "shippingfee") - shippingFee) > CENT) {
            throw new Req.Refusal("运费有误");
        }
        // 优惠券: 折扣券按商品总价打折, 其余减去面额
        String couponId = Json.string(detail, "couponid");
        double couponPrice = 0;
        JsonObject userCoupon = null;
        if (!couponId.isEmpty()) {
            userCoupon = Data.find(perUser(data, "userCoupons", userId), "couponId", couponId);
            JsonObject coupon = Data.find(seed(data).getAsJsonArray("coupons"), "id", couponId);
            if (userCoupon == null || points) {
                throw new Req.Refusal("优惠券不可用");
            }
            int state = couponState(coupon, userCoupon);
            if (state != 0) {
                throw new Req.Refusal(state == 1 ? "该优惠券已使用" : "该优惠券已过期");
            }
            if (goodsAmount < coupon.get("min_amount").getAsDouble()) {
                throw new Req.Refusal("未达到该优惠券的最低消费金额");
            }
            double amount = coupon.get("amount").getAsDouble();
            couponPrice = "3".equals(coupon.get("couponType").getAsString())
                    ? goodsAmount - goodsAmount * amount / 10 : amount;
        }
        double orderAmount = goodsAmount - couponPrice + shippingFee;
        if (Math.abs(number(detail, "orderamount") - orderAmount) > CENT) {
            throw new Req.Refusal("订单金额有误");
        }
        if (points) {
            if (data.user(userId).get("integral_amount").getAsInt() < integral) {
                throw new Req.Refusal("积分不足");
            }
            addPoints(data, userId, -integral);
        }
        // 成立: 减库存, 用掉优惠券, 从购物车移去这些商品
        JsonArray cart = perUser(data, "carts", userId);
        for (JsonElement element : recs) {
            JsonObject rec = element.getAsJsonObject();
            rec.addProperty("rec_id", String.valueOf(nextId(data, "rec")));
            JsonObject goods = MallActions.goods(data, rec.get("goods_id").getAsString());
            JsonObject spec = MallActions.spec(goods, rec.get("spec_id").getAsString());
            spec.addProperty("stock", spec.get("stock").getAsInt() - rec.get("number").getAsInt());
            JsonObject line = cartLine(cart, goods, spec);
            if (line != null) {
                cart.remove(line);
            }
        }
        if (userCoupon != null) {
            userCoupon.addProperty("used", 1);
        }
        long id = nextId(data, "order");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%06d", id));
        order.addProperty("user_id", userId);
        order.addProperty("add_time", Json.now());
        order.addProperty("extension_code", extension);
        order.addProperty("extension_id", Json.string(detail, "extensionid"));
        order.addProperty("order_status", 0);
        order.addProperty("shipping_status", 0);
        order.addProperty("pay_status", 0);
        order.addProperty("tuiKuan", 0);
        order.add("address_id", address.get("address_id"));
        order.add("consignee", address.get("consignee"));
        order.addProperty("address", address.get("province").getAsString() + " " + address.get("city").getAsString()
                + " " + address.get("district").getAsString() + " " + address.get("address").getAsString());
        order.add("mobile", address.get("mobile"));
        order.add("tel", address.get("tel"));
        order.addProperty("postscript", Json.string(detail, "postscript"));
        order.add("shipping_id", sendType.get("sendtype_id"));
        order.add("shipping_name", sendType.get("name"));
        order.add("shipping_key", sendType.get("key"));
        order.addProperty("shipping_fee", shippingFee);
        order.addProperty("invoice_no", "");
        order.add("logistics", new JsonArray());
        order.addProperty("goods_amount", round(goodsAmount));
        order.addProperty("coupon_id", couponId);
        order.addProperty("coupon_price", round(couponPrice));
        order.addProperty("order_amount", round(orderAmount));
        order.addProperty("integral", integral);
        order.add("goods", recs);
        order.add("applies", new JsonArray());
        orders(data, userId).add(order);
        if (points && orderAmount < CENT) {
            setPaid(order);
        }
        return orderResult(data, order);
    }

    /**
     * the unit price of a goods item in an order of that extension code: the spec's price for common goods, the
     * points for integralMall, the activity's price for a promotion (groupPurchase, seckill, flashSale with its
     * activity id; PromotionActions.price)
     */
    private static double unitPrice(Data data, String extension, String extensionId, JsonObject goods,
            JsonObject spec, int number) {
        boolean points = "integralMall".equals(extension);
        if (!extension.isEmpty() && !points) {
            return PromotionActions.price(data, extension, extensionId, goods, number);
        }
        if (points != goods.get("integral").getAsInt() > 0) {
            throw new Req.Refusal(points ? "不是积分商品" : "积分商品请在积分商城兑换");
        }
        return points ? goods.get("integral").getAsInt() : spec.get("price").getAsDouble();
    }

    /** the order list tab an order is in */
    private static String listType(JsonObject order) {
        int status = order.get("order_status").getAsInt();
        int shipping = order.get("shipping_status").getAsInt();
        if (status == 0) {
            return "bepaid";
        } else if (status == 1 && order.get("tuiKuan").getAsInt() == 0 && shipping < 2) {
            return "uponreceipt";
        } else if (status == 1 && shipping == 2) {
            return "receipted";
        }
        return "other";
    }

    /** the OrderItem bean of an order */
    private static JsonObject orderItem(JsonObject order) {
        JsonObject first = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject item = new JsonObject();
        item.add("orderId", order.get("order_id"));
        item.add("ordersn", order.get("order_sn"));
        item.add("orderTitle", first.get("name"));
        item.add("orderStatus", order.get("order_status"));
        item.add("shippingStatus", order.get("shipping_status"));
        item.addProperty("goodImg", MediaActions.image(first.get("img").getAsString()));
        item.add("goodsAmount", order.get("goods_amount"));
        item.add("integral", order.get("integral"));
        item.add("orderAmount", order.get("order_amount"));
        item.add("discount", order.get("coupon_price"));
        item.add("time", order.get("add_time"));
        boolean evaluated = true;
        for (JsonElement rec : order.getAsJsonArray("goods")) {
            evaluated &= rec.getAsJsonObject().get("isEvaluation").getAsInt() == 1;
        }
        item.addProperty("evaluation", evaluated ? 1 : 0);
        item.add("orderType", order.get("extension_code"));
        return item;
    }

    private static JsonObject apply(Data data, JsonObject order, String type, String account, String reason) {
        JsonObject apply = new JsonObject();
        apply.addProperty("applyId", String.valueOf(nextId(data, "apply")));
        apply.addProperty("type", type);
        apply.addProperty("state", "0");
        apply.addProperty("account", account);
        apply.addProperty("reason", reason);
        apply.addProperty("updatetime", Json.now());
        order.getAsJsonArray("applies").add(apply);
        return apply;
    }

    /** the AppyListRespone of an order's applies of a type (of one goods record when recId is given) */
    private static JsonObject applies(JsonObject order, String type, String recId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("applies")) {
            JsonObject apply = element.getAsJsonObject();
            if (!apply.get("type").getAsString().equals(type)
                    || (recId != null && !apply.getAsJsonArray("recIds").contains(new JsonPrimitive(recId)))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("applyId", apply.get("applyId"));
            info.add("orderId", order.get("order_id"));
            info.add("orderSN", order.get("order_sn"));
            if (recId != null) {
                JsonObject rec = Data.find(order.getAsJsonArray("goods"), "rec_id", recId);
                info.add("goodId", rec.get("goods_id"));
                info.add("specId", rec.get("spec_id"));
                info.add("returngood", rec.get("name"));
            }
            info.add("type", apply.get("type"));
            info.add("state", apply.get("state"));
            info.add("reason", apply.get("reason"));
            info.add("updatetime", apply.get("updatetime"));
            list.add(info);
        }
        JsonObject answer = Json.ok();
        answer.add("applyList", list);
        return answer;
    }

    // ---------------------------------------------------------------- addresses

    private static JsonObject address(Data data, String userId, String addressId) {
        return Data.find(perUser(data, "addresses", userId), "address_id", addressId, "收货地址不存在");
    }

    /** the fields the address screens post; the province, city and district must belong together */
    private static void fillAddress(Data data, JsonObject address, Req req) {
        JsonObject province = region(data, req.intParam("province", -1));
        JsonObject city = region(data, req.intParam("city", -1));
        JsonObject district = region(data, req.intParam("district", -1));
        if (province == null || province.get("parent_id").getAsInt() != 0 || city == null
                || city.get("parent_id").getAsInt() != province.get("region_id").getAsInt()) {
            throw new Req.Refusal("请选择省市");
        }
        if (district == null ? hasChildren(data, city)
                : district.get("parent_id").getAsInt() != city.get("region_id").getAsInt()) {
            throw new Req.Refusal("请选择区县");
        }
        address.addProperty("consignee", req.required("consignee"));
        address.addProperty("mobile", req.required("mobile"));
        address.addProperty("address", req.required("address"));
        address.add("provinceId", province.get("region_id"));
        address.add("cityId", city.get("region_id"));
        address.addProperty("districtId", district == null ? 0 : district.get("region_id").getAsInt());
        address.addProperty("tel", req.param("tel"));
        address.addProperty("zipcode", req.param("zipcode"));
        address.addProperty("address_name", req.param("addressName"));
        address.addProperty("best_time", req.param("bestTime"));
    }

    /** the DeliveryAddress bean: ids as strings, region names added */
    private static JsonObject deliveryAddress(Data data, JsonObject address) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"address_id", "consignee", "mobile", "tel", "address", "zipcode",
                "address_name", "best_time", "is_default"}) {
            bean.add(field, address.get(field));
        }
        bean.addProperty("provinceId", address.get("provinceId").getAsString());
        bean.addProperty("cityId", address.get("cityId").getAsString());
        bean.addProperty("districtId", address.get("districtId").getAsString());
        bean.add("province", region(data, address.get("provinceId").getAsInt()).get("region_name"));
        bean.add("city", region(data, address.get("cityId").getAsInt()).get("region_name"));
        JsonObject district = region(data, address.get("districtId").getAsInt());
        bean.addProperty("district", district == null ? "" : district.get("region_name").getAsString());
        return bean;
    }

    private static JsonObject region(Data data, int regionId) {
        return Data.find(seed(data).getAsJsonArray("regions"), "region_id", String.valueOf(regionId));
    }

    private static boolean hasChildren(Data data, JsonObject region) {
        return Data.find(seed(data).getAsJsonArray("regions"), "parent_id",
                region.get("region_id").getAsString()) != null;
    }

    // ---------------------------------------------------------------- coupons

    private static boolean expired(JsonObject coupon) {
        return LocalDate.parse(coupon.get("lastuseDate").getAsString()).isBefore(LocalDate.now());
    }

    /** 0 usable, 1 used, 2 expired */
    private static int couponState(JsonObject coupon, JsonObject userCoupon) {
        return userCoupon.get("used").getAsInt() == 1 ? 1 : expired(coupon) ? 2 : 0;
    }

    private static int grabbed(Data data, String couponId) {
        int count = 0;
        for (Map.Entry<String, JsonElement> entry : seed(data).getAsJsonObject("userCoupons").entrySet()) {
            if (Data.find(entry.getValue().getAsJsonArray(), "couponId", couponId) != null) {
                count++;
            }
        }
        return count;
    }

    /** the StoreCoupon bean */
    private static JsonObject couponBean(JsonObject coupon, int state) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "title", "couponType", "amount", "min_amount", "lastuseDate", "num",
                "sort"}) {
            bean.add(field, coupon.get(field));
        }
        bean.add("couponName", coupon.get("title"));
        bean.addProperty("state", state);
        return bean;
    }

    // ---------------------------------------------------------------- cart and goods

    private static JsonObject cartLine(JsonArray cart, JsonObject goods, JsonObject spec) {
        for (JsonElement element : cart) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("goodsId").getAsString().equals(goods.get("id").getAsString())
                    && line.get("specId").getAsString().equals(spec.get("spec_id").getAsString())) {
                return line;
            }
        }
        return null;
    }

    private static JsonObject spec(JsonObject goods, String specId) {
        JsonObject spec = MallActions.spec(goods, specId);
        if (spec == null) {
            throw new Req.Refusal("商品规格不存在");
        }
        return spec;
    }

    private static int quantity(Req req) {
        int num = req.intParam("good_num", 0);
        if (num < 1) {
            throw new Req.Refusal("购买数量错误");
        }
        return num;
    }

    private static void checkStock(JsonObject spec, int num) {
        if (num > spec.get("stock").getAsInt()) {
            throw new Req.Refusal("库存不足");
        }
    }

    // ---------------------------------------------------------------- data

    /** orders.json */
    private static JsonObject seed(Data data) {
        return data.seed("orders").getAsJsonObject();
    }

    /** what a user keeps under that key of orders.json (carts, addresses, userCoupons, orders) */
    private static JsonArray perUser(Data data, String key, String userId) {
        return Json.arrayIn(seed(data).getAsJsonObject(key), userId);
    }

    /** adds points to (or with a negative number takes them from) the user's points */
    private static void addPoints(Data data, String userId, int points) {
        JsonObject user = data.user(userId);
        user.addProperty("integral_amount", user.get("integral_amount").getAsInt() + points);
    }

    /** the id of a user the server knows (refused otherwise) */
    private static String user(Data data, String userId) {
        data.user(userId);
        return userId;
    }

    private static long nextId(Data data, String kind) {
        JsonObject ids = seed(data).getAsJsonObject("lastIds");
        long id = ids.get(kind).getAsLong() + 1;
        ids.addProperty(kind, id);
        return id;
    }

    private static JsonObject record(String distribution) {
        JsonObject record = new JsonObject();
        record.addProperty("time", Json.now());
        record.addProperty("distribution", distribution);
        return record;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static double number(JsonObject object, String field) {
        try {
            return Double.parseDouble(Json.string(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
