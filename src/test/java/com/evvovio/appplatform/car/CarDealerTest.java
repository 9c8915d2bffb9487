/*
 * Checks the car-dealer features: two car home styles, the service lines that call the dealer's
 * numbers, the assistant's violation lookup and route to the dealer, and the parking map page.
 * Most tests start the app through carHome, which sets the theme's home style so that the dealer
 * record from the server's car seed is loaded into the application. The expected names, numbers
 * and address are read from that same record. A fixed phone position is set before each test, and
 * the route check compares the map against it.
 */
package com.evvovio.appplatform.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.car.ui.AssistantActivity;
import com.evvovio.appplatform.car.ui.MapNavigationActivity;
import com.evvovio.appplatform.car.ui.ServiceOrderActivity;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.appplatform.news.ui.WebActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car-dealer jobs: the car homes, the service lines, the violation lookup, the route to the dealer, parking. */
public class CarDealerTest extends AppTestCase {

    /**
     * Latitude and longitude in degrees, comma-separated; in millionths of a degree, 39.92 gives
     * 39920000 and 116.40 gives 116400000, as the map check expects.
     */
    static final String MY_POSITION = "39.92,116.40";

    /** the phone is at MY_POSITION */
    @Before
    public void placeMe() {
        setProperty("dcxc.location", MY_POSITION);
    }

