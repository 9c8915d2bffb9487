package com.evvovio.appplatform.common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void splashLoadsTheThemeAndOpensHomeWithTheServersCategories() {
        // The test runs the app's own application class, so its startup has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The home style comes from the theme the splash loaded.
        assertEquals("home_normal_gridview", BaseApplication.getInstance().getThemeStyle().getHomeStyle());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> texts(home).contains("新闻资讯") && texts(home).contains("酒店预订"));
    }

    @Test
    public void aFirstStartShowsTheGuideWhoseLastPageLeadsOnHome() {
        // a new install
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).put("ISFISRTENTRY", true, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pages = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        View enter = splash.findViewById(R.id.guide_entry);
        // The entry button stays hidden until the last page.
        assertEquals(View.GONE, enter.getVisibility());
        // Index 2 is the third and last page.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // a second start skips the guide
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the first start the guide pager is not in the layout at all.
        assertNull(again.findViewById(R.id.guide_viewpager));
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
