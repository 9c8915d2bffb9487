/*
 * Follows a favourite through its cycle. A logged-in reader favourites an article from its menu
 * and finds it in the favourites list opened by AppConfig.link. The reader then reopens it from
 * there, removes the favourite, and sees the list's empty text once the list activity is paused
 * and resumed. isFavourite checks the server's stored favourites after each toggle, so both the UI
 * and the data are verified.
 */
package com.evvovio.appplatform.news;

import android.content.Intent;

import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.news.ui.ArticleDetailActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticleFavouriteTest extends NewsTestCase {

    @Test
    public void aReaderFavouritesAnArticleFindsItInTheirFavouritesAndDropsIt() {
        loginAs("reader");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article("22")).setup().get();
        waitFor(() -> texts(detail).contains("与本地农场签订供货协议"));
        // Menu item 0 toggles the favourite: here it adds it, and later the same item removes it.
        menuItem(detail, 0);
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        assertTrue(isFavourite("6", "22"));

        AppConfig.link(detail, AppConfig.COLLECT_ARTICLE);
        // The controller is kept so the list can be paused and resumed at the end.
        ActivityController<NewsCommonListActivity> controller =
                Robolectric.buildActivity(NewsCommonListActivity.class, nextStarted(detail)).setup();
        NewsCommonListActivity favourites = controller.get();
        waitFor(() -> texts(favourites).contains("与本地农场签订供货协议"));
        assertTrue(texts(favourites).contains("我的收藏"));

        // The first data row must be article 22, the one just favourited.
        favourites.commonListView.performItemClick(null, 1, 1);
        Intent next = nextStarted(favourites);
        assertEquals("22", next.getStringExtra("articleId"));
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        waitFor(() -> texts(again).contains("与本地农场签订供货协议"));
        menuItem(again, 0);
        waitFor(() -> ShadowToast.showedToast("已取消收藏"));
        assertFalse(isFavourite("6", "22"));

        // back from the article, the list is loaded again
        controller.pause().resume();
        waitFor(() -> texts(favourites).contains("暂无收藏"));
    }

    private static boolean isFavourite(String userid, String articleId) {
        // A favourite counts only when both userid and articleId match as strings, read under the
        // lock on server.data.
        synchronized (server.data) {
            for (JsonElement element : server.data.seed("articles").getAsJsonObject().getAsJsonArray("favourites")) {
                if (element.getAsJsonObject().get("userid").getAsString().equals(userid)
                        && element.getAsJsonObject().get("articleId").getAsString().equals(articleId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
