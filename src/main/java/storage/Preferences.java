/*
 * Reads one value from the app's default SharedPreferences and picks the typed getter from the
 * runtime class of the caller's default. A missing key returns the default object itself, before
 * any getter runs.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads a value of the default shared preferences, typed after its default.
 */
public final class Preferences {

    private Preferences() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default, or a default of any class other than Integer, Long, Boolean or Float,
        // ends here, so the stored value must be a String (or absent) for this call to work.
        return sp.getString(key, (String) defaultValue);
    }
}
