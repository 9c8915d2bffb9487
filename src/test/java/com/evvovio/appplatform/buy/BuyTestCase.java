package com.evvovio.appplatform.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.bean.ProductDetailCondition;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mall buying tests (issue 9): the user "buyer" (id 2) logged in as the app does, with an empty cart, no
 * addresses and only the seeded expired coupon; helpers that act as the user does and read the stand-in's orders.json.
 * A tall screen, so that the lists show all their rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class BuyTestCase extends AppTestCase {

    static final String BUYER = "2";

    @Before
    public void buyerWithAnEmptyCart() {
        synchronized (server.data) {
            JsonObject seed = seed();
            seed.getAsJsonObject("carts").remove(BUYER);
            seed.getAsJsonObject("addresses").remove(BUYER);
            JsonArray coupons = new JsonArray();
            JsonObject expired = new JsonObject();
            expired.addProperty("couponId", "4");
            expired.addProperty("used", 0);
            expired.addProperty("getTime", "2020-10-01 10:00:00");
            coupons.add(expired);
            seed.getAsJsonObject("userCoupons").add(BUYER, coupons);
            server.data.user(BUYER).remove("defaultAddress");
        }
        loginAs("buyer");
    }

    static JsonObject seed() {
        return server.data.seed("orders").getAsJsonObject();
    }

    /** reads the stand-in's data under its lock */
    static <T> T read(Function<JsonObject, T> reader) {
        synchronized (server.data) {
            return reader.apply(seed());
        }
    }

    static JsonArray buyer(String key) {
        return read(seed -> seed.getAsJsonObject(key).has(BUYER)
                ? seed.getAsJsonObject(key).getAsJsonArray(BUYER).deepCopy() : new JsonArray());
    }

    /** the number of that goods and spec in the buyer's cart (0 when not there) */
    static int inCart(String goodsId, String specId) {
        for (JsonElement line : buyer("carts")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("goodsId").getAsString().equals(goodsId) && l.get("specId").getAsString().equals(specId)) {
                return l.get("num").getAsInt();
            }
        }
        return 0;
    }

    static JsonObject order(String orderId) {
        return read(seed -> com.evvovio.standin.OrderActions.order(server.data, BUYER, orderId).deepCopy());
    }

    /** changes an order of the buyer in the stand-in (the payment, the merchant's shipping) */
    static void changeOrder(String orderId, java.util.function.Consumer<JsonObject> change) {
        synchronized (server.data) {
            change.accept(com.evvovio.standin.OrderActions.order(server.data, BUYER, orderId));
        }
    }

    static int stock(String goodsId, String specId) {
        synchronized (server.data) {
            for (JsonElement goods : server.data.seed("goods").getAsJsonObject().getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("id").getAsString().equals(goodsId)) {
                    for (JsonElement spec : goods.getAsJsonObject().getAsJsonArray("specs")) {
                        if (spec.getAsJsonObject().get("spec_id").getAsString().equals(specId)) {
                            return spec.getAsJsonObject().get("stock").getAsInt();
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("no spec " + specId);
    }

    // ------------------------------------------------------------------ the app's calls

    /** calls an action as the app's own http client does and answers the parsed bean or the server's refusal */
    static Object call(String action, Map<String, String> params, Class<?> bean) {
        final Object[] answer = new Object[1];
        Map<String, String> all = new HashMap<String, String>(params);
        all.put("token", BaseApplication.getInstance().getmToken());
        BaseApplication.getInstance().getVolleyHttpClient().post(
                Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=" + action), bean, null, all,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        answer[0] = response;
                    }
                }, null, error -> answer[0] = error.message, false);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** an address of the buyer added as MGRAddressActivity posts it (广东省 广州市 天河区); answers its id */
    static String addAddress(String consignee) {
        call("mall_userAddress", params("user_id", BUYER, "operating", "add", "consignee", consignee, "province", "1",
                "city", "11", "district", "111", "address", "天河路1号", "mobile", "13800001111"), BaseResponse.class);
        JsonArray addresses = buyer("addresses");
        return addresses.get(addresses.size() - 1).getAsJsonObject().get("address_id").getAsString();
    }

    /**
     * an order posted as AddOrderActivity posts it (sell Utils.createOrderBeanToJson): one goods, 圆通速递 (12 yuan),
     * no coupon; answers the order id, or the server's refusal when orderAmount is not null and wrong
     */
    static Object placeOrder(String goodsId, String specId, int number, double price, Double orderAmount) {
        ProductDetailCondition detail = new ProductDetailCondition();
        detail.setToken(BaseApplication.getInstance().getmToken());
        detail.setUserid(BUYER);
        detail.setAddressid(addAddress("王小二"));
        detail.setShippingid("2");
        detail.setShippingfee("12.0");
        detail.setGoodsamount(price * number);
        detail.setIntegral("0");
        detail.setOrderamount(orderAmount != null ? orderAmount : price * number + 12);
        GoodsCondition goods = new GoodsCondition();
        goods.setGoodsid(goodsId);
        goods.setSpecid(specId);
        goods.setGoodsnumber(String.valueOf(number));
        goods.setGoodsprice(price);
        AddOrderConditionBean bean = new AddOrderConditionBean();
        bean.setDetail(detail);
        bean.setGoods(Collections.singletonList(goods));
        Object answer = call("mall_addOrder",
                params("params", com.evvovio.appplatform.sell.utils.Utils.createOrderBeanToJson(bean)),
                OrderResultBean.class);
        return answer instanceof OrderResultBean ? ((OrderResultBean) answer).getDetail().getOrder_id() : answer;
    }

    // ------------------------------------------------------------------ screens

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** opens the screen the activity starts next */
    static <T extends Activity> T next(Activity activity) {
        return start(nextStarted(activity));
    }

    /** hands the result a finished screen set to the screen that started it */
    static void returnResult(Activity from, Activity to, Intent started) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    static Intent detailIntent(String goodsId) {
        GoodsItem item = new GoodsItem();
        item.setId(goodsId);
        return new Intent(BaseApplication.getInstance(), ProductDetailActivity.class)
                .putExtra("productbean", item).putExtra("activity_type", "common");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** clicks the positive button of the dialog on top */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> true);
    }

    /** the view showing that text (the nearest ancestor that takes clicks is clicked by click) */
    static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    /**
     * waits until the product detail's pictures have loaded or failed (their spinners gone), so that no answer of
     * the image loader reaches the screen after the test
     */
    static void picturesSettled(Activity detail) {
        waitFor(() -> spinning(detail.findViewById(R.id.list_banner_viewpager)) == 0);
    }

    private static int spinning(View view) {
        int count = view.getId() == R.id.loading && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += spinning(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
