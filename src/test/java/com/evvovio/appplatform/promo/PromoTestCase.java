package com.evvovio.appplatform.promo;

import com.alipay.android.app.sdk.AliPay;
import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeResult;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.standin.Data;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the promotion and payment tests: "payer" (id 3) with 2000 points and a default address, logged
 * in as the app does, with the theme the stand-in sends (its test payment keys); Alipay answers "not paid".
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PromoTestCase extends AppTestCase {

    static final String PAYER = "3";

    @Before
    public void payerWithPointsAndAnAddress() {
        // The goods outlive a test whose checkout never closed, so they are cleared before each
        // test.
        ShopHomeActivity.removeGoods(); // the checkout's goods, which the app clears when the checkout closes
        synchronized (server.data) {
            JsonObject user = server.data.user(PAYER);
            user.addProperty("integral_amount", 2000);
            JsonObject seed = server.data.seed("orders").getAsJsonObject();
            // Address 301 must match defaultAddress below and the "301" that placeOrder posts.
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
        // The flag is static, so a test that asked for "paid" would carry that answer into the
        // next one.
        AliPay.setAnswerPaid(false);
    }

    /** the theme as SplashActivity gets it from the stand-in (getAppThemeV4) */
    static void themeArrives() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        // A one-element array, since the lambda can only capture effectively final locals; waitFor
        // polls it until the theme is set.
        boolean[] arrived = {false};
        BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(
                Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppThemeV4"), ThemeResult.class, null,
                response -> {
                    BaseApplication.getInstance().setThemeStyle(((ThemeResult) response).getThemeInfo());
                    arrived[0] = true;
                }, null, null, params);
        waitFor(() -> arrived[0]);
    }

    static JsonObject order(String orderId) {
        return order(PAYER, orderId);
    }

    static JsonObject activity(String actId) {
        synchronized (server.data) {
            JsonObject activity = Data.find(server.data.seed("promotions").getAsJsonObject()
                    .getAsJsonArray("activities"), "actId", actId);
            if (activity == null) {
                throw new IllegalArgumentException("no activity " + actId);
            }
            // A copy, so a caller's edits never reach the seed and it can be read outside the
            // lock.
            return activity.deepCopy();
        }
    }

    /**
     * posts an order of a promotion (type, actId) as the checkout does: goods in its first spec at that unit price,
     * 圆通速递 (12 yuan) to the payer's address; answers the order id or the server's refusal
     */
    static String placeOrder(String type, String actId, String goodsId, int number, double price) {
        // The total adds the 12 yuan freight, e.g. 2 at 49.9 gives 99.8 + 12 = 111.8 (as a
        // double).
        return (String) placeOrder(PAYER, "301", type, actId, goodsId, "0", number, price, price * number + 12);
    }
}
