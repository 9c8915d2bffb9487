/*
 * Drives the panorama screens under Robolectric. A category's list shows only its own panoramas,
 * and clicking one opens FullViewActivity, which loads one bitmap per cube face. A category given
 * a tag and a bind id opens the viewer directly. Both tests call waitFor before asserting, because
 * the list rows and the panorama arrive after setup.
 */
package com.evvovio.appplatform.media;

import android.graphics.Bitmap;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.news.ui.FullViewActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.panoramagl.enumeration.PLCubeFaceOrientation;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PanoramaTest extends MediaTestCase {

    @Test
    public void panoramaListOpensAPanoramaLoadingItsSixFaces() {
        NewsCommonListActivity list = (NewsCommonListActivity) open(category("全景展示"));
        waitFor(() -> texts(list).contains("大堂全景"));
        // 只列出本栏目(navId)的全景图
        assertEquals(4, list.commonListView.getAdapter().getCount());
        // Checks that a panorama from another category does not appear in this category's list.
        assertFalse(texts(list).contains("中央厨房"));

        // Position 1 is used because the article lists in these tests hold one row before the
        // data. Compare the 1 + 8 counts in ArticleListTest.
        list.commonListView.performItemClick(null, 1, 1);
        FullViewActivity view = next(list);
        waitFor(() -> view.getPanorama() != null);
        assertTrue(texts(view).contains("一楼大堂360度实景"));
        Set<Integer> faces = new HashSet<Integer>();
        for (PLCubeFaceOrientation face : PLCubeFaceOrientation.values()) {
            Bitmap bitmap = view.getPanorama().getImage(face).getBitmap();
            // Every face must be square, so a face that decoded at the wrong size fails here.
            assertEquals(bitmap.getWidth(), bitmap.getHeight());
            // One pixel is sampled per face at (10, 10). Six distinct values can only come from
            // six different images, not one bitmap reused.
            faces.add(bitmap.getPixel(10, 10));
        }
        // 六个面各是自己的图片
        assertEquals(6, faces.size());
    }

    @Test
    public void panoramaOfACategoryIsLoadedByItsId() {
        Category category = new Category();
        // Tag 7 with bind id 2 makes open() return the viewer itself rather than a list, hence the
        // cast to FullViewActivity.
        category.setTag("7");
        category.setBindid(2);
        FullViewActivity view = (FullViewActivity) open(category);
        waitFor(() -> view.getPanorama() != null);
        assertTrue(texts(view).contains("牡丹厅"));
    }
}
