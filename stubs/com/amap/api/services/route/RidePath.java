/*
 * Stand-in for the AMap route search (see RouteSearch): a ride path, its distance in metres.
 */
package com.amap.api.services.route;

public class RidePath {

    private final float distance;

    RidePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
