package com.evvovio.appplatform.promo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeResult;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.bean.ProductDetailCondition;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.OrderActions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the promotion and payment tests (issue 10): "payer" (id 3) with 2000 points and a default address, logged
 * in as the app does, with the theme the stand-in sends (its test payment keys); Alipay answers "not paid".
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PromoTestCase extends AppTestCase {

    static final String PAYER = "3";

    @Before
    public void payerWithPointsAndAnAddress() {
        ShopHomeActivity.removeGoods(); // the checkout's goods, which the app clears when the checkout closes
        synchronized (server.data) {
            JsonObject user = server.data.user(PAYER);
            user.addProperty("integral_amount", 2000);
            JsonObject seed = server.data.seed("orders").getAsJsonObject();
            seed.getAsJsonObject("addresses").add(PAYER, JsonParser.parseString("[{address_id:'301', consignee:'付"
                    + "小钱', provinceId:1, cityId:11, districtId:111, address:'天河路9号', mobile:'13800003333', tel:'',"
                    + " zipcode:'', address_name:'', best_time:'', is_default:1}]"));
            user.add("defaultAddress", JsonParser.parseString("{address_id:'301', addressdetail:'广东省 广州市 天河区"
                    + " 天河路9号', consignee:'付小钱', mobile:'13800003333', best_time:''}"));
        }
        themeArrives();
        loginAs("payer");
    }

    @After
    public void alipayAnswersNotPaid() {
        AliPay.setAnswerPaid(false);
    }

    /** the theme as SplashActivity gets it from the stand-in (getAppThemeV4) */
    static void themeArrives() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        boolean[] arrived = {false};
        BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(
                Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppThemeV4"), ThemeResult.class, null,
                response -> {
                    BaseApplication.getInstance().setThemeStyle(((ThemeResult) response).getThemeInfo());
                    arrived[0] = true;
                }, null, null, params);
        waitFor(() -> arrived[0]);
    }

    /** the screen a category of the stand-in's data opens */
    static <T extends Activity> T open(int cateId) {
        for (JsonElement element : server.data.seed("categories").getAsJsonObject().getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("cateId").getAsInt() == cateId) {
                return start(AppConfig.intentConfig(new Gson().fromJson(element, Category.class),
                        BaseApplication.getInstance()));
            }
        }
        throw new IllegalArgumentException("no category " + cateId);
    }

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

    /** waits until the list holds an item that matches, then clicks it */
    static void pick(AdapterView<?> list, Predicate<Object> which) {
        int[] at = {-1};
        waitFor(() -> (at[0] = indexOf(list, which)) >= 0);
        list.performItemClick(null, at[0], 0);
        waitFor(() -> true);
    }

    static int indexOf(AdapterView<?> list, Predicate<Object> which) {
        for (int i = 0; i < list.getCount(); i++) {
            if (which.test(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** picks the shipping method on the checkout and hands it back */
    static void chooseExpress(AddOrderActivity order, String name) {
        order.findViewById(R.id.choose_express).performClick();
        Intent started = nextStarted(order);
        Activity screen = start(started);
        pick((ListView) screen.findViewById(R.id.listview), e -> ((ExpressBean) e).getName().equals(name));
        waitFor(screen::isFinishing);
        shadowOf(order).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> true);
    }

    static JsonObject order(String orderId) {
        synchronized (server.data) {
            return OrderActions.order(server.data, PAYER, orderId).deepCopy();
        }
    }

    static JsonObject activity(String actId) {
        synchronized (server.data) {
            for (JsonElement a : server.data.seed("promotions").getAsJsonObject().getAsJsonArray("activities")) {
                if (a.getAsJsonObject().get("actId").getAsString().equals(actId)) {
                    return a.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new IllegalArgumentException("no activity " + actId);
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

    /**
     * posts an order of a promotion (type, actId) as the checkout does: goods in its first spec at that unit price,
     * 圆通速递 (12 yuan) to the payer's address; answers the order id or the server's refusal
     */
    static String placeOrder(String type, String actId, String goodsId, int number, double price) {
        ProductDetailCondition detail = new ProductDetailCondition();
        detail.setToken(BaseApplication.getInstance().getmToken());
        detail.setUserid(PAYER);
        detail.setAddressid("301");
        detail.setShippingid("2");
        detail.setShippingfee("12.0");
        detail.setGoodsamount(price * number);
        detail.setIntegral("0");
        detail.setOrderamount(price * number + 12);
        detail.setExtensioncode(type);
        detail.setExtensionid(actId);
        GoodsCondition goods = new GoodsCondition();
        goods.setGoodsid(goodsId);
        goods.setSpecid("0");
        goods.setGoodsnumber(String.valueOf(number));
        goods.setGoodsprice(price);
        AddOrderConditionBean bean = new AddOrderConditionBean();
        bean.setDetail(detail);
        bean.setGoods(Collections.singletonList(goods));
        Object answer = call("mall_addOrder", params("params",
                com.evvovio.appplatform.sell.utils.Utils.createOrderBeanToJson(bean)), OrderResultBean.class);
        return answer instanceof OrderResultBean ? ((OrderResultBean) answer).getDetail().getOrder_id()
                : (String) answer;
    }

    /** waits until a detail's pictures loaded or failed, so that no answer of the image loader outlives the test */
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
}
