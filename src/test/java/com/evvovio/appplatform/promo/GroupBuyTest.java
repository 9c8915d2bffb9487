/*
 * Walks a group-buy purchase from the mall home tile. The group-buy module opens TuanActivity,
 * whose grid lists the running promotions and can be re-sorted by units sold. Picking one opens
 * GrouponSummaryActivity with a live countdown, and its buy button opens AddOrderActivity.
 * Committing there places an order that the test reads back from the server. The steps must run in
 * this order, because next() takes each screen from the one before it.
 */
package com.evvovio.appplatform.promo;

import android.widget.GridView;

import com.evvovio.appplatform.sell.bean.BenefitActivities;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.GrouponSummaryActivity;
import com.evvovio.appplatform.sell.ui.OrderDetailActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.appplatform.sell.ui.TuanActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The group-buy list (from the mall home's 团购) and a promotion's detail with its countdown, to checkout.
 */
public class GroupBuyTest extends PromoTestCase {

    @Test
    public void groupBuyFromTheMallHomeCountsDownAndLeadsToCheckout() {
        ShopHomeActivity home = start(tile(4));
        waitFor(() -> texts(home).contains(home.getString(R.string.home_module_groupon)));
        home.findViewById(R.id.home_module_item_1).performClick();
        TuanActivity list = next(home);
        GridView grid = (GridView) list.findViewById(R.id.group_gridview);
        // Only two group-buys are running, so the grid settles at two items.
        waitFor(() -> grid.getCount() == 2);
        // the running group-buys, most popular goods first (the ended one is not listed); 销量 sorts by units sold
        assertEquals("厨电团购", ((BenefitActivities) grid.getItemAtPosition(0)).getActName());
        list.findViewById(R.id.groupon_sale_sort).performClick();
        // Sorting arrives asynchronously, so the wait checks both the count and the new first
        // name.
        waitFor(() -> grid.getAdapter().getCount() == 2
                && "年货团购".equals(((BenefitActivities) grid.getAdapter().getItem(0)).getActName()));
        // Each row shows the price, the original price, the discount and units sold. 98 / 128 =
        // 0.765625, shown as 7.7折.
        waitFor(() -> texts(list).containsAll(Arrays.asList("坚果礼盒1.2kg", "￥98.00", "￥128.00", "7.7折", "已售136件")));

        // pick selects by actId 1, so the choice does not depend on the current sort order.
        pick(grid, a -> ((BenefitActivities) a).getActId().equals("1"));
        GrouponSummaryActivity detail = next(list);
        waitFor(() -> texts(detail).contains(detail.getString(R.string.still_end)));
        picturesSettled(detail);
        // The remaining time must read 2 days 23 hours with any minutes and seconds. Waiting for a
        // different value then proves the countdown ticks.
        String left = text(detail, R.id.buy_view_remain_time_tv);
        assertTrue(left, left.matches("2天23小时\\d+分\\d+秒"));
        waitFor(() -> !text(detail, R.id.buy_view_remain_time_tv).equals(left));
        assertTrue(texts(detail).containsAll(Arrays.asList("￥98.00", "￥128.00")));

        detail.findViewById(R.id.add_to_cart).performClick();
        AddOrderActivity checkout = next(detail);
        assertEquals("groupPurchase", checkout.getIntent().getStringExtra("activity_type"));
        // The product total is one unit at the promotion price, 98.00.
        assertEquals("￥98.00", text(checkout, R.id.product_total_price));
        // This express adds 8 yuan of shipping: 98 + 8 gives the 106.00 order total checked next.
        chooseExpress(checkout, "邮政平邮");
        // a promotion pays the full shipping
        assertEquals("￥106.00", text(checkout, R.id.order_total_price));
        checkout.findViewById(R.id.btn_commit_order).performClick();
        OrderDetailActivity placed = next(checkout);
        waitFor(() -> texts(placed).contains(placed.getString(R.string.order_status_nopay)));
        // The order is read from the server by the id the detail screen received. Its extension
        // fields tie it to group-buy 1, and its amount includes shipping.
        JsonObject order = order(placed.getIntent().getStringExtra("orderId"));
        assertEquals("groupPurchase", order.get("extension_code").getAsString());
        assertEquals("1", order.get("extension_id").getAsString());
        assertEquals(106.0, order.get("order_amount").getAsDouble(), 0.001);
    }
}
