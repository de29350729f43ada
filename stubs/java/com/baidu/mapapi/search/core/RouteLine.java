// Stand-in for the Baidu search SDK: one route, its length in metres and its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private int distance;
    private List<T> steps;

    public int getDistance() {
        return distance;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
