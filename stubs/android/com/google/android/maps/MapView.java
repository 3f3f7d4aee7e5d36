/*
 * Stand-in for the earlier Google Maps add-on's MapView: no tiles are drawn (the add-on is not
 * served); it keeps its overlays and controller, and shows the views added to it.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final MapController mController = new MapController();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    public MapController getController() {
        return mController;
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }
}
