/*
 * Checks the home screen's navigation, with each test starting HomeActivity in the
 * "home_normal_gridview" style and its own pair of numbers. It covers the bottom tabs built from
 * the foot categories and their rebuild after the categories are answered again. It also covers a
 * tab icon that fails to load, the side menu's entries, the title pop menu before and after login,
 * and back pressed twice.
 */
package com.evvovio.appplatform.home;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.CaptureActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.UserCenterActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.sell.ui.OrderActivity;
import com.evvovio.appplatform.sell.ui.TuanActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's bottom navigation, side menu, title pop menu and exit.
 */
public class HomeMenusTest extends HomeTestCase {

    @Test
    public void bottomNavigationShowsTheFootCategoriesInTabs() {
        HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 1, 0);
        waitForTexts(home, "首页", "资讯", "栏目", "购物车", "我的订单", "美食专栏");
        // Each tab swaps the content: the home page's text leaves while a tab is shown and returns
        // with 首页.
        tap(home, "栏目");
        waitForTexts(home, "美食", "甜点");
        assertFalse(texts(home).contains("美食专栏"));
        tap(home, "首页");
        waitForTexts(home, "美食专栏");
        assertFalse(texts(home).contains("甜点"));
        // the categories are answered again while a tab is shown: the bar is rebuilt on the home page
        tap(home, "栏目");
        waitForTexts(home, "甜点");
        // Called while the 栏目 tab is shown, this brings the home page back and removes the tab's
        // content; the tabs still switch afterwards.
        home.callbackOnCategoryChage();
        waitForTexts(home, "美食专栏");
        assertFalse(texts(home).contains("甜点"));
        tap(home, "栏目");
        waitForTexts(home, "甜点");
        assertFalse(texts(home).contains("美食专栏"));
        tap(home, "我的订单");
        // 我的订单 opens OrderActivity instead of showing a tab's content.
        assertEquals(OrderActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aTabWhoseIconCannotBeLoadedLeavesTheTabsAfterIt() {
        JsonObject news = Data.find(server.data.seed("categories").getAsJsonObject().getAsJsonArray("categories"),
                "cateName", "资讯");
        JsonElement icon = news.get("imageUrl");
        // The seed object is changed in place, so the finally block restores the icon for the
        // tests that follow.
        news.addProperty("imageUrl", "{host}/files/missing.png");
        try {
            HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 1, 0);
            // All the tabs, including those after 资讯, must still appear.
            waitForTexts(home, "首页", "资讯", "栏目", "购物车", "我的订单", "美食专栏");
        } finally {
            news.add("imageUrl", icon);
        }
    }

    @Test
    public void sideMenuOpensItsCategoriesAndTheScanner() {
        HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 0, 1);
        waitForTexts(home, "登录/注册", "商城首页", "团购", "积分兑换", "扫一扫", "美食专栏");
        tap(home, "团购");
        assertEquals(TuanActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home, "扫一扫");
        assertEquals(CaptureActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void popMenuOffersLoginOrTheUserCentre() {
        HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 0, 0);
        waitForTexts(home, "美食专栏");
        home.findViewById(R.id.menu).performClick();
        // The pop menu is read as the application's latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView().findViewById(R.id.pop_menu_list);
        // The menu has four entries.
        assertEquals(4, items.getCount());
        // While logged out, entry 1 closes the menu and opens the login.
        items.performItemClick(null, 1, 1);
        assertFalse(menu.isShowing());
        assertEquals(UserLogin.class.getName(), nextStarted(home).getComponent().getClassName());

        loginAs("guest");
        home = start(HomeActivity.class, "home_normal_gridview", 0, 0);
        waitForTexts(home, "美食专栏");
        home.findViewById(R.id.menu).performClick();
        items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_menu_list);
        // Once logged in, entry 0 opens the user centre.
        items.performItemClick(null, 0, 0);
        assertEquals(UserCenterActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesTheAppAndForgetsTheUser() {
        loginAs("guest");
        HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 0, 0);
        waitForTexts(home, "美食专栏");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back keeps both the activity and the user; the second finishes the activity
        // and clears the user.
        assertFalse(home.isFinishing());
        assertNotNull(BaseApplication.getInstance().getUser_2());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        assertNull(BaseApplication.getInstance().getUser_2());
    }
}
