/*
 * Wraps a two-letter region code and works out the rest when asked: the display name comes from
 * Locale in the default language, and the dial code from libphonenumber. Only forCode and getAll
 * create instances, and both accept only libphonenumber's supported regions.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** A country with a dial code: libphonenumber's regions, named by java.util.Locale. */
public class Country {
    /**
     * Stored in lower case and upper-cased again whenever libphonenumber is asked.
     */
    private final String code;

    private Country(String code) {
        this.code = code;
    }

    /** The country of an ISO code in either case, or null when it has no dial code. */
    public static Country forCode(String code) {
        String region = code.toUpperCase(Locale.ROOT);
        // E.g. "IN" and "in" both give a Country with code "in", while "zz" or "" gives null.
        return PhoneNumberUtil.getInstance().getSupportedRegions().contains(region) ? new Country(region.toLowerCase(Locale.ROOT)) : null;
    }

    /** Every country, by name. */
    public static List<Country> getAll() {
        List<Country> countries = new ArrayList<>();
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            countries.add(new Country(region.toLowerCase(Locale.ROOT)));
        }
        // Names are compared by char code, not by a collator, and are worked out afresh in each
        // comparison; in some languages an accented name such as "Égypte" sorts after "Zambie".
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country first, Country second) {
                return first.getName().compareTo(second.getName());
            }
        });
        return countries;
    }

    /** The ISO code, lower-case. */
    public String getCode() {
        return code;
    }

    public String getName() {
        // The name follows the default locale at the moment of the call, so it changes with the
        // device language.
        return new Locale("", code).getDisplayCountry();
    }

    /** The dial code's digits, without "+". */
    public String getDialCode() {
        // E.g. code "us" gives "1".
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.toUpperCase(Locale.ROOT)));
    }
}
