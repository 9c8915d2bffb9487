/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKRoutePlan), which no registry serves.
 * One plan of a route result: its routes.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {

    private final List<MKRoute> routes = new ArrayList<MKRoute>();

    MKRoutePlan(MKRoute route) {
        routes.add(route);
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
