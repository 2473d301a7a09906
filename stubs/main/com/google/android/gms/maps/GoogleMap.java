// Stand-in for Google Maps: the map renderer runs in Google Play services, which this host lacks.
// This map keeps its camera, markers and traffic flag and shows them as text in its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean trafficEnabled;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /**
     * Returns nothing here, while the library's addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(" at ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        if (trafficEnabled) {
            text.append(", traffic shown");
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker ").append(marker);
        }
        view.setText(text);
    }
}
