// Stand-in for Lingver (com.yariksoffice:lingver): sets the app's language by making the locale the
// default and putting it into the resources' configuration of the context and its application.
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Lingver {
    private static final Lingver INSTANCE = new Lingver();

    private Locale locale = Locale.getDefault();

    public static Lingver getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The language as a code ("sv", "en") or a language tag ("sv-SE").
     */
    public void setLocale(Context context, String language) {
        setLocale(context, Locale.forLanguageTag(language.replace('_', '-')));
    }

    @SuppressWarnings("deprecation")
    public void setLocale(Context context, Locale newLocale) {
        locale = newLocale;
        Locale.setDefault(newLocale);
        apply(context.getResources(), newLocale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            apply(app.getResources(), newLocale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
