package com.evvovio.appplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.ChatServer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (no *Test suffix): starts the app under Robolectric against the backend stand-in, from SplashActivity,
 * follows each screen it opens and prints its texts. mvn -q test-compile exec:java
 * With arguments, the stand-in's theme is set first: a home style and theme settings, e.g.
 * mvn -q test-compile exec:java -Dexec.args="home_mall_listview bottomMenu=1 sideslipMenu=1"
 */
public class AppLauncher extends AppTestCase {

    /**
     * At most this many screens are settled and dumped by the loop, the splash included.
     */
    private static final int MAX_SCREENS = 5;

    /** the arguments, handed to the test run in Robolectric's class loader */
    private static final String THEME_ARGS = "dcxc.launch.theme";

    public static void main(String[] args) {
        // With no arguments this is an empty string, which launch() skips.
        System.setProperty(THEME_ARGS, String.join(" ", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(r.wasSuccessful() ? "APP RUN OK" : "APP RUN FAILED");
        // Robolectric's "SDK 35 Main Thread" is not a daemon: exec:java would wait for it
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** the start command is a first start: the guide shows */
    @Override
    public void guideSeen() {
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        System.out.println("backend stand-in: " + server.url());
        ChatServer.startShared(server.data);
        System.out.println("chat server (prosody): " + ChatServer.HOST + ":" + ChatServer.PORT + ", host " + ChatServer.DOMAIN);
        for (String arg : System.getProperty(THEME_ARGS, "").split(" ")) {
            if (arg.isEmpty()) {
                continue;
            }
            int eq = arg.indexOf('=');
            // Without '=', eq is -1, so the key is homeStyle and substring(0) keeps the whole
            // argument as the value. "bottomMenu=1" gives key bottomMenu and value "1";
            // "home_mall_listview" gives homeStyle = home_mall_listview.
            String key = eq < 0 ? "homeStyle" : arg.substring(0, eq);
            String value = arg.substring(eq + 1);
            JsonElement old = server.data.theme().get(key);
            // Keeps the stored JSON type: a setting that already holds a number stays a number,
            // anything else is stored as a string. A non-integer value for a numeric setting
            // throws NumberFormatException.
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                server.data.theme().addProperty(key, Integer.parseInt(value));
            } else {
                server.data.theme().addProperty(key, value);
            }
            System.out.println("theme " + key + " = " + value);
        }
        // setup() runs the splash through create, start and resume, so its views exist before the
        // guide is looked up.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // a first start shows the guide: page to its last page and tap its enter button, as a new user does
        ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_viewpager);
        // Without a guide view the run goes straight on to the splash's next screen.
        if (guide != null) {
            System.out.println("guide: " + guide.getAdapter().getCount() + " pages");
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            dump(screen);
            screen.findViewById(R.id.guide_entry).performClick();
        }
        for (int i = 0; i < MAX_SCREENS && screen != null; i++) {
            Intent next = settle(screen);
            dump(screen);
            // Stops when nothing was opened within the wait, or when the intent names no component
            // class.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            // The next screen gets the intent it was opened with, so its extras arrive.
            screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    /** lets the screen load (answers come from worker threads) until it opens another one or a few seconds pass */
    private static Intent settle(Activity screen) throws InterruptedException {
        // Polls every 20 ms for up to 3 s; the first started intent ends the wait early.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void dump(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        dump(screen.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // A hidden view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