    /** starts the app from the splash with a car homeStyle and answers the home once the dealer and its tiles are in */
    static HomeActivity carHome(String style, String tile) {
        JsonObject theme = server.data.theme();
        // Keeps the previous homeStyle so the finally block can put it back for later tests, even
        // when the wait fails.
        JsonElement before = theme.get("homeStyle");
        theme.addProperty("homeStyle", style);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The home is started with the intent the splash started, so it receives whatever the
            // splash passes on.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup().get();
            // Waits until the dealer is set on the application and the given tile text is showing.
            waitFor(() -> BaseApplication.getInstance().getCarStory() != null && texts(home).contains(tile));
            return home;
        } finally {
            theme.add("homeStyle", before);
        }
    }

    static JsonObject dealer() {
        // The dealer record of the server's car seed, from which the tests read their expected
        // values.
        return server.data.seed("car").getAsJsonObject().getAsJsonObject("dealer");
    }

    static String dealer(String field) {
        return dealer().get(field).getAsString();
    }

    /** confirms the call dialog that shows that number and answers the call started */
    static Intent confirmCall(Activity activity, String number) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the most recent dialog is checked, so this must run right after the tap that opened
        // it.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(number));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted(activity);
        // The call must be a direct ACTION_CALL to a tel: URI of exactly that number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
        return call;
    }

    /** the route the map shows, once the search has answered */
    static MKRoute route(Activity activity) {
        MapView map = (MapView) activity.findViewById(R.id.bmapsView);
        // A one-element array lets the lambda store the overlay it finds, since locals captured by
        // a lambda can't be assigned.
        RouteOverlay[] shown = new RouteOverlay[1];
        waitFor(() -> {
            // Scans every overlay and keeps the last RouteOverlay; waitFor repeats the scan until
            // one exists.
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof RouteOverlay) {
                    shown[0] = (RouteOverlay) overlay;
                }
            }
            return shown[0] != null;
        });
        // the map moves to the start: my position
        assertEquals(39920000, map.getMapCenter().getLatitudeE6());
        assertEquals(116400000, map.getMapCenter().getLongitudeE6());
        // The route's start node is the map center, so the route starts at the phone's position.
        assertEquals(map.getMapCenter(), shown[0].getRoute().getStartNode().pt);
        return shown[0].getRoute();
    }

    @Test
    public void fixedCarHomeShowsTheDealerAndCallsIt() {
        // 固定汽车模板: 顶部车店 logo, 中间的电话按钮拨打车店的服务电话
        HomeActivity home = carHome("home_modlue_10930", "新闻资讯");
        // The dealer's store name reaches the application's car story.
        assertEquals(dealer("storeName"), BaseApplication.getInstance().getCarStory().getStoreName());
        home.findViewById(R.id.call).performClick();
        confirmCall(home, dealer("maintainTel"));
    }

    @Test
    public void carHomeLoadsTheDealerAndOpensTheCarServices() {
        // 汽车模板: 按钮、图块和下方的九宫格; 汽车服务在九宫格里
        HomeActivity home = carHome("home_modlue_109301", "汽车服务");
        assertEquals(dealer("storyAddr"), BaseApplication.getInstance().getCarStory().getStoryAddr());
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("汽车服务".equals(((Category) grid.getItemAtPosition(i)).getCateName())) {
                // Clicks the grid item named 汽车服务 by its position; the next started screen is the
                // service list.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        NewsCommonListActivity services = start(NewsCommonListActivity.class, nextStarted(home));
        waitFor(() -> texts(services).contains("服务订单") && texts(services).contains("专属管家"));
    }

    @Test
    public void serviceLinesCallTheDealersNumbers() {
        HomeActivity home = carHome("home_modlue_109301", "汽车服务");
        ServiceOrderActivity lines = start(ServiceOrderActivity.class,
                AppConfig.intentConfig(category("tag", "96"), home));
        // Each of the three buttons calls a different dealer number: driveTel, maintainTel and
        // storyTel.
        lines.findViewById(R.id.shicheng).performClick();
        confirmCall(lines, dealer("driveTel"));
        lines.findViewById(R.id.baoyang).performClick();
        confirmCall(lines, dealer("maintainTel"));
        lines.findViewById(R.id.chejian).performClick();
        confirmCall(lines, dealer("storyTel"));
    }

    @Test
    public void assistantOpensTheDealersViolationLookup() throws Exception {
        HomeActivity home = carHome("home_modlue_109301", "汽车服务");
        AssistantActivity assistant = start(AssistantActivity.class,
                AppConfig.intentConfig(category("tag", "97"), home));
        assistant.findViewById(R.id.weizhang).performClick();
        WebActivity page = start(WebActivity.class, nextStarted(assistant));
        // The stored URL holds a {host} placeholder, which is replaced by the test server's
        // address so the page loads from it.
        String url = dealer("violationQueries").replace("{host}", server.url());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(page).contains("违章查询"));
        // the page's form looks the plate up among the violation records
        assertTrue(fetch(url).contains("name=\"plate\""));
        // The plate is URL-encoded as UTF-8 because it holds a Chinese character and a space.
        String found = fetch(url + "&plate=" + URLEncoder.encode("京a 12345", "UTF-8"));
        // This plate's lookup lists two violations but not the third; on failure, the message
        // shown is the page itself.
        assertTrue(found, found.contains("闯红灯") && found.contains("违反禁止停车标志") && !found.contains("超速行驶"));
        // An unknown plate gets a page that names it and says no records were found.
        assertTrue(fetch(url + "&plate=" + URLEncoder.encode("京C00000", "UTF-8")).contains("未查到京C00000的违章记录"));
    }

    @Test
    public void assistantShowsTheRouteFromMeToTheDealer() {
        HomeActivity home = carHome("home_modlue_10930", "新闻资讯");
        AssistantActivity assistant = start(AssistantActivity.class,
                AppConfig.intentConfig(category("tag", "97"), home));
        assistant.findViewById(R.id.daohang).performClick();
        // The navigation screen is started with the assistant's intent; route then waits for the
        // map search to answer.
        MapNavigationActivity map = start(MapNavigationActivity.class, nextStarted(assistant));
        // the route ends at the dealer's address (the map search finds the place by its name)
        assertEquals(dealer("storyAddr"), route(map).getEndNode().name);
    }

    @Test
    public void withoutACarHomeTheServiceLinesAndAssistantOpenAndTapsDoNothing() {
        // 非汽车首页(未加载车店): 服务预约和车店助理照常打开, 点击不崩溃也不拨号
        ServiceOrderActivity lines = start(ServiceOrderActivity.class,
                AppConfig.intentConfig(category("tag", "96"), BaseApplication.getInstance()));
        lines.findViewById(R.id.shicheng).performClick();
        AssistantActivity assistant = start(AssistantActivity.class,
                AppConfig.intentConfig(category("tag", "97"), BaseApplication.getInstance()));
        assistant.findViewById(R.id.weizhang).performClick();
        // Neither tap may open a call dialog or start another screen.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(shadowOf(assistant).getNextStartedActivity());
    }

    @Test
    public void parkingOpensTheWebMap() {
        WebActivity page = start(WebActivity.class,
                AppConfig.intentConfig(category("tag", "98"), BaseApplication.getInstance()));
        assertTrue(texts(page).contains("车位信息"));
        // Parking loads the Baidu map web page in the web view instead of a native map.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http://map.baidu.com/"));
    }
}
