// Stand-in for the device's geocoder: Robolectric's answers getFromLocationName only after a long wait,
// with an error. This shadow answers from the places its caller gives; the start and the tests name it
// in their @Config shadows.
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    private static final Map<String, double[]> places = new HashMap<>();

    public static void addPlace(String name, double latitude, double longitude) {
        places.put(name.toLowerCase(Locale.ROOT), new double[]{latitude, longitude});
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        // Only a name added through addPlace matches, ignoring case, and at most one address comes
        // back, unlike Android's Geocoder, which queries a geocoding service.
        double[] place = places.get(locationName.toLowerCase(Locale.ROOT));
        if (place != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(locationName);
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            addresses.add(address);
        }
        return addresses;
    }
}
