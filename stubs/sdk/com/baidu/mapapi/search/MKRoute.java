/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKRoute), which no registry serves.
 * One route, from its start node to its end node.
 */
package com.baidu.mapapi.search;

public class MKRoute {

    private final MKPlanNode start;
    private final MKPlanNode end;

    MKRoute(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }
}
