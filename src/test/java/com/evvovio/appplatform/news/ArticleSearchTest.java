/*
 * Tests article search through SearchActivity. A typed keyword starts NewsCommonListActivity in
 * list mode 10, which shows the matching articles or an empty text. A blank keyword only toasts
 * and starts nothing. search() fills in and submits the search screen and returns the result list.
 * searchIntent() gives the intent the title bar's search icon uses.
 */
package com.evvovio.appplatform.news;

import android.content.Intent;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.SearchActivity;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleSearchTest extends NewsTestCase {

    @Test
    public void aKeywordFindsTheArticlesThatHoldIt() {
        // the home title menu's search item (not logged in: register, login, scan, search)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menuItem(home, 3);
        // The started intent must lead to SearchActivity, which search() asserts before building
        // it.
        NewsCommonListActivity results = search(nextStarted(home), "饺子");
        waitFor(() -> texts(results).contains("猪肉白菜饺子的做法"));
        assertTrue(texts(results).containsAll(java.util.List.of("搜索结果", "冬至饺子节活动通知")));
        // An article without the keyword in it must not be listed.
        assertFalse(texts(results).contains("红烧肉"));

        results.commonListView.performItemClick(null, 1, 1);
        assertEquals("2", nextStarted(results).getStringExtra("articleId"));
    }

    @Test
    public void aKeywordNothingHoldsSaysSoAndABlankOneIsNotSearched() {
        NewsCommonListActivity results = search(searchIntent(), "火锅");
        // No article holds this keyword, so the list shows its no-articles text instead of rows.
        waitFor(() -> texts(results).contains("暂无文章"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent()).setup().get();
        // The edit box is left untouched, so the keyword is empty.
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(ShadowToast.showedToast("请输入搜索关键字"));
        // A null next-started activity proves that no result list was opened.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** SearchActivity's article tab (theme serviceType 012) searches the keyword */
    private static NewsCommonListActivity search(Intent intent, String keyword) {
        // Fails early if the intent leads elsewhere, for example after a change to the menu order.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        Intent next = nextStarted(search);
        // Mode 10 is the search-result list. The returned activity is built from exactly this
        // intent.
        assertEquals(10, next.getIntExtra("common_listview_type", 0));
        return Robolectric.buildActivity(NewsCommonListActivity.class, next).setup().get();
    }

    /** the intent of the title bar's search icon */
    private static Intent searchIntent() {
        // Utils.intentEPortal builds the intent from the activity's class name as a string.
        return Utils.intentEPortal(BaseApplication.getInstance(), "com.evvovio.appplatform.common.ui.SearchActivity");
    }
}
