package com.evvovio.appplatform.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** the news tests: the theme the splash screen loads, and the stand-in's categories as the home tiles hand them on */
public abstract class NewsTestCase extends AppTestCase {

    @Before
    public void loadTheme() {
        BaseApplication.getInstance().setThemeStyle(new Gson().fromJson(server.data.theme(), ThemeStyle.class));
    }

    /** the intent a home tile of that stand-in category opens */
    protected static Intent tile(int cateId) {
        Category category = new Gson().fromJson(Data.find(server.data.seed("categories").getAsJsonObject()
                .getAsJsonArray("categories"), "cateId", String.valueOf(cateId)), Category.class);
        return AppConfig.intentConfig(category, BaseApplication.getInstance());
    }

    /** the intent an article list item opens (NewsCommonListActivity, list type 2) */
    protected static Intent article(String articleId) {
        Intent intent = Utils.intentEPortal(BaseApplication.getInstance(), "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
        intent.putExtra("articleId", articleId);
        return intent;
    }

    /** the shown TextView of the activity with that text */
    protected static TextView textView(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** opens the title menu of the activity and taps the item at that position */
    protected static void menuItem(Activity activity, int position) {
        activity.findViewById(R.id.menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_menu_list);
        list.performItemClick(null, position, position);
    }
}
