/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.Overlay), which no registry serves.
 * A layer of MapView.getOverlays(); it draws nothing. MapView hands it the taps, topmost layer first.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

    /** A tap at (x, y) in the view, which is point on the map; true when this layer took it. */
    boolean tap(MapView mapView, float x, float y, GeoPoint point) {
        return false;
    }
}
