package com.evvovio.appplatform.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.evvovio.standin.OrderActions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mall buying tests (issue 9): "buyer" (id 2) logged in as the app does, with an empty cart, no address
 * and only the seeded expired coupon in the stand-in's orders.json; helpers that act as the app and read the stand-in.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class BuyTestCase extends AppTestCase {

    static final String BUYER = "2";

    @Before
    public void buyerWithAnEmptyCart() {
        synchronized (server.data) {
            JsonObject seed = server.data.seed("orders").getAsJsonObject();
            seed.getAsJsonObject("carts").remove(BUYER);
            seed.getAsJsonObject("addresses").remove(BUYER);
            seed.getAsJsonObject("userCoupons").add(BUYER,
                    JsonParser.parseString("[{couponId:'4', used:0, getTime:'2020-10-01 10:00:00'}]"));
            server.data.user(BUYER).remove("defaultAddress");
        }
        loginAs("buyer");
    }

    /** a copy of what the buyer keeps under that key of orders.json */
    static JsonArray buyer(String key) {
        synchronized (server.data) {
            JsonObject all = server.data.seed("orders").getAsJsonObject().getAsJsonObject(key);
            return all.has(BUYER) ? all.getAsJsonArray(BUYER).deepCopy() : new JsonArray();
        }
    }

    /** the number of that goods and spec in the buyer's cart */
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
        synchronized (server.data) {
            return OrderActions.order(server.data, BUYER, orderId).deepCopy();
        }
    }

    /** what happens to an order outside the app (issue 10's payment, the merchant's shipping) */
    static void changeOrder(String orderId, Consumer<JsonObject> change) {
        synchronized (server.data) {
            change.accept(OrderActions.order(server.data, BUYER, orderId));
        }
    }

    /** calls an action with the app's http client (a POST): the parsed bean, or the server's refusal */
    static Object call(String action, Map<String, String> params, Class<?> bean) {
        final Object[] answer = new Object[1];
        params.put("token", BaseApplication.getInstance().getmToken());
        BaseApplication.getInstance().getVolleyHttpClient().post(
                Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=" + action), bean, null, params,
                response -> answer[0] = response, null, error -> answer[0] = error.message, false);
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

    /** adds an address as MGRAddressActivity posts it (广东省 广州市 天河区 天河路1号); answers its id */
    static String addAddress(String consignee) {
        call("mall_userAddress", params("user_id", BUYER, "operating", "add", "consignee", consignee, "province", "1",
                "city", "11", "district", "111", "address", "天河路1号", "mobile", "13800001111"), BaseResponse.class);
        JsonArray addresses = buyer("addresses");
        return addresses.get(addresses.size() - 1).getAsJsonObject().get("address_id").getAsString();
    }

    /** posts an order as the checkout does: one goods, 圆通速递 (12 yuan); answers its id or the server's refusal */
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
        Object answer = call("mall_addOrder", params("params",
                com.evvovio.appplatform.sell.utils.Utils.createOrderBeanToJson(bean)), OrderResultBean.class);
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

    /** hands the result of a finished screen to the one that started it with that intent */
    static void returnResult(Activity from, Activity to, Intent started) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    /** waits until the list holds an item that matches, then clicks it */
    static void pick(Supplier<AdapterView<?>> list, Predicate<Object> which) {
        int[] at = {-1};
        waitFor(() -> (at[0] = indexOf(list.get(), which)) >= 0);
        list.get().performItemClick(null, at[0], 0);
        waitFor(() -> true);
    }

    private static int indexOf(AdapterView<?> list, Predicate<Object> which) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (which.test(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    static Intent detailIntent(String goodsId) {
        GoodsItem item = new GoodsItem();
        item.setId(goodsId);
        return new Intent(BaseApplication.getInstance(), ProductDetailActivity.class)
                .putExtra("productbean", item).putExtra("activity_type", "common");
    }

    /** waits until the detail's pictures loaded or failed, so that no answer of the image loader outlives the test */
    static void picturesSettled(Activity detail) {
        waitFor(() -> spinning(detail.findViewById(R.id.list_banner_viewpager)) == 0);
    }

    private static int spinning(View view) {
        int count = view.getId() == R.id.loading && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += spinning(((ViewGroup) view).getChildAt(i));
        }
        return count;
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

    /** clicks the visible view showing that text, or its nearest ancestor that takes clicks */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
