/*
 * Stand-in for the AMap route search (see RouteSearch): a ride route with its one path.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RideRouteResult {

    private final RouteSearch.FromAndTo fromAndTo;
    private final List<RidePath> paths;

    RideRouteResult(RouteSearch.FromAndTo fromAndTo, float distance) {
        this.fromAndTo = fromAndTo;
        this.paths = Collections.singletonList(new RidePath(distance));
    }

    public List<RidePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return fromAndTo.getFrom();
    }

    public LatLonPoint getTargetPos() {
        return fromAndTo.getTo();
    }
}
