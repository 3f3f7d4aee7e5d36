/*
 * Stand-in for the earlier Google Maps add-on's MapActivity, which the registry does not serve.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
