/*
 * A text view that opens an AlertDialog list of every country when tapped. A chosen entry is shown
 * as "name (+code)" and handed to the listener. setCountryForNameCode sets only the text and never
 * calls the listener, so a caller can preset a value without causing a save.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/** Shows the chosen country; a tap lists every country, and choosing one shows it and tells the listener. */
public class CountryCodePicker extends TextView implements View.OnClickListener {
    private OnCountryChangeListener onCountryChangeListener;

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks; a later setOnClickListener from outside would
        // replace the dialog.
        setOnClickListener(this);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    /** Shows the country of this ISO code, if it has a dial code. */
    public void setCountryForNameCode(String nameCode) {
        Country country = Country.forCode(nameCode);
        // An unknown code leaves the text as it was.
        if (country != null) {
            show(country);
        }
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt and sorted again on every tap, so its names follow the current
        // language.
        final List<Country> countries = Country.getAll();
        // names keeps the order of countries, so the dialog's which index picks the matching
        // entry.
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country country = countries.get(which);
                show(country);
                // The listener is optional; without one, the picker only changes its text.
                if (onCountryChangeListener != null) {
                    onCountryChangeListener.onCountrySelected(country);
                }
            }
        }).show();
    }

    private void show(Country country) {
        // E.g. the United States shows as "United States (+1)" in an English locale.
        setText(country.getName() + " (+" + country.getDialCode() + ")");
    }
}
