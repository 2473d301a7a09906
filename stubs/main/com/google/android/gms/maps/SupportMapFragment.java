// Stand-in for Google Maps: the map renderer runs in Google Play services, which this host lacks.
// This fragment's view is a text of what its GoogleMap holds.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        map = new GoogleMap(view);
        view.setText("Map");
        return view;
    }

    /** Hands the map to the callback once the main thread is free, as the real map does when it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passes null if onCreateView has not run yet; the library waits until the map
                // exists.
                callback.onMapReady(map);
            }
        });
    }
}
