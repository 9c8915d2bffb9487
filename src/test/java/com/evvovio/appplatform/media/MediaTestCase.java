package com.evvovio.appplatform.media;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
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

    /** the stand-in's category of that name, as the app parses it */
    static Category category(String name) {
        return category("cateName", name);
    }

    /** the screen AppConfig.intentConfig opens for the category */
    static Activity open(Category category) {
        // the screen class and extras come from the intent the app builds, so a category opens
        // here what it opens in the app.
        return start(AppConfig.intentConfig(category, RuntimeEnvironment.getApplication()));
    }

    /** media.json of the stand-in */
    static JsonObject media() {
        // tests count an array from this before and after a send, which holds only while this
        // returns the object the server writes to.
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
