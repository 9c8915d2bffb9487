/*
 * Follows orders after checkout through the buyer's order list and detail screens. Each test
 * places an order through the server as checkout would, moves it along by editing the stored order
 * (paid, shipped, received), then works the screens for that stage. Results are checked on screen
 * and in the stored order's numeric fields such as order_status, shipping_status and tuiKuan. A
 * repeat request sent straight to the server then checks that it refuses a second comment, cancel
 * or refund.
 */
package com.evvovio.appplatform.buy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.OrderItem;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.sell.bean.ProductDetail;
import com.evvovio.appplatform.sell.ui.ApplyDetailActivity;
import com.evvovio.appplatform.sell.ui.GoodsCommentActivity;
import com.evvovio.appplatform.sell.ui.LogisticsActivity;
import com.evvovio.appplatform.sell.ui.OrderActivity;
import com.evvovio.appplatform.sell.ui.OrderDetailActivity;
import com.evvovio.appplatform.sell.ui.RefundDetailActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.standin.OrderActions;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My orders, the order detail (logistics, confirm receipt, cancel), reviews, my reviews and the refund and return
 * requests with their detail. The orders are posted as the checkout posts them; paying is
 * the payment's, shipping the merchant's: both are set in the stand-in.
 */
public class OrderTest extends BuyTestCase {

    @Test
    public void myOrdersThenLogisticsConfirmReceiptAndReviewTheGoods() {
        // Here placeOrder answers with the new order's id as an Object, hence the cast.
        String orderId = (String) placeOrder("19", "191", 1, 159, null);
        String sn = order(orderId).get("order_sn").getAsString();
        // Pays and ships the stored order directly so that it appears under the awaiting-receipt
        // tab.
        changeOrder(orderId, o -> {
            OrderActions.setPaid(o);
            OrderActions.ship(server.data, o);
        });
        // Points are read before receipt so the gain can be checked once receipt is confirmed.
        int points = points();

        // The screen opens on the unpaid tab; the next click switches to the orders awaiting
        // receipt.
        OrderActivity orders = start(new Intent(BaseApplication.getInstance(), OrderActivity.class)
                .putExtra("currindex", R.id.need_pay_order).putExtra("tradeStatus", "bepaid"));
        orders.findViewById(R.id.need_receipt_order).performClick();
        waitFor(() -> true);
        waitFor(() -> texts(orders).contains(sn));
        // ￥171.00 is 12 more than the 159 passed to placeOrder, the same gap as the 109 and
        // ￥121.00 of the refund test.
        assertTrue(texts(orders).contains("￥171.00"));
        click(orders, sn);
        OrderDetailActivity detail = next(orders);
        waitFor(() -> texts(detail).contains(detail.getString(R.string.order_state)));

        detail.findViewById(R.id.tv_logistics).performClick();
        LogisticsActivity logistics = next(detail);
        // The waybill number is read from the stored order, where shipping set it, and must appear
        // in the first tracking line.
        String waybill = order(orderId).get("invoice_no").getAsString();
        waitFor(() -> texts(logistics).contains("卖家已发货, 圆通速递运单号 " + waybill));
        assertTrue(texts(logistics).contains("圆通速递已揽收, 正发往 广东省 广州市 天河区 天河路1号"));

        // On a shipped order the pay button confirms receipt. Once confirmed, the detail closes,
        // shipping_status becomes 2 and the buyer gains 10 points.
        detail.findViewById(R.id.tv_pay).performClick();
        confirm();
        waitFor(detail::isFinishing);
        assertEquals(2, order(orderId).get("shipping_status").getAsInt());
        assertEquals(points + 10, points());

        orders.findViewById(R.id.have_receipted_order).performClick();
        waitFor(() -> true);
        waitFor(() -> texts(orders).contains(sn));
        click(orders, sn);
        OrderDetailActivity received = next(orders);
        waitFor(() -> texts(received).contains(received.getString(R.string.order_status_haved)));
        // On a received order the same button opens the goods comment screen.
        received.findViewById(R.id.tv_pay).performClick();
        GoodsCommentActivity comment = next(received);
        waitFor(() -> texts(comment).contains("菜刀套装三件套"));
        comment.findViewById(R.id.comment_btn).performClick();
        ((EditText) comment.findViewById(R.id.et_goods_content)).setText("刀很锋利, 手感不错");
        comment.findViewById(R.id.btn_commit_comment).performClick();
        waitFor(() -> texts(comment).contains(comment.getString(R.string.had_comment)));

        // Opens the buyer's comments through the app's link table, where the new comment is listed
        // with the goods name and buyer.
        AppConfig.link(comment, AppConfig.REVIEW_GOODS);
        SellCommonListActivity reviews = next(comment);
        waitFor(() -> texts(reviews).contains("刀很锋利, 手感不错"));
        assertTrue(texts(reviews).containsAll(Arrays.asList("菜刀套装三件套", "buyer")));
        // A second comment on the same order line, addressed by its rec_id, is refused by the
        // server.
        String recId = order(orderId).getAsJsonArray("goods").get(0).getAsJsonObject().get("rec_id").getAsString();
        assertEquals("该商品已评价", call("mall_setEvaluate", params("user_id", BUYER, "order_id", orderId,
                "goodsId", "19", "recid", recId, "rating", "4", "evaluate", "再评一次"), BaseResponse.class));
    }

