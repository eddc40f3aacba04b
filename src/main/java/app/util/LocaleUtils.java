/*
 * Keeps the app-chosen Locale, makes it the JVM default and pushes it into a context's
 * configuration; until one is set, getLocale returns the US locale from AppUtils.
 */
package app.util;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import java.util.Locale;

public abstract class LocaleUtils {
    private static Locale locale;

    public static Locale getLocale() {
        return Objects.requireNonNullElse(locale, AppUtils.getUsLocale());
    }

    public static void setLocale(Locale locale) {
        // null is ignored, so once set the locale can be changed but not cleared.
        if (locale != null) {
            LocaleUtils.locale = locale;
            Locale.setDefault(locale);
        }
    }

    public static void applyLocale(ContextThemeWrapper context) {
        try {
            if (locale != null) {
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.setLocale(locale);
                config.locale = locale;
                // A ContextThemeWrapper takes an override only before its resources are first
                // used; a later call throws, and the catch reports it.
                context.applyOverrideConfiguration(config);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
