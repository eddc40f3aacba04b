/*
 * Caches one SharedPreferences instance in a static field, opened lazily on first access or
 * eagerly through initPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

import com.zalrolix.mywallet.R;

public abstract class PreferencesHolder {

    private static SharedPreferences preferences;

    public static SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = openPreferences(AppContextHolder.getContext());
        return preferences;
    }

    /**
     * The context is used only while nothing is cached; later calls return the existing instance
     * whatever context is passed.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null)
            preferences = openPreferences(context);
        return preferences;
    }

    private static SharedPreferences openPreferences(Context context) {
        // The file name comes from the pref_name string resource.
        return context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    /**
     * Reopens and overwrites the cached instance even if one exists.
     */
    public static void initPreferences(Context context) {
        preferences = openPreferences(context);
    }
}
