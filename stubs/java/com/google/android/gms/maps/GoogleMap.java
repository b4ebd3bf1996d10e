/*
 * Stand-in for Google Maps' GoogleMap, a renderer: it draws no tiles, but keeps the markers and
 * the camera it is given and shows them as lines of text in its fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera;
    TextView view;

    GoogleMap() {
    }

    public void setMapType(int type) {
    }

    /**
     * Ignored here; the library's map shows the device's location.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    /**
     * Moves at once; the library animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            text.append("Marker: ").append(marker).append('\n');
        }
        if (camera != null) {
            text.append("Camera: ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        view.setText(text);
    }
}
