/*
 * Stand-in for Google Maps' UiSettings: the stand-in map has no controls or gestures to set.
 */
package com.google.android.gms.maps;

/**
 * Each setter ignores its argument, unlike the library's.
 */
public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
