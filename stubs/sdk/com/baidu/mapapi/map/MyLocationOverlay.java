/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.MyLocationOverlay), which no registry serves.
 * The "my position" layer; the app gives it no data, and nothing is drawn.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    public MyLocationOverlay(MapView mapView) {
    }
}
