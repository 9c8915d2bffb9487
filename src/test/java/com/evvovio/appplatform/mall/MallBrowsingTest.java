/*
 * Drives the mall's browsing screens under Robolectric. Each test starts from an entry the app
 * builds: a home tile, a hand-made Intent, or the home screen the splash opens. It uses waitFor to
 * wait for asynchronous server answers, then checks texts, list adapter items or the Intent a tap
 * starts. Before each test the splash is run so that the server's theme is loaded, and its home
 * Intent is kept. Some tests edit the server's seeded JSON under its lock to provoke a refusal,
 * then restore the value in finally. The helpers at the end read list adapters and the seeded
 * favourites and enquiries under that same lock.
 */
package com.evvovio.appplatform.mall;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.CompanyGoodsDetailActivity;
import com.evvovio.appplatform.common.ui.CompanyGoodsPriceAskActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.SearchActivity;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.appplatform.sell.ui.SelectedListActivity;
import com.evvovio.appplatform.sell.ui.SellCommonListActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mall's browsing jobs from the entries the app builds: mall home, categories, goods lists, brands,
 * search, product detail, comments, favourites and the e-portal products with a price enquiry.
 * A tall screen, so that the lists show all of a page.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MallBrowsingTest extends AppTestCase {

    /** as a new user: the splash loads the server's theme and opens the home screen */
    @Before
    public void startTheApp() {
        // setup() takes the splash through create, start and resume; nextStarted then yields the
        // Intent it started for the home screen.
        homeIntent = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Set anew before every test; only the home-screen test uses it.
     */
    private Intent homeIntent;

    @Test
    public void mallHomeShowsTheNewestGoodsAndOpensTheirDetail() {
        HomeActivity start = start(homeIntent);
        AdapterView<?> tiles = (AdapterView<?>) start.findViewById(R.id.gridView);
        // The category grid fills from a server answer, so it is empty until then.
        waitFor(() -> tiles.getCount() > 0);
        // The mall tile is found by its category name rather than a fixed position. If no tile
        // matches, nothing is clicked and next(start) has no screen to open.
        for (int i = 0; i < tiles.getCount(); i++) {
            if ("网上商城".equals(((Category) tiles.getItemAtPosition(i)).getCateName())) {
                tiles.performItemClick(null, i, 0);
            }
        }
        // Opens the screen the tile click started.
        ShopHomeActivity home = next(start);
        waitFor(() -> texts(home).contains("陶瓷餐具套装"));
        assertTrue(texts(home).containsAll(Arrays.asList("苏泊尔恒温电水壶", "￥459.00")));
        assertFalse("points-mall items are not sold in the mall lists", texts(home).contains("厨房计时器"));

        AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.goods_list);
        // Position 1 opens the product whose GoodsItem, passed as the Serializable "productbean",
        // has id "15".
        list.performItemClick(null, 1, 0);
        Intent detail = nextStarted(home);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("15", ((GoodsItem) detail.getSerializableExtra("productbean")).getId());
    }

    @Test
    public void mallHomeFallsBackOnTheLastGoodsAndTakesNoAnswerAfterItIsLeft() {
        // A login is needed because the refusal below is provoked by changing this user's userid.
        loginAs("guest");
        ShopHomeActivity first = start(tile(4));
        waitFor(() -> texts(first).contains("陶瓷餐具套装"));
        // the server refuses the next answer: the goods of the last one stay on the screen
        JsonObject guest = Data.find(server.data.users(), "username", "guest");
        String userid = guest.get("userid").getAsString();
        synchronized (server.data) {
            // With userid "-1" the server refuses the mall home's request; the edit is made under
            // the lock the server's thread also takes.
            guest.addProperty("userid", "-1");
        }
        try {
            ShopHomeActivity again = start(tile(4));
            // The refused second mall home still shows 陶瓷餐具套装, the goods from the first answer.
            waitFor(() -> texts(again).contains("陶瓷餐具套装"));
        } finally {
            synchronized (server.data) {
                guest.addProperty("userid", userid);
            }
        }
        // the mall home closed before its answer comes (the stand-in answers once it has its data again)
        ActivityController<ShopHomeActivity> left;
        // Holding the server's lock while the screen is created and then destroyed keeps the
        // server from answering. The answer therefore arrives only after the screen has been left.
        synchronized (server.data) {
            left = Robolectric.buildActivity(ShopHomeActivity.class, tile(4)).setup();
            left.pause().stop().destroy();
        }
        // Even for a destroyed screen, the late answer must take the progress indicator down; the
        // wait ends only when it is gone.
        waitFor(() -> !left.get().isProgressShowing());
    }

    @Test
    public void mallCategoryTabDrillsDownToTheGoodsOfALeaf() {
        ShopHomeActivity home = start(tile(4));
        click(home, "商品分类");
        waitFor(() -> texts(home).contains("厨房电器"));
        // the second column starts with the first category's children
        assertTrue(texts(home).containsAll(Arrays.asList("小家电", "烹饪电器")));
        click(home, "小家电");
        waitFor(() -> texts(home).contains("电饭煲"));
        click(home, "电饭煲");
        Intent goods = nextStarted(home);
        // A missing extra would read as the default 0, so the leaf must send type 18.
        assertEquals(18, goods.getIntExtra("common_listview_type", 0));

        SellCommonListActivity list = start(goods);
        waitFor(() -> texts(list).contains("美的智能电饭煲4L"));
        // names() checks the exact goods and their order, not just their presence.
        assertEquals(Arrays.asList("美的智能电饭煲4L", "苏泊尔球釜电饭煲5L"), names(list));
    }

    @Test
    public void goodsListsAreSortedAndPaged() {
        // a category without sub-categories: its goods by price, lowest first
        GoodsClassifyActivity classify = start(tile(5));
        waitFor(() -> texts(classify).contains("厨具餐具"));
        click(classify, "厨具餐具");
        SellCommonListActivity byPrice = next(classify);
        waitFor(() -> texts(byPrice).contains("苏泊尔不粘煎锅"));
        assertEquals(Arrays.asList("苏泊尔不粘煎锅", "菜刀套装三件套", "陶瓷餐具套装", "苏泊尔不锈钢炒锅"), names(byPrice));

        // the mall home's "more": all goods, newest first, 8 a page, the next page on pulling up
        ShopHomeActivity home = start(tile(4));
        waitFor(() -> texts(home).contains("陶瓷餐具套装"));
        home.findViewById(R.id.tv_goods_more).performClick();
        // The "more" list loads page by page, 8 goods to a page.
        SellCommonListActivity newest = next(home);
        waitFor(() -> names(newest).size() == 8);
        assertEquals("陶瓷餐具套装", names(newest).get(0));
        // Calls the pull-up handler directly to load the next page.
        newest.onFooterRefresh(newest.mPullToRefreshView);
        waitFor(() -> names(newest).size() == 16);
        newest.onFooterRefresh(newest.mPullToRefreshView);
        // 17 goods at 8 a page give pages of 8, 8 and 1, so the list holds 17 and pageTotal is 3.
        waitFor(() -> names(newest).size() == 17);
        assertEquals("美的光波微波炉", names(newest).get(16));
        assertEquals(3, newest.pageTotal);
    }

    @Test
    public void productDetailShowsItsSpecsAndOpensItsComments() {
        ProductDetailActivity detail = start(detailIntent("1"));
        waitFor(() -> texts(detail).contains("美的智能电饭煲4L"));
        // The selected spec 4L、白色 and the comment count are shown with the price.
        assertTrue(texts(detail).containsAll(Arrays.asList("￥299.00", "销量：320", "已选：4L、白色", "已有3人评价")));

        detail.findViewById(R.id.comment).performClick();
        // The comments open in the shared goods list screen, started from the captured Intent.
        Intent comments = nextStarted(detail);
        SellCommonListActivity list = start(comments);
        waitFor(() -> texts(list).contains("煮饭很香, 预约功能好用"));
        assertTrue(texts(list).containsAll(Arrays.asList("buyer", "外观漂亮, 内胆有点轻")));

        // a goods item the server does not have: its message in the detail's error layout
        ProductDetailActivity missing = start(detailIntent("999"));
        waitFor(() -> texts(missing).contains("商品不存在"));
    }

    @Test
    public void favouriteAGoodsItemAndFindItInMyFavourites() {
        ProductDetailActivity guest = start(detailIntent("3"));
        waitFor(() -> texts(guest).contains("九阳破壁豆浆机"));
        // Without a login, the collect tap starts the login screen instead of saving.
        guest.findViewById(R.id.collect).performClick();
        assertEquals(UserLogin.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("browser");
        ProductDetailActivity detail = start(detailIntent("3"));
        waitFor(() -> texts(detail).contains("九阳破壁豆浆机"));
        detail.findViewById(R.id.collect).performClick();
        // favourites() reads the server's list under key "4"; the tap must add id "3" there.
        waitFor(() -> favourites().contains("3"));

        // Opens the favourites list through the app's own link for COLLECT_GOODS.
        AppConfig.link(detail, AppConfig.COLLECT_GOODS);
        SellCommonListActivity mine = next(detail);
        waitFor(() -> texts(mine).contains("九阳破壁豆浆机"));

        // shown as collected when opened again; a second tap takes it out
        ProductDetailActivity again = start(detailIntent("3"));
        waitFor(() -> texts(again).contains("九阳破壁豆浆机"));
        // The product shows as collected, so this tap removes it from the server's list.
        again.findViewById(R.id.collect).performClick();
        waitFor(() -> !favourites().contains("3"));
    }

    @Test
    public void keywordSearchFromTheMallHomeAndAnEmptySearch() {
        ShopHomeActivity home = start(tile(4));
        waitFor(() -> texts(home).contains("陶瓷餐具套装"));
        ((EditText) home.findViewById(R.id.et_search_key)).setText("微波炉");
        home.findViewById(R.id.search_btn).performClick();
        SearchActivity search = next(home);
        waitFor(() -> texts(search).contains("格兰仕变频微波炉"));
        assertTrue(texts(search).contains("美的光波微波炉"));
        // Only goods matching the keyword are listed.
        assertFalse(texts(search).contains("美的智能电饭煲4L"));

        ((EditText) search.findViewById(R.id.search_edit)).setText("榴莲");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> texts(search).contains(search.getString(R.string.no_search_data)));
    }

    @Test
    public void hotKeywordsSearchTheirGoods() {
        // searchType "1" makes the search screen offer its hot keywords.
        SearchActivity search = start(new Intent(BaseApplication.getInstance(), SearchActivity.class)
                .putExtra("searchType", "1"));
        waitFor(() -> texts(search).contains("豆浆机"));
        // Tapping a hot keyword runs a search for it on the same screen.
        click(search, "豆浆机");
        waitFor(() -> texts(search).contains("九阳免滤豆浆机"));
        assertTrue(texts(search).contains("九阳破壁豆浆机"));
    }

    @Test
    public void brandsLeadToTheirGoods() {
        SelectedListActivity brands = start(tile(126));
        waitFor(() -> texts(brands).contains("九阳"));
        AdapterView<?> grid = (AdapterView<?>) brands.findViewById(R.id.gridview);
        // Position 2 opens the goods of the brand in that grid cell.
        grid.performItemClick(null, 2, 0);
        SellCommonListActivity goods = next(brands);
        waitFor(() -> texts(goods).contains("九阳家用电磁炉"));
        assertEquals(Arrays.asList("九阳家用电磁炉", "九阳免滤豆浆机", "九阳破壁豆浆机"), names(goods));
    }

    @Test
    public void taggedRecommendationsListTheirGoods() {
        // A tagged recommendation list needs the list type 23 and the tag id; parentname is the
        // screen's title.
        Intent intent = new Intent(BaseApplication.getInstance(), SellCommonListActivity.class)
                .putExtra("parentname", "新品推荐").putExtra("common_listview_type", 23).putExtra("tagid", "2");
        SellCommonListActivity list = start(intent);
        waitFor(() -> texts(list).contains("苏泊尔球釜电饭煲5L"));
        assertEquals(Arrays.asList("苏泊尔球釜电饭煲5L", "格兰仕变频微波炉", "陶瓷餐具套装"), names(list));
    }

    @Test
    public void ePortalProductsAndAPriceEnquiry() {
        // Tile 127 opens the e-portal products, which are ProductList items, so titles() is used
        // instead of names().
        SellCommonListActivity products = start(tile(127));
        waitFor(() -> texts(products).contains("商用洗碗机"));
        assertEquals(Arrays.asList("商用洗碗机", "不锈钢操作台", "商用蒸饭柜"), titles(products));
        // 整体橱柜定制 is a seeded product that must not appear in this list.
        assertFalse(texts(products).contains("整体橱柜定制"));

        // Position 2 opens the second title, 不锈钢操作台, so the list's positions run one ahead of
        // titles(); the enquiry below is for its productId 2.
        products.commonListView.performItemClick(null, 2, 0);
        CompanyGoodsDetailActivity detail = next(products);
        waitFor(() -> texts(detail).contains("不锈钢操作台"));
        // E-portal products show the face_to_face price text instead of a price.
        assertTrue(texts(detail).contains(detail.getString(R.string.face_to_face)));

        detail.findViewById(R.id.product_settle).performClick();
        CompanyGoodsPriceAskActivity ask = next(detail);
        assertTrue(texts(ask).contains("不锈钢操作台"));
        ((EditText) ask.findViewById(R.id.name)).setText("王师傅");
        ((EditText) ask.findViewById(R.id.tel)).setText("13800001111");
        ((EditText) ask.findViewById(R.id.email)).setText("wang@example.com");
        ((EditText) ask.findViewById(R.id.content)).setText("两米长的操作台多少钱");
        // A successful send closes the enquiry screen, which is what the wait looks for.
        ask.findViewById(R.id.send_button).performClick();
        waitFor(ask::isFinishing);
        // The new enquiry is the last entry of the server's array.
        JsonObject enquiry = enquiries().get(enquiries().size() - 1);
        assertEquals(2, enquiry.get("productId").getAsInt());
        assertEquals("两米长的操作台多少钱", enquiry.get("content").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** the goods names of a goods list, in order */
    private static List<String> names(SellCommonListActivity list) {
        // Only GoodsItem rows are collected, so rows of other types do not shift or break the list
        // of names.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.commonListView.getCount(); i++) {
            Object item = list.commonListView.getItemAtPosition(i);
            if (item instanceof GoodsItem) {
                names.add(((GoodsItem) item).getName());
            }
        }
        return names;
    }

    /**
     * Same as names(), but for the e-portal's ProductList rows and their product names.
     */
    private static List<String> titles(SellCommonListActivity list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.commonListView.getCount(); i++) {
            Object item = list.commonListView.getItemAtPosition(i);
            if (item instanceof com.evvovio.appplatform.common.bean.ProductList) {
                titles.add(((com.evvovio.appplatform.common.bean.ProductList) item).getProductName());
            }
        }
        return titles;
    }

    private static List<String> favourites() {
        // The server thread changes this JSON, so it is read under the same lock and copied out.
        synchronized (server.data) {
            List<String> ids = new ArrayList<String>();
            JsonObject all = server.data.seed("goods").getAsJsonObject().getAsJsonObject("favorites");
            // When there is no "4" key yet, the result is an empty list.
            if (all.has("4")) {
                all.getAsJsonArray("4").forEach(id -> ids.add(id.getAsString()));
            }
            return ids;
        }
    }

    private static List<JsonObject> enquiries() {
        // The array is copied under the lock, so callers can read it after the server appends
        // more.
        synchronized (server.data) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            server.data.seed("goods").getAsJsonObject().getAsJsonArray("enquiries")
                    .forEach(e -> list.add(e.getAsJsonObject()));
            return list;
        }
    }
}
