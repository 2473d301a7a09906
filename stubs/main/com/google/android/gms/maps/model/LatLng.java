// Stand-in for Google Maps: the map renderer runs in Google Play services, which this host lacks.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // The library writes lat/lng: (lat,lng) instead.
        return latitude + "," + longitude;
    }
}
