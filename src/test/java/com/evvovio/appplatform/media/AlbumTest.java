package com.evvovio.appplatform.media;

import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.appplatform.news.ui.ViewPagerActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class AlbumTest extends MediaTestCase {

    @Test
    public void albumListOpensAnAlbumWhosePhotosArePaged() {
        NewsCommonListActivity list = (NewsCommonListActivity) open(category("精彩相册"));
        waitFor(() -> texts(list).contains("招牌菜"));
        // 每页 8 个相册 (列表头占一项), 上拉加载第二页
        assertEquals(9, list.commonListView.getAdapter().getCount());
        list.onFooterRefresh(list.mPullToRefreshView);
        waitFor(() -> list.commonListView.getAdapter().getCount() == 11);

        list.commonListView.performItemClick(null, 1, 1);
        AlbumDetailTemplateOneActivity album = start(nextStarted(list));
        waitFor(() -> views(album.findViewById(R.id.my_scroll_view), ImageView.class).size() == 4);
        views(album.findViewById(R.id.my_scroll_view), ImageView.class).get(0).performClick();

        ViewPagerActivity pager = start(nextStarted(album));
        TextView desc = (TextView) pager.findViewById(R.id.tv_photo_desc);
        System.out.println(texts(pager));
        pager.findViewById(R.id.iv_right).performClick();
        System.out.println(texts(pager));
    }
}
