package com.evvovio.appplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.standin.ChatServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (no *Test suffix): starts the app under Robolectric against the backend stand-in, from SplashActivity,
 * follows each screen it opens and prints its texts. mvn -q test-compile exec:java
 */
public class AppLauncher extends AppTestCase {

    private static final String SPLASH = "com.evvovio.appplatform.common.ui.SplashActivity";
    private static final int MAX_SCREENS = 5;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(r.wasSuccessful() ? "APP RUN OK" : "APP RUN FAILED");
        // Robolectric's "SDK 35 Main Thread" is not a daemon: exec:java would wait for it
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        System.out.println("backend stand-in: " + server.url());
        ChatServer.startShared(server.data);
        System.out.println("chat server (prosody): " + ChatServer.HOST + ":" + ChatServer.PORT + ", host " + ChatServer.DOMAIN);
        Class<? extends Activity> splash;
        try {
            splash = (Class<? extends Activity>) Class.forName(SPLASH);
        } catch (ClassNotFoundException e) {
            System.out.println("SplashActivity is not in the build yet (README: files left out of the build)");
            return;
        }
        Activity screen = Robolectric.buildActivity(splash).setup().get();
        for (int i = 0; i < MAX_SCREENS && screen != null; i++) {
            Intent next = settle(screen);
            dump(screen);
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    /** lets the screen load (answers come from worker threads) until it opens another one or a few seconds pass */
    private static Intent settle(Activity screen) throws InterruptedException {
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
