/*
 * Exercises the buyer's cart through the screens and through direct server calls. Goods are added
 * from the detail's spec dialog and from a goods list's spec chooser. The cart's totals, number
 * editing and deletion are then checked against both the screen and the server's cart contents
 * read through inCart. Other cases cover a cart longer than eight lines, an empty cart and a spec
 * the server refuses for lack of stock.
 */
package com.evvovio.appplatform.buy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.sell.ui.ChooseSerialsActivity;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.appplatform.sell.ui.ShoppingCartActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding to the cart (the detail's spec dialog, the goods lists' spec chooser) and the cart.
 */
public class CartTest extends BuyTestCase {

    @Test
    public void addTwoOfASpecFromTheDetailThenChangeTheNumberAndDeleteALineInTheCart() {
        ProductDetailActivity detail = start(detailIntent("1"));
        waitFor(() -> texts(detail).contains("美的智能电饭煲4L"));
        detail.findViewById(R.id.serial_good_linear).performClick();
        Dialog specs = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) specs.findViewById(R.id.product_spec_gridview);
        // Taps the spec at grid position 1; the wait below expects it to be spec "12" of goods
        // "1".
        grid.getAdapter().getView(1, null, grid).performClick();
        ((EditText) specs.findViewById(R.id.num)).setText("2");
        specs.findViewById(R.id.dialog_go_cart).performClick();
        waitFor(() -> inCart("1", "12") == 2);
        picturesSettled(detail);
        // A second line, one kettle of goods "5", goes in straight through the server, so the cart
        // opens with two lines.
        call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add", "goodsId", "5", "spec_id", "0",
                "good_num", "1"), BaseResponse.class);
        detail.findViewById(R.id.go_cart).performClick();
        ShoppingCartActivity cart = next(detail);
        waitFor(() -> texts(cart).contains("美的智能电饭煲4L"));
        assertTrue(texts(cart).containsAll(Arrays.asList("美的不锈钢电水壶", "￥319.00", "￥89.00", "2", "1")));
        // The total is 2 × 319 + 1 × 89 = 727.
        assertEquals("￥727.00", text(cart, R.id.product_price));

        // the number: 3 of the kettle
        ListView lines = (ListView) cart.findViewById(R.id.listview);
        // Row 0 is the kettle, the newest line; the next test shows that the newest line comes
        // first.
        lines.getChildAt(0).findViewById(R.id.product_num).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.cart_num_buynum_edittext)).setText("3");
        confirm();
        waitFor(() -> inCart("5", "51") == 3);
        // The total is 2 × 319 + 3 × 89 = 638 + 267 = 905.
        waitFor(() -> text(cart, R.id.product_price).equals("￥905.00"));

        // edit mode: delete the rice cooker
        cart.findViewById(R.id.btn_title).performClick();
        waitFor(() -> true);
        // Row 1 is the rice cooker. Removing it leaves 3 × 89 = 267, and startsWith accepts either
        // decimal formatting of that amount.
        lines.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        confirm();
        waitFor(() -> inCart("1", "12") == 0);
        waitFor(() -> text(cart, R.id.product_price).startsWith("￥267.0"));
        assertEquals(1, lines.getAdapter().getCount());
    }

    @Test
    public void aCartOfMoreThanEightLinesShowsThemAll() {
        for (int goodsId = 1; goodsId <= 9; goodsId++) {
            call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add", "goodsId",
                    String.valueOf(goodsId), "spec_id", "0", "good_num", "1"), BaseResponse.class);
        }
        ShoppingCartActivity cart = start(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class));
        ListView lines = (ListView) cart.findViewById(R.id.listview);
        // The adapter stays null until the cart's answer arrives, so both conditions are polled.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 9);
        // the newest line first, the first one added last
        assertEquals("美的智能电饭煲4L", ((GoodsItem) lines.getAdapter().getItem(8)).getName());
    }

    @Test
    public void aGoodsListOpensTheSpecChooserForGoodsWithSpecs() {
        Intent newest = new Intent(BaseApplication.getInstance(), SellCommonListActivity.class)
                .putExtra("common_listview_type", 12).putExtra("parentname", "新品").putExtra("cateId", "221");
        SellCommonListActivity list = start(newest);
        waitFor(() -> texts(list).contains("东北五常大米5kg"));
        // Row 1 of the newest list is the rice, the goods the chooser then shows.
        list.commonListView.getChildAt(1).findViewById(R.id.addcart_imageview).performClick();
        ChooseSerialsActivity choose = next(list);
        waitFor(() -> texts(choose).contains("东北五常大米5kg"));
        GridView grid = (GridView) choose.findViewById(R.id.product_spec_gridview);
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("￥129.0", text(choose, R.id.groupon_serial_product_price_tv));
        choose.findViewById(R.id.buy_number_editor).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        // The number starts at 1, so two presses make 3, the count the server's cart must then
        // hold.
        number.findViewById(R.id.cart_num_up_button).performClick();
        number.findViewById(R.id.cart_num_up_button).performClick();
        confirm();
        choose.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> inCart("12", "122") == 3);
        // The chooser closes itself after a successful add.
        waitFor(choose::isFinishing);
    }

    @Test
    public void anEmptyCartAndAGoodsOutOfStock() {
        ShoppingCartActivity cart = start(new Intent(BaseApplication.getInstance(), ShoppingCartActivity.class));
        // An empty cart shows its placeholder and hides the cart layout.
        waitFor(() -> cart.findViewById(R.id.rl_cart_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.shopping_cart_layout).getVisibility());

        // 九阳破壁豆浆机 白色 has none left: the server refuses it
        assertEquals("库存不足", call("mall_usedShoppiungCart", params("user_id", BUYER, "operating", "add",
                "goodsId", "3", "spec_id", "32", "good_num", "1"), BaseResponse.class));
        assertEquals(0, inCart("3", "32"));
    }
}
