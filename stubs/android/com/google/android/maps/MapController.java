/*
 * Stand-in for the earlier Google Maps add-on's MapController: keeps the map's zoom and centre.
 */
package com.google.android.maps;

public class MapController {
    private int mZoom;
    private GeoPoint mCenter;

    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        mCenter = center;
    }

    public void animateTo(GeoPoint point) {
        mCenter = point;
    }

    public int getZoom() {
        return mZoom;
    }

    public GeoPoint getCenter() {
        return mCenter;
    }
}
