package com.evvovio.appplatform.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.framework.cachefoundation.cache.DatabaseHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertNotNull;

/**
 * Home tests: start the app with the stand-in's theme set to a home style (restored afterwards: the server is shared).
 */
public abstract class HomeTestCase extends AppTestCase {

    /**
     * Deep copy of the server's theme taken before each test. start() edits the live object in
     * place, so a plain reference would change along with it.
     */
    private JsonObject savedTheme;

    @Before
    public void saveTheme() {
        savedTheme = server.data.theme().deepCopy();
    }

    @After
    public void restoreTheme() {
        // Restored in place rather than by swapping the object, so every holder of the server's
        // theme object sees the saved content again.
        JsonObject theme = server.data.theme();
        // Iterates over a copy because removing from the live key set while iterating it would
        // throw ConcurrentModificationException.
        for (String key : theme.deepCopy().keySet()) {
            theme.remove(key);
        }
        for (Map.Entry<String, com.google.gson.JsonElement> entry : savedTheme.entrySet()) {
            theme.add(entry.getKey(), entry.getValue());
        }
    }

    /** starts the app from SplashActivity with that home style and menus, and answers the home screen it opens */
    protected <T extends Activity> T start(Class<T> home, String homeStyle, int bottomMenu, int sideslipMenu) {
        // a fresh install: no theme answer cached by an earlier start
        new DatabaseHelper(RuntimeEnvironment.getApplication()).clearDatabaseCache();
        // addProperty overwrites an earlier value of the same key; restoreTheme undoes all three
        // after the test.
        server.data.theme().addProperty("homeStyle", homeStyle);
        server.data.theme().addProperty("bottomMenu", bottomMenu);
        server.data.theme().addProperty("sideslipMenu", sideslipMenu);
        // setup() runs the splash through create, start and resume. The splash then starts the
        // home screen, whose intent nextStarted answers.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return start(home, nextStarted(splash));
    }

    /** taps the visible item or view that shows the text, as a user would */
    protected static void tap(Activity activity, String text) {
        View view = textView(activity, text);
        assertNotNull("no " + text + " on screen", view);
        // Walks up from the text to its first clickable ancestor. The loop ends only by a return
        // or the throw below, so the cast on each step is guarded by the check at the bottom.
        for (View v = view; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            // A direct child of an AdapterView is clicked as an item, so the list's item listener
            // fires even if the child has its own click listener.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // Reaching the top of the view tree without a listener fails the test.
            if (!(parent instanceof View)) {
                throw new AssertionError(text + " is not clickable");
            }
        }
    }
}
