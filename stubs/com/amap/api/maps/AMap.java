/*
 * Stand-in for the AMap map SDK (see MapView): the map's camera. It starts where AMap's map starts (Beijing, zoom 10);
 * a drag on the view moves its centre by the ground distance that the dragged pixels cover at its zoom level.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private static final double EARTH_RADIUS_M = 6378137;

    private final float density;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener listener;

    AMap(float density) {
        this.density = density;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (listener != null) {
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    /** Moves the centre against a drag of dx, dy pixels (Web Mercator ground resolution at the zoom level). */
    void drag(float dx, float dy) {
        double lat = camera.target.latitude;
        double metresPerPixel = 2 * Math.PI * EARTH_RADIUS_M * Math.cos(Math.toRadians(lat))
                / (256 * Math.pow(2, camera.zoom)) / density;
        double north = dy * metresPerPixel;
        double east = -dx * metresPerPixel;
        LatLng target = new LatLng(lat + Math.toDegrees(north / EARTH_RADIUS_M),
                camera.target.longitude + Math.toDegrees(east / (EARTH_RADIUS_M * Math.cos(Math.toRadians(lat)))));
        camera = new CameraPosition(target, camera.zoom, 0, 0);
        if (listener != null) {
            listener.onCameraChange(camera);
        }
    }

    void dragEnded() {
        if (listener != null) {
            listener.onCameraChangeFinish(camera);
        }
    }
}
