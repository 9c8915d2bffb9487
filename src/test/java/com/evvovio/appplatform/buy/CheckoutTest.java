/*
 * Drives checkout end to end against the test server. Each test puts goods in the buyer's cart
 * through a server call and settles the cart into the order screen. It then picks the address,
 * shipping and coupon through the list screens those choices open, and checks both the shown
 * totals and the order the server stored. The helpers chain the same way: settle returns the order
 * screen, choose opens a picker screen for a lambda to act on, and pick selects a list row by a
 * predicate.
 */
package com.evvovio.appplatform.buy;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.sell.bean.AddressBean;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.MGRAddressActivity;
import com.evvovio.appplatform.sell.ui.OrderDetailActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.appplatform.sell.ui.ShoppingCartActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checkout from the cart with the address, shipping method and coupon it picks, and the order
 * total rules.
 */
public class CheckoutTest extends BuyTestCase {

    @Test
    public void checkoutTheCartWithANewAddressAShippingMethodAndACoupon() {
        // Gives the buyer coupon 1. It is read back later at index 1 of the buyer's coupons,
        // because the buyer already holds one coupon before this call.
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "1"), BaseResponse.class);
        // Three of goods 5 at ￥99.00 each make the ￥297.00 goods total checked next.
        AddOrderActivity order = settle("5", "52", 3);
        assertEquals("￥297.00", text(order, R.id.product_total_price));
        // Committing before any address is chosen must stop with a toast instead of placing the
        // order.
        order.findViewById(R.id.btn_commit_order).performClick();
        assertEquals(order.getString(R.string.please_select_address), toast());

        // no address yet: "+" in the address list adds one
        choose(order, R.id.choose_address, screen -> {
            SellCommonListActivity addresses = (SellCommonListActivity) screen;
            // The fresh buyer has no address, so the list first shows its empty text; the title
            // button then opens the editor.
            waitFor(() -> texts(addresses).contains(addresses.getString(R.string.have_no_address)));
            addresses.findViewById(R.id.btn_title).performClick();
            Intent toEdit = nextStarted(addresses);
            MGRAddressActivity edit = start(toEdit);
            ((EditText) edit.findViewById(R.id.receiver_name)).setText("张三");
            ((EditText) edit.findViewById(R.id.receiver_phone)).setText("13912345678");
            ((EditText) edit.findViewById(R.id.receiver_address)).setText("科技园南路8号");
            // Province, city and district are chosen in that order, each from the dialog that the
            // field's click opens. regions is passed as a supplier because the dialog only exists
            // after the click.
            edit.findViewById(R.id.receiver_province).performClick();
            pick(CheckoutTest::regions, region("广东省"));
            edit.findViewById(R.id.receiver_city).performClick();
            pick(CheckoutTest::regions, region("深圳市"));
            edit.findViewById(R.id.receiver_county).performClick();
            pick(CheckoutTest::regions, region("南山区"));
            edit.findViewById(R.id.receiver_save_btn).performClick();
            // Hands the editor's result back to the address list so the new address can be picked
            // there.
            returnResult(edit, addresses, toEdit);
            pickAddress(addresses, "张三");
        });
        // The chosen address shows as province, city, district and street joined by single spaces.
        assertEquals("广东省 深圳市 南山区 科技园南路8号", text(order, R.id.tv_address));
        chooseExpress(order, "圆通速递");
        assertEquals("￥12.00", text(order, R.id.tv_send_money));
        chooseCoupon(order, "满200减20");
        // 297 for the goods plus 12 shipping minus the coupon's 20 gives 289.
        assertEquals("￥289.00", text(order, R.id.order_total_price));

        order.findViewById(R.id.btn_commit_order).performClick();
        OrderDetailActivity detail = next(order);
        waitFor(() -> texts(detail).contains("张三"));
        assertTrue(texts(detail).containsAll(Arrays.asList("美的不锈钢电水壶", "x3", "￥297.00", "￥12.00", "-￥20.00",
                "￥289.00", "圆通速递", "广东省 深圳市 南山区 科技园南路8号", detail.getString(R.string.order_status_nopay))));
        assertEquals(289.0, placed(detail).get("order_amount").getAsDouble(), 0.001);
        // Placing the order empties those goods from the cart and marks the coupon used on the
        // server.
        assertEquals(0, inCart("5", "52"));
        assertEquals(1, buyer("userCoupons").get(1).getAsJsonObject().get("used").getAsInt());
    }

    @Test
    public void freeShippingTakesTenOffAndADiscountCouponMultipliesTheGoods() {
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "2"), BaseResponse.class);
        addAddress("李四");
        // One of goods 1 comes to 299: the nine-tenths coupon takes 29.9 off and leaves 269.1.
        AddOrderActivity order = settle("1", "11", 1);
        chooseExpress(order, "顺丰速运");
        assertEquals("￥12.00", text(order, R.id.tv_send_money));
        // Switching from 顺丰速运 to 邮政平邮 drops shipping from ￥12.00 to ￥0.00, so the total is the
        // discounted goods alone.
        chooseExpress(order, "邮政平邮");
        assertEquals("￥0.00", text(order, R.id.tv_send_money));
        chooseCoupon(order, "全场9折");
        assertEquals("￥269.10", text(order, R.id.order_total_price));
        choose(order, R.id.choose_address, screen -> pickAddress((SellCommonListActivity) screen, "李四"));
        // 留言里带双引号也能下单, 原样保存
        ((EditText) order.findViewById(R.id.et_message)).setText("门口\"丰巢\"柜");
        order.findViewById(R.id.btn_commit_order).performClick();
        JsonObject placed = placed(next(order));
        // The stored order keeps the message with its quotes, no shipping fee, the 29.9 taken off
        // and the 269.1 total.
        assertEquals("门口\"丰巢\"柜", placed.get("postscript").getAsString());
        assertEquals(0.0, placed.get("shipping_fee").getAsDouble(), 0.001);
        assertEquals(29.9, placed.get("coupon_price").getAsDouble(), 0.001);
        assertEquals(269.1, placed.get("order_amount").getAsDouble(), 0.001);

        // the server checks the totals: a wrong one is refused with its message
        assertEquals("订单金额有误", placeOrder("4", "41", 1, 259, 250.0));
        assertEquals("商品价格已变动, 请重新下单", placeOrder("4", "41", 1, 199, null));
    }

    @Test
    public void theCheckoutOpensWhereTheDecimalSeparatorIsAComma() {
        // 系统语言以逗号作小数点时结算页也能打开
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the price must still read ￥297.00.
        Locale.setDefault(Locale.GERMANY);
        try {
            AddOrderActivity order = settle("5", "52", 3);
            assertEquals("￥297.00", text(order, R.id.product_total_price));
        } finally {
            // Restoring the default in finally keeps a failed assertion from leaving the German
            // locale to later tests.
            Locale.setDefault(locale);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** the cart holding that goods item, settled: the checkout screen */
    private static AddOrderActivity settle(String goodsId, String specId, int number) {
        // Adds the goods straight through the server call, so the cart screen opened next already
        // holds them.
        call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add", "goodsId", goodsId,
                "spec_id", specId, "good_num", String.valueOf(number)), BaseResponse.class);
        ShoppingCartActivity cart = start(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class));
        // Settle is clicked only once the cart's list view is visible.
        waitFor(() -> cart.findViewById(R.id.listview).isShown());
        cart.findViewById(R.id.product_settle).performClick();
        // next returns the screen the cart started, which is the checkout screen.
        return next(cart);
    }

    private static void chooseCoupon(AddOrderActivity order, String title) {
        // Picks the coupon row by title; rows that are not StoreCoupon items fail the instanceof
        // check instead of throwing on the cast.
        choose(order, R.id.choose_coupon, screen -> pick(() -> ((SellCommonListActivity) screen).commonListView,
                coupon -> coupon instanceof StoreCoupon && ((StoreCoupon) coupon).getTitle().equals(title)));
    }

    private static void pickAddress(SellCommonListActivity addresses, String consignee) {
        pick(() -> addresses.commonListView,
                address -> address instanceof DeliveryAddress && ((DeliveryAddress) address).getConsignee().equals(consignee));
    }

    /** the region list of the address screen's choice dialog */
    private static ListView regions() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no choice dialog is up or the latest one is dismissed, so the list is only
        // read from the dialog currently showing.
        return dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.listView);
    }

    private static java.util.function.Predicate<Object> region(String name) {
        // Every row is cast to AddressBean, so this predicate only suits the region list.
        return region -> ((AddressBean) region).getRegion_name().equals(name);
    }

    private static JsonObject placed(OrderDetailActivity detail) {
        // The detail screen carries the order id in its starting intent, and the stored order is
        // looked up on the server by that id.
        return order(detail.getIntent().getStringExtra("orderId"));
    }
}
