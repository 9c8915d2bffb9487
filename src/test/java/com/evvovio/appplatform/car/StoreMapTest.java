/*
 * Drives the car section's store screens under Robolectric against the seeded "car" data. It
 * covers the store list, the store map with its markers and popup, the store info screen's call
 * and navigation buttons, and two map screens that are built directly. Store coordinates are read
 * from the seed and turned into integer microdegree GeoPoints, so each test can compare a planned
 * route's end node with the store it expects. The test that appends a store to the shared seed
 * removes it again in a finally block, so later tests see the original list.
 */
package com.evvovio.appplatform.car;

import android.content.Intent;
import android.graphics.Point;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.map.CommonMapNavigationActivity;
import com.evvovio.appplatform.common.map.MapWebActivity;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.news.ui.NewsMapNavigationActivity;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.ui.CompanyInfoActivity;
import com.evvovio.appplatform.sell.ui.CompanyMapActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvovio.appplatform.car.CarDealerTest.MY_POSITION;
import static com.evvovio.appplatform.car.CarDealerTest.dealer;
import static com.evvovio.appplatform.car.CarDealerTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store and map jobs: store list and store map, store info, routes from my position. */
public class StoreMapTest extends AppTestCase {

    /** the phone is at MY_POSITION */
    @Before
    public void placeMe() {
        // Runs before each test, so every screen started in it sees the same position; the value
        // is shared with CarDealerTest through a static import.
        setProperty("dcxc.location", MY_POSITION);
    }

    /**
     * Indexes count from zero in the seed's "stores" array, and JsonArray.get throws for an index
     * past its end; the list test relies on the list keeping seed order, because it clicks the row
     * after the headers plus two and expects store(2).
     */
    static JsonObject store(int index) {
        return server.data.seed("car").getAsJsonObject().getAsJsonArray("stores").get(index).getAsJsonObject();
    }

    /**
     * GeoPoint takes integer microdegrees, so degrees are multiplied by a million and cast, which
     * truncates toward zero; for example, a latitude of 39.5 gives 39500000. The key names are
     * passed in because stores use "latitude"/"longitude" and the dealer uses
     * "storelat"/"storelong".
     */
    static GeoPoint point(JsonObject place, String lat, String lng) {
        return new GeoPoint((int) (place.get(lat).getAsDouble() * 1e6), (int) (place.get(lng).getAsDouble() * 1e6));
    }

    @Test
    public void storeListShowsTheStoresAndARouteToOne() {
        // The list is opened with the intent that AppConfig builds for a category tagged "99".
        SellCommonListActivity list = start(SellCommonListActivity.class,
                AppConfig.intentConfig(category("tag", "99"), BaseApplication.getInstance()));
        // Rows arrive asynchronously, so the test waits for the third store's name before it
        // checks the first store's address.
        waitFor(() -> texts(list).contains(store(2).get("name").getAsString()));
        assertTrue(texts(list).contains(store(0).get("address").getAsString()));
        ListView stores = (ListView) list.findViewById(R.id.common_listview);
        // ListView positions count the header views first, so with one header the third store is
        // at position 3; getChildAt indexes visible children, which match adapter positions only
        // while the list is scrolled to the top.
        int at = stores.getHeaderViewsCount() + 2;
        stores.performItemClick(stores.getChildAt(at), at, at);
        // The click must start CommonMapNavigationActivity; nextStarted takes the intent the click
        // started, and route from CarDealerTest gives the planned route, whose end must be the
        // store's point.
        CommonMapNavigationActivity map = start(CommonMapNavigationActivity.class, nextStarted(list));
        assertEquals(point(store(2), "latitude", "longitude"), route(map).getEndNode().pt);
    }

