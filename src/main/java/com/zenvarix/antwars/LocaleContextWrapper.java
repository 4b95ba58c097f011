package com.zenvarix.antwars;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity its resources in the chosen language and makes that language the default
 * locale, which the game reads.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        // Set before the context is built, so texts the game reads from the default locale match
        // the activity's resources.
        Locale.setDefault(locale);
        // A copy of the current configuration, so only the locale changes.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(config));
    }
}
