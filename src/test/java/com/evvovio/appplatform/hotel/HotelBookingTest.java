/*
 * Drives the booking path of the hotel at the DONGCHENG tile under Robolectric, then checks the
 * orders that land in the server data, read back through ordersOf for the GUEST user.
 * reserveScreen opens the reserve screen from a row of the room list. stay hands the date
 * selector's result back by hand, fill sets every field and submit taps the commit button. Screens
 * reached from a tap are taken from nextStarted and started explicitly. Order screens are then
 * searched with row, which looks only inside the list view that is on screen. Tests count the
 * guest's orders first, so rows already in the data do not disturb the checks.
 */
package com.evvovio.appplatform.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity;
import com.evvovio.appplatform.hotel.ui.HotelOrderActivity;
import com.evvovio.appplatform.hotel.ui.HotelOrderDetailActivity;
import com.evvovio.appplatform.hotel.ui.HotelReserveActivity;
import com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelBookingTest extends HotelTestCase {

    /**
     * User id matched against each order's userId in ordersOf; the orders placed after
     * loginAs("guest") are expected under it.
     */
    private static final String GUEST = "5";

    @Before
    public void logIn() {
        loginAs("guest");
    }

    /** the reserve screen of the room type at that row of 东城酒店's room list (its "预订" button) */
    private static HotelReserveActivity reserveScreen(int row) {
        // The row's book button needs an adapter row, so the list must be loaded first; waiting
        // for "行政套房" is the sign that it is.
        HotelSimpleRoomListActivity rooms = start(HotelSimpleRoomListActivity.class, tile(DONGCHENG));
        waitForTexts(rooms, "行政套房");
        ListView list = (ListView) rooms.findViewById(R.id.common_listview);
        // getView(row, null, list) builds a fresh row view from the adapter, so the row can be
        // clicked even if the list has not laid it out.
        list.getAdapter().getView(row, null, list).findViewById(R.id.hotel_room_book).performClick();
        // The click only records a start request; the reserve screen runs once its intent is taken
        // from nextStarted and started.
        HotelReserveActivity reserve = start(HotelReserveActivity.class, nextStarted(rooms));
        assertTrue(texts(reserve).contains("东城酒店"));
        return reserve;
    }

    /** fills the reserve screen for that number of rooms (position in the popup) with a guest a room */
    private static void fill(HotelReserveActivity reserve, int roomsPosition, String people, String phone) {
        // Position n in the rooms popup means n + 1 rooms. Position 1 shows "2间", as the first
        // test checks.
        choose(reserve, R.id.room_number, roomsPosition);
        type(reserve, R.id.number_people, people);
        type(reserve, R.id.check_in_people, "张三");
        // choose must run first, because it fills colnum with one extra name row per room beyond
        // the first. Position 1 gives one row, so names end as ["张三","李四0"]. Position 2 gives two
        // rows, "李四0" and "李四1".
        ViewGroup more = (ViewGroup) reserve.findViewById(R.id.colnum);
        for (int i = 0; i < more.getChildCount(); i++) {
            ((TextView) more.getChildAt(i).findViewById(R.id.check_in_people)).setText("李四" + i);
        }
        type(reserve, R.id.check_in_vip, "张三");
        type(reserve, R.id.phone, phone);
        // The "14" typed here is stored as toshoptime "14:00", as the first test checks.
        type(reserve, R.id.start_time, "14");
        type(reserve, R.id.end_time, "20");
    }

    /** picks the stay in the reserve screen's date selector */
    private static void stay(HotelReserveActivity reserve, LocalDate in, LocalDate out) {
        reserve.findViewById(R.id.check_day).performClick();
        // The intent is kept because receiveResult below matches the result to it.
        Intent intent = nextStarted(reserve);
        HotelDateSelectorActivity dates = start(HotelDateSelectorActivity.class, intent);
        pickDay(dates, in);
        pickDay(dates, out);
        // Robolectric does not route the selector's result to its caller, so it is handed to the
        // reserve screen here, as onActivityResult would receive it.
        shadowOf(reserve).receiveResult(intent, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
    }

    private static void submit(HotelReserveActivity reserve) {
        reserve.findViewById(R.id.btn_commit_order).performClick();
    }

    /** the shown row of the order lists showing that text */
    private static View row(Activity orders, String text) {
        // The search starts at the window's decor view so that every fragment's list is covered.
        View row = row(orders.getWindow().getDecorView(), text);
        if (row == null) {
            // Fails with the text that was sought, instead of a later NullPointerException on the
            // returned row.
            throw new AssertionError("no order " + text);
        }
        return row;
    }

    private static View row(View view, String text) {
        // Order screens hold more than one fragment_listview; the isShown check keeps to the tab
        // on screen. Only laid-out children are scanned, so rows scrolled out of view are not
        // found.
        if (view.getId() == R.id.fragment_listview && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textsOf(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Searches depth first and returns the first match. The loop condition also stops at leaf
        // views, which have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aGuestReservesTwoRoomsForTwoNightsWithBreakfast() {
        // The new order is expected at index before, because ordersOf keeps the data's order and
        // new orders follow the existing ones.
        int before = ordersOf(GUEST).size();
        HotelReserveActivity reserve = reserveScreen(0);
        assertTrue(texts(reserve).contains("标准双床房"));
        // Nothing is filled yet, so the screen refuses locally with a toast and makes no request.
        submit(reserve);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        // Arrival is tomorrow and departure two nights later; both dates must then show on the
        // reserve screen.
        LocalDate in = LocalDate.now().plusDays(1), out = in.plusDays(2);
        stay(reserve, in, out);
        assertTrue(texts(reserve).containsAll(List.of(in.toString(), out.toString())));
        fill(reserve, 1, "3", "13800138000");
        assertTrue(texts(reserve).contains("2间"));
        ((CheckBox) reserve.findViewById(R.id.checkbox_morning)).setChecked(true);
        submit(reserve);
        // The order is sent asynchronously, so the test polls until it appears in the data.
        waitFor(() -> ordersOf(GUEST).size() == before + 1);
        waitFor(() -> dialogTexts().contains("预订成功，我们会尽快与您确认"));

        JsonObject order = ordersOf(GUEST).get(before);
        assertEquals("11", order.get("productId").getAsString());
        assertEquals(in.toString(), order.get("begintime").getAsString());
        assertEquals(out.toString(), order.get("endtime").getAsString());
        assertEquals(2, order.get("ordercount").getAsInt());
        assertEquals("[\"张三\",\"李四0\"]", order.get("names").toString());
        assertEquals("14:00", order.get("toshoptime").getAsString());
        assertEquals("morning", order.getAsJsonArray("serverlist").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("1222.00", order.get("dealPrice").getAsString());
        // A fresh order has status 0; cancelling it sets 2, as the later tests check.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void theReserveScreenChecksItsFieldsAndShowsTheStandInsRefusals() {
        int before = ordersOf(GUEST).size();
        // Row 1 is 豪华大床房, the type the last test books at ￥458.00 a room.
        HotelReserveActivity reserve = reserveScreen(1);
        // The phone number is checked before the number of people, so "12345" is refused even
        // though the count is valid.
        fill(reserve, 0, "1", "12345");
        submit(reserve);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // 17 开头的手机号是有效号码, 过了号码检查才查人数
        fill(reserve, 0, "3", "17712345678");
        submit(reserve);
        assertEquals("入住人数超过了房间可住人数", ShadowToast.getTextOfLatestToast());

        // 豪华大床房只有 3 间
        fill(reserve, 3, "4", "13800138000");
        submit(reserve);
        // Polled rather than read at once, because this refusal arrives after a server round trip.
        // Position 3 asks for 4 rooms.
        waitFor(() -> "所选日期空房不足".equals(ShadowToast.getTextOfLatestToast()));

        // 日期选择允许离店与入住同一天, 服务器不接受
        LocalDate day = LocalDate.now().plusDays(2);
        stay(reserve, day, day);
        fill(reserve, 0, "1", "13800138000");
        submit(reserve);
        waitFor(() -> "离店日期须晚于入住日期".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused submissions added an order.
        assertEquals(before, ordersOf(GUEST).size());
    }

    @Test
    public void myHotelOrdersListThePendingOnesAndOneIsCancelledFromTheList() {
        HotelReserveActivity reserve = reserveScreen(0);
        // One room and no date picked, so only one name and the local checks are needed.
        fill(reserve, 0, "1", "13900139000");
        submit(reserve);
        waitFor(() -> dialogTexts().contains("预订成功，我们会尽快与您确认"));

        HotelOrderActivity orders = start(HotelOrderActivity.class, tile(ORDERS));
        // "298.00" is the order's dealPrice; it identifies the order's row in the list.
        waitForTexts(orders, "298.00");
        assertTrue(texts(orders).containsAll(List.of("我的酒店订单", "东城酒店", "取消预订")));
        row(orders, "298.00").findViewById(R.id.tv_cancle_book).performClick();
        assertTrue(dialogTexts().contains("确定要取消该订单吗？"));
        // The confirm helper answers the dialog asked for above.
        confirm();
        // The order list closes itself after a successful cancel.
        waitFor(orders::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The latest order in the data is the one made in this test.
        JsonObject order = ordersOf(GUEST).get(ordersOf(GUEST).size() - 1);
        assertEquals("298.00", order.get("dealPrice").getAsString());
        assertEquals(2, order.get("status").getAsInt());

        HotelOrderActivity again = start(HotelOrderActivity.class, tile(ORDERS));
        // Opens the other_order tab, where the cancelled order now shows with its cancel button
        // hidden.
        again.findViewById(R.id.other_order).performClick();
        waitForTexts(again, "298.00");
        assertTrue(texts(again).contains("其他"));
        assertNotEquals(View.VISIBLE, row(again, "298.00").findViewById(R.id.tv_cancle_book).getVisibility());
    }

    @Test
    public void theOrderDetailShowsTheBookingAndCancellingItFreesTheRooms() {
        HotelReserveActivity reserve = reserveScreen(1);
        // Position 2 means 3 rooms. 3 × ￥458.00 gives the 1374.00 shown in the order list and
        // detail.
        fill(reserve, 2, "3", "13700137000");
        submit(reserve);
        waitFor(() -> dialogTexts().contains("预订成功，我们会尽快与您确认"));
        HotelSimpleRoomListActivity full = start(HotelSimpleRoomListActivity.class, tile(DONGCHENG));
        // The room list already shows one "满房"; booking 3 rooms makes 豪华大床房 the second full type.
        waitFor(() -> Collections.frequency(texts(full), "满房") == 2);

        // Built with a controller rather than start, so the list can be paused and resumed later
        // to receive the detail's result.
        ActivityController<HotelOrderActivity> controller = Robolectric.buildActivity(HotelOrderActivity.class, tile(ORDERS)).setup();
        HotelOrderActivity orders = controller.get();
        waitForTexts(orders, "1374.00");
        View row = row(orders, "1374.00");
        ListView list = (ListView) row.getParent();
        // performItemClick needs the row's adapter position, which is taken from the row's parent
        // list.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent intent = nextStarted(orders);
        HotelOrderDetailActivity detail = start(HotelOrderDetailActivity.class, intent);
        waitForTexts(detail, "豪华大床房");
        // "x3" and "￥458.00" are the room count and unit price, and the three names are those fill
        // typed.
        assertTrue(texts(detail).containsAll(List.of("东城酒店", "x3", "￥458.00", "张三", "李四0", "李四1", "1374.00", "60", "取消预订")));

        // On this pending order tv_pay acts as the cancel, as the status 2 checked below shows.
        detail.findViewById(R.id.tv_pay).performClick();
        confirm();
        waitFor(detail::isFinishing);
        JsonObject order = ordersOf(GUEST).get(ordersOf(GUEST).size() - 1);
        assertEquals(2, order.get("status").getAsInt());
        HotelSimpleRoomListActivity free = start(HotelSimpleRoomListActivity.class, tile(DONGCHENG));
        // Cancelling frees the rooms, so only one type stays full.
        waitFor(() -> texts(free).contains("行政套房") && Collections.frequency(texts(free), "满房") == 1);

        // Pausing, delivering the result and resuming mirrors a return from the detail; the resume
        // is where the list refreshes.
        controller.pause();
        shadowOf(orders).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        controller.resume();
        // 回到订单列表: 刷新后不再有取消了的订单
        waitFor(() -> !texts(orders).contains("1374.00")
                && (texts(orders).contains("取消预订") || texts(orders).contains("暂无酒店订单")));

        // Reopening the detail with the same intent shows the order as cancelled: no pay bar and
        // no cancel text.
        HotelOrderDetailActivity cancelled = start(HotelOrderDetailActivity.class, intent);
        waitForTexts(cancelled, "豪华大床房");
        assertNotEquals(View.VISIBLE, cancelled.findViewById(R.id.ll_pay).getVisibility());
        assertFalse(texts(cancelled).contains("取消预订"));
    }
}
