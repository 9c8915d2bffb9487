/*
 * Pays a seckill order from OrderDetailActivity through the AliPay class in three rounds. With a
 * theme lacking the private key, no order info holding this order's number is handed on. With the
 * full theme, the order string is built, signed and answered as not paid, and the order stays
 * unpaid. Once AliPay answers paid, the activity finishes, the order becomes paid and the
 * promotion's sold count rises by one. pay() waits for the progress dialog to close, so each round
 * has settled before its asserts.
 */
package com.evvovio.appplatform.promo;

import android.app.Dialog;
import android.content.Intent;

import com.alipay.android.app.sdk.AliPay;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.sell.ui.OrderDetailActivity;
import com.evvovio.dcxc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order on its detail with Alipay. The order string is signed with the theme's key (the stand-in's
 * test key pair); Alipay's stand-in answers "not paid" unless this test makes it answer "paid", which marks the
 * verified order paid through mall_setOrderPayed.
 */
public class PaymentTest extends PromoTestCase {

    @Test
    public void payingShowsNotPaidUntilAlipayAnswersPaidThenTheOrderIsPaid() throws Exception {
        // Places one unit of goods 5 under seckill 2 at 49. placeOrder adds 12 for shipping, so
        // the order totals 61, the total_fee checked below.
        String orderId = placeOrder("seckill", "2", "5", 1, 49);
        String sn = order(orderId).get("order_sn").getAsString();
        // The sold count is read before paying, so the end can check a rise of exactly one.
        int sold = activity("2").get("soldAmount").getAsInt();
        // a theme without payment settings: the app hands nothing to Alipay
        JsonObject unset = server.data.theme().deepCopy();
        unset.remove("paymentPrivateKEY");
        BaseApplication.getInstance().setThemeStyle(new Gson().fromJson(unset, ThemeStyle.class));
        OrderDetailActivity detail = start(new Intent(BaseApplication.getInstance(), OrderDetailActivity.class)
                .putExtra("orderId", orderId));
        waitFor(() -> texts(detail).contains(detail.getString(R.string.now_pay)));
        pay(detail);
        // getLastOrderInfo may still hold an earlier string, so the test only requires that this
        // order's number is absent.
        assertTrue(AliPay.getLastOrderInfo() == null || !AliPay.getLastOrderInfo().contains(sn));

        // Reloads the full theme, including the payment private key, before the second attempt.
        themeArrives();
        pay(detail);
        // A not-paid answer only toasts, and order_status stays 0.
        waitFor(() -> "未支付".equals(toast()));
        assertEquals(0, order(orderId).get("order_status").getAsInt());
        String info = AliPay.getLastOrderInfo();
        assertTrue(info, info.startsWith("partner=\"2088000000000000\"&out_trade_no=\"" + sn + "\""));
        assertTrue(info, info.contains("&total_fee=\"61.0\"") && info.contains("&seller_id=\"test-seller@dcxc.example\""));
        // The signature is the last parameter. The value after &sign=" (7 characters) up to the
        // next quote is URL-decoded, then Base64-decoded and verified as SHA1withRSA over
        // everything before &sign.
        int at = info.indexOf("&sign=\"");
        String sign = URLDecoder.decode(info.substring(at + 7, info.indexOf('"', at + 7)), "UTF-8");
        Signature verifier = Signature.getInstance("SHA1withRSA");
        // paymentPublicKEY is a Base64 X.509 key and must pair with the private key the app signed
        // with.
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode(server.data.theme().get("paymentPublicKEY").getAsString()))));
        verifier.update(info.substring(0, at).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));

        // PromoTestCase resets this after each test, so later tests again get not-paid.
        AliPay.setAnswerPaid(true);
        pay(detail);
        // The paid answer finishes the detail screen. The order's status then turns 1, and the
        // promotion's sold count rises.
        waitFor(detail::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(1, order(orderId).get("order_status").getAsInt());
        assertEquals(sold + 1, activity("2").get("soldAmount").getAsInt());
    }

    /** clicks the pay button and waits until the order's verification is answered */
    private static void pay(OrderDetailActivity detail) {
        detail.findViewById(R.id.tv_pay).performClick();
        // Taken right after the click, the latest dialog is this payment's progress dialog, and
        // its closing ends the round.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }
}
