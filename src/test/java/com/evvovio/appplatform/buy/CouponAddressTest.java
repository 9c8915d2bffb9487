/*
 * Drives the coupon shop, the buyer's own coupon list and the address list and editor, and checks
 * each action against the test server's stored data. One list screen serves all three. The
 * list-type extra on its intent picks which opens: 16 for the shop, 14 with the personal flag for
 * my coupons, and 13 for addresses. Stored data is read and changed directly while holding the
 * lock on server.data.
 */
package com.evvovio.appplatform.buy;

import android.content.Intent;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.MGRAddressActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.vo.BaseResponse;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The coupon shop, my coupons and managing the delivery addresses.
 */
public class CouponAddressTest extends BuyTestCase {

    @Test
    public void grabACouponInTheCouponShopOnlyOnce() {
        SellCommonListActivity shop = start(new Intent(BaseApplication.getInstance(), SellCommonListActivity.class)
                .putExtra("parentname", "领优惠券").putExtra("common_listview_type", 16));
        waitFor(() -> texts(shop).contains("满500减60"));
        assertTrue(texts(shop).containsAll(Arrays.asList("满200减20", "9.0折", "￥60.00", "满500.00元可用")));
        // The expired coupon is left out of the shop, although the buyer's own list in the next
        // test shows it.
        assertFalse("an expired coupon is not offered", texts(shop).contains("国庆满100减10"));
        pick(() -> shop.commonListView, title("满500减60"));
        waitFor(() -> shop.getString(R.string.rob_coupon_success).equals(toast()));
        // The grabbed coupon 3 lands at index 1, after the coupon the buyer already held.
        assertEquals("3", buyer("userCoupons").get(1).getAsJsonObject().get("couponId").getAsString());
        // A second tap on the same coupon is refused. The count staying at 2 shows that nothing
        // was added.
        pick(() -> shop.commonListView, title("满500减60"));
        waitFor(() -> "您已领取过该优惠券".equals(toast()));
        assertEquals(2, buyer("userCoupons").size());
    }

    @Test
    public void myCouponsTellUsedAndExpiredOnes() {
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "1"), BaseResponse.class);
        call("mall_getcoupon", params("user_id", BUYER, "coupon_id", "2"), BaseResponse.class);
        // Marks the coupon at index 1, the coupon 1 just taken, as used directly in the seed data
        // without placing an order.
        synchronized (server.data) {
            // as if an order had used it
            server.data.seed("orders").getAsJsonObject().getAsJsonObject("userCoupons").getAsJsonArray(BUYER)
                    .get(1).getAsJsonObject().addProperty("used", 1);
        }
        SellCommonListActivity mine = start(new Intent(BaseApplication.getInstance(), SellCommonListActivity.class)
                .putExtra("common_ispersonal", true).putExtra("common_listview_type", 14)
                .putExtra("parentname", "我的优惠券"));
        waitFor(() -> texts(mine).contains("全场9折"));
        // 国庆满100减10 is listed although it was not taken here, so the buyer already owns it;
        // tapping it gives the expired toast.
        assertTrue(texts(mine).containsAll(Arrays.asList("满200减20", "国庆满100减10")));
        pick(() -> mine.commonListView, title("满200减20"));
        assertEquals(mine.getString(R.string.has_use), toast());
        pick(() -> mine.commonListView, title("国庆满100减10"));
        assertEquals(mine.getString(R.string.past_due), toast());
    }

    @Test
    public void editAnAddressAsTheDefaultThenDeleteIt() {
        addAddress("赵六");
        SellCommonListActivity list = start(new Intent(BaseApplication.getInstance(), SellCommonListActivity.class)
                .putExtra("common_listview_type", 13).putExtra("parentname", "地址管理"));
        waitFor(() -> texts(list).contains("赵六"));
        list.commonListView.getChildAt(1).findViewById(R.id.receiver_edit).performClick();
        Intent toEdit = nextStarted(list);
        MGRAddressActivity edit = start(toEdit);
        // The editor opens filled from the stored address, district included.
        assertEquals("天河区", text(edit, R.id.receiver_county));
        ((EditText) edit.findViewById(R.id.receiver_address)).setText("天河路2号");
        // 199 号段的手机号也要能保存
        ((EditText) edit.findViewById(R.id.receiver_phone)).setText("19912345678");
        // Marks the address as default before saving. The default is then checked on the server,
        // on the app's user and on a new checkout.
        edit.findViewById(R.id.receiver_common_btn).performClick();
        edit.findViewById(R.id.receiver_save_btn).performClick();
        // The 199 number must pass the phone check, since a rejection would show the phone_mode
        // toast.
        assertNotEquals(edit.getString(R.string.phone_mode), toast());
        returnResult(edit, list, toEdit);
        waitFor(() -> texts(list).contains("天河路2号"));
        JsonObject saved = buyer("addresses").get(0).getAsJsonObject();
        assertEquals(1, saved.get("is_default").getAsInt());
        assertEquals("19912345678", saved.get("mobile").getAsString());
        // The app's user object joins the address parts with single spaces, the same text the
        // checkout's address field shows.
        assertEquals("广东省 广州市 天河区 天河路2号",
                BaseApplication.getInstance().getUser_2().getDefaultAddress().getAddressdetail());

        // checkout starts with the default address
        AddOrderActivity order = start(new Intent(BaseApplication.getInstance(), AddOrderActivity.class)
                .putExtra("activity_type", "common"));
        assertEquals("广东省 广州市 天河区 天河路2号", text(order, R.id.tv_address));

        list.commonListView.getChildAt(1).findViewById(R.id.receiver_delete).performClick();
        // Accepts the delete confirmation. Deleting the default address clears the default both in
        // the app and on the server.
        confirm();
        waitFor(() -> BaseApplication.getInstance().getUser_2().getDefaultAddress() == null);
        assertEquals(0, buyer("addresses").size());
        synchronized (server.data) {
            assertFalse(server.data.user(BUYER).has("defaultAddress"));
        }
        // the server keeps provinces, cities and districts together
        assertEquals("请选择省市", call("mall_userAddress", params("user_id", BUYER, "operating", "add",
                "consignee", "赵六", "province", "1", "city", "21", "district", "211", "address", "文三路1号",
                "mobile", "13800001111"), BaseResponse.class));
    }

    private static Predicate<Object> title(String title) {
        // Matches coupon rows by title; any row that is not a StoreCoupon fails the instanceof
        // check instead of throwing on the cast.
        return coupon -> coupon instanceof StoreCoupon && ((StoreCoupon) coupon).getTitle().equals(title);
    }
}
