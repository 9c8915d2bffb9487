/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.ItemizedOverlay), which no registry serves.
 * A layer of markers: populate() takes the subclass's items (createItem(0 .. size()-1)); a tap on a marker
 * (the default marker's bounds, its bottom centre on the item's point) calls onTap(index), a tap elsewhere
 * onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    @Override
    boolean tap(MapView mapView, float x, float y, GeoPoint point) {
        float halfWidth = defaultMarker == null ? 0 : Math.max(0, defaultMarker.getIntrinsicWidth()) / 2f;
        float height = defaultMarker == null ? 0 : Math.max(0, defaultMarker.getIntrinsicHeight());
        for (int i = items.size() - 1; i >= 0; i--) {
            float[] p = mapView.toPixels(items.get(i).point);
            if (x >= p[0] - halfWidth && x <= p[0] + halfWidth && y >= p[1] - height && y <= p[1]) {
                return onTap(i);
            }
        }
        return onTap(point, mapView);
    }
}
