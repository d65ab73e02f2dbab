/*
 * Thin wrappers that read and write strings and longs in one private shared-preferences file named
 * by prefsName.
 */
package app.weather;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Mutable, so changing it sends every later call to a different preferences file.
     */
    public static String prefsName = "qweather_sp";

    public static void putString(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null both for a missing key and when reading throws, such as for a key stored with
     * another type.
     */
    public static String getString2(Context ctx, String key) {
        try {
            return getPrefs(ctx).getString(key, null);
        } catch (Exception e) {

        }

        return null;
    }

    public static void putLong(Context ctx, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Same pattern with 0 as the fallback, so a stored 0 and an absent key look alike.
     */
    public static long getLong2(Context ctx, String key) {
        try {
            return getPrefs(ctx).getLong(key, 0);
        } catch (Exception e) {
        }

        return 0;
    }


    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


}
