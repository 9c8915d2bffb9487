/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKRoute), which no registry serves.
 * One route, from its start node to its end node (as the search was given them; a node may be a name only).
 */
package com.baidu.mapapi.search;

public class MKRoute {

    private final MKPlanNode start;
    private final MKPlanNode end;

    MKRoute(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }

    /** Stand-in only (no route geometry here): the start node the search was given. */
    public MKPlanNode getStartNode() {
        return start;
    }

    /** Stand-in only: the end node the search was given. */
    public MKPlanNode getEndNode() {
        return end;
    }
}
