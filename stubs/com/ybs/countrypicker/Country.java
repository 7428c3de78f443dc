/*
 * Stand-in for the country picker library (com.ybs.countrypicker): a country, from the ISO 3166
 * codes the JVM knows (java.util.Locale.getISOCountries), named in the default locale's language.
 * The stand-in ships no flags or dial codes: getFlag() is 0 and getDialCode() is "".
 */
package com.ybs.countrypicker;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Country {
    private final String code;
    private final String name;

    private Country(String code) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry();
    }

    /** The country with this ISO code (any case), or null when there is none. */
    public static Country getCountryByISO(String countryIsoCode) {
        if (countryIsoCode == null) return null;
        String upper = countryIsoCode.trim().toUpperCase(Locale.ROOT);
        for (String code : Locale.getISOCountries()) {
            if (code.equals(upper)) return new Country(code);
        }
        return null;
    }

    /** Every country, sorted by name. */
    static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) countries.add(new Country(code));
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, (a, b) -> collator.compare(a.name, b.name));
        return countries;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return "";
    }

    public int getFlag() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
