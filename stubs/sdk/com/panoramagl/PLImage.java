/*
 * Stand-in for PanoramaGL's image (com.panoramagl.PLImage); the PanoramaGL Android library is not served by any
 * registry. It holds the bitmap of one panorama face.
 */
package com.panoramagl;

import android.graphics.Bitmap;

public class PLImage {

    private final Bitmap bitmap;

    private PLImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @param isCopy true 时保存位图的副本, 否则直接引用传入的位图
     */
    public static PLImage imageWithBitmap(Bitmap bitmap, boolean isCopy) {
        return new PLImage(isCopy ? bitmap.copy(bitmap.getConfig(), false) : bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
