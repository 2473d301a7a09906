/*
 * Asks the system location service about two providers only, GPS and network, so a device with
 * only some other provider on counts as off.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import android.content.Context;
import android.location.LocationManager;

public class LocationChecker {

    /** True when the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; the network provider is asked only when GPS is off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
