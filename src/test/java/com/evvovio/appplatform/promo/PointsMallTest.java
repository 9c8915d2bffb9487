/*
 * Buys a points good from the points mall tile. The grid lists two points goods, and the chosen
 * apron's detail opens a quantity chooser. The app refuses a quantity whose points exceed the
 * payer's balance before any checkout opens. A smaller quantity goes through AddOrderActivity.
 * After commit, the test checks the reduced balance both in the app's user and on the server, and
 * the last stored order's extension code, points and status.
 */
package com.evvovio.appplatform.promo;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.appplatform.sell.ui.ScoreProductActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.OrderActions;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points mall (T111) lists the points goods; one is bought with enough points (paid with the points,
 * free shipping), and refused by the app's own check when the user has too few.
 */
public class PointsMallTest extends PromoTestCase {

    @Test
    public void pointsGoodsAreBoughtWithEnoughPointsAndRefusedWithout() {
        // tile(304) opens ScoreProductActivity, whose grid holds the points goods.
        ScoreProductActivity mall = start(tile(304));
        GridView grid = (GridView) mall.findViewById(R.id.score_group_gridview);
        waitFor(() -> texts(mall).containsAll(Arrays.asList("东城小厨定制围裙", "200 积分", "厨房计时器", "80 积分")));
        // Exactly two points goods are listed.
        assertEquals(2, grid.getCount());
        pick(grid, g -> ((GoodsItem) g).getName().equals("东城小厨定制围裙"));
        ProductDetailActivity detail = next(mall);
        waitFor(() -> texts(detail).contains("200积分"));
        picturesSettled(detail);

        // 11 aprons cost 2200 points: more than the payer's 2000
        detail.findViewById(R.id.serial_good_linear).performClick();
        // The second purchase below works on this same dialog reference after clicking the spec
        // row again.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((EditText) chooser.findViewById(R.id.num)).setText("11");
        chooser.findViewById(R.id.dialog_go_cart).performClick();
        // The refusal only toasts, and the null next-started activity shows that no checkout was
        // opened.
        assertEquals(detail.getString(R.string.integral_nothing), toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.serial_good_linear).performClick();
        ((EditText) chooser.findViewById(R.id.num)).setText("2");
        chooser.findViewById(R.id.dialog_go_cart).performClick();
        AddOrderActivity checkout = next(detail);
        // The checkout shows the order's total in points, 400.
        assertEquals("400积分", text(checkout, R.id.order_total_score));
        chooseExpress(checkout, "邮政平邮");
        checkout.findViewById(R.id.btn_commit_order).performClick();
        // This checkout finishes itself with a success toast, instead of opening an order detail
        // as the group-buy checkout does.
        waitFor(checkout::isFinishing);
        assertEquals(checkout.getString(R.string.buy_success), toast());
        // 2000 − 400 = 1600 must show both in the app's cached user and in the server's record.
        assertEquals(1600, BaseApplication.getInstance().getUser_2().getIntegral_amount());
        synchronized (server.data) {
            assertEquals(1600, server.data.user(PAYER).get("integral_amount").getAsInt());
            // The newest order is the last in the payer's list. It must be a points-mall order for
            // 400 points, already paid (status 1).
            JsonObject order = OrderActions.orders(server.data, PAYER).get(OrderActions.orders(server.data, PAYER)
                    .size() - 1).getAsJsonObject();
            assertEquals("integralMall", order.get("extension_code").getAsString());
            assertEquals(400, order.get("integral").getAsInt());
            assertEquals(1, order.get("order_status").getAsInt());
        }
    }
}
