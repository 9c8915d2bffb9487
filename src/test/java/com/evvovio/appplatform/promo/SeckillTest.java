/*
 * Walks the promotion lists and the seckill purchase through the real screens. It starts the mall
 * home, clicks a module tile into a SeckillActivity, and checks a row's price. It then opens a
 * seckill list, reads each row's status and countdown, and waits for the countdown to change. A
 * row's buy button leads to GrouponSummaryActivity and its quantity dialog. A quantity of 2 is
 * refused with a toast and no new screen, while 1 moves on to AddOrderActivity with the activity's
 * type, id and total. Rows are found by product name among the ListView's laid-out children.
 */
package com.evvovio.appplatform.promo;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.GrouponSummaryActivity;
import com.evvovio.appplatform.sell.ui.SeckillActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flash-sale list (the mall home's 限时抢购) and the seckill list (T107) with their countdowns; a
 * seckill's buy button opens its detail with the quantity chooser, which keeps the activity's limit.
 */
public class SeckillTest extends PromoTestCase {

    @Test
    public void flashSalesAndSeckillsCountDownAndASeckillKeepsItsLimit() {
        ShopHomeActivity home = start(tile(4));
        // The tile is clicked only once the limit-buy label is among the home's texts, so the
        // module is on screen before it is touched.
        waitFor(() -> texts(home).contains(home.getString(R.string.home_module_limitbuy)));
        home.findViewById(R.id.home_module_item_4).performClick();
        SeckillActivity flash = next(home);
        ListView flashRows = (ListView) flash.findViewById(R.id.listview);
        // row() searches only children already laid out, so both names must show before any row is
        // read.
        waitFor(() -> row(flashRows, "东北五常大米5kg") != null && row(flashRows, "苏泊尔恒温电水壶") != null);
        assertEquals("￥49.90", text(row(flashRows, "东北五常大米5kg"), R.id.tv_product_shop));

        SeckillActivity seckill = start(tile(303));
        ListView rows = (ListView) seckill.findViewById(R.id.listview);
        waitFor(() -> row(rows, "美的不锈钢电水壶") != null && row(rows, "九阳家用电磁炉") != null);
        assertEquals(seckill.getString(R.string.sales_promote_end), text(row(rows, "美的不锈钢电水壶"), R.id.tv_status));
        assertEquals(seckill.getString(R.string.sales_promote_start), text(row(rows, "九阳家用电磁炉"), R.id.tv_status));
        String left = text(row(rows, "美的不锈钢电水壶"), R.id.tv_count_down);
        // The regex fixes the hour at 1, so a value like 1小时5分30秒 passes and 2小时0分0秒 fails.
        assertTrue(left, left.matches("1小时\\d+分\\d+秒"));
        assertTrue(text(row(rows, "九阳家用电磁炉"), R.id.tv_count_down).matches("1小时\\d+分\\d+秒"));
        // left is read once before this wait, so the wait ends only when the displayed countdown
        // moves away from that first reading.
        waitFor(() -> !text(row(rows, "美的不锈钢电水壶"), R.id.tv_count_down).equals(left));

        row(rows, "美的不锈钢电水壶").findViewById(R.id.btn_purchase).performClick();
        GrouponSummaryActivity detail = next(seckill);
        // chooser() stays null until a showing dialog holds the num field, so this waits for the
        // detail screen to open its quantity dialog.
        waitFor(() -> chooser() != null);
        picturesSettled(detail);
        Dialog chooser = chooser();
        ((EditText) chooser.findViewById(R.id.num)).setText("2");
        chooser.findViewById(R.id.dialog_go_cart).performClick();
        // With 2 units the detail shows the exceed_max toast, and the next line checks that no
        // screen was started.
        assertEquals(detail.getString(R.string.exceed_max), toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        ((EditText) chooser.findViewById(R.id.num)).setText("1");
        chooser.findViewById(R.id.dialog_go_cart).performClick();
        AddOrderActivity checkout = next(detail);
        assertEquals("seckill", checkout.getIntent().getStringExtra("activity_type"));
        assertEquals("2", checkout.getIntent().getStringExtra("actId"));
        // One unit leads to checkout with a total of ￥49.00.
        assertEquals("￥49.00", text(checkout.findViewById(R.id.product_total_price)));
    }

    /** the quantity chooser when it shows */
    private static Dialog chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be a different dialog or one already dismissed, so it counts only
        // while showing and holding a num field.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.num) != null ? dialog : null;
    }

    private static View row(ListView rows, String goodsName) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Every child must hold a tv_product_name TextView, or text() throws instead of
            // skipping the row.
            if (text(row, R.id.tv_product_name).equals(goodsName)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
