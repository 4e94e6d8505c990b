/*
 * Stand-in for the AMap map SDK (a map service, not rebuilt; see MapView): a point by latitude and longitude.
 */
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
