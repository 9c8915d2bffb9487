package com.evvovio.appplatform.media;

import android.graphics.Bitmap;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.news.ui.FullViewActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.panoramagl.enumeration.PLCubeFaceOrientation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PanoramaTest extends MediaTestCase {

    @Test
    public void panoramaListOpensAPanoramaWithItsSixFaces() {
        NewsCommonListActivity list = (NewsCommonListActivity) open(category("全景展示"));
        waitFor(() -> texts(list).contains("大堂全景"));
        // 只列出本栏目(navId)的全景图
        assertFalse(texts(list).contains("中央厨房"));
        assertEquals(4, list.commonListView.getAdapter().getCount());

        list.commonListView.performItemClick(null, 1, 1);
        FullViewActivity view = start(nextStarted(list));
        waitFor(() -> view.getPanorama() != null);
        for (PLCubeFaceOrientation face : PLCubeFaceOrientation.values()) {
            Bitmap bitmap = view.getPanorama().getImage(face).getBitmap();
            System.out.println(face + " " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + Integer.toHexString(bitmap.getPixel(10, 10)));
        }
        System.out.println(texts(view));
    }
}
