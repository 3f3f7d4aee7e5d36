/*
 * Stand-in for the Google Maps SDK's GoogleMap: nothing is drawn (the renderer needs Google Play
 * services); the map keeps its camera and the markers added to it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final CameraPosition mCameraPosition;
    private final List<MarkerOptions> mMarkers = new ArrayList<>();

    GoogleMap(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }
}
