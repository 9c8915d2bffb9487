package com.evvovio.appplatform.buy;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.standin.OrderActions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/**
 * Base of the mall buying tests: "buyer" (id 2) logged in as the app does, with an empty cart, no address
 * and only the seeded expired coupon in the stand-in's orders.json; helpers that act as the app and read the stand-in.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class BuyTestCase extends AppTestCase {

    static final String BUYER = "2";

    @Before
    public void buyerWithAnEmptyCart() {
        synchronized (server.data) {
            JsonObject seed = server.data.seed("orders").getAsJsonObject();
            // The seed is shared by the tests, so the buyer's cart and addresses are cleared
            // before each one.
            seed.getAsJsonObject("carts").remove(BUYER);
            seed.getAsJsonObject("addresses").remove(BUYER);
            // Puts back the buyer's one coupon, unused.
            seed.getAsJsonObject("userCoupons").add(BUYER,
                    JsonParser.parseString("[{couponId:'4', used:0, getTime:'2020-10-01 10:00:00'}]"));
            // No address is left, so no default address may remain either.
            server.data.user(BUYER).remove("defaultAddress");
        }
        // Logs in only after the reset, so whatever the login loads matches it.
        loginAs("buyer");
    }

    /** a copy of what the buyer keeps under that key of orders.json */
    static JsonArray buyer(String key) {
        synchronized (server.data) {
            JsonObject all = server.data.seed("orders").getAsJsonObject().getAsJsonObject(key);
            // A missing key gives an empty array; the deep copy can be read after the lock is
            // released.
            return all.has(BUYER) ? all.getAsJsonArray(BUYER).deepCopy() : new JsonArray();
        }
    }

    /** the number of that goods and spec in the buyer's cart */
    static int inCart(String goodsId, String specId) {
        for (JsonElement line : buyer("carts")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("goodsId").getAsString().equals(goodsId) && l.get("specId").getAsString().equals(specId)) {
                // The number on the first matching line.
                return l.get("num").getAsInt();
            }
        }
        // 0 when the goods and spec are not in the cart.
        return 0;
    }

    static JsonObject order(String orderId) {
        return order(BUYER, orderId);
    }

    /** what happens to an order outside the app (the payment, the merchant's shipping) */
    static void changeOrder(String orderId, Consumer<JsonObject> change) {
        synchronized (server.data) {
            change.accept(OrderActions.order(server.data, BUYER, orderId));
        }
    }

    /** adds an address as MGRAddressActivity posts it (广东省 广州市 天河区 天河路1号); answers its id */
    static String addAddress(String consignee) {
        call("mall_userAddress", params("user_id", BUYER, "operating", "add", "consignee", consignee, "province", "1",
                "city", "11", "district", "111", "address", "天河路1号", "mobile", "13800001111"), BaseResponse.class);
        JsonArray addresses = buyer("addresses");
        // The new address is taken to be the last one in the list.
        return addresses.get(addresses.size() - 1).getAsJsonObject().get("address_id").getAsString();
    }

    /** posts an order as the checkout does: one goods, 圆通速递 (12 yuan); answers its id or the server's refusal */
    static Object placeOrder(String goodsId, String specId, int number, double price, Double orderAmount) {
        // With no orderAmount it is the goods plus 12 shipping, e.g. 2 at 99.0 gives 210.0.
        return placeOrder(BUYER, addAddress("王小二"), null, null, goodsId, specId, number, price,
                orderAmount != null ? orderAmount : price * number + 12);
    }
}