    @Test
    public void storeWithoutPositionGetsNoRoute() {
        // The seed array is changed in place: a store with a name and address but no coordinates
        // is appended as the fourth row, and the finally block removes it so other tests see the
        // seed unchanged.
        JsonArray stores = server.data.seed("car").getAsJsonObject().getAsJsonArray("stores");
        JsonObject planned = new JsonObject();
        planned.addProperty("name", "东城汽车通州展厅(筹建中)");
        planned.addProperty("address", "北京市通州区新华大街");
        stores.add(planned);
        try {
            SellCommonListActivity list = start(SellCommonListActivity.class,
                    AppConfig.intentConfig(category("tag", "99"), BaseApplication.getInstance()));
            ListView shown = (ListView) list.findViewById(R.id.common_listview);
            int at = shown.getHeaderViewsCount() + 3;
            // getCount includes headers, so a count above the header count plus three means the
            // appended row has loaded.
            waitFor(() -> shown.getCount() > at);
            assertEquals(planned.get("name").getAsString(), ((CompanyItem) shown.getItemAtPosition(at)).getName());
            shown.performItemClick(shown.getChildAt(at), at, at);
            // Without coordinates the click shows only the toast, and no activity may be started.
            assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(list).getNextStartedActivity());
        } finally {
            stores.remove(planned);
        }
    }

    @Test
    public void storeMapShowsTheStoresAndOpensAStoresInfo() {
        CompanyMapActivity map = start(CompanyMapActivity.class,
                AppConfig.intentConfig(category("tag", "121"), BaseApplication.getInstance()));
        MapView view = (MapView) map.findViewById(R.id.bmapsView);
        JsonArray stores = server.data.seed("car").getAsJsonObject().getAsJsonArray("stores");
        // Markers load asynchronously; the wait ends only when some ItemizedOverlay holds exactly
        // one item per seeded store, so a partly filled overlay does not count.
        waitFor(() -> {
            for (Overlay overlay : view.getOverlays()) {
                if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).size() == stores.size()) {
                    return true;
                }
            }
            return false;
        });
        // centred on me; a tap on the first store's marker shows its popup, a tap on the popup opens the store
        assertEquals(new GeoPoint(39920000, 116400000), view.getMapCenter());
        GeoPoint first = point(store(0), "latitude", "longitude");
        Point marker = view.getProjection().toPixels(first, null);
        // A tap two pixels above the marker's projected point hits the marker; the map then
        // recentres on the store.
        tap(view, marker.x, marker.y - 2);
        assertEquals(first, view.getMapCenter());
        // The projection is read again because recentring moved the marker on screen.
        marker = view.getProjection().toPixels(first, null);
        // The second tap, 27 pixels above the marker, must hit the popup and start
        // CompanyInfoActivity for the first store.
        tap(view, marker.x, marker.y - 27);
        CompanyInfoActivity info = start(CompanyInfoActivity.class, nextStarted(map));
        waitFor(() -> texts(info).contains(store(0).get("name").getAsString()));
        assertTrue(texts(info).contains(store(0).get("address").getAsString()));

        // The phone button must produce ACTION_CALL with a tel: URI built from the store's "tel"
        // seed value, and the navigation button must route to the same point as the marker.
        info.findViewById(R.id.company_phone).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + store(0).get("tel").getAsString(), call.getDataString());
        info.findViewById(R.id.company_navigation).performClick();
        CommonMapNavigationActivity route = start(CommonMapNavigationActivity.class, nextStarted(info));
        assertEquals(first, route(route).getEndNode().pt);
    }

    @Test
    public void organisationMapShowsTheRouteToTheDealer() {
        // unreached: nothing in the app starts NewsMapNavigationActivity
        NewsMapNavigationActivity map = Robolectric.buildActivity(NewsMapNavigationActivity.class).setup().get();
        // The dealer's coordinates sit under "storelat" and "storelong", so point is given those
        // keys.
        assertEquals(point(dealer(), "storelat", "storelong"), route(map).getEndNode().pt);
    }

    @Test
    public void webMapLoadsTheBaiduWebMap() {
        // unreached: nothing in the app starts MapWebActivity
        MapWebActivity map = Robolectric.buildActivity(MapWebActivity.class).setup().get();
        assertTrue(texts(map).contains("地图"));
        // Only the prefix of the WebView's last loaded URL is checked, so any path or query on
        // that host passes.
        assertTrue(shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http://map.baidu.com/"));
    }
}
