/*
 * Drives the hotel screens under Robolectric against the server data inherited from HotelTestCase,
 * checking what each screen shows and which Intent each tap starts. Screens are chained by passing
 * the Intent captured with nextStarted into start, so each screen reads exactly what the previous
 * one sent. The room-list test edits a seeded hotel id under the server data lock so that the
 * server refuses a refresh, and restores the id in a finally block so later tests see the seeded
 * data unchanged.
 */
package com.evvovio.appplatform.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evvovio.appplatform.common.map.CommonMapNavigationActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.hotel.ui.HotelAloneRoomActivity;
import com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity;
import com.evvovio.appplatform.hotel.ui.HotelCommonListActivity;
import com.evvovio.appplatform.hotel.ui.HotelReserveActivity;
import com.evvovio.appplatform.hotel.ui.HotelServiceActivity;
import com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HotelBrowseTest extends HotelTestCase {

    /** the hotel introduction as a tap on a hotel of the list opens it */
    private static HotelChainIntroductionActivity introduction(String hotelId) {
        // The hotel id is a String extra under "id", matching what the introduction reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelChainIntroductionActivity.class);
        intent.putExtra("id", hotelId);
        return start(HotelChainIntroductionActivity.class, intent);
    }

    @Test
    public void theHotelIntroductionShowsTheHotelItsServicesItsPlaceAndItsRooms() {
        HotelChainIntroductionActivity hotel = introduction("3");
        // The introduction loads asynchronously, so the hotel name is waited for before any other
        // text is read.
        waitForTexts(hotel, "国贸大酒店");
        assertTrue(texts(hotel).containsAll(List.of("北京市朝阳区建国门外大街1号", "会员价：￥688起", "010-65050003")));
        // The traffic details appear only after this tap, which is why they are checked
        // separately.
        hotel.findViewById(R.id.hotel_traffic).performClick();
        assertTrue(texts(hotel).containsAll(List.of("距首都机场28公里", "国贸商城")));

        hotel.findViewById(R.id.linearLayout1).performClick();
        Intent place = nextStarted(hotel);
        assertEquals(CommonMapNavigationActivity.class.getName(), place.getComponent().getClassName());
        // A missing "lat" extra would read as the default 0 and fail against 39.9088 within 1e-6.
        assertEquals(39.9088, place.getDoubleExtra("lat", 0), 1e-6);

        hotel.findViewById(R.id.linearLayout2).performClick();
        // Starting services from the captured Intent checks the extras the introduction actually
        // sends.
        HotelServiceActivity services = start(HotelServiceActivity.class, nextStarted(hotel));
        assertTrue(texts(services).containsAll(List.of("酒店设施", "商务中心", "接机服务")));

        hotel.findViewById(R.id.hotel_room_book).performClick();
        HotelCommonListActivity rooms = start(HotelCommonListActivity.class, nextStarted(hotel));
        waitForTexts(rooms, "豪华江景房");
        assertTrue(texts(rooms).containsAll(List.of("房型列表", "会员价：￥688", "门市价：￥888", "预订")));
        rooms.commonListView.performItemClick(null, 1, 1);
        // The row at position 1 carries room id "31" in its Intent.
        assertEquals("31", nextStarted(rooms).getStringExtra("id"));
    }

    @Test
    public void theSingleHotelTileListsItsRoomTypesFullOnesMarkedAndLeadsToItsIntroduction() {
        HotelSimpleRoomListActivity rooms = start(HotelSimpleRoomListActivity.class, tile(DONGCHENG));
        waitForTexts(rooms, "行政套房");
        assertTrue(texts(rooms).containsAll(List.of("东城酒店", "标准双床房", "会员价：￥298", "10", "豪华大床房", "满房")));
        // a refresh the server refuses: the rooms stay, the refusal is a toast
        JsonObject dongcheng = Data.find(server.data.seed("hotels").getAsJsonObject().getAsJsonArray("hotels"), "id",
                String.valueOf(tile(DONGCHENG).getIntExtra("id", 0)));
        // The real id is kept so that the finally block can put it back even if the wait below
        // times out.
        String hotelId = dongcheng.get("id").getAsString();
        // The server reads the same JSON on its own thread, so the edit is made under its lock;
        // with id "-1" the refresh finds no rooms.
        synchronized (server.data) {
            dongcheng.addProperty("id", "-1");
        }
        try {
            // Calls the pull-down refresh handler directly with a null view, as a user pull would.
            rooms.onHeaderRefresh(null);
            waitFor(() -> "暂无房型信息".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.data) {
                dongcheng.addProperty("id", hotelId);
            }
        }
        // After the refusal, the rooms from the first load are still listed.
        assertTrue(texts(rooms).contains("行政套房"));

        rooms.findViewById(R.id.linearLayout1).performClick();
        HotelChainIntroductionActivity hotel = start(HotelChainIntroductionActivity.class, nextStarted(rooms));
        waitForTexts(hotel, "北京市东城区东长安街1号");

        ListView list = (ListView) rooms.findViewById(R.id.common_listview);
        // Position 1 opens the room detail with id "12".
        list.performItemClick(null, 1, 1);
        Intent room = nextStarted(rooms);
        assertEquals(HotelAloneRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("12", room.getStringExtra("id"));
    }

    @Test
    public void theRoomDetailShowsTheRoomAndItsReserveButtonAsksForALoginFirst() {
        start(HotelSimpleRoomListActivity.class, tile(DONGCHENG));
        // The room detail is opened by hand with the id and the room type name it would get from
        // the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelAloneRoomActivity.class);
        intent.putExtra("id", "11");
        intent.putExtra("parentname", "标准双床房");
        HotelAloneRoomActivity room = start(HotelAloneRoomActivity.class, intent);
        waitForTexts(room, "会员价：￥298");
        assertTrue(texts(room).containsAll(List.of("标准双床房", "门市价：￥398", "床型：双床", "可住人数：2", "无烟房：是")));

        View reserve = room.findViewById(R.id.reserve);
        reserve.performClick();
        // Without a login, reserve only toasts and starts the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLogin.class.getName(), nextStarted(room).getComponent().getClassName());

        // After logging in, the same view is tapped again. The booking Intent then carries the
        // room id and a maxPeople of "2", which matches 可住人数：2 above.
        loginAs("guest");
        reserve.performClick();
        Intent booking = nextStarted(room);
        assertEquals(HotelReserveActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("11", booking.getStringExtra("roomId"));
        assertEquals("2", booking.getStringExtra("maxPeople"));
    }
}
