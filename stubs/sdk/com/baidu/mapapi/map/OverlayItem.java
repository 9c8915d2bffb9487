/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.OverlayItem), which no registry serves.
 * A marker of an ItemizedOverlay: its point, title and snippet.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {

    final GeoPoint point;
    final String title;
    final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
