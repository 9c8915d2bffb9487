/*
 * Starts the home page in each template style through HomeTestCase's start, then checks what the
 * page shows and where its taps lead. Some cases edit the shared seed data in place and undo the
 * change in finally, such as a removed recommend module or a hidden category made visible. One
 * test leaves each style's home before its network answers arrive. It then waits for the HTTP
 * client's executor to drain, so the late answers are taken without a crash.
 */
package com.evvovio.appplatform.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.ui.netease.NetEaseActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.appplatform.news.ui.WebActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.cache.DatabaseHelper;
import com.evvovio.standin.Data;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home template of each family, started from SplashActivity with the stand-in's theme set to its style.
 */
public class HomeTemplatesTest extends HomeTestCase {

    @Test
    public void gridTileOpensTheSubCategoryListAndItsNavigationTheThreeGList() {
        HomeActivity home = start(HomeActivity.class, "home_modlue_10931", 0, 0);
        waitForTexts(home, "新闻资讯", "美食专栏", "门店服务", "更多");
        tap(home, "美食专栏");
        // The list is built from the intent that the home started.
        NewsCommonListActivity list = start(NewsCommonListActivity.class, nextStarted(home));
        waitForTexts(list, "家常菜", "烘焙甜点", "厨房百科", "菜谱导航");
        tap(list, "菜谱导航");
        NewsCommonListActivity wap = start(NewsCommonListActivity.class, nextStarted(list));
        waitForTexts(wap, "家常菜谱", "甜点做法");
        // 旧版菜谱 must not be listed.
        assertFalse(texts(wap).contains("旧版菜谱"));
    }

