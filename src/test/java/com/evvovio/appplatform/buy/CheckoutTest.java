package com.evvovio.appplatform.buy;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.sell.bean.AddressBean;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.ChooseExpressActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job M21 (checkout) with the address (M20), shipping method and coupon (M19) it picks, and the order total rules.
 */
public class CheckoutTest extends BuyTestCase {

    @Test
    public void checkoutTheCartWithANewAddressAShippingMethodAndACoupon() {
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "1"), BaseResponse.class);
        call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add", "goodsId", "5", "spec_id", "52",
                "good_num", "3"), BaseResponse.class);
        ShoppingCartActivity cart = start(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class));
        waitFor(() -> texts(cart).contains("美的不锈钢电水壶"));
        cart.findViewById(R.id.product_settle).performClick();
        AddOrderActivity order = next(cart);
        assertEquals("￥297.00", text(order, R.id.product_total_price));

        // no address yet: the app's own message
        order.findViewById(R.id.btn_commit_order).performClick();
        assertEquals(order.getString(R.string.please_select_address), toast());

        // the address list is empty; "+" adds one
        order.findViewById(R.id.choose_address).performClick();
        Intent toList = nextStarted(order);
        SellCommonListActivity addresses = start(toList);
        waitFor(() -> texts(addresses).contains(addresses.getString(R.string.have_no_address)));
        addresses.findViewById(R.id.btn_title).performClick();
        Intent toEdit = nextStarted(addresses);
        MGRAddressActivity edit = start(toEdit);
        ((EditText) edit.findViewById(R.id.receiver_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.receiver_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.receiver_address)).setText("科技园南路8号");
        edit.findViewById(R.id.receiver_province).performClick();
        pickRegion("广东省");
        edit.findViewById(R.id.receiver_city).performClick();
        pickRegion("深圳市");
        edit.findViewById(R.id.receiver_county).performClick();
        pickRegion("南山区");
        edit.findViewById(R.id.receiver_save_btn).performClick();
        returnResult(edit, addresses, toEdit);
        waitFor(() -> texts(addresses).contains("张三"));
        assertTrue(texts(addresses).containsAll(Arrays.asList("广东省 深圳市 南山区", "科技园南路8号", "13912345678")));
        addresses.commonListView.performItemClick(null, 1, 0);
        returnResult(addresses, order, toList);
        assertEquals("广东省 深圳市 南山区 科技园南路8号", text(order, R.id.tv_address));

        chooseExpress(order, "圆通速递");
        assertEquals("圆通速递", text(order, R.id.tv_express));
        assertEquals("￥12.00", text(order, R.id.tv_send_money));
        chooseCoupon(order, "满200减20");
        assertEquals("￥289.00", text(order, R.id.order_total_price));

        order.findViewById(R.id.btn_commit_order).performClick();
        OrderDetailActivity detail = next(order);
        waitFor(() -> texts(detail).contains("张三"));
        assertTrue(texts(detail).containsAll(Arrays.asList("美的不锈钢电水壶", "x3", "￥297.00", "￥12.00", "-￥20.00",
                "￥289.00", "圆通速递", "广东省 深圳市 南山区 科技园南路8号", detail.getString(R.string.order_status_nopay))));
        JsonObject placed = order(detail.getIntent().getStringExtra("orderId"));
        assertEquals(289.0, placed.get("order_amount").getAsDouble(), 0.001);
        assertEquals(0, inCart("5", "52"));
        assertEquals(1, buyer("userCoupons").get(1).getAsJsonObject().get("used").getAsInt());
    }

    @Test
    public void freeShippingTakesTenOffAndADiscountCouponMultipliesTheGoods() {
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "2"), BaseResponse.class);
        call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add", "goodsId", "1", "spec_id", "11",
                "good_num", "1"), BaseResponse.class);
        addAddress("李四");
        ShoppingCartActivity cart = start(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class));
        waitFor(() -> texts(cart).contains("美的智能电饭煲4L"));
        cart.findViewById(R.id.product_settle).performClick();
        AddOrderActivity order = next(cart);
        chooseExpress(order, "顺丰速运");
        assertEquals("￥12.00", text(order, R.id.tv_send_money));
        chooseExpress(order, "邮政平邮");
        assertEquals("￥0.00", text(order, R.id.tv_send_money));
        chooseCoupon(order, "全场9折");
        assertEquals("￥269.10", text(order, R.id.order_total_price));
        order.findViewById(R.id.choose_address).performClick();
        Intent toList = nextStarted(order);
        SellCommonListActivity addresses = start(toList);
        waitFor(() -> texts(addresses).contains("李四"));
        addresses.commonListView.performItemClick(null, 1, 0);
        returnResult(addresses, order, toList);

        order.findViewById(R.id.btn_commit_order).performClick();
        OrderDetailActivity detail = next(order);
        JsonObject placed = order(detail.getIntent().getStringExtra("orderId"));
        assertEquals(0.0, placed.get("shipping_fee").getAsDouble(), 0.001);
        assertEquals(29.9, placed.get("coupon_price").getAsDouble(), 0.001);
        assertEquals(269.1, placed.get("order_amount").getAsDouble(), 0.001);

        // the server checks the totals: a wrong one is refused with its message
        assertEquals("订单金额有误", placeOrder("4", "41", 1, 259, 250.0));
        assertEquals("商品价格已变动, 请重新下单", placeOrder("4", "41", 1, 199, null));
    }

    // ------------------------------------------------------------------ helpers

    /** picks a region in the address screen's choice dialog once the server's regions show */
    private static void pickRegion(String name) {
        waitFor(() -> regions() != null && regions().getCount() > 0);
        ListView list = regions();
        for (int i = 0; i < list.getCount(); i++) {
            if (((AddressBean) list.getItemAtPosition(i)).getRegion_name().equals(name)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    private static ListView regions() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.listView);
    }

    private static void chooseExpress(AddOrderActivity order, String name) {
        order.findViewById(R.id.choose_express).performClick();
        Intent started = nextStarted(order);
        ChooseExpressActivity express = start(started);
        ListView list = (ListView) express.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            if (((ExpressBean) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, 0);
            }
        }
        returnResult(express, order, started);
    }

    private static void chooseCoupon(AddOrderActivity order, String title) {
        order.findViewById(R.id.choose_coupon).performClick();
        Intent started = nextStarted(order);
        SellCommonListActivity coupons = start(started);
        waitFor(() -> texts(coupons).contains(title));
        for (int i = 1; i < coupons.commonListView.getCount(); i++) {
            if (((StoreCoupon) coupons.commonListView.getItemAtPosition(i)).getTitle().equals(title)) {
                coupons.commonListView.performItemClick(null, i, 0);
            }
        }
        returnResult(coupons, order, started);
    }
}
