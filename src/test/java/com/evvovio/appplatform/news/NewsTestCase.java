package com.evvovio.appplatform.news;

import android.content.Intent;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;

import org.junit.Before;

/** the news tests: the theme the splash screen loads, and the stand-in's categories as the home tiles hand them on */
public abstract class NewsTestCase extends AppTestCase {

    @Before
    public void loadTheme() {
        // Runs before every news test, so each activity starts with the theme already in place.
        theme();
    }

    /** the intent an article list item opens (NewsCommonListActivity, list type 2) */
    protected static Intent article(String articleId) {
        Intent intent = Utils.intentEPortal(BaseApplication.getInstance(), "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
        // The id goes in as a String extra; the tests read it back with getStringExtra.
        intent.putExtra("articleId", articleId);
        return intent;
    }
}
