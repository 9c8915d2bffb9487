package com.evvovio.appplatform.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.standin.Data;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** the media area's tests: screens opened as the app opens them, from the stand-in's categories */
abstract class MediaTestCase extends AppTestCase {

    /** the phone has its SD card in (images, records and downloads are kept there) */
    @Before
    public void insertSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** the stand-in's theme, kept by the app as the start keeps it */
    static ThemeStyle theme() {
        ThemeStyle theme = new Gson().fromJson(server.data.theme(), ThemeStyle.class);
        BaseApplication.getInstance().setThemeStyle(theme);
        return theme;
    }

    /** the stand-in's category of that name, as the app parses it */
    static Category category(String name) {
        JsonArray all = server.data.seed("categories").getAsJsonObject().getAsJsonArray("categories");
        return new Gson().fromJson(Data.find(all, "cateName", name), Category.class);
    }

    /** the screen AppConfig.intentConfig opens for the category */
    static Activity open(Category category) {
        return start(AppConfig.intentConfig(category, RuntimeEnvironment.getApplication()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** media.json of the stand-in */
    static JsonObject media() {
        return server.data.seed("media").getAsJsonObject();
    }

    /** the views of a type under a view */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<V>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
