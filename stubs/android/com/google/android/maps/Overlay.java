/*
 * Stand-in for the earlier Google Maps add-on's Overlay: something drawn over the map.
 */
package com.google.android.maps;

public abstract class Overlay {
}
