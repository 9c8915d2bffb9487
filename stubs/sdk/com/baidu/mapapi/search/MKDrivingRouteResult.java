/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKDrivingRouteResult), which no registry serves.
 * The answer of MKSearch.drivingSearch: its start node and its plans (here one plan of one route).
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {

    private final MKPlanNode start;
    private final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        plans.add(new MKRoutePlan(new MKRoute(start, end)));
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
