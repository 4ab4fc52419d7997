package com.facebook.sdk.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public class Utils {
    /** Countries where promotions are not shown; none is listed. */
    public static final Set<String> NO_PROMO_COUNTRIES = Collections.emptySet();

    /**
     * True when promotions must not be shown in the device's country.
     */
    public static boolean checkCoutry(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return NO_PROMO_COUNTRIES.contains(locale.getCountry());
    }
}
