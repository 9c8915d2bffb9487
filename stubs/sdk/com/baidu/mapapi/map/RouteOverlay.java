/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.RouteOverlay), which no registry serves.
 * The layer of one route found by MKSearch; it keeps the route, nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

    private MKRoute route;

    public RouteOverlay(Context context, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    /** Stand-in only: the route the layer shows. */
    public MKRoute getRoute() {
        return route;
    }
}