    @Test
    public void listTemplateShowsTheCategoriesAndAWebTileOpensItsPage() {
        HomeActivity home = start(HomeActivity.class, "home_modlue_10941", 0, 0);
        waitForTexts(home, "新闻资讯", "本地新闻与通知", "官方网站");
        tap(home, "官方网站");
        WebActivity web = start(WebActivity.class, nextStarted(home));
        // The web tile passes the server's content page as webUrl.
        assertEquals(server.url() + "/index.php?g=Wap&m=Index&a=content&id=1", web.getIntent().getStringExtra("webUrl"));
        assertTrue(texts(web).contains("官方网站"));
        // 网页没有可后退的历史时, 返回键关闭页面
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back down followed by back up closes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void cubeTemplateShowsTheCategoriesWithoutTheBottomNavigation() {
        HomeActivity home = start(HomeActivity.class, "home_modlue_10955", 1, 0);
        waitForTexts(home, "新闻资讯", "营销活动", "官方网站");
        // The cube template hides the bottom navigation bar.
        assertEquals(View.GONE, home.findViewById(R.id.home_bottom).getVisibility());
    }

    @Test
    public void recommendTemplateShowsTheMallGoodsBoundToItsModule() {
        HomeActivity home = start(HomeActivity.class, "home_mixedlistgrid_rcmd", 0, 0);
        waitForTexts(home, "新闻资讯", "热销推荐", "美的智能电饭煲4L", "九阳破壁豆浆机");
        // A goods not bound to the module must not appear.
        assertFalse(texts(home).contains("九阳免滤豆浆机"));
        // a block item opens its own detail
        tap(home, "美的智能电饭煲4L");
        // The detail receives the tapped goods, here goods "1", as a GoodsItem extra named
        // productbean.
        assertEquals("1", ((GoodsItem) nextStarted(home).getSerializableExtra("productbean")).getId());

        // a category block: the goods of the category and of its sub-categories
        HomeActivity cateHome = start(HomeActivity.class, "home_gridcate_rcmd", 0, 0);
        waitForTexts(cateHome, "食品生鲜", "坚果礼盒1.2kg", "东北五常大米5kg");
        // The category block lists only the food goods, not the rice cooker.
        assertFalse(texts(cateHome).contains("美的智能电饭煲4L"));

        HomeActivity newHome = start(HomeActivity.class, "home_listcate_rcmd", 0, 0);
        waitForTexts(newHome, "新品上架", "陶瓷餐具套装", "压榨花生油5L");
        List<String> texts = texts(newHome);
        // The new goods keep the server's order: the tableware, then the microwave, then the oil.
        assertTrue(texts.indexOf("陶瓷餐具套装") < texts.indexOf("格兰仕变频微波炉"));
        assertTrue(texts.indexOf("格兰仕变频微波炉") < texts.indexOf("压榨花生油5L"));
        // 不满四个的余下分类也有一页
        waitForTexts(newHome, "官方网站");
    }

    @Test
    public void aRecommendBlockTheServerRefusesIsLeftOut() {
        JsonObject modules = server.data.seed("home").getAsJsonObject().getAsJsonObject("modules");
        // Removing the module key from the seed makes the server refuse the block, and finally
        // puts the key back.
        JsonElement module = modules.remove("home_gridcate_rcmd");
        try {
            HomeActivity home = start(HomeActivity.class, "home_gridcate_rcmd", 0, 0);
            waitForTexts(home, "新闻资讯", "营销活动");
            // The refused block's view ends up hidden.
            waitFor(() -> home.findViewById(R.id.recommend_goods).getVisibility() == View.GONE);
            assertFalse(texts(home).contains("坚果礼盒1.2kg"));
        } finally {
            modules.add("home_gridcate_rcmd", module);
        }
    }

    @Test
    public void combinationTemplateShowsItsCategoriesAndTheActivitiesThatExist() {
        HomeActivity home = start(HomeActivity.class, "home_gridcubecate_rcmd", 0, 0);
        waitForTexts(home, "厨房电器", "热销榜", "年货专场", "团购", "秒杀", "商品分类");
        List<String> texts = texts(home);
        // This template shows no cart entry.
        assertFalse(texts.contains("购物车"));
        // 商品分类 comes before 积分商城.
        assertTrue(texts.indexOf("商品分类") < texts.indexOf("积分商城"));

        HomeActivity childHome = start(HomeActivity.class, "home_bindchild_catelist", 0, 0);
        waitForTexts(childHome, "营销活动", "砸金蛋", "门店服务", "商家地图");
        assertFalse(texts(childHome).contains("购物车"));
    }

    @Test
    public void shopTemplateShowsTheNewAndTheBestSellingGoods() {
        HomeActivity home = start(HomeActivity.class, "home_mall_listview", 0, 0);
        waitForTexts(home, "最新产品", "格兰仕变频微波炉", "热销产品", "美的不锈钢电水壶");
        List<String> texts = texts(home);
        int hot = texts.indexOf("热销产品");
        // The first text after the hot header is the rice, and the kettle appears only after that
        // header.
        assertEquals("东北五常大米5kg", texts.get(hot + 1));
        assertFalse(texts.subList(0, hot).contains("美的不锈钢电水壶"));

        HomeActivity classify = start(HomeActivity.class, "home_modlue_10949", 0, 0);
        waitForTexts(classify, "团购", "积分兑换", "厨房电器", "烹饪电器", "食品生鲜", "粮油调味");
        // 节日礼盒 is hidden while its seed isshow is 0, the value the finally block restores.
        assertFalse(texts(classify).contains("节日礼盒"));
        // 分类按其名称列出商品
        tap(classify, "食品生鲜");
        // Tapping a category opens a goods list for that category.
        Activity foods = start(nextStarted(classify));
        waitForTexts(foods, "食品生鲜", "东北五常大米5kg", "压榨花生油5L");
        assertFalse(texts(foods).contains("美的智能电饭煲4L"));

        // 再次启动(已有缓存): 缓存与网络两次应答后每个分类只列一次; 新显示的节日礼盒说明网络应答已到
        JsonObject gifts = Data.find(server.data.seed("home").getAsJsonObject().getAsJsonArray("mallCategories"),
                "cateName", "节日礼盒");
        gifts.addProperty("isshow", 1);
        try {
            // A fresh splash run leads to a home that now has a cached answer as well as the
            // network one.
            HomeActivity again = start(HomeActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
            waitForTexts(again, "节日礼盒");
            // After both answers, 厨房电器 must appear once, not once for each answer.
            assertEquals(1, Collections.frequency(texts(again), "厨房电器"));
        } finally {
            gifts.addProperty("isshow", 0);
        }
    }

    @Test
    public void aHomeLeftBeforeItsAnswersCameTakesThemWithoutACrash() {
        for (String style : new String[]{"home_mall_listview", "home_news_listview", "home_fullscreen_table",
                "home_modlue_10934", "home_modlue_10928", "home_modlue_10932", "home_modlue_10929", "home_modlue_10924",
                "home_modlue_10921", "home_modlue_10949", "home_eportal_generalview", "home_mixedlistgrid_rcmd",
                "home_gridcate_rcmd", "home_listcate_rcmd", "home_gridcubecate_rcmd", "home_bindchild_catelist",
                "home_modlue_109301", "home_modlue_10930"}) {
            // The cache is cleared, so no cached answer can show the home before it is left.
            new DatabaseHelper(RuntimeEnvironment.getApplication()).clearDatabaseCache();
            // The theme's homeStyle picks the template that the splash starts.
            server.data.theme().addProperty("homeStyle", style);
            Intent home = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // the stand-in answers once it has its data again: after the user has pressed back
            synchronized (server.data) {
                // setup sends the requests, and the finish and the pause, stop and destroy steps
                // all run inside the lock.
                ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class, home).setup();
                left.get().finish();
                left.pause().stop().destroy();
            }
            // The executor is a private field of the client and is read by reflection.
            ThreadPoolExecutor requests = ReflectionHelpers.getField(BaseApplication.getInstance()
                    .getVolleyHttpClient(), "mExecutor");
            // The loop moves on only when no request is running or queued, so each style's late
            // answers are handled within its own round.
            waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        }
    }

    @Test
    public void companyTemplateShowsAModulePerCategoryAndItsHeadOpensTheModule() {
        HomeActivity home = start(HomeActivity.class, "home_eportal_listview", 0, 0);
        waitForTexts(home, "美食专栏", "厨房百科", "门店服务", "我的酒店订单");
        // 官方网站 is not among the modules.
        assertFalse(texts(home).contains("官方网站"));
        tap(home, "美食专栏");
        NewsCommonListActivity module = start(NewsCommonListActivity.class, nextStarted(home));
        // The module head opens a list of that category's children.
        waitForTexts(module, "家常菜", "烘焙甜点");
    }

    @Test
    public void carTemplateShowsTheCategories() {
        HomeActivity home = start(HomeActivity.class, "home_modlue_109301", 0, 0);
        waitForTexts(home, "新闻资讯", "汽车服务", "门店服务");
    }

    @Test
    public void neteaseHomeShowsTheTabsOfTheFirstCategoryAndItsDrawers() {
        NetEaseActivity home = start(NetEaseActivity.class, "home_modlue_netease", 0, 0);
        waitForTexts(home, "要闻", "公司动态", "菜谱", "便民服务", "门店列表", "商城首页", "扫一扫");
        // 门店列表 in a drawer opens SellCommonListActivity.
        tap(home, "门店列表");
        assertEquals(com.evvovio.appplatform.sell.ui.SellCommonListActivity.class.getName(),
                nextStarted(home).getComponent().getClassName());
    }
}
