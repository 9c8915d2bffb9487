/*
 * Drives the hotel search screen through each of its pickers and then checks the hotel lists a
 * search produces. The city comes from the address screen, the dates from the date selector and
 * the price range from a popup. Each picked value goes back by hand with receiveResult and must
 * then show on the search screen before the search button is tapped. The search screen stays alive
 * across searches, so a later search keeps the earlier choices: the keyword and price changes
 * build on the located city.
 */
package com.evvovio.appplatform.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.hotel.ui.HotelAddressActivity;
import com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity;
import com.evvovio.appplatform.hotel.ui.HotelCommonListActivity;
import com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity;
import com.evvovio.appplatform.hotel.ui.HotelMapActivity;
import com.evvovio.appplatform.hotel.ui.HotelSearchActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelSearchTest extends HotelTestCase {

    @Test
    public void aGuestPicksACityDatesAndAPriceRangeAndSeesTheHotelsThatMatch() {
        HotelSearchActivity search = start(HotelSearchActivity.class, tile(SEARCH));
        assertTrue(texts(search).contains("酒店预订"));

        search.findViewById(R.id.address).performClick();
        Intent cityIntent = nextStarted(search);
        HotelAddressActivity cities = start(HotelAddressActivity.class, cityIntent);
        waitForTexts(cities, "杭州市");
        ListView list = (ListView) cities.findViewById(R.id.list);
        // Position 0 of the city list is picked, and 北京市 is what the search screen then shows.
        list.performItemClick(null, 0, 0);
        shadowOf(search).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(texts(search).contains("北京市"));

        LocalDate in = LocalDate.now().plusDays(1), out = in.plusDays(2);
        search.findViewById(R.id.check_day).performClick();
        Intent dateIntent = nextStarted(search);
        HotelDateSelectorActivity dates = start(HotelDateSelectorActivity.class, dateIntent);
        pickDay(dates, in);
        pickDay(dates, out);
        assertTrue(dates.isFinishing());
        shadowOf(search).receiveResult(dateIntent, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        // The out_day view shows the departure day in two digits; day 5 becomes "05".
        assertEquals(String.format("%02d", out.getDayOfMonth()), ((TextView) search.findViewById(R.id.out_day)).getText().toString());

        // Position 2 of the price popup is the ￥151-300 range. It keeps 东城酒店 at ￥298 and drops the
        // two hotels checked below.
        choose(search, R.id.price, 2);
        assertTrue(texts(search).contains("￥151-300"));
        search.findViewById(R.id.search).performClick();
        HotelCommonListActivity hotels = start(HotelCommonListActivity.class, nextStarted(search));
        waitForTexts(hotels, "东城酒店");
        assertTrue(texts(hotels).containsAll(List.of("酒店列表", "北京市东城区东长安街1号", "￥298起")));
        assertFalse(texts(hotels).contains("北京如意快捷酒店"));
        assertFalse(texts(hotels).contains("国贸大酒店"));
        // 所选日期留给预订页
        assertEquals(in.toString(), BaseApplication.getInstance().getCheckIn());
        assertEquals(out.toString(), BaseApplication.getInstance().getCheckOut());

        // Position 1 of the result list opens the hotel with id "1", the hotel of the DONGCHENG
        // tile.
        hotels.commonListView.performItemClick(null, 1, 1);
        Intent hotel = nextStarted(hotels);
        assertEquals(HotelChainIntroductionActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("1", hotel.getStringExtra("id"));
    }

    @Test
    public void theCityPickerLocatesTheUserAndTheKeywordNarrowsTheHotelsOfThatCity() {
        // The location properties feed the city picker's own location row. The coordinates show
        // with six decimals: 31.2330 becomes 31.233000.
        setProperty("dcxc.location", "31.2330,121.4750");
        setProperty("dcxc.location.city", "上海市");
        HotelSearchActivity search = start(HotelSearchActivity.class, tile(SEARCH));
        search.findViewById(R.id.address).performClick();
        Intent cityIntent = nextStarted(search);
        HotelAddressActivity cities = start(HotelAddressActivity.class, cityIntent);
        waitForTexts(cities, "上海市(31.233000,121.475000)");
        // my_place picks the located city instead of a city from the list.
        cities.findViewById(R.id.my_place).performClick();
        shadowOf(search).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(texts(search).contains("上海市(31.233000,121.475000)"));

        search.findViewById(R.id.search).performClick();
        HotelCommonListActivity shanghai = start(HotelCommonListActivity.class, nextStarted(search));
        waitForTexts(shanghai, "外滩江景酒店");
        assertTrue(texts(shanghai).contains("上海人民广场如意酒店"));
        assertFalse(texts(shanghai).contains("东城酒店"));

        // Typing on the same search screen keeps the located city, so the keyword narrows
        // Shanghai's hotels only.
        type(search, R.id.hotel_name, "如意");
        search.findViewById(R.id.search).performClick();
        HotelCommonListActivity ruyi = start(HotelCommonListActivity.class, nextStarted(search));
        waitForTexts(ruyi, "上海人民广场如意酒店");
        assertFalse(texts(ruyi).contains("外滩江景酒店"));
        assertFalse(texts(ruyi).contains("北京如意快捷酒店"));

        // Price position 5 leaves no hotel in the city and keyword, so the list shows its empty
        // text.
        choose(search, R.id.price, 5);
        search.findViewById(R.id.search).performClick();
        HotelCommonListActivity none = start(HotelCommonListActivity.class, nextStarted(search));
        waitForTexts(none, "暂无酒店信息");
    }

    @Test
    public void theMapButtonShowsTheFoundHotelsAndATappedOneOpensItsIntroduction() {
        HotelSearchActivity search = start(HotelSearchActivity.class, tile(SEARCH));
        // Price position 3 keeps 西湖湖畔宾馆 among the results, the list the map is opened from.
        choose(search, R.id.price, 3);
        search.findViewById(R.id.search).performClick();
        HotelCommonListActivity hotels = start(HotelCommonListActivity.class, nextStarted(search));
        waitForTexts(hotels, "西湖湖畔宾馆");
        hotels.findViewById(R.id.btn_title).performClick();
        HotelMapActivity map = start(HotelMapActivity.class, nextStarted(hotels));
        assertTrue(texts(map).contains("酒店地图"));

        View mapView = map.findViewById(R.id.bmapsView);
        // Taps just above the map's centre, then 30 pixels higher; after the second tap
        // nextStarted gives the introduction of hotel "6".
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 1);
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 30);
        Intent hotel = nextStarted(map);
        assertEquals(HotelChainIntroductionActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("6", hotel.getStringExtra("id"));
    }
}
