/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.MapController), which no registry serves.
 * Moves and zooms its MapView (levels 3 to 19); with nothing drawn, animateTo moves at once.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setZoom(int level) {
        mapView.zoom = Math.max(3, Math.min(19, level));
        mapView.invalidate();
    }

    /** Whether taps on the map reach the overlays. */
    public void enableClick(boolean enable) {
        mapView.clickEnabled = enable;
    }
}
