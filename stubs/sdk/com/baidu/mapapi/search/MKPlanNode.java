/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKPlanNode), which no registry serves.
 * An end of a route: a point, or a place name.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {

    public String name;
    public GeoPoint pt;
}