    @Test
    public void pullingUpAnOrderTabAfterAnotherTabLoadsItsNextPage() {
        // 看过其他标签再回到待付款, 上拉加载的是第二页, 不是重复的第一页
        for (int i = 0; i < 9; i++) {
            // Nine unpaid orders; the wait below needs all nine rows in the tab's list.
            placeOrder("12", "121", 1, 69, null);
        }
        OrderActivity orders = start(new Intent(BaseApplication.getInstance(), OrderActivity.class)
                .putExtra("currindex", R.id.need_pay_order).putExtra("tradeStatus", "bepaid"));
        orders.findViewById(R.id.other_order).performClick();
        waitFor(() -> true);
        orders.findViewById(R.id.need_pay_order).performClick();
        // The tab's fragment is found by a tag made from its tab button's id.
        ListViewFragment unpaid = (ListViewFragment) orders.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.need_pay_order));
        ListView list = (ListView) unpaid.getView().findViewById(R.id.fragment_listview);
        // Triggers the pull-up load directly, with no view passed.
        unpaid.onFooterRefresh(null);
        // Header and footer views are subtracted so only order rows count; more than 8 means all
        // nine arrived.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 8);
        Set<String> sns = new HashSet<String>();
        // Each order number may appear only once, and a page loaded twice would repeat numbers and
        // fail the set add. Positions holding something other than an OrderItem are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof OrderItem) {
                String sn = ((OrderItem) list.getItemAtPosition(i)).getOrdersn();
                assertTrue("shown twice: " + sn, sns.add(sn));
            }
        }
    }

    @Test
    public void cancelAnUnpaidOrder() {
        // Stock is read from the product detail before ordering. The order of 2 lowers it, and
        // cancelling must restore it.
        int stock = stock("8");
        String orderId = (String) placeOrder("8", "81", 2, 199, null);
        assertEquals(stock - 2, stock("8"));
        // Opens the detail as the list would for status 0, the unpaid stage, where the refund
        // button cancels the order.
        OrderDetailActivity detail = start(detailIntent(orderId, 0));
        waitFor(() -> texts(detail).contains(detail.getString(R.string.order_status_nopay)));
        detail.findViewById(R.id.btn_apply_refund).performClick();
        confirm();
        waitFor(detail::isFinishing);
        // A cancelled order has order_status 2, and a second cancel is refused because the order
        // is no longer unpaid.
        assertEquals(2, order(orderId).get("order_status").getAsInt());
        assertEquals(stock, stock("8"));
        assertEquals("只能取消未付款的订单",
                call("setOrderCancel", params("userid", BUYER, "orderid", orderId), BaseResponse.class));
    }

    @Test
    public void refundAPaidOrderAndSeeTheRequest() {
        String orderId = (String) placeOrder("13", "131", 1, 109, null);
        // Only paid, not shipped, so the detail offers a refund rather than a return.
        changeOrder(orderId, OrderActions::setPaid);
        OrderDetailActivity detail = start(detailIntent(orderId, 1));
        waitFor(() -> texts(detail).contains(detail.getString(R.string.order_no_goods)));
        detail.findViewById(R.id.btn_apply_refund).performClick();
        RefundDetailActivity refund = next(detail);
        // The refund screen shows the order total, the goods and the consignee; ￥121.00 is 12
        // above the 109 ordered at.
        assertTrue(texts(refund).containsAll(Arrays.asList("￥121.00", "压榨花生油5L", "王小二")));
        ((EditText) refund.findViewById(R.id.apply_refund_account)).setText("buyer@pay");
        ((EditText) refund.findViewById(R.id.apply_refund_reason)).setText("地址填错了");
        // The account buyer@pay is refused with the account_rule toast, while buyer_pay01 below is
        // accepted.
        refund.findViewById(R.id.apply_btn).performClick();
        assertEquals(refund.getString(R.string.account_rule), toast());
        ((EditText) refund.findViewById(R.id.apply_refund_account)).setText("buyer_pay01");
        refund.findViewById(R.id.apply_btn).performClick();
        waitFor(refund::isFinishing);
        // A refund request sets tuiKuan to 1 on the stored order, and the reopened detail then
        // shows the look_refund button.
        assertEquals(1, order(orderId).get("tuiKuan").getAsInt());

        OrderDetailActivity again = start(detailIntent(orderId, 1));
        waitFor(() -> again.findViewById(R.id.look_refund).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.look_refund).performClick();
        ApplyDetailActivity apply = next(again);
        waitFor(() -> texts(apply).contains("地址填错了"));
        assertTrue(texts(apply).containsAll(Arrays.asList(apply.getString(R.string.apply_refund),
                apply.getString(R.string.refund), order(orderId).get("order_sn").getAsString())));
        // A second refund request for the same order is refused by the server.
        assertEquals("该订单已申请退款", call("setOrderRefundApply", params("userid", BUYER, "orderid", orderId,
                "liupayaccount", "buyer_pay01", "reason", "再退一次"), BaseResponse.class));
    }

    @Test
    public void returnReceivedGoodsAndSeeTheRequest() {
        String orderId = (String) placeOrder("18", "181", 1, 129, null);
        changeOrder(orderId, o -> {
            OrderActions.setPaid(o);
            OrderActions.ship(server.data, o);
            // shipping_status 2 marks the goods received, as confirming receipt does in the first
            // test, so the detail offers a return.
            o.addProperty("shipping_status", 2);
        });
        OrderDetailActivity detail = start(detailIntent(orderId, 2));
        waitFor(() -> texts(detail).contains(detail.getString(R.string.apply_regoods)));
        detail.findViewById(R.id.btn_apply_refund).performClick();
        RefundDetailActivity ret = next(detail);
        ((EditText) ret.findViewById(R.id.apply_regoods_account)).setText("buyer_pay01");
        ((EditText) ret.findViewById(R.id.apply_regoods_logisticscompany)).setText("顺丰速运");
        ((EditText) ret.findViewById(R.id.apply_regoods_logisticsid)).setText("SF1234567");
        ((EditText) ret.findViewById(R.id.apply_regoods_reason)).setText("加热不均匀");
        ret.findViewById(R.id.apply_btn).performClick();
        waitFor(ret::isFinishing);
        // A return request moves order_status to 4, and the detail opened for that status links to
        // the request.
        assertEquals(4, order(orderId).get("order_status").getAsInt());

        OrderDetailActivity again = start(detailIntent(orderId, 4));
        waitFor(() -> texts(again).contains(again.getString(R.string.look_regoods)));
        click(again, again.getString(R.string.look_regoods));
        ApplyDetailActivity apply = next(again);
        waitFor(() -> texts(apply).contains("加热不均匀"));
        assertTrue(texts(apply).containsAll(Arrays.asList(apply.getString(R.string.apply_regoods),
                apply.getString(R.string.order_applying))));
    }

    // ------------------------------------------------------------------ helpers

    /** the order detail as the order list opens it (tradeStatus: the order's status, 2 once received) */
    private static Intent detailIntent(String orderId, int tradeStatus) {
        return new Intent(BaseApplication.getInstance(), OrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("tradeStatus", tradeStatus);
    }

    private static int points() {
        // Reads the buyer's points while holding the lock on server.data.
        synchronized (server.data) {
            return server.data.user(BUYER).get("integral_amount").getAsInt();
        }
    }

    /** the stock of a goods item as the product detail tells it */
    private static int stock(String goodsId) {
        return ((ProductDetail) call("mall_getgooddetail", params("goodsId", goodsId), ProductDetail.class))
                .getDetail().getGoods_number();
    }
}
