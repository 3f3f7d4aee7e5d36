/*
 * Stand-in for the Google Maps SDK's GoogleMapOptions: the map's start camera and display flags.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
    private CameraPosition mCamera;
    /**
     * Only stored: nothing here reads it, unlike the SDK's getLiteMode.
     */
    private boolean mLiteMode;
    private boolean mMapToolbarEnabled = true;

    public GoogleMapOptions liteMode(boolean enabled) {
        mLiteMode = enabled;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        mCamera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return mCamera;
    }
}
