package com.evvovio.appplatform.promo;

import android.content.Intent;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.ui.GrouponSummaryActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.standin.Data;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the promotion and payment jobs rest on: a promotion is sold only while it runs, for its own goods, at
 * its price and within its limit; only an order the stand-in verified as payable is marked paid, once.
 */
public class PromotionRulesTest extends PromoTestCase {

    @Test
    public void aPromotionIsSoldOnlyWhileItRunsForItsGoodsAtItsPriceWithinItsLimit() {
        // an ended group-buy opened as the home templates open it (activityId): finished, its buy button off
        GrouponSummaryActivity ended = start(new Intent(BaseApplication.getInstance(), GrouponSummaryActivity.class)
                .putExtra("activityId", "6").putExtra("activity_type", "groupPurchase"));
        // The summary loads asynchronously, so nothing is read before the "finished" text shows.
        waitFor(() -> texts(ended).contains(ended.getString(R.string.sales_promote_finished)));
        picturesSettled(ended);
        // sold: the promotion's units, as in the lists
        assertTrue(texts(ended).containsAll(Arrays.asList("苏泊尔不锈钢炒锅", "已售45件")));
        assertFalse(ended.findViewById(R.id.add_to_cart).isClickable());

        // Each refusal is the server's message: 6 has ended and 3 has not begun.
        assertEquals("活动已结束", placeOrder("groupPurchase", "6", "14", 1, 199));
        assertEquals("活动尚未开始", placeOrder("seckill", "3", "8", 1, 99));
        // The same actId under another type, or with goods not its own, is answered as a missing
        // activity.
        assertEquals("活动不存在", placeOrder("flashSale", "2", "5", 1, 49));
        assertEquals("活动不存在", placeOrder("seckill", "2", "8", 1, 49));
        // 2 units go over seckill 2's limit, and a unit price other than its 49 is refused.
        assertEquals("超过限购数量", placeOrder("seckill", "2", "5", 2, 49));
        assertEquals("商品价格已变动, 请重新下单", placeOrder("seckill", "2", "5", 1, 89));
    }

    @Test
    public void onlyAVerifiedUnpaidOrderIsMarkedPaidAndOnlyOnce() {
        String orderId = placeOrder("flashSale", "4", "12", 2, 49.9);
        // An order cannot be paid before it is verified.
        assertEquals("订单未核验", payed(orderId));
        assertTrue(verify(orderId) instanceof OrderResultBean);
        assertTrue(payed(orderId) instanceof BaseResponse);
        assertEquals(1, order(orderId).get("order_status").getAsInt());
        // Once it is paid, the order needs verifying again, and verifying now fails, so it is
        // never paid twice.
        assertEquals("订单未核验", payed(orderId));
        assertEquals("该订单不能付款", verify(orderId));

        // a promotion that ended after the order was placed: the order is no longer payable
        String late = placeOrder("flashSale", "7", "6", 1, 139);
        String end = activity("7").get("endTime").getAsString();
        // The seed is shared by every test, so the old end time is restored even when the
        // assertion fails.
        setEnd("7", "2020-01-01 00:00:00");
        try {
            assertEquals("活动已结束", verify(late));
        } finally {
            setEnd("7", end);
        }
    }

    /**
     * The two calls name their params differently (userId/orderId here, user_id/order_id below);
     * each answers the bean or the refusal string.
     */
    private static Object verify(String orderId) {
        return call("mall_orderInfoVerification", params("userId", PAYER, "orderId", orderId), OrderResultBean.class);
    }

    private static Object payed(String orderId) {
        return call("mall_setOrderPayed", params("user_id", PAYER, "order_id", orderId), BaseResponse.class);
    }

    private static void setEnd(String actId, String endTime) {
        synchronized (server.data) {
            Data.find(server.data.seed("promotions").getAsJsonObject().getAsJsonArray("activities"), "actId", actId)
                    .addProperty("endTime", endTime);
        }
    }
}
