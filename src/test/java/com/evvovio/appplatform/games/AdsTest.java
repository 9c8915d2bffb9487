package com.evvovio.appplatform.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvovio.adssdk.AdManager;
import com.evvovio.adssdk.init.AppConfigure;
import com.evvovio.adssdk.onlineconfig.ConfigInfoHepler;
import com.evvovio.adssdk.onlineconfig.OnlineConfig;
import com.evvovio.adssdk.onlineconfig.OnlineConfigCallBack;
import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.news.bean.ArticleListV2;
import com.evvovio.appplatform.news.ui.SinaNewsListActivity;
import com.evvovio.appplatform.news.ui.WebActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.AdServer;
import com.evvovio.standin.Data;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads SDK as the home screen starts it when the server's theme turns ads on (controlShowADS "1"):
 * token, bottom and full-screen ads and reports from the ad network stand-in (reached as the JVM's HTTP proxy),
 * and the inline ads the backend mixes into the Sina-style news list for the SDK's token; the SDK's online config.
 */
public class AdsTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void adsOn() throws Exception {
        // each test is a new start of the app: the SDK's entry point is made anew (it keeps the app's context)
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the device's id, which the SDK sends as its imei (Robolectric's device has none)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The server's theme is copied so that turning ads on here leaves the shared theme
        // unchanged for other tests.
        JsonObject theme = server.data.theme().deepCopy();
        theme.addProperty("controlShowADS", "1");
        // This is set before any activity is built, so the home screen sees ads turned on when it
        // starts.
        BaseApplication.getInstance().setThemeStyle(new Gson().fromJson(theme, ThemeStyle.class));
    }

    @Test
    public void homeShowsTheNetworksBottomAndFullScreenAds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        // Plain waitFor would never advance the looper's clock, so the SDK's one-second retries
        // would not fire.
        waitWithClock(() -> content.findViewWithTag("com.evvovio.adssdk.bottom") != null);
        // the SDK keeps the token the network gave this device
        JsonObject device = Data.find(ads().getAsJsonArray("devices"), "token", AppConfigure.getAppSec(app));
        assertEquals("dcxc", device.get("appid").getAsString());

        ImageView banner = (ImageView) ((ViewGroup) content.findViewWithTag("com.evvovio.adssdk.bottom")).getChildAt(0);
        assertEquals("年货节满199减50", banner.getContentDescription());
        // The description is there before the image, which loads later.
        waitFor(() -> banner.getDrawable() != null);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertEquals("会员日双倍积分", ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0).getContentDescription());

        // the banners rotate; a tap opens the ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("新店开业全场八折", banner.getContentDescription());
        banner.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://adserver.example/ads/landing?id=2", open.getDataString());

        // the SDK's report of the start reaches the network
        waitFor(() -> events().stream().anyMatch(event -> device.get("imei").getAsString().equals(event.get("cid").getAsString())));
    }

    @Test
    public void theSinaStyleNewsListShowsTheNetworksInlineAdForTheSdksToken() {
        // without the SDK's token: articles only
        SinaNewsListActivity before = Robolectric.buildActivity(SinaNewsListActivity.class, tile(2)).setup().get();
        ListView beforeList = (ListView) before.findViewById(R.id.sina_news_listview);
        // Four items are the articles alone. After the SDK has a token the same list has five: one
        // inline ad at position 3.
        waitFor(() -> beforeList.getAdapter() != null && beforeList.getAdapter().getCount() == 4);

        // Starting home is what gets the SDK its token, which the news list then sends for inline
        // ads.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitWithClock(() -> home.findViewById(android.R.id.content).findViewWithTag("com.evvovio.adssdk.bottom") != null);
        SinaNewsListActivity news = Robolectric.buildActivity(SinaNewsListActivity.class, tile(2)).setup().get();
        ListView list = (ListView) news.findViewById(R.id.sina_news_listview);
        waitFor(() -> texts(news).contains("厨具品牌周限时秒杀"));
        assertTrue(texts(news).contains("精选锅具低至五折，仅限本周"));
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("promotion", ((ArticleListV2) list.getAdapter().getItem(3)).getType());

        list.performItemClick(null, 3, 3);
        Intent web = nextStarted(news);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://adserver.example/ads/landing?id=4", web.getStringExtra("webUrl"));
    }

    @Test
    public void onlineConfigAnswersTheNetworksValueForAKnownKeyAndCachesIt() throws Exception {
        AppConfigure.init(app);
        // init finishes in the background, so checkConfigure is polled until it is done.
        waitFor(() -> AppConfigure.checkConfigure(app));
        List<String> answers = new ArrayList<String>();
        OnlineConfigCallBack callback = new OnlineConfigCallBack() {
            @Override
            public void onGetOnlineConfigSuccessful(String key, String value) {
                answers.add(key + "=" + value);
            }

            @Override
            public void onGetOnlineConfigFailed(String key) {
                answers.add(key + " failed");
            }
        };
        // Both requests run on this thread. Their answers are read only after the main looper is
        // idled below.
        new OnlineConfig(app, callback, "banner_interval").run();
        new OnlineConfig(app, callback, "no_such_key").run();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers keep the order of the runs. An unknown key reports a failure, not a null value.
        assertEquals(Arrays.asList("banner_interval=10", "no_such_key failed"), answers);
        assertEquals("10", ConfigInfoHepler.getConfigInstance(app).getPBEValue("banner_interval", null));
    }

    private static JsonObject ads() {
        return AdServer.shared().ads();
    }

    private static List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<JsonObject>();
        // The server thread appends events, so they are copied under the same lock before being
        // read.
        synchronized (AdServer.shared().data) {
            for (JsonElement event : ads().getAsJsonArray("events")) {
                events.add(event.getAsJsonObject());
            }
        }
        return events;
    }

    /** waits, letting the main looper's clock run (the SDK retries the ads each second until it has its token) */
    private static void waitWithClock(java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            // Each check advances the clock 200 ms, so a one-second retry fires after about five
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }
}
