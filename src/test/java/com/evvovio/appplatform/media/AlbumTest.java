/*
 * Robolectric tests that open the album screens from categories served by the test server, then
 * check that the album list pages, that an album loads by its bound id, and that photos can be
 * browsed in the pager screen. Each test starts a screen through the MediaTestCase helpers, waits
 * for the views that load later, clicks through to the next activity and asserts on the texts
 * shown. With the default theme an album opens in AlbumDetailTemplateOneActivity; setting the
 * theme's album style to album_gridview makes it open in AlbumDetailActivity instead.
 */
package com.evvovio.appplatform.media;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.news.ui.AlbumDetailActivity;
import com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.appplatform.news.ui.ViewPagerActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class AlbumTest extends MediaTestCase {

    /** the photos of the first album, in their sortNum order */
    private static final String[] DISHES = {"红烧狮子头", "松鼠鳜鱼", "东坡肉", "清蒸鲈鱼"};

    @Test
    public void albumListOpensAnAlbumWhosePhotosArePaged() {
        theme();
        NewsCommonListActivity list = (NewsCommonListActivity) open(category("精彩相册"));
        waitFor(() -> texts(list).contains("招牌菜"));
        // 每页 8 个相册 (另有列表头一项), 上拉加载第二页
        assertEquals(9, list.commonListView.getAdapter().getCount());
        list.onFooterRefresh(list.mPullToRefreshView);
        // The second page is expected to add 2 albums, taking the count from 9 to 11; the count is
        // waited on rather than asserted at once because the page arrives after the refresh call
        // returns.
        waitFor(() -> list.commonListView.getAdapter().getCount() == 11);

        // Position 1 is the first album, because position 0 is the list header; its photos are the
        // four listed in DISHES.
        list.commonListView.performItemClick(null, 1, 1);
        AlbumDetailTemplateOneActivity album = next(list);
        waitFor(() -> photos(album).size() == DISHES.length);
        photos(album).get(0).performClick();
        // The photo click starts the pager with an intent whose photo_index extra holds the
        // clicked photo; -1 is only the default used if the extra is absent.
        Intent open = nextStarted(album);
        int index = open.getIntExtra("photo_index", -1);

        ViewPagerActivity pager = start(open);
        TextView desc = (TextView) pager.findViewById(R.id.tv_photo_desc);
        assertEquals(DISHES[index], desc.getText().toString());
        // Steps forward unless the index is the last photo, in which case it steps back, so index
        // + step stays inside DISHES; for example, index 3 gives step -1, clicks the left arrow
        // and expects DISHES[2].
        int step = index < DISHES.length - 1 ? 1 : -1;
        pager.findViewById(step > 0 ? R.id.iv_right : R.id.iv_left).performClick();
        assertEquals(DISHES[index + step], desc.getText().toString());
    }

    @Test
    public void albumOfACategoryIsLoadedByItsIdAndAnUnknownOneIsRefused() {
        // The category built for album id 3 is expected to open the album detail screen directly;
        // that album holds three photos, and the second text on the screen is the category name
        // set in albumCategory.
        AlbumDetailTemplateOneActivity album = (AlbumDetailTemplateOneActivity) open(albumCategory(3));
        waitFor(() -> photos(album).size() == 3);
        assertEquals("相册", texts(album).get(1));

        // Id 99 is not one of the server's albums, so the app is expected to refuse it with a
        // toast instead of showing photos.
        open(albumCategory(99));
        waitFor(() -> "相册不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void themeGridStyleShowsTheAlbumAsAGrid() {
        theme().setAlbumStyle("album_gridview");
        NewsCommonListActivity list = (NewsCommonListActivity) open(category("精彩相册"));
        waitFor(() -> texts(list).contains("招牌菜"));
        // Position 3 (the header is at 0) is the album whose detail title and three photos are
        // checked below.
        list.commonListView.performItemClick(null, 3, 3);

        AlbumDetailActivity album = next(list);
        assertEquals("后厨探秘", texts(album).get(1));
        GridView grid = (GridView) album.findViewById(R.id.album_photo_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Grid position 1 opens the pager at the second photo, and the right arrow then moves it
        // to the third.
        grid.performItemClick(null, 1, 1);
        // 这个相册的动画是竖向翻页
        ViewPagerActivity pager = next(album);
        TextView desc = (TextView) pager.findViewById(R.id.tv_photo_desc);
        assertEquals("热菜灶台", desc.getText().toString());
        pager.findViewById(R.id.iv_right).performClick();
        assertEquals("面点间", desc.getText().toString());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.directional_pager).getVisibility());
    }

    /**
     * Builds an album category the way the app receives one: tag 9, with the album id in bindid;
     * open is expected to route it straight to the album detail screen.
     */
    private static Category albumCategory(int albumId) {
        Category category = new Category();
        category.setTag("9");
        category.setCateName("相册");
        category.setBindid(albumId);
        return category;
    }

    /**
     * Collects every ImageView under the scroll view recursively, so once the photos have loaded
     * the list size equals the number of photos shown.
     */
    private static List<ImageView> photos(AlbumDetailTemplateOneActivity album) {
        return views(album.findViewById(R.id.my_scroll_view), ImageView.class);
    }
}
