/*
 * Shows the saved country in the picker and writes a newly picked one back through
 * AppClass.saveCountry, using the same MyPrefsFile keys that the first start fills.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.mobiletools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.AppClass;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.R;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.Country;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.CountryCodePicker;

/** Settings: the country that the number search uses. */
public class SettingActivity extends AppCompatActivity implements CountryCodePicker.OnCountryChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        CountryCodePicker countryPicker = findViewById(R.id.setting_country);
        String countryCodeIso = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("COUNTRY_CODE_ISO", null);
        // Until a country is saved, the picker keeps the text its layout gives it.
        if (countryCodeIso != null) {
            countryPicker.setCountryForNameCode(countryCodeIso);
        }
        // Nothing is saved until the user picks from the dialog, because presetting the picker
        // never calls this listener.
        countryPicker.setOnCountryChangeListener(this);
    }

    @Override
    public void onCountrySelected(Country selectedCountry) {
        // The new country is in MyPrefsFile as soon as this returns; the picker has already
        // changed its own text.
        AppClass.saveCountry(this, selectedCountry);
    }
}
