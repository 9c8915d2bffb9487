/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.Projection), which no registry serves.
 * Turns points into pixels of the MapView and back (see MapView).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {

    Point toPixels(GeoPoint in, Point out);

    GeoPoint fromPixels(int x, int y);
}
