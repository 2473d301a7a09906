/*
 * Loads a map fragment asynchronously. When the map is ready, it turns on the traffic layer and
 * centres on a position the system already has cached. It never asks for a fresh fix and never
 * requests the permission, so the camera moves only if fine location was granted earlier and a
 * provider still has a fix.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/** A map with traffic shown, at the device's last known location when it may be read. */
public class TrafficFinder extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_layout);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.traffic_map)).getMapAsync(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setTrafficEnabled(true);
        // Without fine location permission, the map keeps its default camera, with traffic still
        // shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // GPS is tried first; null means that provider has no cached fix, so the network
            // provider is asked next.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // When neither provider has a cached fix, the camera stays where it is.
            if (location != null) {
                // moveCamera jumps to zoom 14 at once, without animation.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
            }
        }
    }
}
