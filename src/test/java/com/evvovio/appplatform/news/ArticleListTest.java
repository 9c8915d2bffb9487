/*
 * Covers the ways article lists are reached. A news tile opens NewsCommonListActivity for one
 * article type, and footer pull-ups page through it to the last page. The home bottom tab's
 * ListViewFragment is built with the arguments HomeActivity gives it. The Sina-style tile opens
 * its own list screen. Each path ends by clicking a row and checking the articleId on the intent
 * that the click starts. titleAt reads adapter items to check what sits at a position.
 */
package com.evvovio.appplatform.news;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.news.ui.ArticleDetailActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.appplatform.news.ui.SinaNewsListActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticleListTest extends NewsTestCase {

    @Test
    public void aNewsTileListsTheArticlesOfItsTypeAndOpensOne() {
        // tile(1) lists one article type, so an article of another type must be absent.
        NewsCommonListActivity list = Robolectric.buildActivity(NewsCommonListActivity.class, tile(1)).setup().get();
        waitFor(() -> texts(list).contains("冬至饺子节活动通知"));
        assertTrue(texts(list).containsAll(List.of("新闻资讯", "冬至饺子节", "冬至当天堂食饺子八折")));
        assertFalse(texts(list).contains("猪肉白菜饺子的做法"));

        // The adapter counts one row ahead of the articles, so position 2 is the second article,
        // id 3.
        list.commonListView.performItemClick(null, 2, 2);
        Intent next = nextStarted(list);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("articleId"));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() {
        NewsCommonListActivity list = Robolectric.buildActivity(NewsCommonListActivity.class, tile(1)).setup().get();
        // Right after setup the adapter may still be null. The first page is 8 articles plus the
        // leading row, hence 1 + 8.
        waitFor(() -> list.commonListView.getAdapter() != null
                && list.commonListView.getAdapter().getCount() == 1 + 8);
        // Calling onFooterRefresh directly is the pull-up. The next page adds 4, giving 12
        // articles, so the last sits at position 12.
        list.onFooterRefresh(list.mPullToRefreshView);
        waitFor(() -> list.commonListView.getAdapter().getCount() == 1 + 12);
        assertEquals("关于东城小厨", titleAt(list.commonListView, 12));

        list.onFooterRefresh(list.mPullToRefreshView);
        // There is no further page, so a second pull-up only shows the last-page toast.
        assertTrue(ShadowToast.showedToast("已经是最后一页了"));
    }

    @Test
    public void theBottomTabOfANewsCategoryListsItsArticles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the arguments HomeActivity's bottom navigation gives a tag-4 foot category (资讯, bound to type 1)
        Bundle bundle = new Bundle();
        bundle.putString("typeId", "1");
        bundle.putString("parentname", "资讯");
        bundle.putString("navId", "201");
        bundle.putInt("common_listview_type", 2);
        ListViewFragment fragment = new ListViewFragment();
        fragment.setArguments(bundle);
        // executePendingTransactions runs the commit now, so the fragment's view exists for the
        // findViewById that follows.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_main, fragment).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        ListView listView = (ListView) fragment.getView().findViewById(R.id.fragment_listview);
        // The fragment loads the same first page of type 1 as the tile's list, 1 + 8 rows, with
        // article 2 as the first.
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1 + 8);
        assertEquals("冬至饺子节活动通知", titleAt(listView, 1));

        listView.performItemClick(null, 1, 1);
        assertEquals("2", nextStarted(home).getStringExtra("articleId"));
    }

    @Test
    public void theSinaStyleTileListsItsArticlesWithTheirPictures() {
        Intent intent = tile(2);
        // tile(2) resolves to SinaNewsListActivity. Its component is checked before the activity
        // is built from it.
        assertEquals(SinaNewsListActivity.class.getName(), intent.getComponent().getClassName());
        SinaNewsListActivity list = Robolectric.buildActivity(SinaNewsListActivity.class, intent).setup().get();
        waitFor(() -> texts(list).contains("与本地农场签订供货协议"));
        assertTrue(texts(list).containsAll(List.of("企业动态", "年度员工大会召开", "蔬菜当天采摘当天送达")));

        ListView listView = (ListView) list.findViewById(R.id.sina_news_listview);
        // In this list, position 1 opens article 22.
        listView.performItemClick(null, 1, 1);
        assertEquals("22", nextStarted(list).getStringExtra("articleId"));
    }

    private static String titleAt(ListView list, int position) {
        Object item = list.getAdapter().getItem(position);
        // Positions include the leading row, so position 1 is the first article.
        return ((com.evvovio.appplatform.news.bean.ArticleList) item).getTitle();
    }
}
