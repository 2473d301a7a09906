/*
 * Builds one AdIds entry from string resources into a static list that other screens can read. It
 * then seeds the MyPrefsFile keys that saveCountry also writes when a country is picked later.
 * Only COUNTRY_CODE_ISO is checked, so a country that is already saved is never replaced here.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the ad unit ids, and on a first start saves the device's country (the SIM's, else the
 * locale's) for the number search.
 */
public class AppClass extends Application {
    public static final List<AdIds> adIds = new ArrayList<>();

    public static class AdIds {
        public String interstitialId, nativeId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdIds ids = new AdIds();
        ids.interstitialId = getString(R.string.interstitial_id);
        ids.nativeId = getString(R.string.native_id);
        // Clearing first keeps the static list at a single entry even if onCreate runs more than
        // once in the process.
        adIds.clear();
        adIds.add(ids);

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        if (preferences.getString("COUNTRY_CODE_ISO", null) == null) {
            String iso = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso();
            // isEmpty covers both a null and an empty SIM code. forCode returns null for a code
            // with no dial code, such as an empty locale country; then nothing is saved, and the
            // check runs again on the next start.
            Country country = Country.forCode(TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso);
            if (country != null) {
                saveCountry(this, country);
            }
        }
    }

    /** Saves the country as the number search reads it: ISO code, name, and "+" with the dial code. */
    public static void saveCountry(Context context, Country country) {
        // All three keys go in one edit, so they are applied together; e.g. code "in" saves "in",
        // its display name and "+91".
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("COUNTRY_CODE_ISO", country.getCode())
                .putString("COUNTRY_NAME", country.getName())
                .putString("COUNTRY_CODE", "+" + country.getDialCode())
                .apply();
    }
}
