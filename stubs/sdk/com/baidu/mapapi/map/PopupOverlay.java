/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.PopupOverlay), which no registry serves.
 * One popup on its MapView: a bitmap whose bottom centre sits yOffset pixels above a point. Nothing is drawn;
 * a tap inside the bitmap's bounds calls the PopupClickListener.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap bitmap;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.bitmap = bitmap;
        this.point = point;
        this.yOffset = yOffset;
        mapView.popup = this;
        mapView.invalidate();
    }

    public void hidePop() {
        if (mapView.popup == this) {
            mapView.popup = null;
            mapView.invalidate();
        }
    }

    boolean tap(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        float[] p = mapView.toPixels(point);
        float bottom = p[1] - yOffset;
        if (x >= p[0] - bitmap.getWidth() / 2f && x <= p[0] + bitmap.getWidth() / 2f
                && y >= bottom - bitmap.getHeight() && y <= bottom) {
            if (listener != null) {
                listener.onClickedPopup();
            }
            return true;
        }
        return false;
    }
}
